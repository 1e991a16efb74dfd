/*
 * Runs the screen where the user picks a vehicle from a tag order and sends one document for it.
 * The vehicles come from the intent's order and are shown through the view model. Picking a
 * vehicle opens either a confirmation sheet or an upload sheet. The camera, gallery or document
 * picker then yields a file, which is checked against the attachment's size and type rules, copied
 * or written locally, and sent by an UploadTask. The attachment's URL, key and rules must be
 * loaded from the vehicle's first attachment before a file is picked, or startUpload only logs and
 * stops.
 */
package br.com.dormerix.zonaazul.activity.tag

import app.callbacks.ActivityViewModelFactory
import app.ui.ToolBar
import components.LoadingViewCompose
import app.dispatch.AnalyticsTracker
import androidx.appcompat.app.AlertDialog
import app.base.BaseActivity2
import app.session2.SessionManager2
import tagupload.MaxSizeError
import tagupload.MimeTypeError
import tagscreens.TagReleaseScreen
import tagscreens.TagUploadPortabilityScreen
import tagscreens.UploadOptions
import upload.UploadTask
import br.com.dormerix.zonaazul.model.GenericItem
import br.com.dormerix.zonaazul.model.TagOrder
import br.com.dormerix.zonaazul.model.TagOrderVehicle
import br.com.dormerix.zonaazul.utils.AppUtils
import db.TagOrderViewModel
import db.UploadRejected
import db.UploadStarted
import uistate.IdleState
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import br.com.jalravo.R

class TagReleaseActivity : BaseActivity2() {

    /**
     * Stays null until the content first composes; the sheet handlers reach it with safe calls, so
     * before that they launch nothing.
     */
    private var coroutineScope: CoroutineScope? = null
    /** The composition's scope (set once the content composes), for the upload sheet's launches. */
    val scope: CoroutineScope get() = requireNotNull(coroutineScope)

    /**
     * Filled in onCreate from the current session.
     */
    private val accountInfo = mutableStateOf<Any?>(null)
    /**
     * The vehicle last clicked on the release screen. The confirmation sheet shows it and reads
     * its first attachment when confirmed.
     */
    private val vehicleState = mutableStateOf<TagOrderVehicle?>(null)

    /**
     * Drives LoadingViewCompose. It is cleared on every emission of the vehicle list.
     */
    private val isLoading = mutableStateOf(false)
    /**
     * Whether the confirmation sheet is in the composition. Confirming it sets the upload flag
     * without clearing this one, so both sheets can be open together.
     */
    private val showPortabilitySheet = mutableStateOf(false)
    private val showUploadOptions = mutableStateOf(false)
    /**
     * True from the start of an upload until the task reports back. It is passed to the screen as
     * its loading state.
     */
    private val isUploading = mutableStateOf(false)

    /**
     * Taken from the chosen vehicle's first attachment. startUpload refuses to run while either
     * this or the key is null.
     */
    var uploadUrl: String? = null
    var attachmentKey: String? = null
    /**
     * The local file to send. The camera path creates it and the pickers make it by copying the
     * chosen content. It is reset to null whenever an attachment is loaded, and the back handler
     * checks it.
     */
    private var uploadFile: File? = null

    /**
     * Default limit, replaced only when an attachment's constraints carry a size. An attachment
     * without one keeps the value left by the previous attachment.
     */
    val maxFileSizeMb = mutableIntStateOf(5)
    /**
     * Entries are matched as prefixes of the file's type and also filter the document picker. Like
     * the size limit, they carry over when an attachment gives no list.
     */
    val allowedMimeTypes = mutableStateOf(listOf("image/jpeg", "application/pdf"))

    /**
     * Name, size text and type of the picked file, set just before each upload. Only the type is
     * passed on to the UploadTask.
     */
    private val fileName = mutableStateOf("")
    private val fileSizeText = mutableStateOf("")
    private val mimeType = mutableStateOf("")

    val viewModel: TagOrderViewModel by viewModels { ActivityViewModelFactory(this, 21) }

