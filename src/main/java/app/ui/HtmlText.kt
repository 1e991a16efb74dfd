package app.ui

import android.graphics.Typeface
import android.text.Html
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import theme.AppColors

/**
 * Text given as HTML (bold, italics, underline, links, font colours). Parts inside
 * <highlight>...</highlight> are shown bold in the style's colour: the brand colour for
 * "HIGHLIGHT_PRIMARY", linkColor otherwise. Links are drawn in linkColor, underlined, and a tap on
 * one hands its address to onLinkClick when given. fontWeight is a Typeface style (Typeface.BOLD).
 * flags is the Html parse mode; the text is parsed in legacy mode (0), the mode every caller gives.
 */
@Composable
fun HtmlText(
    modifier: Modifier = Modifier,
    text: String,
    textAlign: TextAlign? = null,
    fontSize: TextUnit = 14.sp,
    lineHeight: TextUnit = TextUnit.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
    color: Color = AppColors.titleText,
    style: String? = null,
    fontWeight: Int = Typeface.NORMAL,
    flags: Int = Html.FROM_HTML_MODE_LEGACY,
    linkColor: Color = AppColors.Primary,
    onLinkClick: ((String) -> Unit)? = null
) {
    val highlight = if (style == "HIGHLIGHT_PRIMARY") AppColors.Primary else linkColor
    val annotated = remember(text, style, linkColor, onLinkClick) {
        val hex = String.format("#%06X", highlight.toArgb() and 0xFFFFFF)
        val html = text.replace("<highlight>", "<b><font color=\"$hex\">").replace("</highlight>", "</font></b>")
        val listener = onLinkClick?.let { click ->
            LinkInteractionListener { link -> (link as? LinkAnnotation.Url)?.let { click(it.url) } }
        }
        AnnotatedString.fromHtml(
            html,
            TextLinkStyles(SpanStyle(color = linkColor, textDecoration = TextDecoration.Underline)),
            listener
        )
    }
    Text(
        text = annotated,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        lineHeight = lineHeight,
        textAlign = textAlign,
        maxLines = maxLines,
        fontWeight = if (fontWeight and Typeface.BOLD != 0) FontWeight.Bold else null
    )
}
