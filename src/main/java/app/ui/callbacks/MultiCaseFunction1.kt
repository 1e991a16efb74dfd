/*
 * Gathers many unrelated one-argument callbacks in one class. The kind given at construction picks
 * which branch invoke runs, and all branches but kinds 2 and 8 cast their argument with as, so an
 * argument of the wrong type throws ClassCastException. The branches cover text checks for phone,
 * CPF or CNPJ and email, context unwrapping, property reads and flags on other objects, and 700 ms
 * fade-in or fade-out transitions. No state is kept between calls.
 */
package app.ui.callbacks

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.Log
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.CompositionLocalAccessorScope
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.c1_2
import androidx.lifecycle.viewmodel.CreationExtras
import br.com.dormerix.zonaazul.utils.DialogUtils
import io.intercom.android.sdk.survey.ui.models.Answer

/**
 * Function1 whose body is selected by [kind].
 */
internal class MultiCaseFunction1(private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val phone = p1 as String
                return DialogUtils.isValidPhone(phone)
            }
            1 -> {
                p1 as Void?
                Log.d("SMS>>", "SMS Retriever started")
                return Unit
            }
            2 -> {
                // Returns the argument when it is of that type and null otherwise, never throwing.
                return p1 as? ev.z_2
            }
            3 -> {
                // Walks the context wrappers until an Activity is found
                val scope = p1 as CompositionLocalAccessorScope
                // Example: a themed wrapper around an Activity fails the Activity test, then its
                // base context passes and is returned. A chain ending in a context that is not a
                // ContextWrapper yields null.
                var current: Context? = with(scope) { LocalContext.currentValue }
                while (current is ContextWrapper) {
                    if (current is Activity) return current
                    current = current.baseContext
                }
                return null
            }
            4 -> {
                return g8.h_2(iu.o_2.Q(p1 as List<*>) as pv.a_2<*>, 0)
            }
            5 -> {
                return g8.h_2(iu.o_2.Q(p1 as List<*>) as pv.a_2<*>, 1)
            }
            6 -> {
                val context = p1 as Context
                // Unwraps exactly one level: a ContextWrapper gives its base context, and any
                // other context gives null. Kinds 7 and 9 do the same.
                return (context as? android.content.ContextWrapper)?.baseContext
            }
            7 -> {
                val context = p1 as Context
                return (context as? android.content.ContextWrapper)?.baseContext
            }
            8 -> {
                return g7.r_2()
            }
            9 -> {
                val context = p1 as Context
                return (context as? android.content.ContextWrapper)?.baseContext
            }
            10 -> {
                val context = p1 as Context
                // No unwrapping happens here: only a context that is itself an Activity is
                // returned.
                return context as? android.app.Activity
            }
            11 -> {
                return (p1 as g7.a0_2).c
            }
            12 -> {
                val entry = p1 as g7.a0_2
                // Only an entry of the subtype c0_2 yields a value; any other a0_2 entry gives
                // null.
                return if (entry is g7.c0_2) {
                    val navGraph = entry.f
                    navGraph.w(navGraph.b)
                } else null
            }
            13 -> {
                (p1 as g7.k0_2).b = true
                return Unit
            }
            14 -> {
                val document = p1 as String
                // True when the text passes either check, so one input accepts both a CPF and a
                // CNPJ. It is false only when both checks fail.
                return DialogUtils.isValidCpf(document) ||
                    DialogUtils.isValidCnpj(document)
            }
            15 -> {
                return DialogUtils.isValidEmail(p1 as String)
            }
            16 -> {
                val value = p1 as String
                return Answer.MultipleAnswer.a(value)
            }
            17 -> {
                val extras = p1 as CreationExtras
                return h7.a_2(c1_2.a(extras))
            }
            18 -> {
                p1 as AnimatedContentTransitionScope<*>
                // Kinds 18, 19, 21, 23, 26 and 28 return this 700 ms fade-in. Kinds 20, 22, 25 and
                // 27, and any kind not listed, return the matching fade-out. The cast only checks
                // the scope type.
                return fadeIn(animationSpec = tween(durationMillis = 700))
            }
            19 -> {
                p1 as AnimatedContentTransitionScope<*>
                return fadeIn(animationSpec = tween(durationMillis = 700))
            }
            20 -> {
                p1 as AnimatedContentTransitionScope<*>
                return fadeOut(animationSpec = tween(durationMillis = 700))
            }
            21 -> {
                p1 as AnimatedContentTransitionScope<*>
                return fadeIn(animationSpec = tween(durationMillis = 700))
            }
            22 -> {
                p1 as AnimatedContentTransitionScope<*>
                return fadeOut(animationSpec = tween(durationMillis = 700))
            }
            23 -> {
                p1 as AnimatedContentTransitionScope<*>
                return fadeIn(animationSpec = tween(durationMillis = 700))
            }
            24 -> {
                return (p1 as g7.l_2).f
            }
            25 -> {
                p1 as AnimatedContentTransitionScope<*>
                return fadeOut(animationSpec = tween(durationMillis = 700))
            }
            26 -> {
                p1 as AnimatedContentTransitionScope<*>
                return fadeIn(animationSpec = tween(durationMillis = 700))
            }
            27 -> {
                p1 as AnimatedContentTransitionScope<*>
                return fadeOut(animationSpec = tween(durationMillis = 700))
            }
            28 -> {
                p1 as AnimatedContentTransitionScope<*>
                return fadeIn(animationSpec = tween(durationMillis = 700))
            }
            else -> {
                // Any kind not matched above, including negative ones or those over 28, lands here
                // and gives a fade-out.
                p1 as AnimatedContentTransitionScope<*>
                return fadeOut(animationSpec = tween(durationMillis = 700))
            }
        }
    }
}
