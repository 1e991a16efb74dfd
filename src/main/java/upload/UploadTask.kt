package upload

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.webkit.MimeTypeMap
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.Executors

/**
 * Uploads a local file to a presigned URL (the upload URLs that the app's API hands out) with an
 * HTTP PUT, off the main thread. `execute(path, "COMPRESS")` sends the image re-encoded as JPEG,
 * any other mode ("FULL") the file as it is. When done, [onResult] gets whether it succeeded, the
 * HTTP code (0 when no answer came), the error message and the URL; it runs on the upload thread.
 */
class UploadTask @JvmOverloads constructor(val url: String, val contentType: String? = null) {

    var onResult: ((success: Boolean, code: Int, message: String?, url: String) -> Unit)? = null

    fun execute(path: String?, mode: String) {
        executor.execute {
            var success = false
            var code = 0
            var message: String? = null
            try {
                val file = File(path ?: throw IllegalArgumentException("no file to upload"))
                val compress = mode == "COMPRESS"
                val bytes = if (compress) jpeg(file) else file.readBytes()
                val type = if (compress) "image/jpeg" else contentType ?: typeOf(file)
                val request = Request.Builder().url(url).put(bytes.toRequestBody(type?.toMediaTypeOrNull())).build()
                client.newCall(request).execute().use { response ->
                    code = response.code
                    success = response.isSuccessful
                    if (!success) message = response.message
                }
            } catch (e: Exception) {
                message = e.message
            }
            onResult?.invoke(success, code, message, url)
        }
    }

    private fun jpeg(file: File): ByteArray {
        val bitmap = BitmapFactory.decodeFile(file.absolutePath) ?: return file.readBytes()
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)
        return out.toByteArray()
    }

    private fun typeOf(file: File): String? =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase())

    private companion object {
        val client = OkHttpClient()
        val executor = Executors.newSingleThreadExecutor()
    }
}
