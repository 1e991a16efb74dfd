package br.com.dormerix.zonaazul.activity.zulform

import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.util.Log
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import app.base.CallbackDispatcher2
import app.dispatch5.BaseZulFormActivity
import app.dispatch5.ZulFormUploadClickListener
import app.ui.widgets.ComboSelectorView
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.jalravo.R
import br.com.jalravo.typeform.FileUploadAnswer
import databinding.ZulFormUploadBinding
import java.io.File
import java.io.IOException

/**
 * The form's file question (FILE_UPLOAD): the upload button offers a source (camera, photo or
 * video, file; a "camera_front" question goes straight to the camera), the chosen file is kept
 * here ([selectedFile], its name and address) and its row offers to view, remove or change it;
 * submitting answers the question with the file's address.
 */
class ZulFormUploadActivity : BaseZulFormActivity() {
    lateinit var binding: ZulFormUploadBinding
    var comboSelector: ComboSelectorView? = null
    /** The sheet the file actions are offered on (the same selector as the sources). */
    val optionsSheet: ComboSelectorView? get() = comboSelector
    var selectedFile: File? = null
    var uploadImageUrl: String? = null
    var uploadFileName: String? = null
    var retryCount = 0
    private var cameraFile: File? = null

    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        val file = cameraFile
        if (success && file != null) showFile(file, "image/jpeg", file.name)
    }

    private val documentLauncher = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
        if (uri != null) copyFile(uri)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_zul_form_upload)
        headerView = binding.headerView
        buttonView = binding.composeSubmit

        val layoutParams = binding.composeSubmit.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.bottomMargin = AppUtils.getNavigationBarHeight(this)
        binding.composeSubmit.layoutParams = layoutParams

        loadingView = binding.loadingView
        contentLayout = binding.contentLayout

        super.onCreate(savedInstanceState)
        binding.field = currentField

        comboSelector = ComboSelectorView(this)
        comboSelector?.showItems(getString(R.string.zul_form_upload_options_title), R.layout.item_upload_option, 125, null)
        comboSelector?.setItemEventListener(CallbackDispatcher2(this, 12))

        binding.uploadButton.setOnClickListener(ZulFormUploadClickListener(this, 0))
        binding.fileLayout.setOnClickListener(ZulFormUploadClickListener(this, 1))
    }

    /** A source chosen without the sheet (the front camera question). */
    fun startUpload(source: String) = openSource(source)

    /** CAMERA and CAMERA_FRONT take a photo, PHOTO_VIDEO picks an image or video, ARCHIVE any file. */
    fun openSource(source: String) {
        comboSelector?.let { if (it.shown) it.animateSlide(true) }
        when (source) {
            "CAMERA", "CAMERA_FRONT" -> try {
                val file = AppUtils.createOfflineFile(this, "ZUL_FORM_UPLOAD")
                cameraFile = file
                cameraLauncher.launch(FileProvider.getUriForFile(this, getString(R.string.file_provider_auth), file))
            } catch (e: IOException) {
                Log.e("UPLOAD>>", "Error creating file", e)
            }
            "PHOTO_VIDEO" -> documentLauncher.launch(arrayOf("image/*", "video/*"))
            else -> documentLauncher.launch(arrayOf("*/*"))
        }
    }

    /** The picked document is copied into the app's files, so it stays readable for the answer. */
    private fun copyFile(uri: Uri) {
        val mimeType = contentResolver.getType(uri) ?: ""
        var name: String? = null
        contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) name = it.getString(0)
        }
        try {
            val file = File(cacheDir, "zul_form_" + System.currentTimeMillis() + "_" + (name ?: "upload"))
            contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
            showFile(file, mimeType, name ?: file.name)
        } catch (e: IOException) {
            Log.e("UPLOAD>>", "Error copying file", e)
        }
    }

    private fun showFile(file: File, mimeType: String, name: String) {
        selectedFile?.takeIf { it != file }?.delete()
        selectedFile = file
        uploadFileName = name
        uploadImageUrl = Uri.fromFile(file).toString()
        binding.type = when {
            mimeType.startsWith("image/") -> "image"
            mimeType == "application/pdf" -> "pdf"
            else -> mimeType.substringBefore('/')
        }
        binding.setFileName(name)
        binding.setImageUrl(uploadImageUrl)
    }

    override fun setupLayout() {
        val url = uploadImageUrl
        val answer = if (url != null) FileUploadAnswer(url) else null
        if (!validateAnswer(answer, currentField)) {
            shakeView(binding.uploadButton)
        }
    }
}
