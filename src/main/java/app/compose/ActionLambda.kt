/*
 * Maps an integer kind to one of many single-argument actions, so one class can serve as many
 * receiver callbacks. Each call casts its argument to the type that branch expects and returns
 * Unit, a newly built view, a Boolean or a library helper's result. Kind 2 builds a LoadingView
 * from a Context and kind 3 applies the same visibility rule to an existing one; both read the
 * shared UiStateHolder.visibleState. Kind 4 builds a masked input from a Context and kind 5
 * attaches a watcher with the "R$ " prefix to an existing one. An argument of the wrong type for
 * the kind throws ClassCastException.
 */
package app.compose

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import androidx.compose.animation.core.AnimationKt
import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.SeekableTransitionState
import androidx.compose.animation.core.SuspendAnimationKt
import androidx.compose.animation.core.TransitionKt
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentType
import app.ui.UiStateHolder
import app.ui.widgets.MaskedTextWatcher
import app.ui.widgets.TimePickerView
import br.com.dormerix.zonaazul.view.FormMaskedInputView
import br.com.dormerix.zonaazul.view.LoadingView

/**
 * One-argument lambda without captured values; the body is chosen by [kind].
 */
class ActionLambda(
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(receiver: Any?): Any? {
        return when (kind) {
            0 -> {
                // Marks the semantics node as expecting an SMS one-time code for autofill, then
                // returns Unit.
                val otp = receiver as SemanticsPropertyReceiver
                otp.contentType = ContentType.SmsOtpCode
                Unit
            }
            1 -> Unit
            2 -> {
                val context = receiver as Context
                val loadingView = LoadingView(context)
                // visibleState.value is cast to Boolean, so a null or non-Boolean value throws.
                // True shows the loader and false hides it. The new view is returned to the
                // caller.
                if (UiStateHolder.visibleState.value as Boolean) loadingView.show() else loadingView.hide()
                loadingView
            }
            3 -> {
                val loadingView = receiver as LoadingView
                // Uses the same visibility rule as kind 2, but on an existing view, so running
                // this again picks up the current visibleState.
                if (UiStateHolder.visibleState.value as Boolean) loadingView.show() else loadingView.hide()
                Unit
            }
            4 -> {
                val context = receiver as Context
                val formMaskedInputView = FormMaskedInputView(context)
                // The same false flag is applied both before and after the other setters.
                val hideWarningIcon = false
                formMaskedInputView.setHideWarningIcon(hideWarningIcon)
                formMaskedInputView.setTextSize(45.0F)
                formMaskedInputView.setInputType(2)
                // The allowed characters include every character of the "R$ " prefix that kind 5
                // passes to MaskedTextWatcher.
                formMaskedInputView.setDigits("0123456789.,R\$ ")
                formMaskedInputView.setMaxLength(17)
                // The text starts as "0" and is capped at 17 characters by setMaxLength.
                formMaskedInputView.setText("0")
                formMaskedInputView.setHideWarningIcon(hideWarningIcon)
                formMaskedInputView.setGravity(17)
                formMaskedInputView
            }
            5 -> {
                val formMaskedInputView = receiver as FormMaskedInputView
                // The watcher is attached to the inner EditText and is also given that EditText
                // together with the prefix.
                formMaskedInputView.getEditText().addTextChangedListener(MaskedTextWatcher(formMaskedInputView.getEditText(), "R\$ "))
                Unit
            }
            6 -> {
                val context = receiver as Context
                TimePickerView(context, null, 6, 0)
            }
            // Kinds 1 and 7 through 19 ignore the argument and return Unit.
            7 -> Unit
            8 -> Unit
            9 -> Unit
            10 -> Unit
            11 -> Unit
            12 -> Unit
            13 -> Unit
            14 -> Unit
            15 -> Unit
            16 -> Unit
            17 -> Unit
            18 -> Unit
            19 -> Unit
            // Kinds 20 and 21 are constant predicates that return false and true whatever the
            // argument.
            20 -> false
            21 -> true
            22 -> {
                // Masks uiMode down to its night bits, so the result is true only for night mode.
                // It is false for night-no or undefined.
                val resources = receiver as Resources
                (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
            }
            // Kinds 23 to 28 cast the argument and return the helper's result. Any kind above 28
            // or below 0 falls to the else branch, which casts to Function0.
            23 -> AnimationKt.b(receiver as AnimationVector)
            24 -> AnimationKt.a(receiver as AnimationVector)
            25 -> SuspendAnimationKt.f(receiver as AnimationScope<*, *>)
            26 -> SuspendAnimationKt.i(receiver as AnimationScope<*, *>)
            27 -> SuspendAnimationKt.b(receiver as AnimationScope<*, *>)
            28 -> TransitionKt.d(receiver as SeekableTransitionState<*>)
            else -> TransitionKt.c(receiver as Function0<*>)
        }
    }
}
