package app.ui.lambda

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.ExplicitComposer
import theme.AppTheme
import kotlin.jvm.functions.Function1

/**
 * Text rows of a lazy list, in the form the merged item lambdas call them with their own Composer
 * (ComposeCaseDispatcher 23, 24): a row whose tap hands its text to a callback, and a row whose tap
 * makes its text the chosen value of a state (shown bold while chosen).
 */
object ItemListComposables {

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun clickableTextItem(onClick: Function1<*, *>, text: String, scope: LazyItemScope, composer: Composer, changed: Int): Any {
        ExplicitComposer.run(composer, changed) { TextRow(text, false) { (onClick as (String) -> Any?).invoke(text) } }
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun textStateItem(text: String, state: MutableState<*>, scope: LazyItemScope, composer: Composer, changed: Int): Any {
        ExplicitComposer.run(composer, changed) { TextRow(text, state.value == text) { (state as MutableState<Any?>).value = text } }
        return Unit
    }

    @Composable
    private fun TextRow(text: String, chosen: Boolean, onClick: () -> Unit) {
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth().clickable { onClick() }.padding(horizontal = 20.dp, vertical = 12.dp),
            color = AppTheme.colors.titleText,
            fontSize = 16.sp,
            fontWeight = if (chosen) FontWeight.Bold else FontWeight.Normal,
        )
    }
}
