/*
 * Runs one action on the account edit screen, chosen by the kind fixed at construction: building
 * and posting the edited user, posting an email request, closing the dialog with or without
 * clearing the session, going back, or opening the account options sheet. Branches reach the
 * activity only through its shared state holders (loading, dialogVisible, dialogType) and the
 * EventBus. Each posted event is stored on the activity before it is posted. The user branch reads
 * the form map and keeps phone and birthdate only when they pass the DialogUtils checks. It then
 * turns the birthdate into yyyy-MM-dd.
 */
package app.ui.callbacks

import app.api.callback.EmailEvent
import app.api.callback.UserHolder
import br.com.dormerix.zonaazul.activity.user.AccountUserEditActivity
import br.com.dormerix.zonaazul.model.User
import br.com.dormerix.zonaazul.utils.DialogUtils
import org.greenrobot.eventbus.EventBus
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * kind 0 = submit the form, 1 = post the email request, 2 and 4 = close the dialog,
 * 3 = close the dialog and clear the session, 5 = back, other = account options bottom sheet.
 */
class AccountUserEditCallback(
    private val activity: AccountUserEditActivity,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                activity.loading.value = true
                activity.softwareKeyboardController?.hide()
                // getValue throws NoSuchElementException for a missing key, and the String? casts
                // let a key map to null.
                val values = activity.viewModel.formValues()
                val user = User()
                user.name = values.getValue("name") as String?
                user.email = values.getValue("email") as String?
                val phone = values.getValue("phoneNumber") as String?
                if (DialogUtils.isValidPhone(phone)) {
                    user.phoneNumber = phone
                }
                var birthdate = values.getValue("birthdate") as String?
                if (DialogUtils.isValidDate(birthdate, SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()))) {
                    try {
                        // Example: "01021990" becomes "01" + "/" + "02" + "/" + "1990", that is
                        // "01/02/1990".
                        if (birthdate!!.isNotEmpty() && birthdate.length >= 8) {
                            if (birthdate.contains("+55")) {
                                birthdate = birthdate.replace("+55", "")
                            }
                            // Inserts the separators: "ddMMyyyy" -> "dd/MM/yyyy"
                            val builder = StringBuilder()
                            builder.append(birthdate.substring(0, 2)).append("/")
                            builder.append(birthdate.substring(2, 4)).append("/")
                            birthdate = builder.append(birthdate.substring(4)).toString()
                        }
                        var apiBirthdate: String? = null
                        if (birthdate != null) {
                            val format: DateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                            try {
                                // Continuing the example, "01/02/1990" parses and is written as
                                // "1990-02-01". A ParseException leaves apiBirthdate null, so the
                                // user's birthdate is set to null.
                                val date = format.parse(birthdate)
                                apiBirthdate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date)
                            } catch (e: ParseException) {
                                e.printStackTrace()
                            }
                        }
                        user.birthdate = apiBirthdate
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                val event = UserHolder()
                event.user = user
                activity.userEvent = event
                EventBus.getDefault().post(activity.userEvent)
            }
            1 -> {
                activity.dialogVisible.value = false
                activity.dialogType.value = null
                activity.loading.value = true
                // currentUser!! throws if no user is loaded.
                val email = activity.currentUser!!.email
                activity.emailEvent = EmailEvent(null, email)
                EventBus.getDefault().post(activity.emailEvent)
            }
            2 -> {
                activity.dialogVisible.value = false
                activity.dialogType.value = null
            }
            3 -> {
                activity.dialogVisible.value = false
                activity.dialogType.value = null
                val currentUser = activity.currentUser
                currentUser?.email
                // The dialog state is reset before the session data is cleared.
                activity.clearSessionData()
            }
            4 -> {
                activity.dialogVisible.value = false
                activity.dialogType.value = null
            }
            5 -> {
                activity.onBackPressedDispatcher.onBackPressed()
            }
            else -> {
                activity.softwareKeyboardController?.hide()
                activity.comboAccountOptionsBottomSheet.attachToActivity(activity, null)
            }
        }
    }

}
