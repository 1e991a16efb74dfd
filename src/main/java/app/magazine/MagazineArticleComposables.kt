/*
 * Supplies the fixed rows of a lazy magazine article list: a spacer as tall as the status bar, a
 * "Relacionadas" heading, an inset divider with a gap below it, 20dp horizontal edge spacers, and
 * a toolbar logo. Each row is a private composable reached only through a lambda property of this
 * singleton object, so callers get the same lambda instance every time they read it.
 */
package app.magazine

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppColors
import theme.AppTheme
import app.ui.ToolBarImage
import br.com.jalravo.R

object MagazineArticleComposables {

    /**
     * The LazyItemScope receiver lets these lambdas be passed directly as lazy item content; the
     * toolbar logo lambda has no receiver, so it can be used outside a lazy list.
     */
    val dividerLambda: @Composable LazyItemScope.() -> Unit = { dividerItem() }
    val relatedTitleLambda: @Composable LazyItemScope.() -> Unit = { relatedTitleItem() }
    val insetsLambda: @Composable LazyItemScope.() -> Unit = { insetsItem() }
    val toolbarLogoLambda: @Composable () -> Unit = { toolbarLogoItem() }
    val leadingSpacerLambda: @Composable LazyItemScope.() -> Unit = { leadingSpacerItem() }
    val trailingSpacerLambda: @Composable LazyItemScope.() -> Unit = { trailingSpacerItem() }

    @Composable
    private fun LazyItemScope.insetsItem() {
        // The height tracks the current status bar inset, so the content that follows starts below
        // the status bar rather than under it.
        Spacer(Modifier.windowInsetsTopHeight(WindowInsets.statusBars))
    }

    @Composable
    private fun LazyItemScope.relatedTitleItem() {
        // The 20dp gap sits above the heading, and the heading's bottom padding adds another 20dp
        // below it.
        Spacer(Modifier.height(20.dp))
        val modifier =
            Modifier.padding(start = 20.dp, end = 20.dp, bottom = 20.dp)
        val textColor = AppColors.titleText
        val textSize = 13.sp
        val fontWeight = FontWeight.Normal
        val text = "Relacionadas"
        val textAlign = TextAlign.Start
        Text(
            text = text,
            modifier = modifier,
            color = textColor,
            fontSize = textSize,
            fontWeight = fontWeight,
            textAlign = textAlign
        )
    }

    @Composable
    private fun LazyItemScope.dividerItem() {
        // Padding comes before background, so the colour fills only the inner area: a 2dp strip
        // inset 20dp from each side, not the full width.
        val modifier = Modifier
            .padding(horizontal = 20.dp)
            .fillMaxWidth()
            .height(2.dp)
            .background(AppTheme.colors.divider())
        Spacer(modifier = modifier)
        // The second spacer leaves 20dp of empty space under the divider line.
        Spacer(Modifier.height(20.dp))
    }


    @Composable
    private fun LazyItemScope.leadingSpacerItem() {
        // The width-only spacer is for horizontally scrolling rows, where it indents the first
        // item 20dp.
        Spacer(Modifier.width(20.dp))
    }

    @Composable
    private fun LazyItemScope.trailingSpacerItem() {
        Spacer(Modifier.width(20.dp))
    }

    @Composable
    private fun toolbarLogoItem() {
        val tintColor = AppColors.logoTint
        // The empty click handlers are remembered, so ToolBarImage receives the same instances on
        // each recomposition.
        val onButtonStart = remember { {} }
        val onButtonEnd = remember { {} }
        val resId = R.drawable.quatro_rodas_logo
        ToolBarImage(resId, tintColor, onButtonStart, null, onButtonEnd)
    }


}
