/*
 * Hosts the camera screen for one document type. It reads the type and supported modes from the
 * intent and sets the inherited landscape and selfie flags and the preview view. Results of
 * screens it launches are relayed back to its own caller.
 */
package br.com.dormerix.zonaazul.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import br.com.jalravo.R;

import ui.BaseCameraActivity;
import ui.CameraClickListener;

import bindings.ActivityValidateDocumentCameraBinding;

public final class ValidateDocumentCameraActivity extends BaseCameraActivity {
    @SuppressWarnings("ConstantConditions")
    public static final int NO_FLAG = 0;
    // variables
    public ActivityValidateDocumentCameraBinding binding;
    public String documentType;
    public String[] supportedModes;

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // binding
        binding = DataBindingUtil.setContentView(this, R.layout.activity_validate_document_camera);

        // initialization
        documentType = getIntent().getStringExtra("documentType");
        supportedModes = getIntent().getStringArrayExtra("supportedModes");
        binding.setDocumentType(this.documentType);
        // CRLV is captured in landscape, and CNH_SELFIE is the only type treated as a selfie.
        landscape = "CRLV".equals(documentType);
        selfie = "CNH_SELFIE".equals(documentType);

        // events
        binding.backButton.setOnClickListener(new CameraClickListener(this, 0));
        // Index 0 is back and 1 is capture.
        binding.captureButton.setOnClickListener(new CameraClickListener(this, 1));

        // view references
        cameraPreview = binding.cameraPreview;
    }

    @Override public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // result code 5 is passed back to the caller, closing this screen as well
        if (resultCode == 5) {
            setResult(5, data);
            finish();
        } else if (requestCode == 101 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
            animateForward();
        } else {
            // Any other result, including a cancel from request 101, goes to the inherited
            // handler.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
