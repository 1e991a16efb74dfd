package task

import android.net.Uri
import android.os.AsyncTask
import android.os.ParcelFileDescriptor
import app.base.PDFRendererClickCallback
import br.com.dormerix.zonaazul.activity.PDFRendererActivity
import br.com.dormerix.zonaazul.utils.DialogUtils
import java.io.File
import java.io.FileOutputStream
import java.net.URL

/**
 * Loads the PDF that the PDF screen shows: with [isNetwork] downloads the url into the cache
 * (named [prefix]_[infoFileName], or the url's last segment), else opens the url as a file path;
 * then the screen renders its pages and can share it (imageUri).
 */
@Suppress("DEPRECATION")
class PdfLoadTask : AsyncTask<String, Void, File?>() {
    var callback: PDFRendererClickCallback? = null
    var activity: PDFRendererActivity? = null
    var isNetwork = false
    var infoFileName: String? = null
    var prefix: String? = null

    override fun doInBackground(vararg params: String?): File? {
        val url = params.firstOrNull() ?: return null
        if (!isNetwork) return File(url).takeIf { it.exists() }
        val dir = activity?.cacheDir ?: return null
        val name = "${prefix}_${infoFileName ?: Uri.parse(url).lastPathSegment ?: "file"}".removeSuffix(".pdf") + ".pdf"
        val output = File(dir, name)
        return try {
            URL(url).openStream().use { input -> FileOutputStream(output).use { input.copyTo(it) } }
            output
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun onPostExecute(result: File?) {
        val screen = activity ?: return
        if (result == null) {
            screen.binding.loader.hide()
            DialogUtils.showError(0, screen, "Erro ao baixar PDF", screen.logTag)
            return
        }
        screen.imageUri = Uri.fromFile(result)
        screen.renderPages(ParcelFileDescriptor.open(result, ParcelFileDescriptor.MODE_READ_ONLY))
    }
}
