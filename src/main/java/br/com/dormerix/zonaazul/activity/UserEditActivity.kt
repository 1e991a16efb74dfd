/*
 * Drives the profile edit screen, where the signed-in user changes their name, e-mail and, when
 * their document has 11 characters, birthdate. onCreate seeds the form from the session's user and
 * wires the inputs, buttons, delayed tasks and two bottom sheets to numbered listener objects.
 * Saving checks all fields through validateFields, then posts a UserHolder on the EventBus and
 * shows a loading view. The @Subscribe handlers take the update, password-reset and
 * account-deletion outcomes, hide that loading view, and show a banner, snackbar or alert
 * depending on the event and its HTTP code.
 */
package br.com.dormerix.zonaazul.activity

import br.com.dormerix.zonaazul.utils.DelayedTasks
import br.com.dormerix.zonaazul.utils.DialogUtils
import app.dispatch.AnalyticsTracker
import app.dispatch3.BillingComposables
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import br.com.dormerix.zonaazul.model.KeyValue
import br.com.dormerix.zonaazul.model.User
import br.com.dormerix.zonaazul.view.FormMaskedInputView
import br.com.dormerix.zonaazul.view.bottomsheet.CancelSlideConfirmBottomSheet
import br.com.jalravo.R
import common.RegisterVehicleView
import databinding.UserEditBinding
import app.media.MediaServices
import app.ui.widgets.ComboSelectorView
import events.DeleteAccountErrorEvent
import events.DeleteAccountRequest
import events.DeleteAccountSuccessEvent
import app.api.callback.ForgotPasswordFailedEvent as ResetPasswordErrorEvent
import app.api.callback.NameValueEvent as ResetPasswordRequest
import app.api.callback.MessageEvent as ResetPasswordSuccessEvent
import app.api.callback.ProcessFailure
import app.api.callback.UserSuccess
import app.api.callback.UserHolder
import java.text.SimpleDateFormat
import java.util.Locale
import app.session2.SessionManager2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import tasks.UpdateUserTask
import app.base.BaseActivity2
import ui.CancelListener
import ui.UserEditClickListener
import ui.UserEditListener
import ui.UserEditTask
import com.google.android.material.snackbar.Snackbar
import com.google.android.gms.common.api.GoogleApiClient

class UserEditActivity : BaseActivity2(), RegisterVehicleView {

    /**
     * Assigned first thing in onCreate; every view this class touches, including the loading view
     * that each handler hides, is reached through it.
     */
    lateinit var binding: UserEditBinding

    var nameInput: FormMaskedInputView? = null
    var emailInput: FormMaskedInputView? = null
    var birthdateInput: FormMaskedInputView? = null

    /**
     * Decides in onCreate whether the birthdate input is visible.
     */
    var hasDocument: Boolean = false

    /**
     * Replaced with a new holder on each valid save before it is posted.
     */
    var updateRequest: UserHolder? = null
    var resetPasswordRequest: ResetPasswordRequest? = null
    var deleteAccountRequest: DeleteAccountRequest? = null
    /**
     * Captured once from the session in onCreate, so it stays the address from before any edit; it
     * is what UpdateUserTask is executed with after a successful save.
     */
    var currentEmail: String? = null
    /** Google's sign-in client, which UpdateUserTask would update the saved credential through; not rebuilt, so none. */
    var apiClient: GoogleApiClient? = null

    lateinit var comboAccountOptionsBottomSheet: ComboSelectorView
    lateinit var cancelSlideConfirmBottomSheet: CancelSlideConfirmBottomSheet

