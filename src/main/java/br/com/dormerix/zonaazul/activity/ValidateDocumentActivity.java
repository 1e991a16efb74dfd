package br.com.dormerix.zonaazul.activity;

import common.BitmapLoader;
import br.com.dormerix.zonaazul.utils.DialogUtils;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import br.com.dormerix.zonaazul.model.DocumentStatus;
import br.com.dormerix.zonaazul.model.Message;
import br.com.dormerix.zonaazul.model.TicketsRequestBody;
import br.com.dormerix.zonaazul.model.UploadImage;
import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.dormerix.zonaazul.view.bottomsheet.CardReferenceBottomSheet;
import br.com.dormerix.zonaazul.view.bottomsheet.FileChooserBottomSheet;
import br.com.jalravo.R;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

import upload.UploadTask;

import events.AddDocumentErrorEvent;
import events.AddDocumentRequest;
import events.AddDocumentSuccessEvent;
import events.CancelErrorEvent;
import events.CancelRequest;
import events.CancelSuccessEvent;
import events.DocumentStatusErrorEvent;
import events.DocumentStatusRequest;
import events.DocumentStatusSuccessEvent;
import events.TicketsErrorEvent;
import app.api.callback.TicketsRequest;
import events.TicketsSuccessEvent;
import events.UploadErrorEvent;
import events.UploadRequest;
import events.UploadSuccessEvent;

import br.com.dormerix.zonaazul.utils.AppUtils;
import br.com.dormerix.zonaazul.utils.DelayedTasks;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.base.BaseActivity2;
import ui.BottomSheetListener;
import listeners.ClickListener;
import ui.StatusPollRunnable;
import ui.UploadCallback;

import bindings.ActivityValidateDocumentBinding;

import app.session2.SessionManager2;

/**
 * Screen that uploads a vehicle document. Every server call is posted on the EventBus, and each
 * handler drops any event whose request is not the one last stored in the matching field. Starting
 * a new request therefore silently discards replies to the older one.
 */
public final class ValidateDocumentActivity extends BaseActivity2 {
    @SuppressWarnings("ConstantConditions")
    public static final int NO_FLAG = 0;
    // variables
    public ActivityValidateDocumentBinding binding;
    public String category;
    public Long orderId;
    public String documentType;
    public String status;
    public String relation;
    public File pictureFile;
    public String[] supportedModes;
    public FileChooserBottomSheet fileChooserBottomSheet;
    public CardReferenceBottomSheet cardReferenceBottomSheet;
    public String lastDocumentType;
    public int uploadProgress;
    // requests
    public TicketsRequest ticketsRequest;
    public UploadRequest uploadRequest;
    public AddDocumentRequest addDocumentRequest;
    public DocumentStatusRequest documentStatusRequest;
    public CancelRequest cancelRequest;

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // binding
        binding = DataBindingUtil.setContentView(this, R.layout.activity_validate_document);

        // initialization
        category = getIntent().getStringExtra("category");
        // A missing extra leaves orderId at 0, and that 0 is sent in every request body.
        orderId = getIntent().getLongExtra("orderId", 0L);
        // Every request body is built from vehicle, so it must be set here before any request is
        // posted. The repository is only the fallback when no extra was passed.
        vehicle = (Vehicle) getIntent().getParcelableExtra("VEHICLE_EXTRA");
        if (vehicle == null) {
            vehicle = SessionManager2.getVehicle(this);
        }

        // file chooser
        fileChooserBottomSheet = binding.fileChooserComponent;
        fileChooserBottomSheet.setListener(new BottomSheetListener(this));

        // card reference
        cardReferenceBottomSheet = binding.cardReferenceComponent;
        cardReferenceBottomSheet.setListener(new BottomSheetListener(this));

        // events
        binding.chooseFileButton.setOnClickListener(new ClickListener(this, 0));
        binding.cardReferenceButton.setOnClickListener(new ClickListener(this, 1));
        binding.supportButton.setOnClickListener(new ClickListener(this, 2));
        binding.sendButton.setOnClickListener(new ClickListener(this, 3));

