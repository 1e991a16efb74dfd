package app.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.dormerix.zonaazul.model.FuelingHome
import br.com.dormerix.zonaazul.model.TaxesDetails
import theme.AppTheme

/**
 * Items of the fueling code and receipt lists, in the form the merged lambdas call them with
 * their own Composer (the bridges run the composable lambdas below): the fueling home's questions,
 * a receipt's taxes table, and the list's closing spacer, whose height is the measured footer
 * height that the screen keeps in a state (so the last rows scroll clear of the footer).
 */
object CodeInputScreen {

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun fuelingHomeItem(home: FuelingHome, scope: LazyItemScope, composer: Composer, changed: Int): Any {
        composableCall<(FuelingHome, Composer, Int) -> Unit>(fuelingHomeContent)(home, composer, changed)
        return Unit
    }

    /** The questions first, then the closing spacer of [state]. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun fuelingHomeStateItem(home: FuelingHome, state: MutableState<*>, scope: LazyItemScope, composer: Composer, changed: Int): Any {
        composableCall<(FuelingHome, Composer, Int) -> Unit>(fuelingHomeContent)(home, composer, changed)
        composableCall<(MutableState<*>, Composer, Int) -> Unit>(stateSpacer)(state, composer, changed)
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun taxesDetailsItem(taxes: TaxesDetails, scope: LazyItemScope, composer: Composer, changed: Int): Any {
        composableCall<(TaxesDetails, Composer, Int) -> Unit>(taxesContent)(taxes, composer, changed)
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun stateItem(state: MutableState<*>, scope: LazyItemScope, composer: Composer, changed: Int): Any {
        composableCall<(MutableState<*>, Composer, Int) -> Unit>(stateSpacer)(state, composer, changed)
        return Unit
    }

    /** An item that runs the given composable content (ScopeLambda kind 0). */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun contentItem(content: Function2<*, *, *>, scope: LazyItemScope, composer: Composer, changed: Int): Any {
        (content as (Composer, Int) -> Any?)(composer, changed)
        return Unit
    }

    @JvmStatic
    fun trailingStateItem(state: MutableState<*>, scope: LazyItemScope, composer: Composer, changed: Int): Any =
        stateItem(state, scope, composer, changed)

    /**
     * A text row of a lazy list with the given font size in sp; [title] rows use the title colour,
     * the others the subtitle colour.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun textItem(label: String, size: Int, title: Boolean, composer: Composer, changed: Int): Any {
        composableCall<(String, Int, Boolean, Composer, Int) -> Unit>(textContent)(label, size, title, composer, changed)
        return Unit
    }

    private val textContent: @Composable (String, Int, Boolean) -> Unit = { label, size, title ->
        Text(
            text = label,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 6.dp),
            color = if (title) AppTheme.colors.titleText else AppTheme.colors.subtitleText,
            fontSize = size.sp,
        )
    }

    private val fuelingHomeContent: @Composable (FuelingHome) -> Unit = { home ->
        Column(Modifier.fillMaxWidth().padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            home.info?.questions?.forEach { faq ->
                Text(text = faq.question.orEmpty(), color = AppTheme.colors.titleText, fontSize = 15.sp)
                Text(text = faq.answer.orEmpty(), color = AppTheme.colors.subtitleText, fontSize = 13.sp)
            }
        }
    }

    private val taxesContent: @Composable (TaxesDetails) -> Unit = { taxes ->
        Column(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 8.dp)) {
            taxes.items?.forEach { row ->
                Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), horizontalArrangement = Arrangement.SpaceBetween) {
                    Text(text = row.title.orEmpty(), color = AppTheme.colors.subtitleText, fontSize = 13.sp)
                    Text(text = row.value.orEmpty(), color = AppTheme.colors.titleText, fontSize = 13.sp)
                }
            }
        }
    }

    private val stateSpacer: @Composable (MutableState<*>) -> Unit = { state ->
        Spacer(Modifier.height(state.value as? Dp ?: 0.dp))
    }
}
