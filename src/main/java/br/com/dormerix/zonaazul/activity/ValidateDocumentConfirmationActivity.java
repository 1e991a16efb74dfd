/*
 * Shows a preview of the picture file passed in the intent and labels it with the document type.
 * The screen is locked to landscape for CRLV and to portrait for every other type. Back, retake
 * and send are handled by a ConfirmationClickListener indexed 0, 1 and 2.
 */
package br.com.dormerix.zonaazul.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import br.com.jalravo.R;

import java.io.File;

import app.base.BaseActivity2;
import ui.ConfirmationClickListener;

import bindings.ActivityValidateDocumentConfirmationBinding;

public final class ValidateDocumentConfirmationActivity extends BaseActivity2 {
    @SuppressWarnings("ConstantConditions")
    public static final int NO_FLAG = 0;
    // variables
    public ActivityValidateDocumentConfirmationBinding binding;

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // binding
        binding = DataBindingUtil.setContentView(this, R.layout.activity_validate_document_confirmation);

        // initial setup
        String documentType = getIntent().getStringExtra("documentType");
        binding.setDocumentType(documentType);
        // Orientation is fixed before the image is decoded, matching the landscape capture used
        // for CRLV.
        setRequestedOrientation("CRLV".equals(documentType) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        File pictureFile = (File) getIntent().getSerializableExtra("pictureFile");
        // Without a picture file the screen closes at once and no buttons are wired.
        if (pictureFile == null) {
            finish();
        } else {
            // The whole file is decoded at full size, and the region passed to createBitmap below
            // covers the full bitmap.
            Bitmap bitmap = BitmapFactory.decodeFile(pictureFile.getAbsolutePath());
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
            binding.previewImage.setImageDrawable(new BitmapDrawable(getResources(), bitmap));

            // events
            binding.backButton.setOnClickListener(new ConfirmationClickListener(this, 0));
            binding.retakeButton.setOnClickListener(new ConfirmationClickListener(this, 1));
            binding.sendButton.setOnClickListener(new ConfirmationClickListener(this, 2));
        }
    }

    /**
     * Back finishes without calling setResult, so a caller that started this screen for a result
     * receives RESULT_CANCELED.
     */
    @Override public final void onBackPressed() {
        finish();
        animateBack();
    }
}
