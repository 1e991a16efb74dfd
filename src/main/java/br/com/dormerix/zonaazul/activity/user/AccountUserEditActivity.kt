/*
 * Each user action becomes a request object posted on the EventBus and kept in a field. The
 * @Subscribe handlers act only on results whose target or request is that same instance. Saving
 * posts a UserHolder, the password reset a NameValueEvent with the user's e-mail, and the delete
 * slide a DeleteAccountRequest. Each post raises loading, and the matching success or failure
 * lowers it. The options sheet reports its pick through CallbackRouter into actionKey and
 * actionRequested, and the next composition moves them into dialogType and dialogVisible to show
 * the confirm dialog.
 */
package br.com.dormerix.zonaazul.activity.user

import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.activity.results.CallbackRouter
import app.api.callback.ForgotPasswordFailedEvent
import app.api.callback.MessageEvent
import app.api.callback.NameValueEvent
import app.api.callback.ProcessFailure
import app.api.callback.UserHolder
import app.api.callback.UserSuccess
import app.base.BaseActivity2
import app.otp.view.FormEditUser
import app.phone.SignUpViewModel
import app.session2.SessionManager2
import app.sheet.ActionCallback
import app.ui.ToolBar
import app.ui.widgets.ComboSelectorView
import br.com.dormerix.zonaazul.model.KeyValue
import br.com.dormerix.zonaazul.model.User
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.dormerix.zonaazul.view.bottomsheet.CancelSlideConfirmBottomSheet
import br.com.jalravo.R
import components.LoadingViewCompose
import components.NewFormButton
import events.DeleteAccountErrorEvent
import events.DeleteAccountRequest
import events.DeleteAccountSuccessEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import theme.AppTheme

/**
 * The profile edit screen (the "edit-profile" link): the signed-in user's name, e-mail, phone and
 * birthdate in the account form, saved as a user update; the options sheet offers the password
 * reset e-mail, logout (each confirmed in a dialog) and deleting the account (slide to confirm).
 */
class AccountUserEditActivity : BaseActivity2() {
    val viewModel: SignUpViewModel by viewModels()
    /**
     * The save button's spinner and LoadingViewCompose share this flag; it is raised before each
     * post and lowered only by the matching result handler, so a result that never arrives leaves
     * it up.
     */
    val loading = mutableStateOf(false)
    val dialogVisible = mutableStateOf(false)
    /** The option the dialog confirms: PASSWORD or LOGOUT. */
    val dialogType = mutableStateOf<String?>(null)
    /** The option picked on the sheet (set by CallbackRouter), handled once the flag is up. */
    val actionKey = mutableStateOf<String?>(null)
    /**
     * Set together with actionKey; screenContent resets it before opening the dialog, so one pick
     * opens the dialog once.
     */
    val actionRequested = mutableStateOf(false)
    /**
     * Captured during composition so the toolbar action and save() can hide the keyboard from
     * outside composable scope; it is null until the first composition.
     */
    var softwareKeyboardController: SoftwareKeyboardController? = null
    /**
     * The last posted requests: handlers compare results to these by reference (!==), so a newer
     * request replaces the older one and a late answer to the older one is ignored.
     */
    var userEvent: UserHolder? = null
    var emailEvent: NameValueEvent? = null
    var deleteAccountRequest: DeleteAccountRequest? = null
    lateinit var comboAccountOptionsBottomSheet: ComboSelectorView
    lateinit var cancelSlideConfirmBottomSheet: CancelSlideConfirmBottomSheet

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When no one is signed in the form stays empty, the reset e-mail is posted with a null
        // address and the delete request with a null id.
        currentUser = SessionManager2.getCurrentUser()
        currentUser?.let { viewModel.populateFromUser(it) }

        // PASSWORD and LOGOUT are also the dialogType values screenContent reads to title the
        // confirm dialog.
        val items = arrayListOf(
            KeyValue("PASSWORD", getString(R.string.profile_reset_password_dialog_title)),
            KeyValue("LOGOUT", getString(R.string.profile_options_logout_title)),
            KeyValue("DELETE", getString(R.string.profile_options_delete_account_title)),
        )
        comboAccountOptionsBottomSheet = ComboSelectorView(this)
        comboAccountOptionsBottomSheet.showItems(null, R.layout.item_account_option, 158, items)
        comboAccountOptionsBottomSheet.setItemEventListener(CallbackRouter(this, 0))

        cancelSlideConfirmBottomSheet = CancelSlideConfirmBottomSheet(this, null)
        cancelSlideConfirmBottomSheet.setListener(object : ActionCallback {
            override fun onAction() {}

            override fun onToggle(z: Boolean) {
                // Only the slide to true posts the deletion; sliding back does nothing.
                if (!z) return
                loading.value = true
                // Kept in a field so the DeleteAccountSuccessEvent and DeleteAccountErrorEvent
                // handlers can match it by identity.
                deleteAccountRequest = DeleteAccountRequest(currentUser?.id)
                EventBus.getDefault().post(deleteAccountRequest)
            }
        })

