/*
 * Writes values into one shared MutableState from single-argument callbacks, with selector
 * choosing how the incoming value is handled. Most kinds pass an IntSize and the state to
 * ScreenSizing.storeSize. Others store a String, a Boolean or a fixed true or false, gate drawing
 * on the state, store an email check, or build a SyncSurfaceView from a Context.
 */
package app.compose

import android.content.Context
import android.util.Log
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.IntSize
import app.layout.ScreenSizing
import app.ui.sizing.SyncSurfaceView
import br.com.dormerix.zonaazul.utils.DialogUtils
import kotlin.Unit
import kotlin.jvm.functions.Function1

/**
 * Every branch reads or writes state, so instances sharing one MutableState affect each other.
 */
class StateSetterLambda(
    val state: MutableState<Any?>,
    val selector: Int,
) : Function1<Any?, Any> {

    /**
     * Branches ending in an assignment yield Unit; the others return what their call or last
     * expression gives.
     */
    override fun invoke(value: Any?): Any =
        when (selector) {
            0 -> ScreenSizing.storeSize(value as IntSize, state)
            1 -> ScreenSizing.storeSize(value as IntSize, state)
            2 -> {
                val input = value as String
                state.value = input
                // Kind 2 stores the finished input and also logs it at info level under the FUEL>
                // tag.
                Log.i("FUEL>", "onInputComplete: $input")
                Unit
            }
            3 -> ScreenSizing.storeSize(value as IntSize, state)
            4 -> {
                val newValue = value as Boolean
                state.value = newValue
            }
            5 -> {
                state.value = true
            }
            6 -> {
                state.value = false
            }
            7 -> {
                state.value = true
            }
            8 -> {
                state.value = false
            }
            9 -> {
                val pass = value as String
                state.value = pass
            }
            10 -> {
                val drawScope = value as ContentDrawScope
                // Kind 10 draws the content only while the state holds true; false leaves the area
                // blank, and a non-Boolean value makes the cast throw.
                if (state.value as Boolean) {
                    drawScope.drawContent()
                }
                Unit
            }
            11 -> {
                val value = value as String
                state.value = value
            }
            12 -> BasicTextContextMenuProviderKt.b(state, value as LayoutCoordinates)
            13 -> {
                val newName = value as String?
                state.value = newName
            }
            14 -> {
                val nick = value as String?
                state.value = nick
            }
            15 -> ScreenSizing.storeSize(value as IntSize, state)
            16 -> ScreenSizing.storeSize(value as IntSize, state)
            17 -> ScreenSizing.storeSize(value as IntSize, state)
            18 -> ScreenSizing.storeSize(value as IntSize, state)
            19 -> ScreenSizing.storeSize(value as IntSize, state)
            20 -> {
                val email = value as String
                // Kind 20 stores the result of DialogUtils.isValidEmail and returns it by reading
                // the state back, so an input judged valid leaves state.value true and returns
                // true.
                state.value = DialogUtils.isValidEmail(email)
                state.value as Boolean
            }
            21 -> {
                val input = value as String
                state.value = input
            }
            22 -> ScreenSizing.storeSize(value as IntSize, state)
            23 -> ScreenSizing.storeSize(value as IntSize, state)
            24 -> ScreenSizing.storeSize(value as IntSize, state)
            25 -> ScreenSizing.storeSize(value as IntSize, state)
            26 -> ScreenSizing.storeSize(value as IntSize, state)
            27 -> ScreenSizing.storeSize(value as IntSize, state)
            28 -> ScreenSizing.storeSize(value as IntSize, state)
            else -> {
                val context = value as Context
                // Any selector below 0 or above 28 lands here, expects a Context, and returns a
                // new SyncSurfaceView built around the state.
                SyncSurfaceView(context, state)
            }
        }
}
