package ui

import app.sheet.ActionCallback
import br.com.dormerix.zonaazul.activity.UserEditActivity
import events.DeleteAccountRequest
import org.greenrobot.eventbus.EventBus

/**
 * The profile's delete-account sheet (kind 1, UserEditActivity's slide-to-confirm panel): a
 * completed slide asks for the signed-in user's account to be deleted (DeleteAccountSuccessEvent
 * or DeleteAccountErrorEvent answers the screen's deleteAccountRequest).
 */
class CancelListener(private val activity: UserEditActivity, private val kind: Int) : ActionCallback {

    override fun onToggle(confirmed: Boolean) {
        if (!confirmed) return
        activity.binding.loadingView.show()
        activity.deleteAccountRequest = DeleteAccountRequest(activity.currentUser?.id)
        EventBus.getDefault().post(activity.deleteAccountRequest)
    }

    /** The delete sheet is shown without its report button (setHasReport(false)): nothing to do. */
    override fun onAction() {
    }
}
