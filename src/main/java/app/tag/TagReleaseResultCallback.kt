/*
 * Handles three activity results for the tag release screen, chosen by kind: a camera success
 * flag, a picked gallery Uri, and a returned ActivityResult. On the camera path, the file in
 * activity.capturedFile must exist and fit within maxFileSizeMb before it is decoded into a
 * bitmap. An oversize file opens an error sheet, and a failure shows a message. The third kind
 * records the success screen and the portability outcome, but only when the result carries request
 * code 377.
 */
package app.tag

import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.compose.runtime.IntState
import app.dispatch.AnalyticsTracker
import br.com.dormerix.zonaazul.activity.tag.TagReleaseActivity
import br.com.jalravo.R
import db.TagErrorType
import java.io.File

class TagReleaseResultCallback(private val kind: Int, private val activity: TagReleaseActivity) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                val success = result as Boolean
                Log.i("UPLOAD>", "Camera result: " + success + ", file: " + activity.capturedFile)
                if (success) {
                    val file: File? = activity.capturedFile
                    if (file != null && file.exists()) {
                        val maxSizeState: IntState = activity.maxFileSizeMb
                        try {
                            // Integer division by 1048576 truncates to whole megabytes, so a 2.9
                            // MB file counts as 2 and passes a limit of 2.
                            val fileSizeMb = file.length() / 1048576
                            Log.e("UPLOAD>", "maxSize: " + maxSizeState.intValue + " - fileSizeMB: " + fileSizeMb)
                            // Only strictly larger sizes are rejected, and the early return skips
                            // decoding.
                            if (fileSizeMb > maxSizeState.intValue) {
                                val error = FileSizeExceeded(maxSizeState.intValue)
                                activity.viewModel.showSheet(TagErrorType, payload = error)
                                return
                            }
                        } catch (e: Exception) {
                            Log.e("UPLOAD>", "Error validating captured file", e)
                            activity.showError("Erro ao validar arquivo capturado")
                            return
                        }
                        try {
                            val bitmap: Bitmap = MediaStore.Images.Media.getBitmap(activity.contentResolver, Uri.fromFile(file))
                            activity.handleBitmap(bitmap)
                        } catch (e: Exception) {
                            Log.e("UPLOAD>", "Error processing captured image", e)
                            activity.showError("Erro ao processar imagem capturada")
                        }
                    }
                } else {
                    Log.e("UPLOAD>", "Camera capture failed or cancelled")
                    // On failure or cancel the capture file is removed; the safe call skips the
                    // delete when no file was set.
                    activity.capturedFile?.delete()
                }
            }
            1 -> {
                val uri = result as Uri?
                Log.i("UPLOAD>", "Gallery URI: " + uri)
                if (uri != null) {
                    try {
                        // Gallery errors are logged and shown to the user, as on the camera
                        // path.
                        activity.handleGalleryUri(uri)
                    } catch (e: Exception) {
                        Log.e("UPLOAD>", "Error handling gallery result", e)
                        activity.showError("Erro ao processar imagem da galeria")
                    }
                } else {
                    Log.i("UPLOAD>", "No file selected from gallery")
                }
            }
            else -> {
                val activityResult = result as ActivityResult
                val data = activityResult.data
                // A missing intent gives null and an intent without the extra gives -1; both skip
                // the update.
                val requestCode: Int? = data?.getIntExtra("REQUEST_CODE", -1)
                if (requestCode != null && requestCode == 377) {
                    activity.screenName = AnalyticsTracker.screenName(null, R.string.screen_toll_tag_release_success, activity)
                    // A missing intent or extra leaves portabilitySuccess false.
                    activity.portabilitySuccess.value = data?.getBooleanExtra("portabilitySuccess", false) ?: false
                }
            }
        }
    }
}
