/*
 * Shows a document passed by intent, either as one zoomable image or as a list of rendered PDF
 * pages. The document can be a local uri, a remote url or an uploaded-file url. onCreate picks the
 * source and tells image from PDF by MIME type or file extension. It then hands the source to
 * Picasso, to PdfLoadTask through loadPdf, or to renderPages, which draws every page into a bitmap
 * and gives the list to the adapter. An encrypted local PDF is not rendered; a delayed runnable is
 * scheduled instead. Share and delete options sit in a bottom sheet, and shareFile sends the local
 * file through FileProvider.
 */
package br.com.dormerix.zonaazul.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.util.Log
import android.view.View
import android.webkit.MimeTypeMap

import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil

import adapters.ActivationBalanceAdapter
import app.dispatch.AnalyticsTracker
import app.base.BaseActivity2
import app.base.CallbackRouter
import app.base.DelayedClickRunnable
import app.base.DotsClickListener
import app.base.PDFRendererClickCallback
import app.session2.SessionManager2
import app.core.ZoomHelper
import app.databinding.PdfRendererBinding
import decoration.SpacingItemDecoration
import app.dispatch3.ActionDispatcher
import events.GenericEvents
import app.report.ErrorReporter
import app.sheet.PasswordSheet
import task.PdfLoadTask
import ui.setColumns
import app.ui.widgets.ComboSelectorView
import photo.PhotoZoomController

import br.com.dormerix.zonaazul.model.KeyValue
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.utils.DelayedTasks
import br.com.dormerix.zonaazul.utils.dpToPx
import br.com.dormerix.zonaazul.utils.isPDFEncrypted
import br.com.jalravo.R

import com.squareup.picasso.Picasso

import java.io.File

class PDFRendererActivity : BaseActivity2() {

