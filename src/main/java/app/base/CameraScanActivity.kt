/*
 * Base for camera scanning screens. startScanner stores the preview view and scan settings, then
 * does one of three things: hands the camera provider future to a TaskRunner on the main thread,
 * asks for permission, or calls onNoCamera. A later grant arrives in onCameraGranted, which takes
 * the same provider path. Subclasses supply onNoCamera and onCodeScanned.
 */
package app.base

import android.content.Intent
import android.os.Bundle
import androidx.camera.view.PreviewView
import app.adapters2.CameraConfig
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import app.display.TaskRunner
import br.com.dormerix.zonaazul.utils.PermissionUtils
import br.com.jalravo.R
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

abstract class CameraScanActivity : BaseActivity2() {
  var previewView: PreviewView? = null
  /**
   * Single-thread executor created in onCreate and shut down in onDestroy; as a lateinit it throws
   * if touched before onCreate.
   */
  lateinit var cameraExecutor: ExecutorService
  val scanCodePrefix = "SCAN_CODE:"
  /**
   * Atomic so it can be read and set from more than one thread; onResume resets it to false each
   * time the screen comes back.
   */
  @JvmField
  val busy = AtomicBoolean(false)

  fun startScanner(previewView: PreviewView, scanMode: String, scanEnabled: Boolean) {
    this.previewView = previewView
    // Config is set before awaiting the provider or the permission, so the listener (here or from
    // onCameraGranted) sees this mode.
    CameraConfig.scanEnabled = scanEnabled
    CameraConfig.scanMode = scanMode
    if (PermissionUtils.hasCameraPermission(this)) {
      val future = ProcessCameraProvider.getInstance(this)
      future.addListener(TaskRunner(18, future, this), ContextCompat.getMainExecutor(this))
      return
    }
    // Without permission, ask for it only when the device has a camera
    if (packageManager.hasSystemFeature("android.hardware.camera")) {
      requestCameraPermission()
      return
    }
    onNoCamera()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    cameraExecutor = Executors.newSingleThreadExecutor()
  }

  override fun onStart() {
    super.onStart()
    supportActionBar?.setHomeAsUpIndicator(R.drawable.back_button_white)
  }

  override fun onResume() {
    super.onResume()
    busy.set(false)
  }

  final override fun onDestroy() {
    cameraExecutor.shutdown()
    super.onDestroy()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // If the result for request 703 arrives while camera permission is still absent, the screen
    // closes instead of passing the result on.
    if (requestCode == 703 && !PermissionUtils.hasCameraPermission(this)) {
      finish()
      return
    }
    super.onActivityResult(requestCode, resultCode, data)
  }

  final override fun onCameraGranted() {
    val future = ProcessCameraProvider.getInstance(this)
    future.addListener(TaskRunner(18, future, this), ContextCompat.getMainExecutor(this))
  }

  abstract fun onNoCamera()
  abstract fun onCodeScanned(code: String)

}