    /**
     * TakePicture writes into the URI built in launchCamera. success is true only when the photo
     * was saved there.
     */
    private val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
            if (success) {
                // With no file in place nothing is shown or sent. The photo is labelled image/jpeg
                // and goes to startUpload without isValidFile.
                uploadFile?.let {
                    val fileUri = uploadFile!!.toUri()
                    // Goes through getFileName, which for a file URI usually ends at the last path
                    // segment.
                    val fileUriName = getFileName(fileUri)
                    fileName.value = fileUriName
                    mimeType.value = "image/jpeg"
                    fileSizeText.value = formatFileSize(it.length())

                    startUpload()
                }
            }
        }

    /**
     * A cancelled pick returns a null URI and does nothing. Both pickers feed handleGalleryFile,
     * which validates and copies.
     */
    val galleryLauncher =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
            uri?.let { handleGalleryFile(it) }
        }

    /**
     * Receives the allowed type list as its filter when launched from the upload sheet.
     */
    private val archiveLauncher =
        registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
            uri?.let { handleGalleryFile(it) }
        }

    /**
     * Replaces any earlier upload file: the old one is deleted first. The bitmap is then written
     * as JPEG at quality 80 into a new temp file, named foto_ plus a local yyyyMMdd_HHmmss stamp,
     * and sent.
     */
    private fun saveCapturedImage(bitmap: Bitmap) {
        uploadFile?.delete()
        uploadFile = null

        try {
            uploadFile = AppUtils.createTempImageFile(this, "UPLOAD_PORTABILITY")
            val outputStream = FileOutputStream(uploadFile)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream)
            outputStream.close()
            fileName.value = "foto_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).
            format(Date(System.currentTimeMillis())) + ".jpg"
            mimeType.value = "image/jpeg"
            fileSizeText.value = formatFileSize(uploadFile!!.length())

            startUpload()
        } catch (e: Exception) {
            // A failure is only logged. No dialog appears and no upload starts, and uploadFile may
            // point at a partly written file.
            Log.e("UPLOAD>", "Error generating image", e)
        }
    }

    /**
     * Tries the provider's DISPLAY_NAME first. If the query throws, it returns the fixed fallback
     * name right away. If there is no row, no column or an empty name, it falls back to the URI's
     * last path segment.
     */
    private fun getFileName(uri: Uri): String {
        try {
            //Try to get the display name from the ContentProvider
            val cursor = contentResolver.query(uri, null, null, null, null)
            cursor?.use {
                if (it.moveToFirst()) {
                    val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    if (nameIndex != -1) {
                        val name = it.getString(nameIndex)
                        if (!name.isNullOrEmpty()) {
                            return name
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("UPLOAD>", "FILENAME - Error getting original filename", e)
            return "arquivo_selecionado"
        }

        return try {
            uri.lastPathSegment?.let { segment ->
                return if (segment.contains("/")) segment.substringAfterLast("/") else segment
            }
            "arquivo_selecionado"

        } catch (e: Exception) {
            Log.e("UPLOAD>", "FILENAME - Error getting original filename", e)
            "arquivo_selecionado"
        }
    }


    /**
     * Resolves the type, validates, keeps the display name, copies the content into a local file
     * and starts the upload. Each failure along the way stops before any upload.
     */
    private fun handleGalleryFile(uri: Uri) {
        Log.i("UPLOAD>", "handleFileFromGallery")

        try {
            val mimeType = contentResolver.getType(uri) ?: "application/octet-stream"
            // The extension is the type's subtype. For example, "application/pdf" gives ".pdf",
            // "image/jpeg" gives ".jpeg", and a type without "/" gives ".bin".
            val extension = "." + (mimeType.split("/").getOrNull(1) ?: "bin")

            // On rejection, isValidFile has already posted UploadRejected with the reason to the
            // view model.
            if (!isValidFile(uri, mimeType)) return

            //Get the original filename before copying the file
            val droppedFileName = getFileName(uri)

            // The name is read from the source URI before this call, because afterwards uploadFile
            // is the local copy, not the picked content.
            uploadFile = AppUtils.copyUriToDocument(this, "UPLOAD_PORTABILITY",
                uri,
                "UPLOAD_PORTABILITY",
                "",
                extension,
                true)

            // If the copy is null or missing on disk, the method ends quietly, with no dialog and
            // no upload.
            uploadFile?.let {
                if (it.exists()) {
                    fileName.value = droppedFileName
                    this.mimeType.value = mimeType

                    try {
                        // The size shown is the length of the copied file. A failure shows "N/A".
                        val fileSize = it.length()
                        fileSizeText.value = formatFileSize(fileSize)
                    } catch (e: Exception) {
                        fileSizeText.value = "N/A"
                    }

                    startUpload()
                }
            }

        } catch (e: Exception) {
            Log.e("UPLOAD>", "Error handling file from gallery", e)
            // Any exception from the steps above, including the copy, ends here with the message
            // shown to the user.
            showErrorDialog("Erro ao processar arquivo: ${e.message}")
        }
    }

    /**
     * Marks the form as sending and sets isUploading, then hands the file path to an UploadTask.
     * The result is delivered through runOnUiThread, so the Compose state and dialog are changed
     * on the main thread.
     */
    private fun startUpload() {
        Log.i("UPLOAD>", "prepareUpload -> uploadUrl:$uploadUrl, attachmentKey:$attachmentKey, file:$uploadFile")

        if (uploadUrl == null || attachmentKey == null) {
            Log.e("UPLOAD>", "Upload URL or key not available")
            return
        }

        // Without a file it returns before the form state or isUploading change.
        val file = uploadFile ?: return

        // Set before the task starts. On failure the callback moves the form back to IdleState. On
        // success only isUploading is cleared here.
        viewModel.updateForm(UploadStarted)
        isUploading.value = true

        uploadUrl?.let {
            val uploadTask = UploadTask(it, mimeType.value)

            // The second and fourth result values are not used.
            uploadTask.onResult = { success, _, message, _ ->
                runOnUiThread {
                    isUploading.value = false

                    if (!success) {
                        Log.e("UPLOAD>", "Upload failed: $message")
                        // The sheet leaves the sending state, so the document can be sent again.
                        viewModel.updateForm(IdleState)
                        showErrorDialog("Erro ao enviar arquivo: $message")
                    }
                }
            }

            uploadTask.execute(file.absolutePath, "FULL")
        }
    }

    private fun showErrorDialog(message: String) {
        AlertDialog.Builder(this)
            .setTitle("Erro")
            .setMessage(message)
            .setPositiveButton("OK", null)
            .show()
    }

    /**
     * When no app can handle the capture intent, nothing happens and nothing is shown.
     */
    fun launchCamera() {
        if (Intent(MediaStore.ACTION_IMAGE_CAPTURE).resolveActivity(packageManager) != null) {
            try {
                // A fresh file is created for each launch and replaces the previous reference. The
                // camera writes into it through the FileProvider URI.
                uploadFile = AppUtils.createOfflineFile(this, "UPLOAD_PORTABILITY")

                val photoURI = FileProvider.getUriForFile(this,
                    getString(R.string.file_provider_auth),
                    uploadFile!!)

                cameraLauncher.launch(photoURI)
            } catch (ex: IOException) {
                // Only IOException is caught here. Any other failure from creating the file or the
                // URI propagates.
                Log.e("UPLOAD>", "Error creating file", ex)
            }
        }
    }


    /**
     * Override of the base activity's hook. It opens the camera the same way as the granted branch
     * of the CAMERA option.
     */
    override fun onCameraGranted() {
        launchCamera()
    }

    /**
     * A denial is only logged and the user sees nothing.
     */
    override fun onCameraDenied() {
        Log.d("CAMERA", "Camera permission denied")
    }

    /** The provider's size of [uri], or else the bytes left in [stream], an open stream of it. */
    private fun getFileSize(uri: Uri, stream: InputStream): Long {
        contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)?.use {
            val sizeIndex = it.getColumnIndex(OpenableColumns.SIZE)
            // A SIZE column that exists but holds null still falls through to counting.
            if (it.moveToFirst() && sizeIndex != -1 && !it.isNull(sizeIndex)) {
                return it.getLong(sizeIndex)
            }
        }
        // Counting reads the stream to its end (read returns -1 there), so the stream cannot be
        // used again afterwards.
        var total = 0L
        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
        var read = stream.read(buffer)
        while (read >= 0) {
            total += read
            read = stream.read(buffer)
        }
        return total
    }

    /**
     * Checks the type, then the size, and reports rejections to the view model instead of showing
     * a dialog. Only a failure while reading the size shows a dialog.
     */
    private fun isValidFile(file: Uri, mimeType: String): Boolean {
        // Prefix match: a listed "image/jpeg" accepts "image/jpeg", and a listed "image" would
        // accept "image/png" too.
        val isValidType = allowedMimeTypes.value.any { mimeType.startsWith(it) }
        Log.e("UPLOAD>", "isValidType: $isValidType - ${allowedMimeTypes.value}")

        if (!isValidType) {
            viewModel.updateForm(
                UploadRejected,
                error = MimeTypeError(allowedMimeTypes.value))

            return false
        }

        try {
            val inputStream = contentResolver.openInputStream(file)
            // A null stream counts as 0 bytes and so passes the size check.
            val fileSizeInBytes = inputStream?.use { getFileSize(file, it) } ?: 0L
            // Whole megabytes by integer division. With a limit of 5, 5,767,168 bytes gives 5 and
            // passes, while 6,291,456 bytes gives 6 and is rejected.
            val fileSizeInMB = fileSizeInBytes / (1024 * 1024)
            val maximumFileSize = maxFileSizeMb.intValue

            return if (fileSizeInMB > maximumFileSize) {
                viewModel.updateForm(
                    UploadRejected,
                    error = MaxSizeError(maximumFileSize))

                false
            } else {
                inputStream?.close()
                true
            }
        } catch (e: Exception) {
            Log.e("UPLOAD>", "Error checking file size", e)
            showErrorDialog("Erro ao verificar tamanho do arquivo")
            return false
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen name stored here is sent again on every onResume.
        screenName = AnalyticsTracker.screenView(null, R.string.screen_toll_tag_release, this)

        accountInfo.value = SessionManager2.getCurrentSession(this)

        val intent = intent
        // The class loader lets the parcelable TagOrder be rebuilt from the extras.
        intent.setExtrasClassLoader(TagOrder::class.java.classLoader)
        // From API 33 the typed getParcelableExtra is used; older versions use the untyped
        // overload.
        val tagOrder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            intent.getParcelableExtra("tagOrder", TagOrder::class.java)
        else
            intent.getParcelableExtra<TagOrder>("tagOrder")

        // Without an order or its vehicles, the flow is left as it was.
        tagOrder?.tagOrderVehicles?.let {
            viewModel.addressesFlow.value = it
        }
        val size = intent.getLongExtra("tagOrderId", 1L)

        val citiesList = ArrayList<TagOrderVehicle>()

        this.setContent {
            val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
            val uploadSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

            // rememberCoroutineScope keeps the same scope across recompositions, so the stored
            // value stays stable while the content lives.
            coroutineScope = rememberCoroutineScope()
            val isDarkTheme = isSystemInDarkTheme()

            // Recomposes the screen whenever the view model's list changes.
            val vehicles = viewModel.addresses.collectAsState()

            androidx.compose.material.Scaffold(
                backgroundColor = Color.Transparent,
                topBar = {
                    ToolBar(title = stringResource(R.string.zul_tag_portability),
                        onBackClick = {
                            this@TagReleaseActivity.onBackPressedDispatcher.onBackPressed()
                        },
                        actionText = "HELP",
                        onActionClick = { openHelpCenter("TAG_TOLL", "TAG") }
                    )
                }, content = { padding ->

                    TagReleaseScreen(
                        modifier = Modifier.padding(padding),
                        vehicles = vehicles.value,
                        loading = isUploading.value,
                        onClick = { vehicle, action ->
                            vehicleState.value = vehicle

                            when (action) {
                                // CONFIRM opens the confirmation sheet. CUSTOM skips it and goes
                                // straight to the upload options.
                                UiAction.CONFIRM -> {
                                    showPortabilitySheet.value = true
                                }
                                UiAction.CUSTOM -> {
                                    // Only the first attachment is used. A vehicle without one
                                    // opens no sheet.
                                    vehicle?.tagOrderVehicleAttachments?.firstOrNull()?.let {
                                        uploadUrl = it.upload.url
                                        attachmentKey = it.attachment.key
                                        // Dropping the previous file reference means the back
                                        // handler treats the screen as having no file until a new
                                        // one is made.
                                        uploadFile = null

                                        it.attachment.constraints?.let { constraints ->
                                            val maxSize = constraints.asIntOrNull(Constraints.CONSTRAINT_MAX_SIZE_MB)
                                            if (maxSize != null) {
                                                maxFileSizeMb.intValue = maxSize
                                            }

                                            val mimeTypes = constraints.asStringOrNull(Constraints.CONSTRAINT_MIME_TYPES)
                                            if (mimeTypes != null) {
                                                // A comma list such as "image/jpeg, application/pdf"
                                                // becomes ["image/jpeg", "application/pdf"] after
                                                // trimming.
                                                allowedMimeTypes.value = mimeTypes.split(",").map { type -> type.trim() }
                                            }
                                        }

                                        showUploadOptions.value = true
                                    }
                                }
                                else -> {}
                            }
                        }
                    )

                    if (showPortabilitySheet.value) {
                        val radius = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
                        // The bar icons switch to the light-background look only when the system
                        // is not in dark theme.
                        val properties = ModalBottomSheetProperties(isAppearanceLightStatusBars = !isDarkTheme, isAppearanceLightNavigationBars = !isDarkTheme)

                        ModalBottomSheet(
                            containerColor = Color.Transparent,
                            properties = properties,
                            shape = radius,
                            sheetState = sheetState,
                            sheetGesturesEnabled = true,
                            onDismissRequest = {
                                coroutineScope?.launch {
                                    sheetState.hide()
                                }.also {
                                    // also runs at once on the returned Job, or on null when there
                                    // is no scope. The flag is therefore cleared without waiting
                                    // for the hide animation.
                                    showPortabilitySheet.value = false
                                }
                            },
                            content = {
                                TagUploadPortabilityScreen(
                                    modifier = Modifier.padding(padding),
                                    viewModel = viewModel,
                                    selectedVehicle = vehicleState.value,
                                    onClick = { action ->
                                        when (action) {
                                            // A null action is treated like cancel or close.
                                            null, UiAction.CANCEL, UiAction.CLOSE -> {
                                                coroutineScope?.launch {
                                                    sheetState.hide()
                                                }.also {
                                                    showPortabilitySheet.value = false
                                                }

                                            }
                                            UiAction.RETRY -> {
                                                // RETRY closes the whole screen.
                                                this@TagReleaseActivity.finish()
                                            }
                                            UiAction.HELP -> {
                                                openHelpCenter("TAG_TOLL", "TAG")
                                            }
                                            UiAction.CONFIRM -> {
                                                try {
                                                    // Same loading of URL, key and rules as the CUSTOM
                                                    // branch, but for the vehicle stored on click.
                                                    // Exceptions are logged and the upload sheet then
                                                    // stays closed.
                                                    vehicleState.value?.tagOrderVehicleAttachments?.firstOrNull()?.let {
                                                        uploadUrl = it.upload.url
                                                        attachmentKey = it.attachment.key
                                                        uploadFile = null

                                                        it.attachment.constraints?.let { constraints ->
                                                            val maximum = constraints.asIntOrNull(Constraints.CONSTRAINT_MAX_SIZE_MB)
                                                            if (maximum != null) {
                                                                maxFileSizeMb.intValue = maximum

                                                            }
                                                            val allowed = constraints.asStringOrNull(Constraints.CONSTRAINT_MIME_TYPES)
                                                            if (allowed != null) {
                                                                allowedMimeTypes.value = allowed.split(",").map { type -> type.trim() }
                                                            }
                                                        }

                                                        showUploadOptions.value = true
                                                    }
                                                } catch (e: Exception) {
                                                    Log.e("TAG SHEET", "ReleaseView", e)
                                                }
                                            }
                                            else -> {}
                                        }
                                    }
                                )
                            }
                        )
                    }

                    val uploadItems = ArrayList<GenericItem>()
                    uploadItems.add(GenericItem("CAMERA", "Câmera", ""))
                    uploadItems.add(GenericItem("GALLERY", "Biblioteca", ""))
                    uploadItems.add(GenericItem("ARCHIVE", "Arquivos", ""))

                    if (showUploadOptions.value) {
                        val radius = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
                        val properties = ModalBottomSheetProperties(isAppearanceLightStatusBars = !isDarkTheme, isAppearanceLightNavigationBars = !isDarkTheme)

                        ModalBottomSheet(
                            containerColor = Color.Transparent,
                            properties = properties,
                            shape = radius,
                            sheetState = uploadSheetState,
                            sheetGesturesEnabled = true,
                            onDismissRequest = {
                                coroutineScope?.launch {
                                    uploadSheetState.hide()
                                }.also {
                                    // The flag is cleared at once, as in the confirmation sheet.
                                    showUploadOptions.value = false
                                }
                            },
                            content = {
                                UploadOptions(items = uploadItems,
                                    onItemClicked = {
                                        coroutineScope?.launch {
                                            // The upload sheet closes before the camera or picker
                                            // starts.
                                            uploadSheetState.hide()
                                        }.also {
                                            showUploadOptions.value = false
                                        }

                                        when (it.id) {
                                            "CAMERA" -> {
                                                // Without the permission, requestCameraPermission
                                                // runs and the camera is not opened from here.
                                                if (ContextCompat.checkSelfPermission(this@TagReleaseActivity,
                                                        Manifest.permission.CAMERA)
                                                    == PackageManager.PERMISSION_GRANTED) {
                                                    launchCamera()
                                                } else {
                                                    requestCameraPermission()
                                                }
                                            }
                                            "GALLERY" -> {
                                                // The gallery is limited to images whatever the
                                                // allowed types are. isValidFile still checks the
                                                // result.
                                                galleryLauncher.launch("image/*")
                                            }
                                            "ARCHIVE" -> {
                                                // The document picker offers only the currently
                                                // allowed types.
                                                archiveLauncher.launch(allowedMimeTypes.value.toTypedArray())
                                            }
                                            else -> {}
                                        }
                                    })
                            }
                        )
                    }

                    LoadingViewCompose(isLoading)
                })
        }

        // Collects while the activity's lifecycle lasts. Every new list clears the loading
        // indicator.
        lifecycleScope.launch {
            viewModel.addresses.collect {
                isLoading.value = false
            }
        }

        this.onBackPressedDispatcher.addCallback(this) {
            // This callback replaces the default back handling. Back, including the toolbar
            // arrow, closes the screen; without a file it falls through to the default handling.
            if (uploadFile != null) {
                finish()
            } else {
                // Turning this callback off before dispatching again lets the next handler run
                // instead of this one being called in a loop.
                isEnabled = false
                this@TagReleaseActivity.onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    /**
     * Integer division rounds down: 1023 gives "1023 B", 1536 gives "1 KB" and 5,767,168 gives "5
     * MB".
     */
    private fun formatFileSize(bytes: Long): String {
        return when {
            bytes < 1024 -> "$bytes B"
            bytes < 1024 * 1024 -> "${bytes / 1024} KB"
            else -> "${bytes / (1024 * 1024)} MB"
        }
    }

    override fun onResume() {
        super.onResume()

        val tracker = AnalyticsTracker.getInstance(this)
        // Reports the screen each time it comes to the foreground, using the name set in onCreate.
        tracker.trackScreen(this, screenName)
    }
}
