/*
 * Camera screen that shows the title of the UploadMask passed in the "uploadMask" extra and hands
 * its close, capture and gallery buttons to UploadCameraClickListener with codes 0, 1 and 2. After
 * the layout is inflated it gives BaseCameraActivity its preview view. When a launched screen
 * returns result code 5, it passes that code and data back and closes.
 */
package br.com.dormerix.zonaazul.activity

import android.content.Intent
import android.os.Bundle

import androidx.compose.runtime.internal.StabilityInferred
import androidx.databinding.DataBindingUtil

import ui.BaseCameraActivity
import base.UploadCameraClickListener
import databinding.UploadCameraBinding

import br.com.dormerix.zonaazul.model.UploadMask
import br.com.jalravo.R

import java.io.File

@StabilityInferred(parameters = 0)
class UploadCameraActivity : BaseCameraActivity() {
    lateinit var binding: UploadCameraBinding
    var uploadMask: UploadMask? = null
    var isCaptured: Boolean = false
    var photoFile: File? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_upload_camera)

        // If the extra is missing, mask is null and the title text is set to null.
        val mask = intent.getParcelableExtra<UploadMask>("uploadMask")
        uploadMask = mask

        binding.titleView.text = mask?.title
        binding.closeButton.setOnClickListener(UploadCameraClickListener(this, 0))
        binding.captureButton.setOnClickListener(UploadCameraClickListener(this, 1))
        binding.galleryButton.setOnClickListener(UploadCameraClickListener(this, 2))

        // Set only after setContentView, because binding.preview exists only once the layout is
        // inflated; the camera starts with the screen.
        cameraPreview = binding.preview
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) =
        if (resultCode == 5) {
            setResult(5, intent)
            finish()
        } else super.onActivityResult(requestCode, resultCode, intent)
}