    /**
     * Fixed day/month/year pattern; only the default locale varies.
     */
    val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())

    /**
     * One receiver instance shared by all three inputs, unlike the submit, validator and focus
     * listeners, which each get their own.
     */
    val inputReceiver = UserEditListener(this, 0)

    // region lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_edit)

        contentRoot = binding.root

        setSupportActionBar(binding.toolbarLayout.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbarLayout.titleView.text = getString(R.string.profile_navigation_title)

        eventsEnabled = true

        // Every alert and error dialog in this class passes this screen value along.
        analyticsScreen = AnalyticsTracker.screenName(R.string.screen_register_personal_edit, this, null)

        nameInput = binding.nameInput
        emailInput = binding.emailInput
        birthdateInput = binding.birthdateInput

        // If no user is signed in, the activity finishes before any input, button or bottom sheet
        // is wired.
        val profile = SessionManager2.getCurrentUser()
        if (profile == null) {
            finish()
            return
        }
        // The account whose password the options' reset asks for.
        currentUser = profile

        // The object sent on save starts with the profile's e-mail, name and birthdate, and
        // currentEmail keeps the same address separately.
        user = User().apply { email = profile.getEmail() }
        user?.name = profile.getName()
        user?.birthdate = profile.getBirthdate()
        currentEmail = profile.getEmail()
        // Only 11-digit documents show the birthdate field
        hasDocument = profile.getDocument()?.length == DEFAULT_VALUE + 11

        binding.birthdateInput.visibility = if (hasDocument) View.VISIBLE else View.GONE

        // Limits typing to letters, digits, '@', '.' and the listed symbols, so spaces and other
        // characters cannot be entered.
        emailInput?.setDigits("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789@!#\$%&'*+-/=?^_`{|}~.")
        emailInput?.setValidator(BillingComposables(14))
        birthdateInput?.setValidator(UserEditListener(this, 4))
        birthdateInput?.setFocusListener(UserEditListener(this, 5))

        nameInput?.setReceiver(inputReceiver)
        nameInput?.setKeyboardSubmitListener(UserEditListener(this, 6))

        emailInput?.setReceiver(inputReceiver)
        emailInput?.setKeyboardSubmitListener(UserEditListener(this, 7))

        birthdateInput?.setReceiver(inputReceiver)
        birthdateInput?.setKeyboardSubmitListener(UserEditListener(this, 8))

        nameInput?.requestFocus()

        // Runs without animation, so nothing is highlighted and no alert appears on first load.
        validateFields(false)

        AnalyticsTracker.getInstance(this).logScreenName("Edit Profile")
        AnalyticsTracker.getInstance(this).logScreen(this, analyticsScreen)

        // Posted a millisecond later so it runs after onCreate has returned; the e-mail task below
        // waits 500 ms and runs only when the intent asks for it.
        DelayedTasks.postDelayed(this, UserEditTask(this, 0), 1, false)

        if (intent.getBooleanExtra("editEmail", false)) {
            DelayedTasks.postDelayed(this, UserEditTask(this, 1), 500, false)
        }

        binding.toolbarLayout.helpButton.setOnClickListener(UserEditClickListener(this, 1))
        binding.saveButton.setOnClickListener(UserEditClickListener(this, 2))
        binding.optionsButton.setOnClickListener(UserEditClickListener(this, 0))

        val items = ArrayList<KeyValue>()

        items.add(KeyValue("PASSWORD", getString(R.string.profile_reset_password_dialog_title)))
        items.add(KeyValue("LOGOUT", getString(R.string.profile_options_logout_title)))
        items.add(KeyValue("DELETE", getString(R.string.profile_options_delete_account_title)))

        comboAccountOptionsBottomSheet = ComboSelectorView(this)
        // The three KeyValue entries keyed PASSWORD, LOGOUT and DELETE become the sheet's rows, in
        // that order, and item selection goes to the listener set next.
        comboAccountOptionsBottomSheet.showItems(
            null,
            R.layout.item_account_option,
            158,
            items
        )
        comboAccountOptionsBottomSheet.setItemEventListener(UserEditListener(this, 3))

        cancelSlideConfirmBottomSheet = binding.cancelComponent
        cancelSlideConfirmBottomSheet.setListener(CancelListener(this, 1))
        // The delete option's panel: its text and the slide that confirms, as the account screen's DELETE sets them.
        cancelSlideConfirmBottomSheet.setHasConfirm(true)
        cancelSlideConfirmBottomSheet.setHasReport(false)
        cancelSlideConfirmBottomSheet.setConfirmLabel("Sim, tenho certeza")
        cancelSlideConfirmBottomSheet.setBanner(br.com.dormerix.zonaazul.model.Banner(
            getString(R.string.profile_options_delete_account_title), getString(R.string.profile_delete_account_text)))

        // (a global-layout listener here, n_2(this, 11), is an R8 lambda whose body the tree doesn't hold: dropped)
    }

    /**
     * Back closes the top overlay first: the options sheet, then the delete panel, and only when
     * neither is showing does it leave the screen.
     */
    override fun onBackPressed() {
        if (comboAccountOptionsBottomSheet.isShown) {
            comboAccountOptionsBottomSheet.animateSlide(true)
        } else if (cancelSlideConfirmBottomSheet.isOpen()) {
            cancelSlideConfirmBottomSheet.close()
        } else {
            super.onBackPressed()

            // Runs after the default back handling, so the exit transition applies to the
            // finishing activity.
            applyBackTransition()
        }
    }
    // endregion

    // region onClick
    fun onSaveClick(view: View) {
        // Nothing is sent unless every counted field passes; the alert and highlighting come from
        // validateFields.
        if (validateFields(true)) {
            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Uses the clicked view's window token to close the keyboard before the loading view
            // covers the form.
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)

            binding.loadingView.show()

            updateRequest = UserHolder()
            updateRequest?.user = user

            // The request goes out on the default EventBus; each @Subscribe handler below hides
            // the loading view shown just above.
            EventBus.getDefault().post(updateRequest)
        }
    }
    // endregion

    // region validation
    fun validateFields(animate: Boolean): Boolean {
        // Missing or invalid inputs each count as one error
        val hasNameError = if (nameInput != null && nameInput!!.isValid) DEFAULT_VALUE else 1
        // The counts add up, so hasBirthdateError ends as the total number of failing inputs, from
        // 0 to 3; for example a bad name and a bad birthdate give 1, 1, 2.
        val hasEmailError = hasNameError + if (emailInput != null && emailInput!!.isValid) DEFAULT_VALUE else 1
        val hasBirthdateError = hasEmailError + if (birthdateInput != null && birthdateInput!!.isValid) DEFAULT_VALUE else 1

        // Alerts appear only for an explicit save; the onCreate call just computes the result.
        if (animate && hasBirthdateError > 0) {
            val errorText: String?

            if (hasBirthdateError > 1) {
                errorText = getString(R.string.global_form_any_error_message)
                BaseActivity2.highlightError(nameInput)
                BaseActivity2.highlightError(emailInput)
                BaseActivity2.highlightError(birthdateInput)
            } else if (nameInput != null && !nameInput!!.isValid) {
                errorText = getString(R.string.global_form_name_error_message)
                nameInput?.showError()
            } else if (emailInput != null && !emailInput!!.isValid) {
                errorText = getString(R.string.global_form_email_error_message)
                emailInput?.showError()
            } else if (birthdateInput != null && !birthdateInput!!.isValid) {
                errorText = getString(R.string.global_form_birthdate_error_message)
                birthdateInput?.showError()
            } else {
                // Reached only when the single error comes from an input that is null rather than
                // invalid.
                errorText = null
            }

            DialogUtils.showSimpleAlert(this, null, errorText, DEFAULT_VALUE, analyticsScreen)
        }

        binding.saveButton.setEnabled(true)

        // True only when no input failed.
        return hasBirthdateError == 0
    }
    // endregion

    // region handlers
    @Subscribe
    fun onEvent(event: UserSuccess) {
        // Before the confirmation, UpdateUserTask receives the returned user and the Google
        // client, and is executed with the address from before editing.
        binding.loadingView.hide()

        val task = UpdateUserTask()
        task.result = event.user
        task.apiClient = apiClient
        task.execute(currentEmail)

        val builder = MediaServices.createBanner(this, null)
        builder.showDelayed(null, getString(R.string.profile_save_confirmation_text), 300L, "SUCCESS")
        // The banner appears after 300 ms, and the listener set here runs when it is dismissed.
        builder.setOnDismissListener(UserEditListener(this, 2))
    }

    @Subscribe
    fun onEvent(event: ProcessFailure) {
        binding.loadingView.hide()
        // A 400 and a 412 each get their own message, and 412 also marks the e-mail input; any
        // other code, or a failure with no response, falls back to the generic response-error
        // dialog.
        if (event.response != null) {
            when (event.response!!.code()) {
                400 -> DialogUtils.showSimpleAlert(this, null, getString(R.string.error_message_user_validate_empty), DEFAULT_VALUE, analyticsScreen)
                412 -> {
                    emailInput?.showError()
                    DialogUtils.showSimpleAlert(this, null, "E-mail já existe na base de dados.", 1, analyticsScreen)
                }
                else -> DialogUtils.showResponseError(this, event, 1, analyticsScreen)
            }
        } else {
            DialogUtils.showResponseError(this, event, 1, analyticsScreen)
        }
    }

    @Subscribe
    fun onEvent(event: ResetPasswordSuccessEvent) {
        binding.loadingView.hide()
        Snackbar.make(binding.root, getString(R.string.profile_reset_password_confirmation_message), 0).show()
    }

    @Subscribe
    fun onEvent(event: ResetPasswordErrorEvent) {
        binding.loadingView.hide()

        // Only a 403 gets the access-denied advice about VPNs and reconnecting; every other
        // failure goes to the generic response-error dialog.
        if (event.response != null && event.response!!.code() == 403) {
            DialogUtils.showSimpleAlert(this, "Acesso negado.", "Certifique-se de desligar qualquer VPN que esteja ativa no momento ou reinicie a sua conexão com a internet.", 1, analyticsScreen)
        } else {
            DialogUtils.showResponseError(this, event, 1, analyticsScreen)
        }
    }

    @Subscribe
    fun onEvent(event: DeleteAccountSuccessEvent) {
        binding.loadingView.hide()

        val builder = MediaServices.createBanner(this, null)
        builder.showDelayed(null, getString(R.string.profile_delete_account_confirmation_text), 300L, "SUCCESS")
        // Same delayed banner as a successful save, but with a different dismiss listener.
        builder.setOnDismissListener(UserEditListener(this, 1))
    }

    @Subscribe
    fun onEvent(event: DeleteAccountErrorEvent) {
        binding.loadingView.hide()
        DialogUtils.showResponseError(this, event, 1, analyticsScreen)
    }
    // endregion

    companion object {
        /**
         * Used as the zero term in the error counting and as the base that 11 is added to for the
         * document length.
         */
        const val DEFAULT_VALUE = 0
    }
}
