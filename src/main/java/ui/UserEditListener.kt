package ui

import android.view.View
import accountflow.FocusListener
import app.api.callback.NameValueEvent
import app.ui.widgets.DismissListener
import app.ui.widgets.ItemEventListener
import app.ui.widgets.ItemSelectionCallback
import app.ui.widgets.StringMatcher
import app.ui.widgets.ViewCallback
import br.com.dormerix.zonaazul.activity.UserEditActivity
import br.com.dormerix.zonaazul.model.Comparable
import br.com.dormerix.zonaazul.model.KeyValue
import br.com.jalravo.R
import org.greenrobot.eventbus.EventBus
import java.text.ParseException
import java.util.Date

/**
 * The profile edit screen's listeners, told apart by kind:
 * 0 the inputs' receiver (the typed name, e-mail or birthdate goes into the edited user),
 * 1 the banner after the account was deleted (the session ends), 2 the banner after a save (the
 * screen closes), 3 the account options (PASSWORD sends the reset e-mail, LOGOUT ends the session,
 * DELETE opens the slide-to-confirm panel), 4 the birthdate check (a real past date, dd/MM/yyyy),
 * 5 the birthdate's focus, 6 to 8 the keyboard's submit on name, e-mail and birthdate (the next
 * field, the last one saves).
 */
class UserEditListener(private val activity: UserEditActivity, private val kind: Int) :
    ItemSelectionCallback, DismissListener, ItemEventListener, StringMatcher, FocusListener, ViewCallback {

    override fun onItemSelected(label: String?, position: Int, sectionTabId: String?, isProviderSelected: Boolean) {
        val user = activity.user ?: return
        when (position) {
            R.id.name_input -> user.name = label
            R.id.email_input -> user.email = label
            R.id.birthdate_input -> user.birthdate = sectionTabId
        }
    }

    override fun onDismiss() {
        if (kind == 1) {
            activity.clearSessionData()
            return
        }
        activity.finish()
        activity.applyBackTransition()
    }

    override fun onItemSelected(v: View?, item: Comparable?) {
        activity.comboAccountOptionsBottomSheet.animateSlide(true)
        when ((item as KeyValue?)?.key) {
            "PASSWORD" -> {
                val profile = activity.currentUser ?: return
                activity.binding.loadingView.show()
                activity.resetPasswordRequest = NameValueEvent(profile.document, profile.email)
                EventBus.getDefault().post(activity.resetPasswordRequest)
            }
            "LOGOUT" -> activity.clearSessionData()
            "DELETE" -> {
                // The panel stands in the layout hidden (gone) until it is asked for.
                activity.cancelSlideConfirmBottomSheet.visibility = View.VISIBLE
                activity.cancelSlideConfirmBottomSheet.render()
            }
        }
    }

    override fun matches2(promoCode: String?, value: String?): Boolean {
        if (value == null || value.length != 10) return false
        return try {
            activity.dateFormat.isLenient = false
            val date: Date = activity.dateFormat.parse(value) ?: return false
            date.before(Date())
        } catch (e: ParseException) {
            false
        }
    }

    override fun onViewReady(view: View?) {
        when (kind) {
            6 -> activity.emailInput?.requestFocus()
            7 -> if (activity.hasDocument) activity.birthdateInput?.requestFocus() else activity.onSaveClick(activity.binding.saveButton)
            else -> activity.onSaveClick(activity.binding.saveButton)
        }
    }
}
