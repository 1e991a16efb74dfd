package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.AppColors

/**
 * A row of a titled option list (ScreenContentLambda kind 1): the option at the row's index, whose
 * tap hands it to [onClick].
 */
class DialogUtils(private val items: List<*>, private val onClick: Function1<*, *>) :
    Function4<LazyItemScope, Int, Composer, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        val item = items[index]
        ExplicitComposer.run(composer, changed) {
            Text(
                text = item.toString(),
                color = AppColors.titleText,
                modifier = Modifier.fillMaxWidth().clickable { (onClick as (Any?) -> Any?)(item) }.padding(16.dp)
            )
        }
    }
}
