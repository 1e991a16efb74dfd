package app.compose2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.ExplicitComposer
import br.com.dormerix.zonaazul.model.form.FormPorto
import theme.AppTheme

/**
 * The Porto card offer's bullet points (FormPorto.bullets), in the forms the merged lambdas call
 * them with their own Composer: as a lazy-list item (ScreenContentDispatcher 8) and as content
 * (app.ui.ScreenLambda 7); and the offer's "more info" row.
 */
object InsuranceComponents {

    @JvmStatic
    fun formPortoItem(porto: FormPorto, scope: LazyItemScope, composer: Composer, changed: Int): Any =
        renderPorto(porto, composer, changed)

    @JvmStatic
    fun renderPorto(porto: FormPorto, composer: Composer, changed: Int): Any {
        ExplicitComposer.run(composer, changed) { PortoBullets(porto) }
        return Unit
    }

    /** The offer's "more info" row (ScopedComposableLambda 1): [label], a tap runs [action]. */
    @JvmStatic
    fun insuranceListItem(action: Function0<*>, label: String, scope: LazyItemScope, composer: Composer, changed: Int): Any {
        ExplicitComposer.run(composer, changed) {
            Text(
                text = label,
                modifier = Modifier.fillMaxWidth().clickable { action.invoke() }.padding(horizontal = 20.dp, vertical = 12.dp),
                color = AppTheme.colors.titleText,
                fontWeight = FontWeight.Bold,
            )
        }
        return Unit
    }

    @Composable
    private fun PortoBullets(porto: FormPorto) {
        Column(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 8.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            porto.bullets?.forEach { bullet ->
                InsuranceBulletPoint(text = bullet, textColor = AppTheme.colors.titleText, bulletPointColor = AppTheme.colors.titleText)
            }
        }
    }
}
