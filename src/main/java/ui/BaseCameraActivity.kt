package ui

import android.widget.Toast
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import app.base.BaseActivity2
import br.com.dormerix.zonaazul.utils.PermissionUtils
import java.io.File

/**
 * A screen that takes a picture: once it has its [cameraPreview], the camera (the front one for a
 * [selfie]) shows there while the screen is started, after the camera permission is granted;
 * [takePicture] saves a JPEG in the cache and hands its file on.
 */
abstract class BaseCameraActivity : BaseActivity2() {
    @JvmField
    var cameraPreview: PreviewView? = null

    /** The document is taken in landscape (CRLV). */
    @JvmField
    var landscape = false

    @JvmField
    var selfie = false

    private var imageCapture: ImageCapture? = null

    override fun onStart() {
        super.onStart()
        if (cameraPreview == null) return
        if (PermissionUtils.hasCameraPermission(this)) startCamera() else requestCameraPermission()
    }

    override fun onCameraGranted() {
        startCamera()
    }

    override fun onCameraDenied() {
        finish()
    }

    private fun startCamera() {
        val preview = cameraPreview ?: return
        val future = ProcessCameraProvider.getInstance(this)
        future.addListener({
            val provider = future.get()
            val useCase = Preview.Builder().build().also { it.setSurfaceProvider(preview.surfaceProvider) }
            val capture = ImageCapture.Builder().build()
            imageCapture = capture
            val camera = if (selfie) CameraSelector.DEFAULT_FRONT_CAMERA else CameraSelector.DEFAULT_BACK_CAMERA
            provider.unbindAll()
            provider.bindToLifecycle(this, camera, useCase, capture)
        }, ContextCompat.getMainExecutor(this))
    }

    fun takePicture(onSaved: (File) -> Unit) {
        val capture = imageCapture ?: return
        val file = File(cacheDir, "picture_${System.currentTimeMillis()}.jpg")
        capture.takePicture(
            ImageCapture.OutputFileOptions.Builder(file).build(),
            ContextCompat.getMainExecutor(this),
            object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(output: ImageCapture.OutputFileResults) = onSaved(file)

                override fun onError(exception: ImageCaptureException) {
                    Toast.makeText(this@BaseCameraActivity, "Não foi possível tirar a foto.", Toast.LENGTH_SHORT).show()
                }
            },
        )
    }
}