        // loading / progress bar initialization
        binding.loadingView.hide();
        binding.uploadProgressBar.setProgressTintList(ColorStateList.valueOf(Color.WHITE));
        binding.uploadProgressBar.setProgressBackgroundTintList(ColorStateList.valueOf(Color.WHITE));
        binding.progressSpinner.setIndeterminateTintList(ColorStateList.valueOf(Color.WHITE));
        binding.progressSpinner.setBackgroundTintList(ColorStateList.valueOf(Color.RED));

        // state restoration
        if (savedInstanceState != null) {
            relation = savedInstanceState.getString("relation");
            documentType = savedInstanceState.getString("documentType");
            supportedModes = savedInstanceState.getStringArray("supportedModes");
        }

        // initial status check (only if it's not being restored)
        if (savedInstanceState == null || !savedInstanceState.containsKey("start")) {
            requestStatus(true);
        }
    }

    @Subscribe public final void onEvent(TicketsSuccessEvent event) {
        if (event.request != ticketsRequest) return;
        binding.loadingView.hide();

        DocumentStatus documentStatus = event.documentStatus;
        // Stays null when the reply carries no status, which also clears any modes restored
        // earlier.
        supportedModes = documentStatus != null ? documentStatus.getSupportedModes() : null;
        if (event.approved) {
            binding.resultContainer.setVisibility(View.VISIBLE);
            updateStatus("APPROVED", null);
        } else {
            handleDocumentStatus(documentStatus);
        }

        Log.i("Upload>>", "onEvent: " + documentStatus + " x " + event.approved);
    }

    @Override public final void onSaveInstanceState(@NonNull Bundle outState) {
        // that key will let us know in onCreate whether or not the Activity is being started or restored
        outState.putBoolean("start", true);
        outState.putString("relation", relation);
        outState.putString("documentType", documentType);
        outState.putStringArray("supportedModes", supportedModes);
        super.onSaveInstanceState(outState);
    }

    @Subscribe public final void onEvent(TicketsErrorEvent event) {
        if (event.request != ticketsRequest) return;
        binding.loadingView.hide();
        handleNetworkError(event);
    }

    @Subscribe public final void onEvent(UploadSuccessEvent event) {
        if (event.request != uploadRequest) return;
        binding.loadingView.hide();
        // Shows the UPLOAD state and resets progress to 0% before the file transfer starts, so a
        // previous upload's percentage is never shown.
        DocumentStatus documentStatus = new DocumentStatus(null, "UPLOAD", documentType);
        binding.setDocumentStatus(documentStatus);
        binding.resultContainer.setVisibility(View.GONE);

        // Upload image to server
        uploadProgress = 0;
        binding.uploadProgressBar.setProgress(0);
        binding.uploadProgressText.setText("0%");
        final UploadImage image = event.image;
        UploadTask task = new UploadTask(image.getUrl());
        task.setOnResult(new UploadCallback(this, image, 1));
        // pictureFile must already be set by the camera (100) or picker (102) result, since those
        // are the only places that post uploadRequest.
        task.execute(pictureFile.getAbsolutePath(), "FULL");
    }

    /**
     * Back first closes whichever bottom sheet is open. Only with both closed does it post a
     * cancel request, and the screen closes on either its success or its error.
     */
    @Override public final void onBackPressed() {
        if (fileChooserBottomSheet.isOpen()) {
            fileChooserBottomSheet.close();
        } else if (cardReferenceBottomSheet.isOpen()) {
            cardReferenceBottomSheet.close();
        } else {
            TicketsRequestBody body = new TicketsRequestBody(
                    vehicle.getRegistrationPlate(), vehicle.getRenavam(), vehicle.getOwnersDocument(), vehicle.getState(), category, orderId, null);
            binding.loadingView.show();
            cancelRequest = new CancelRequest(body);
            EventBus.getDefault().post(cancelRequest);
        }
    }

    /**
     * Request codes used here are 100 for the camera screen, 101 for the relation screen and 102
     * for the system image picker.
     */
    @Override public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // result code 5 is passed back to the caller, closing this screen as well
        if (resultCode == 5) {
            setResult(5, data);
            finish();
        } else if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                pictureFile = (File) data.getSerializableExtra("pictureFile");
                documentType = data.getStringExtra("documentType");
                supportedModes = data.getStringArrayExtra("supportedModes");
                updateStatus("LOADING", null);

                // upload the image
                TicketsRequestBody body = new TicketsRequestBody(vehicle.getRegistrationPlate(), vehicle.getRenavam(), vehicle.getOwnersDocument(), vehicle.getState(), category, orderId, null);
                uploadRequest = new UploadRequest(documentType, body);
                EventBus.getDefault().post(uploadRequest);
            } else {
                // this will happen when we come back from the camera screen without taking any picture
                requestStatus(true);
            }
        } else if (requestCode == 102) {
            if (resultCode == RESULT_OK && data != null) {
                Uri selectedImage = data.getData();
                try {
                    Bitmap image = BitmapLoader.loadBitmap(this.getContentResolver(), selectedImage);
                    // If no bitmap could be loaded, nothing is posted and no message is shown, so
                    // the screen stays as it was.
                    if (image != null) {
                        pictureFile = AppUtils.saveBitmapToFile(this, image);
                        updateStatus("LOADING", null);

                        // upload the image
                        TicketsRequestBody body = new TicketsRequestBody(vehicle.getRegistrationPlate(), vehicle.getRenavam(), vehicle.getOwnersDocument(), vehicle.getState(), category, orderId, null);
                        // The picker returns only an image, so the upload uses the documentType
                        // this screen already holds.
                        uploadRequest = new UploadRequest(documentType, body);
                        EventBus.getDefault().post(uploadRequest);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    DialogUtils.showSimpleAlert(this, null, "Por favor tente novamente em breve.", 0, dialogHandler);
                }
            } else {
                // this will happen when we come back from the image picker without choosing any picture
                requestStatus(true);
            }
        } else if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                // Missing result data clears all three fields to null, which makes
                // handleDocumentStatus ask for a relation again on a later CNH_OWNER status.
                documentType = data != null ? data.getStringExtra("documentType") : null;
                supportedModes = data != null ? data.getStringArrayExtra("supportedModes") : null;
                relation = data != null ? data.getStringExtra("relation") : null;
                updateStatus("OPEN", null);
            } else {
                // this will happen when we come back from the relation screen without choosing one
                finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Subscribe public final void onEvent(UploadErrorEvent event) {
        if (event.request != uploadRequest) return;
        binding.loadingView.hide();
        DialogUtils.showResponseError(this, event, 1, dialogHandler);
    }

    @Subscribe public final void onEvent(AddDocumentSuccessEvent event) {
        if (event.request != addDocumentRequest) return;
        binding.loadingView.hide();
        DocumentStatus documentStatus = event.documentStatus;
        if (event.approved) {
            binding.resultContainer.setVisibility(View.VISIBLE);
            updateStatus("APPROVED", null);
        } else {
            // Remembers the type just submitted so handleDocumentStatus can tell when the server
            // has moved on to a different document.
            lastDocumentType = documentType;
            handleDocumentStatus(documentStatus);
        }

        Log.i("Upload>>", "Added: " + documentStatus + " x " + event.approved);
    }

    @Subscribe public final void onEvent(AddDocumentErrorEvent event) {
        if (event.request != addDocumentRequest) return;
        DialogUtils.showResponseError(this, event, 1, dialogHandler);
        updateStatus("OPEN", null);
    }

    @Subscribe public final void onEvent(DocumentStatusSuccessEvent event) {
        if (event.request != documentStatusRequest) return;
        binding.loadingView.hide();
        // The type comes from the request that was sent, not from the reply.
        documentType = ((DocumentStatusRequest) event.request).data.documentType;
        updateStatus("OPEN", null);
    }

    @Subscribe public final void onEvent(DocumentStatusErrorEvent event) {
        if (event.request != documentStatusRequest) return;
        binding.loadingView.hide();
        DialogUtils.showResponseError(this, event, 1, dialogHandler);
    }

    @Subscribe public final void onEvent(CancelSuccessEvent event) {
        if (event.request != cancelRequest) return;
        finish();
        animateBack();
    }

    @Subscribe public final void onEvent(CancelErrorEvent event) {
        if (event.request != cancelRequest) return;
        finish();
        animateBack();
    }

    @Override public final void requestStatus(boolean loading) {
        if (loading) binding.loadingView.show();
        TicketsRequestBody body = new TicketsRequestBody(
                vehicle.getRegistrationPlate(), vehicle.getRenavam(), vehicle.getOwnersDocument(), vehicle.getState(), category, orderId, null);
        ticketsRequest = new TicketsRequest(body);
        EventBus.getDefault().post(ticketsRequest);
    }

    /**
     * Applies a server status to the screen. A null status is ignored, and an unknown or null
     * status string only binds the status.
     */
    public final void handleDocumentStatus(DocumentStatus documentStatus) {
        if (documentStatus == null) return;

        documentType = documentStatus.getType();
        status = documentStatus.getStatus();
        if (status != null) {
            switch (status) {
                case "APPROVED":
                case "REJECTED":
                    binding.resultContainer.setVisibility(View.VISIBLE);
                    break;
                case "PROCESSING":
                    // While the document is processing, a StatusPollRunnable runs 2500 ms later.
                    // This happens again on every PROCESSING reply.
                    DelayedTasks.postDelayed(this, new StatusPollRunnable(this, 11), 2500L, false);
                    break;
                case "OPEN":
                    // A CNH_OWNER document needs a relation chosen first. The relation screen's
                    // result (101) fills relation, so it is asked for once per screen state.
                    if (relation == null && "CNH_OWNER".equals(documentType)) {
                        openRelationScreen();
                    } else {
                        // The server now reports a different open type than the one just sent. The
                        // sent type is shown as approved under its own name, and the return skips
                        // binding the new status.
                        if (lastDocumentType != null && !lastDocumentType.equals(documentType)) {
                            binding.resultContainer.setVisibility(View.VISIBLE);
                            updateStatus("APPROVED", lastDocumentType);
                            return;
                        }
                    }
                    break;
            }
        }

        binding.setDocumentStatus(documentStatus);
        Log.i("Upload>>", "checkDocumentStatus: " + documentStatus.getStatus());
    }

    public final void openRelationScreen() {
        Intent intent = new Intent(this, ValidateDocumentRelationActivity.class);
        intent.putExtra("documentType", documentType);
        intent.putExtra("supportedModes", supportedModes);
        startActivityForResult(intent, 101);
        animateForward();
    }

    /**
     * The documentType argument changes only the displayed type and never this.documentType; null
     * falls back to the field. Only APPROVED carries a message. LOADING shows the loading view
     * here, and no status here hides it.
     */
    public final void updateStatus(String status, String documentType) {
        this.status = status;
        Message message = null;
        if ("APPROVED".equals(status)) {
            message = new Message("Enviado com sucesso!");
        } else if ("LOADING".equals(status)) {
            binding.loadingView.show();
        }
        documentType = documentType != null ? documentType : this.documentType;
        DocumentStatus doc = new DocumentStatus(message, this.status, documentType);
        binding.setDocumentStatus(doc);
    }

    /**
     * A null or unrecognised source does nothing. The camera result comes back under 100 with
     * pictureFile, documentType and supportedModes, while the gallery result comes back under 102
     * with only a content Uri.
     */
    public final void chooseImageSource(String imageType) {
        if (imageType == null) {
            return;
        }

        if (Objects.equals(imageType, "CAMERA")) {
            Intent intent = new Intent(this, ValidateDocumentCameraActivity.class);
            intent.putExtra("documentType", documentType);
            intent.putExtra("supportedModes", supportedModes);
            startActivityForResult(intent, 100);
            animateForward();
        } else if (Objects.equals(imageType, "PHOTO_LIBRARY")) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            // Asks the picker for images already on the device, so loading the Uri does not depend
            // on a download.
            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
            startActivityForResult(Intent.createChooser(intent, "Selecione a imagem"), 102);
        }
    }
}
