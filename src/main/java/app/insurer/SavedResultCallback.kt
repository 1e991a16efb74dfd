/*
 * Receives activity results for the saved insurer screen in two modes. Kind 0 handles returns from
 * other screens by the REQUEST_CODE in the returned data. Code 130 with RESULT_OK updates the
 * insurer and plate in the view model and saves, and code 132 with a true "delete" extra posts a
 * delete request on the EventBus. Any other kind handles a picked PDF: it copies the file into
 * documents when it can, records the resulting Uri in pendingState, and then either asks for a
 * password or passes the Uri on.
 */
package app.insurer

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import br.com.dormerix.zonaazul.activity.insurer.insurance.InsurerSavedActivity
import br.com.dormerix.zonaazul.utils.AppUtils
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import androidx.activity.result.ActivityResult
import app.api.callback.PlateHolder2

class SavedResultCallback(
    val activity: InsurerSavedActivity,
    val kind: Int,
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
        0 -> {
                val intent = result.data
                // A null requestCode (the result has no data) does nothing, and so does any code
                // other than 130 and 132. Code 130 with a result code other than RESULT_OK also
                // does nothing.
                val requestCode = intent?.getIntExtra("REQUEST_CODE", -1)
                if (requestCode == null || requestCode != 130) {
                    if (requestCode != null && requestCode == 132 &&
                        intent?.getBooleanExtra("delete", false) == true
                    ) {
                        activity.onLoadingFinished()
                        activity.deleteRequest = PlateHolder2(activity.selectedVehicle?.registrationPlate)
                        EventBus.getDefault().post(activity.deleteRequest)
                    }
                } else if (result.resultCode == -1) {
                    // A missing INSURER_ID extra gives -1.
                    val insurerId = intent?.getLongExtra("INSURER_ID", -1L)
                    activity.viewModel.updateInsurerAndPlate(
                        insurerId,
                        activity.selectedVehicle?.registrationPlate,
                    )
                    activity.viewModel.save()
                }
            }

        else -> {
                if (result.resultCode == -1) {
                    val data = result.data?.data
                    // Encryption is checked on the picked Uri itself, before any copy is made.
                    val `is` = AppUtils.isPdfUriEncrypted(activity, data)
                    val viewState = activity.viewState
                    val pendingState = activity.pendingState
                    val insurer = viewState.value.insurer
                    // Document id built from the insurer and its expiration month
                    val docId = if (insurer != null) {
                        "ID" + insurer.insurerId + "EM" + insurer.expirationMonth
                    } else {
                        null
                    }
                    val file = if (docId != null) {
                        AppUtils.copyUriToDocument(
                            activity,
                            "INSURER_POLICY",
                            data,
                            activity.getPlateDigits(),
                            docId,
                            ".pdf",
                            true,
                        )
                    } else {
                        null
                    }
                    // When there is no insurer or the copy fails, pendingState holds the picked Uri.
                    if (file != null && file.exists()) {
                        pendingState.value = Uri.fromFile(file)
                    } else {
                        pendingState.value = data
                    }
                    // An encrypted PDF opens the PDF_PASSWORD dialog in the bottom sheet, and the
                    // Uri stays in pendingState for later use. Any other PDF goes to onPdfSelected
                    // right away.
                    if (`is`) {
                        activity.activeDialog.value = FilterOption.PDF_PASSWORD
                        activity.scope.launch {
                            SavedActivityCoroutine(kind = 0, activity = activity)
                        }
                    } else {
                        activity.onPdfSelected(pendingState.value)
                    }
                }
            }

        }
    }
}
