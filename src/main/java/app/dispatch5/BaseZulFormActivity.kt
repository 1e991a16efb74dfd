package app.dispatch5

import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.BounceInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideIn
import androidx.compose.animation.slideOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.IntOffset
import androidx.lifecycle.lifecycleScope
import app.ui.FormButton
import components.ProgressBar
import app.ui.SheetStateHolder
import app.ui.TransparentToolBar
import app.dispatch.AnalyticsTracker
import app.base.BaseActivity2
import app.session2.SessionManager2
import br.com.dormerix.zonaazul.activity.zulform.ZulFormCompleteActivity
import br.com.dormerix.zonaazul.activity.zulform.ZulFormDateActivity
import br.com.dormerix.zonaazul.activity.zulform.ZulFormDropdownActivity
import br.com.dormerix.zonaazul.activity.zulform.ZulFormInputActivity
import br.com.dormerix.zonaazul.activity.zulform.ZulFormOpinionScaleActivity
import br.com.dormerix.zonaazul.activity.zulform.ZulFormOptionsActivity
import br.com.dormerix.zonaazul.activity.zulform.ZulFormRatingActivity
import br.com.dormerix.zonaazul.activity.zulform.ZulFormStatementActivity
import br.com.dormerix.zonaazul.activity.zulform.ZulFormUploadActivity
import br.com.dormerix.zonaazul.activity.zulform.ZulFormVehicleOptionsActivity
import br.com.dormerix.zonaazul.activity.zulform.ZulFormWelcomeActivity
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.DelayedTasks
import br.com.dormerix.zonaazul.utils.FormState
import br.com.dormerix.zonaazul.utils.PermissionUtils
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.dormerix.zonaazul.view.LoadingView
import br.com.jalravo.R
import br.com.jalravo.typeform.Answer
import br.com.jalravo.typeform.ButtonVisibilityMode.ALWAYS_VISIBLE
import br.com.jalravo.typeform.ChoiceAnswer
import br.com.jalravo.typeform.DateAnswer
import br.com.jalravo.typeform.EmailAnswer
import br.com.jalravo.typeform.Field
import br.com.jalravo.typeform.FieldType.DATE
import br.com.jalravo.typeform.FieldType.DROPDOWN
import br.com.jalravo.typeform.FieldType.EMAIL
import br.com.jalravo.typeform.FieldType.FILE_UPLOAD
import br.com.jalravo.typeform.FieldType.LEGAL
import br.com.jalravo.typeform.FieldType.LONG_TEXT
import br.com.jalravo.typeform.FieldType.MULTIPLE_CHOICE
import br.com.jalravo.typeform.FieldType.NUMBER
import br.com.jalravo.typeform.FieldType.OPINION_SCALE
import br.com.jalravo.typeform.FieldType.PHONE_NUMBER
import br.com.jalravo.typeform.FieldType.RATING
import br.com.jalravo.typeform.FieldType.SHORT_TEXT
import br.com.jalravo.typeform.FieldType.STATEMENT
import br.com.jalravo.typeform.FieldType.YES_NO
import br.com.jalravo.typeform.FileUploadAnswer
import br.com.jalravo.typeform.LegalAnswer
import br.com.jalravo.typeform.NumberAnswer
import br.com.jalravo.typeform.OpinionScaleAnswer
import br.com.jalravo.typeform.PhoneNumberAnswer
import br.com.jalravo.typeform.RatingAnswer
import br.com.jalravo.typeform.StatementAnswer
import br.com.jalravo.typeform.TextAnswer
import br.com.jalravo.typeform.YesNoAnswer
import br.com.jalravo.typeform.getPlainTitle
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

abstract class BaseZulFormActivity : BaseActivity2() {
    var headerView: ComposeView? = null
    var buttonView: ComposeView? = null
    var loadingView: LoadingView? = null
    var contentLayout: RelativeLayout? = null

    var typeformId: String? = null
    var lastFieldId: String? = null

    var currentField: Field? = null
    var transitioning = false
    var forceFirstName = false

    var dataMap: HashMap<String, String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        window.allowReturnTransitionOverlap = true

        super.onCreate(savedInstanceState)

        forceFirstName = intent.getBooleanExtra("forceFirstName", false)
        // With no map passed in, one is built from user data. forceFirstName and isPro are then
        // always overwritten as "true"/"false" strings, so a passed-in map carries this launch's
        // values.
        dataMap = intent.getSerializableExtra("data") as HashMap<String, String>?
        if (dataMap == null) {
            dataMap = HashMap()
            dataMap!!["forceFirstName"] = forceFirstName.toString()

            AppUtils.fillUserData(this, dataMap)
        }

