package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppColors

/**
 * The screens' top bar: a back button (a given vector or drawable, else the back arrow) when
 * onBackClick is set, the title, and on the right an optional text button (actionText, e.g.
 * "HELP", with onActionClick) and an optional icon button (actionIcon with onActionIconClick).
 * Java callers reach it as ToolBar_OWbAXeM (title, content colour, background, icon, back,
 * icon resource, action text, action, action icon, icon action, composer, changed, defaults).
 */
@Composable
@JvmName("ToolBar_OWbAXeM")
fun ToolBar(
    title: String,
    contentColor: Color = AppColors.titleText,
    backgroundColor: Color = AppColors.toolbarBackground,
    navigationIcon: ImageVector? = null,
    onBackClick: (() -> Unit)? = null,
    navigationIconRes: Int? = null,
    actionText: String? = null,
    onActionClick: (() -> Unit)? = null,
    actionIcon: Int? = null,
    onActionIconClick: (() -> Unit)? = null
) {
    Row(
        modifier = Modifier.fillMaxWidth().height(56.dp).background(backgroundColor).padding(horizontal = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (onBackClick != null) {
            IconButton(onClick = onBackClick) {
                val painter = if (navigationIconRes != null) painterResource(navigationIconRes)
                else rememberVectorPainter(navigationIcon ?: Icons.AutoMirrored.Filled.ArrowBack)
                Icon(painter = painter, contentDescription = null, tint = contentColor)
            }
        }
        Text(
            text = title,
            modifier = Modifier.weight(1f).padding(horizontal = 12.dp),
            color = contentColor,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        if (actionText != null && onActionClick != null) {
            TextButton(onClick = onActionClick) {
                Text(text = actionText, color = contentColor, fontWeight = FontWeight.Bold)
            }
        }
        if (actionIcon != null) {
            IconButton(onClick = onActionIconClick ?: {}) {
                Icon(painter = painterResource(actionIcon), contentDescription = null, tint = contentColor)
            }
        }
    }
}