        setContent { AppTheme { screenContent() } }
    }

    @Composable
    private fun screenContent() {
        softwareKeyboardController = LocalSoftwareKeyboardController.current
        // These state writes happen during composition; clearing actionRequested first means the
        // next recomposition skips this block.
        if (actionRequested.value) {
            actionRequested.value = false
            dialogType.value = actionKey.value
            dialogVisible.value = true
        }
        Column(modifier = Modifier.fillMaxSize()) {
            ToolBar(
                title = stringResource(R.string.profile_navigation_title),
                onBackClick = { onBackPressedDispatcher.onBackPressed() },
                actionText = "...",
                onActionClick = {
                    softwareKeyboardController?.hide()
                    comboAccountOptionsBottomSheet.attachToActivity(this@AccountUserEditActivity, null)
                }
            )
            // weight(1f) gives the form the space that is left, which keeps the save button at the
            // bottom.
            Column(modifier = Modifier.weight(1f).padding(horizontal = 20.dp)) { FormEditUser(viewModel) }
            NewFormButton(text = stringResource(R.string.global_save), bgColorRes = R.color.brand_color, isLoading = loading.value) { save() }
        }
        if (dialogVisible.value) {
            // Any dialogType other than LOGOUT, null included, is shown as the password reset.
            val logout = dialogType.value == "LOGOUT"
            AlertDialog(
                onDismissRequest = { closeDialog() },
                title = { Text(stringResource(if (logout) R.string.profile_options_logout_title else R.string.profile_reset_password_dialog_title)) },
                confirmButton = { TextButton(onClick = { confirmDialog(logout) }) { Text(stringResource(R.string.global_confirm)) } },
                dismissButton = { TextButton(onClick = { closeDialog() }) { Text(stringResource(R.string.global_cancel)) } },
            )
        }
        LoadingViewCompose(loading)
    }

    private fun closeDialog() {
        // dialogType is cleared as well, so a later dialog does not start with a stale option.
        dialogVisible.value = false
        dialogType.value = null
    }

    /** LOGOUT ends the session; PASSWORD asks for the reset e-mail to the user's address. */
    private fun confirmDialog(logout: Boolean) {
        // The dialog is closed first, so it disappears whether the session is cleared or the
        // e-mail request runs.
        closeDialog()
        if (logout) {
            // Logout waits for no server answer: clearSessionData runs at once and loading is left
            // untouched.
            clearSessionData()
            return
        }
        loading.value = true
        emailEvent = NameValueEvent(null, currentUser?.email)
        EventBus.getDefault().post(emailEvent)
    }

    /** The form's values as the user update; the session keeps the answer (SessionManager2). */
    private fun save() {
        softwareKeyboardController?.hide()
        // A key missing from formValues leaves that field null on the new User.
        val values = viewModel.formValues()
        val user = User()
        user.name = values["name"]
        user.email = values["email"]
        // A phone that fails DialogUtils.isValidPhone is left out rather than refused, so the
        // other fields still save and phoneNumber keeps User's default.
        values["phoneNumber"]?.takeIf { DialogUtils.isValidPhone(it) }?.let { user.phoneNumber = it }
        user.birthdate = values["birthdate"]
        loading.value = true
        // A new UserHolder for each save means a response to an earlier save no longer matches.
        userEvent = UserHolder().also { it.user = user }
        EventBus.getDefault().post(userEvent)
    }

    @Subscribe
    fun onEvent(event: UserSuccess) {
        if (event.target !== userEvent) return
        loading.value = false
        Toast.makeText(this, R.string.profile_save_confirmation_text, Toast.LENGTH_LONG).show()
        // Only a successful save closes the screen, after the toast.
        finish()
    }

    @Subscribe
    fun onEvent(event: ProcessFailure) {
        if (event.request !== userEvent) return
        loading.value = false
        // On failure the screen stays open with the form as typed, so the user can retry.
        DialogUtils.showResponseError(this, event, 1, logTag)
    }

    @Subscribe
    fun onEvent(event: MessageEvent) {
        if (event.target !== emailEvent) return
        loading.value = false
        // The reset e-mail leaves the user on this screen.
        Toast.makeText(this, R.string.profile_reset_password_confirmation_message, Toast.LENGTH_LONG).show()
    }

    @Subscribe
    fun onEvent(event: ForgotPasswordFailedEvent) {
        if (event.request !== emailEvent) return
        loading.value = false
        DialogUtils.showResponseError(this, event, 1, logTag)
    }

    @Subscribe
    fun onEvent(event: DeleteAccountSuccessEvent) {
        if (event.request !== deleteAccountRequest) return
        loading.value = false
        Toast.makeText(this, R.string.profile_delete_account_confirmation_text, Toast.LENGTH_LONG).show()
        // A confirmed deletion ends the session the same way logout does.
        clearSessionData()
    }

    @Subscribe
    fun onEvent(event: DeleteAccountErrorEvent) {
        if (event.request !== deleteAccountRequest) return
        loading.value = false
        DialogUtils.showResponseError(this, event, 1, logTag)
    }
}
