/*
 * Draws the more-info detail as one padded Column, run with the caller's Composer and change
 * flags. The list's closing item is forwarded to CodeInputScreen.stateItem. Each part of the
 * detail is optional: a null title, bullet list or notes list is left out.
 */
package app.compose2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.ExplicitComposer
import br.com.dormerix.zonaazul.model.form.FormPortoMoreInfoDetail
import theme.AppTheme
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.MutableState
import app.compose.CodeInputScreen

/**
 * The Porto card's "more info" detail (app.ui.ScreenLambda 9), with the merged lambda's own
 * Composer: its title, bullet points and footer notes.
 */
object InsuranceComponents2 {

    @JvmStatic
    fun renderMoreInfo(detail: FormPortoMoreInfoDetail, composer: Composer, changed: Int): Any {
        // This plain function does not call the block as a composable itself. It hands the block
        // to ExplicitComposer.run along with the dispatcher's Composer and flags.
        ExplicitComposer.run(composer, changed) {
            // The 8 dp spacing applies between every child, so title, bullets and notes are spaced
            // evenly.
            Column(Modifier.fillMaxWidth().padding(20.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // The bold 18 sp title comes first; with a null title the bullets start the
                // column.
                detail.title?.let { Text(it, color = AppTheme.colors.titleText, fontSize = 18.sp, fontWeight = FontWeight.Bold) }
                detail.bullets?.forEach { bullet ->
                    InsuranceBulletPoint(text = bullet, textColor = AppTheme.colors.titleText, bulletPointColor = AppTheme.colors.titleText)
                }
                // Footer notes follow the bullets in the subtitle colour at 12 sp, one Text each.
                detail.footerNotes?.forEach { note -> Text(note, color = AppTheme.colors.subtitleText, fontSize = 12.sp) }
            }
        }
        // The result is Unit as Any, whatever the block drew.
        return Unit
    }

    /** The closing spacer of the more-info list (StateScopeLambda 9). */
    @JvmStatic
    fun stateItem(state: MutableState<*>, scope: LazyItemScope, composer: Composer, changed: Int): Any =
        CodeInputScreen.stateItem(state, scope, composer, changed)
}