        val isPro = AppUtils.getPreferences(this, "PREFS_UTILS").getBoolean("ROLE_BETA_PRO", false)
        dataMap?.put("isPro", isPro.toString())

        dataMap?.put("forceFirstName", forceFirstName.toString())

        intent.getBooleanExtra("enter", false)

        typeformId = intent.getStringExtra("typeformId")
        intent.getStringExtra("submitUrl")

        // Keeps the field this screen was opened for. FormState.currentField moves on as the user
        // navigates.
        currentField = FormState.currentField

        val buttonVisibilityMode = currentField?.properties?.buttonVisibilityMode
        // The button shows only for ALWAYS_VISIBLE. A null mode hides it.
        FormState.buttonVisibility.value = buttonVisibilityMode == ALWAYS_VISIBLE

        // The views get content only if they are non-null by this point, so they must be set
        // before or during super.onCreate.
        headerView?.setContent { contentTheme() }
        buttonView?.setContent { contentAnimatedVisibility() }
    }

    override fun onStart() {
        super.onStart()

        SheetStateHolder.sheetVisible.value = false

        if (contentLayout != null) {
            // Arriving forward, the content slides in from the right. Otherwise it slides in from
            // the left, for example from -1080 to 0 over 300 ms on a 1080 px wide screen.
            if (FormState.navigating.value) {
                animateSlide(contentLayout!!, false)
            } else {
                val objectAnimator = ObjectAnimator.ofFloat(contentLayout!!, "translationX", -AppUtils.getScreenSize(this).x.toFloat(), 0f)
                objectAnimator.duration = 300
                objectAnimator.interpolator = DecelerateInterpolator()
                objectAnimator.start()
            }
        }

        // Analytics
        val field = currentField
        // Each field is tracked once per instance, so returning to the app does not log the screen
        // again. Newlines are stripped so the screen name stays on one line.
        if (field != null && field.id != lastFieldId) {
            val plainTitle = getPlainTitle(field)
            val analyticsFieldRef = plainTitle?.replace("\n", "")

            val analyticsScreenName = AnalyticsTracker.formatScreenName(FormState.basePath + "/" + analyticsFieldRef, R.string.screen_view_zul_form, this)
            AnalyticsTracker.getInstance(this).trackScreen(this, analyticsScreenName)

            lastFieldId = field.id
        }
    }

    override fun onBackPressed() {
        // At the first field there is no step to pop, so the form is left through the welcome
        // screen.
        if (FormState.typeform.value?.canGoBack == false) {
            returnToWelcome()

            return
        }

        // FormState steps back before the animation. With navigating false, the revealed screen
        // slides in from the left in its onStart.
        FormState.currentField = FormState.typeform.value?.back()
        FormState.navigating.value = false

        currentField = FormState.currentField

        if (contentLayout != null) {
            // The slide runs for 300 ms, but the activity finishes after 200 ms, so the exit
            // overlaps the end of the slide.
            animateSlide(contentLayout, true)

            // Exit the screen after the animation finishes
            DelayedTasks.postDelayed(this, {
                super.onBackPressed()
                animateSlideInLeft()
            }, 200, false)

            return
        }

        super.onBackPressed()
        animateSlideInLeft()
    }

    /**
     * Called from coroutine completions, so the hide is posted to the UI thread.
     */
    final override fun hideLoading() {
        runOnUiThread {
            loadingView?.hide()
        }
    }

    final override fun onLoadingFinished() {
        runOnUiThread {
            loadingView?.hide()
        }
    }

    /**
     * Any change, whether connectivity was gained or lost, reruns onPreFormLoad.
     */
    final override fun onConnectivityChanged(available: Boolean) {
        lifecycleScope.launch {
            onPreFormLoad()
        }
    }

    open fun onPreFormLoad() {}

    open fun onFormError(errorMessage: String) {}

    abstract fun setupLayout()

    /**
     * Returns false and leaves the state untouched when the answer is invalid, or when the field
     * or its type is null. When it returns true, the save and the move to the next screen have
     * only been started, and they finish asynchronously.
     */
    fun validateAnswer(answer: Answer?, currentField: Field?): Boolean {
        if (currentField == null) {
            return false
        }

        val fieldType = currentField.type ?: return false

        val fieldRequired = currentField.required == true || currentField.validations?.required == true
        val answerEmpty = answer?.raw.isNullOrEmpty()

        // An optional field with an empty raw value passes without any type check. Its answer is
        // still saved, and the form still moves to the next screen.
        val valid = if (!fieldRequired && answerEmpty) {
            true
        } else when (fieldType) {
            STATEMENT -> {
                answer is StatementAnswer
            }

            MULTIPLE_CHOICE, DROPDOWN -> {
                if (answer is ChoiceAnswer) {
                    // At least one choice must be present
                    if (answer.choices.isNotEmpty()) {
                        // Validate choices
                        val propertyChoices = currentField.properties?.choices ?: return false
                        // Only the first choice is checked against the field's choices, matched by
                        // ref or by label.
                        val answerChoice = answer.choices.first()

                        val answerChoiceValid = propertyChoices.any {
                            it.ref == answerChoice.ref || it.label == answerChoice.string
                        }

                        val multipleSelection = currentField.properties?.allowMultipleSelection ?: false
                        val validSelection = if (multipleSelection) {
                            val min = currentField.validations?.minSelection
                            val max = currentField.validations?.maxSelection

                            // The range applies only when both bounds are set. For example, min 2
                            // and max 3 accepts 2 or 3 choices. Otherwise any non-empty selection
                            // passes.
                            if (min != null && max != null) {
                                answer.choices.size >= (min ?: 1) && answer.choices.size <= (max ?: 1)
                            } else {
                                answer.choices.isNotEmpty()
                            }
                        } else {
                            // Only one choice must be present
                            answer.choices.size == 1
                        }

                        answerChoiceValid && validSelection
                    } else {
                        false
                    }
                } else {
                    false
                }
            }

            RATING -> {
                if (answer is RatingAnswer) {
                    // Only the upper bound is enforced. With no steps defined, only values of 0 or
                    // less pass.
                    answer.value <= (currentField.properties?.steps ?: 0)
                } else {
                    false
                }
            }

            YES_NO -> {
                answer is YesNoAnswer
            }

            EMAIL -> {
                if (answer is EmailAnswer) {
                    DialogUtils.isValidEmail(answer.email) ||
                            (answer.email.isEmpty() && !fieldRequired)
                } else {
                    false
                }
            }

            SHORT_TEXT, LONG_TEXT -> {
                // Basic validation
                if (answer is TextAnswer) {
                    val answerText = answer.text
                    val fieldRef = currentField.ref.orEmpty()
                    val maxLength = currentField.validations?.maxLength

                    // When maxLength is set, only the length is checked, so the ref-based rules
                    // below (document, zipcode, time and so on) are skipped for that field.
                    if (maxLength != null) {
                        answerText.length <= maxLength
                    } else {
                        // Refs are matched with contains, in this order, and the first match wins.
                        // A ref containing both "document" and "time" is checked as a document.
                        when {
                            // Currency
                            fieldRef.contains("currency") -> {
                                (answerText.isEmpty() && !fieldRequired) || answerText.isNotEmpty()
                            }

                            // ZipCode
                            fieldRef.contains("zipcode") -> {
                                (answerText.isEmpty() && !fieldRequired) || answerText.length == 9
                            }

                            // Fiscal document
                            fieldRef.contains("document") -> {
                                // Only the formatted lengths reach the validators. A CPF like
                                // "000.000.000-00" is 14 characters and a CNPJ like
                                // "00.000.000/0000-00" is 18. Bare digits fall to false.
                                val validDocument = when (answerText.length) {
                                    14 -> {
                                        // CPF
                                        DialogUtils.isValidCpf(answerText)
                                    }

                                    18 -> {
                                        // CNPJ
                                        DialogUtils.isValidCnpj(answerText)
                                    }

                                    else -> false
                                }

                                validDocument || (answerText.isEmpty() && !fieldRequired)
                            }

                            // Time
                            fieldRef.contains("time") -> {
                                (answerText.isEmpty() && !fieldRequired) || DialogUtils.isValidTime(answerText)
                            }

                            // Vehicle plate
                            fieldRef.contains("vehicle_short_text") -> {
                                (fieldRequired && answerText.isNotEmpty()) || !fieldRequired
                            }

                            else -> {
                                (fieldRequired && answerText.isNotEmpty()) || !fieldRequired
                            }
                        }
                    }
                } else {
                    false
                }
            }

            PHONE_NUMBER -> {
                answer is PhoneNumberAnswer && DialogUtils.isValidPhone(answer.phoneNumber)
            }

            DATE -> {
                if (answer is DateAnswer) {
                    val answerDate = answer.date
                    (answerDate.length == 10 && Regex("(19|20)\\d\\d-(0[1-9]|1[012])-(0[1-9]|[12][0-9]|3[01])").matches(answerDate))
                } else {
                    false
                }
            }

            NUMBER -> {
                if (answer is NumberAnswer) {
                    val validations = currentField.validations
                    val min = validations?.minValue
                    val max = validations?.maxValue

                    (min == null || answer.number >= min) &&
                            (max == null || answer.number <= max)
                } else {
                    false
                }
            }

            LEGAL -> {
                answer is LegalAnswer
            }

            OPINION_SCALE -> {
                answer is OpinionScaleAnswer
            }

            FILE_UPLOAD -> {
                // An upload counts as answered once it has a non-empty preview URL.
                answer is FileUploadAnswer && answer.previewUrl.length > 0
            }
        }

        if (valid) {
            // Set when a choice answer carries no choices
            val answerChoiceEmpty = answer is ChoiceAnswer && answer.choices.isEmpty()

            val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
                runOnUiThread { onFormError(throwable.message.orEmpty()) }
            }
            // A fresh Job() detaches the save from lifecycleScope's job, so the save is not
            // cancelled when this activity is destroyed. A thrown error goes to onFormError on the
            // UI thread.
            val context: CoroutineContext = Dispatchers.Main + exceptionHandler + Job()

            // answerData is only used for the last-field check below. Non-choice fields pass null
            // unless their ref contains "vehicle".
            val answerData = when (fieldType) {
                MULTIPLE_CHOICE, DROPDOWN, RATING, YES_NO, LEGAL, OPINION_SCALE -> {
                    answer
                }

                else -> {
                    // Other fields only pass their answer on when they are vehicle fields
                    if (currentField.ref.orEmpty().contains("vehicle")) answer else null
                }
            }

            // On the last field, loading is hidden before the save starts.
            if (FormState.typeform.value?.isCurrentFieldLastField(answerData) == true) {
                hideLoading()
            }

            val job = lifecycleScope.launch(context) {
                FormState.saveAnswer(currentField, answer, answerChoiceEmpty)
            }

            // This navigates only when the save completes normally. On failure or cancellation
            // `it` is non-null and the screen stays put.
            job.invokeOnCompletion {
                if (it == null) {
                    // Navigate to next field
                    runOnUiThread { navigateToNextScreen(true) }
                }
            }

            return true
        }

        return false
    }

    fun returnToWelcome() {
        val activity = ZulFormWelcomeActivity::class.java

        val intent = Intent(this, activity)
        // CLEAR_TOP reuses the welcome activity already on the stack and finishes the screens
        // above it.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("autoClose", true)
        startActivity(intent)

        finishAfterTransition()
        animateSlideInLeft()

        // Clear form state
        DelayedTasks.postDelayed(this, { FormState.clearFormState() }, 300, false)
    }

    fun hideKeyboard(view: View) {
        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * The target is picked from FormState.currentField, not from this screen's own copy. A null
     * type falls into the else branch.
     */
    fun navigateToNextScreen(animate: Boolean) {
        var animateTransition = animate
        var cls: Class<*>? = null

        when (FormState.currentField?.type) {
            STATEMENT -> cls = ZulFormStatementActivity::class.java

            MULTIPLE_CHOICE, LEGAL, YES_NO -> cls = ZulFormOptionsActivity::class.java

            DROPDOWN -> cls = ZulFormDropdownActivity::class.java

            RATING -> cls = ZulFormRatingActivity::class.java

            DATE -> cls = ZulFormDateActivity::class.java

            OPINION_SCALE -> cls = ZulFormOpinionScaleActivity::class.java

            FILE_UPLOAD -> cls = ZulFormUploadActivity::class.java

            SHORT_TEXT -> {
                val ref = FormState.currentField?.ref
                val user = SessionManager2.getCurrentUser()

                cls = if (ref != null && ref.contains("vehicle") && user != null) {
                    // User is logged in, show vehicles
                    ZulFormVehicleOptionsActivity::class.java
                } else {
                    if (FormState.typeform.value?.thankyouScreen != null) {
                        ZulFormCompleteActivity::class.java.also {
                            // The complete screen skips the slide and uses the forward transition
                            // instead.
                            transitioning = true
                            animateTransition = false
                        }
                    } else {
                        ZulFormInputActivity::class.java
                    }
                }
            }

            else -> {
                val user = SessionManager2.getCurrentUser()

                val ref = FormState.currentField?.ref
                cls = if (ref != null && ref.contains("vehicle") && user != null) {
                    // User is logged in, show vehicles
                    ZulFormVehicleOptionsActivity::class.java
                } else {
                    if (FormState.typeform.value?.thankyouScreen != null) {
                        ZulFormCompleteActivity::class.java.also {
                            transitioning = true
                            animateTransition = false
                        }
                    } else {
                        ZulFormInputActivity::class.java
                    }
                }
            }
        }

        val intent = Intent(this, cls)

        FormState.navigating.value = true

        // The slide runs for 300 ms, and the next screen starts at 230 ms, so it appears while the
        // slide is ending.
        if (animateTransition && contentLayout != null) {
            val translateX = 0f - AppUtils.getScreenSize(this).x.toFloat()

            // Update button
            var newButtonText = currentField?.properties?.buttonText
            // Button text falls back in order: the field's own text, then the thank-you screen's,
            // then "send" on the last field or "next" otherwise.
            if (newButtonText == null) {
                newButtonText = FormState.typeform.value?.thankyouScreen?.properties?.buttonText
                if (newButtonText == null) {
                    newButtonText = getString(if (FormState.typeform.value?.isCurrentFieldLastField(null) == true) {
                        R.string.global_send
                    } else {
                        R.string.global_next
                    })
                }
            }

            SheetStateHolder.buttonText.value = newButtonText

            val objectAnimator = ObjectAnimator.ofFloat(contentLayout, "translationX", 0f, translateX)
            objectAnimator.duration = 300
            objectAnimator.interpolator = DecelerateInterpolator()
            objectAnimator.start()

            DelayedTasks.postDelayed(this, { startActivity(intent) }, 230, false)
        } else {
            startActivity(intent)

            if (transitioning) {
                animateForwardTransition()
            } else {
                overridePendingTransition(0, 0)
            }
        }

        // After the first navigation this is always true, so later non-animated starts from this
        // instance use the forward transition.
        transitioning = true
    }

    fun shakeView(target: View) {
        // The offsets shrink back to 0, so the view always ends where it started. A haptic
        // feedback follows.
        val objectAnimator = ObjectAnimator.ofFloat(target, "translationX", -30f, 80f, -80f, 80f, -80f, 30f, -30f, 10f, -10f, 0f)
        objectAnimator.duration = 300
        objectAnimator.interpolator = BounceInterpolator()
        objectAnimator.start()

        PermissionUtils.performFeedback(this, PermissionUtils.DEFAULT_FEEDBACK)
    }

    fun animateSlide(view: View?, backwards: Boolean) {
        // Backwards slides out to the right, from 0 to the screen width. Forward slides in from
        // the right, from the width to 0.
        val from = if (backwards) 0f else AppUtils.getScreenSize(this).x.toFloat()
        val to = if (backwards) AppUtils.getScreenSize(this).x.toFloat() else 0f

        // Update button
        var newButtonText = currentField?.properties?.buttonText
        if (newButtonText == null) {
            newButtonText = FormState.typeform.value?.thankyouScreen?.properties?.buttonText
            if (newButtonText == null) {
                newButtonText = getString(if (FormState.typeform.value?.isCurrentFieldLastField(null) == true) {
                    R.string.global_send
                } else {
                    R.string.global_next
                })
            }
        }

        SheetStateHolder.buttonText.value = newButtonText

        val objectAnimator = ObjectAnimator.ofFloat(view, "translationX", from, to)
        objectAnimator.duration = 300
        objectAnimator.interpolator = DecelerateInterpolator()
        objectAnimator.start()
    }

    @Composable
    private fun contentTheme() {
        MaterialTheme {
            contentToolbar()
        }
    }

    @Composable
    private fun contentToolbar() {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // At the first field the back arrow goes to welcome. Both back and close otherwise
            // behave like the system back.
            TransparentToolBar(FormState.typeform.value?.form?.title, {
                if (FormState.typeform.value?.canGoBack == false) {
                    returnToWelcome()
                } else {
                    onBackPressed()
                }
            }, "CLOSE", {
                onBackPressed()
            })

            ProgressBar(FormState.typeform.value?.currentFieldIndex, FormState.typeform.value?.numberOfQuestions)
        }
    }

    @Composable
    private fun contentAnimatedVisibility() {
        var slideDirection = remember {
            0
        }

        AnimatedVisibility(visible = FormState.buttonVisibility.value,
            enter = slideIn(animationSpec = tween(300, easing = LinearOutSlowInEasing)) {
                IntOffset(slideDirection + it.width, 0)
            },
            exit = slideOut(animationSpec = tween(300, easing = LinearOutSlowInEasing)) {
                IntOffset(slideDirection + it.width, 1)
            }) {
            contentFormButton()
        }
    }

    @Composable
    private fun AnimatedVisibilityScope.contentFormButton() {
        // The button has no action of its own. A tap runs the subclass's setupLayout.
        FormButton(text = null, color = R.color.lightBlue, borderColor = Color.White) {
            setupLayout()
        }
    }
}