    lateinit var binding: PdfRendererBinding
    var adapter: ActivationBalanceAdapter? = null
    /**
     * Created in onCreate only after the early-exit check; renderPages appends each rendered page
     * to it, and the same list is then handed to the adapter.
     */
    lateinit var listImage: ArrayList<Bitmap>
    var imageUri: Uri? = null
    var infoFileName: String? = null
    /**
     * Read from the intent; loadPdf replaces a null value with "CACHE" and keeps it in this field,
     * so later calls reuse it.
     */
    var prefix: String? = null
    lateinit var comboOptionsBottomSheet: ComboSelectorView
    lateinit var passwordBottomSheet: PasswordSheet
    var vehicle: Vehicle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_pdf_renderer)

        val title = intent?.getStringExtra("TITLE_EXTRA")
        vehicle = intent?.getParcelableExtra<Vehicle>("VEHICLE_EXTRA")

        setSupportActionBar(binding.header.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.header.setTitleText(title)

        screenTracking = AnalyticsTracker.create(null, R.string.screen_pdf_renderer, this)

        // Local file to show, or remote urls below
        imageUri = intent?.getParcelableExtra("imageUri")
        infoFileName = intent?.getStringExtra("infoFileName")
        prefix = intent?.getStringExtra("prefix")

        val imageUrl = intent?.getStringExtra("imageUrl")
        val uploadImageUrl = intent?.getStringExtra("uploadImageUrl")

        // A missing extra gives false, and the elvis operator also covers a null intent.
        val hasDelete = intent?.getBooleanExtra("hasDelete", false) ?: false
        binding.hasDelete = hasDelete

        if (uploadImageUrl != null) {
            binding.photoView.setBackgroundColor(Color.BLACK)
        }

        // An uploaded-file url hides the header action buttons; local and remote documents keep
        // them visible.
        binding.header.actionButtons.visibility = if (uploadImageUrl != null) View.GONE else View.VISIBLE
        binding.header.dotsButton.setOnClickListener(DotsClickListener(this, 0))
        binding.header.shareButton.setOnClickListener(DotsClickListener(this, 1))

        // If no image or imageUrl is sent, close activity
        if (imageUri == null && imageUrl == null && uploadImageUrl == null) {
            // The return below skips all later setup, including listImage, the adapter, the
            // password sheet and the combo sheet.
            finish()
            animateOut()

            return
        }

        binding.loader.show()

        val attacher = PhotoZoomController(binding.photoView)
        ZoomHelper.validateZoomLevels(attacher.minZoom, attacher.midZoom, 10f)
        attacher.maxZoom = 10f

        listImage = ArrayList()

        // Setup Adapter and RecyclerView
        adapter = ActivationBalanceAdapter(this, R.layout.item_pdf_view, 107, null)
        binding.pagesList.adapter = adapter
        binding.pagesList.setColumns(1)
        binding.pagesList.addItemDecoration(SpacingItemDecoration(0, 0, 0, dpToPx(2f).toInt(), false))

        passwordBottomSheet = PasswordSheet(this)
        passwordBottomSheet.eventListener = ActionDispatcher(this as Any, 12)

        // Only the local uri's path is checked. The result both schedules the delayed runnable
        // 1500 ms later and, for a local non-image file, stops page rendering below.
        var isPDFEncrypted = isPDFEncrypted(imageUri?.path)

        Log.i("PDF>>", "isPDFEncrypted $isPDFEncrypted - \npath:${imageUri?.path}")


        if (isPDFEncrypted) {
            DelayedTasks.postDelayed(this, DelayedClickRunnable(this, 0), 1500, false)
        }

        // Sources are tried in this order, so when both imageUrl and imageUri are present only
        // imageUrl is loaded.
        if (imageUrl != null) {
            loadPdf(imageUrl, true)
        } else if (imageUri != null) {
            // If the uri gives no descriptor, onCreate returns here before the combo sheet is
            // created; onBackPressed checks isInitialized for that reason.
            val parcelFileDescriptor = contentResolver.openFileDescriptor(imageUri!!, "r") ?: return
            val type = contentResolver.getType(imageUri!!)
            val isImage = type != null && type.contains("image")
            var isJpg =
                MimeTypeMap.getFileExtensionFromUrl(imageUri.toString())?.endsWith("jpeg") == true
                        || MimeTypeMap.getFileExtensionFromUrl(imageUri.toString())
                    ?.endsWith("jpg") == true

            if (isImage || isJpg) {
                Log.i("PDF>> load", "contentResolver!")

                binding.photoView.visibility = View.VISIBLE
                binding.pagesList.visibility = View.GONE
                binding.loader.show()

                Picasso.get()
                    .load(imageUri)
                    .fit()
                    .into(binding.photoView, GenericEvents(this, 10))

                attacher.enable()
                // Picasso loads from the uri itself, so the descriptor opened above is simply
                // closed here.
                parcelFileDescriptor.close()

                binding.loader.hide()
            } else {
                // An encrypted file is not rendered: its descriptor is closed and the loader
                // hidden, leaving only the delayed runnable scheduled above.
                if (isPDFEncrypted) {
                    parcelFileDescriptor.close()
                    binding.loader.hide()
                } else {
                    // renderPages takes over the descriptor and closes it in its finally block.
                    renderPages(parcelFileDescriptor)
                }
            }

        } else if (uploadImageUrl != null) {
            // The type comes only from the url's extension; for example, a url ending in .pdf maps
            // to application/pdf and goes to loadPdf. A type that is neither image nor pdf loads
            // nothing.
            val extension = MimeTypeMap.getFileExtensionFromUrl(uploadImageUrl)
            val mimeType = extension?.run {
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            }

            binding.photoView.visibility = View.VISIBLE
            binding.pagesList.visibility = View.GONE

            if (mimeType != null && mimeType.contains("image")) {
                binding.loader.show()

                Picasso.get()
                    .load(uploadImageUrl)
                    .fit()
                    .into(
                        binding.photoView,
                        CallbackRouter(
                            this,
                            8
                        )
                    )

                attacher.enable()
            } else if (mimeType != null && mimeType.contains("pdf")) {
                binding.loader.show()

                loadPdf(uploadImageUrl, true)
            }
        }

        // The keys SHARE and DELETE identify the two sheet options; their titles come from string
        // resources.
        val list = ArrayList<KeyValue>()
        list.add(KeyValue("SHARE", getString(R.string.insurer_company_list_policy_pdf_share_title)))
        list.add(KeyValue("DELETE", getString(R.string.insurer_company_list_policy_pdf_delete_title)))

        comboOptionsBottomSheet = ComboSelectorView(this)
        comboOptionsBottomSheet.showItems(null, R.layout.item_account_option, 151, list)
        comboOptionsBottomSheet.setItemEventListener(PDFRendererClickCallback(this))
    }

    override fun onResume() {
        super.onResume()

        AnalyticsTracker.getInstance(this).trackScreen(this, screenTracking)
    }

    // View PDF
    fun renderPages(parcelFileDescriptor: ParcelFileDescriptor) {
        // The page list replaces the single image view. PdfRenderer allows only one open page at a
        // time, so each page is rendered and closed before the next one opens.
        binding.photoView.visibility = View.GONE
        binding.pagesList.visibility = View.VISIBLE

        // These track what is still open; each is set to null right after a normal close, so the
        // finally block closes only what an exception left open.
        var openRenderer: PdfRenderer? = null
        var openPage: PdfRenderer.Page? = null
        try {
            val fileDescriptor = parcelFileDescriptor
            val pdfRenderer = PdfRenderer(fileDescriptor)
            openRenderer = pdfRenderer

            val pagesSize = pdfRenderer.pageCount

            Log.i("PDF>>", "renderList: $pagesSize")

            for (i in 0 until pagesSize) {
                val page = pdfRenderer.openPage(i)
                openPage = page

                // Bitmap width and height are the page size passed through dpToPx. With null clip
                // and transform, render scales the page to fill the whole bitmap over the white
                // fill.
                val bitmap = Bitmap.createBitmap(
                    dpToPx(page.width.toFloat()).toInt(),
                    dpToPx(page.height.toFloat()).toInt(),
                    Bitmap.Config.ARGB_8888
                )

                val canvas = Canvas(bitmap)
                canvas.drawColor(Color.WHITE)
                canvas.drawBitmap(bitmap, 0f, 0f, null)

                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)

                page.close()
                openPage = null

                listImage.add(bitmap)
            }

            pdfRenderer.close()
            openRenderer = null
        } catch (e: Exception) {
            // On failure the error is reported, and any pages already rendered stay in listImage,
            // so the adapter below still shows them.
            ErrorReporter.getInstance().report(e)
        } finally {
            openPage?.close()
            openRenderer?.close()
            // The descriptor is closed on every path, whether rendering succeeded or failed.
            parcelFileDescriptor.close()
        }

        adapter?.setImages(listImage)
        binding.loader.hide()
    }

    fun loadPdf(url: String, network: Boolean) {
        if (prefix == null) {
            prefix = "CACHE"
        }

        // The task gets the current infoFileName, prefix and network flag; reassigning the
        // activity's fields afterwards does not change the values this task already holds.
        val pdfLoadTask = PdfLoadTask()
        pdfLoadTask.callback = PDFRendererClickCallback(this)
        pdfLoadTask.activity = this
        pdfLoadTask.isNetwork = network
        pdfLoadTask.infoFileName = infoFileName
        pdfLoadTask.prefix = prefix
        pdfLoadTask.execute(url)
    }

    /**
     * Shares only when a vehicle is known, from the intent or else the session, and imageUri's
     * path names an existing file; otherwise it does nothing. FileProvider turns the file into a
     * content uri that the receiving app can read through the granted read flag.
     */
    fun shareFile() {
        if (vehicle == null) {
            vehicle = SessionManager2.getVehicle(this)
        }

        if (vehicle != null && imageUri?.path?.let { File(it) }?.exists() == true) {

            val file = imageUri?.path?.let { File(it) }
            val photoURI = file?.let {
                FileProvider.getUriForFile(
                    this,
                    getString(R.string.file_provider_auth),
                    it
                )
            }
            val shareIntent = Intent(Intent.ACTION_SEND)
            // Images are shared with their own MIME type; anything else is shared as PDF.
            shareIntent.type = photoURI?.let { contentResolver.getType(it) }
                ?.takeIf { it.startsWith("image/") } ?: "application/pdf"
            shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI)
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(Intent.createChooser(shareIntent, getString(R.string.global_share)))

        }
    }

    override fun onBackPressed() {

        // An open combo sheet slides away and consumes the back press; isInitialized is needed
        // because onCreate can return before the sheet exists.
        if (::comboOptionsBottomSheet.isInitialized && comboOptionsBottomSheet.shown) {
            comboOptionsBottomSheet.animateSlide(true)
            return
        }

        // An open password sheet gets a null password passed to its dispatcher and is hidden, and
        // the activity still closes afterwards.
        if (passwordBottomSheet.open){
            if (passwordBottomSheet.eventListener != null) {
                (passwordBottomSheet.eventListener as ActionDispatcher).checkPasswordAndProceed(null)
            }
            passwordBottomSheet.hide()
        }

        super.onBackPressed()
        animateOut()
    }

    companion object {
        /** The compiler's stability constant that the Java click callback reads. */
        const val DEFAULT_FLAGS = 0
    }
}
