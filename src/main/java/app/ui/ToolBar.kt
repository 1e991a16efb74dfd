package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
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
    title: String? = "",
    contentColor: Color = AppColors.titleText,
    backgroundColor: Color = AppColors.toolbarBackground,
    navigationIcon: ImageVector? = null,
    onBackClick: (() -> Unit)? = null,
    navigationIconRes: Int? = null,
    actionText: String? = null,
    onActionClick: (() -> Unit)? = null,
    actionIcon: Int? = null,
    onActionIconClick: (() -> Unit)? = null,
    onCloseClick: (() -> Unit)? = null,
    // The same back action under the names other screens give it.
    onBack: (() -> Unit)? = null,
    onBackKey: (() -> Unit)? = null,
    navigationAction: (() -> Unit)? = null,
    // A help icon ("HELP") whose tap runs helpAction.
    helpIcon: String? = null,
    helpKey: String? = null,
    helpAction: (() -> Unit)? = null,
    helpAnim: String? = null
) {
    val back = onBackClick ?: onBack ?: onBackKey ?: navigationAction
    Row(
        modifier = Modifier.fillMaxWidth().height(56.dp).background(backgroundColor).padding(horizontal = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (back != null) {
            IconButton(onClick = back) {
                val painter = if (navigationIconRes != null) painterResource(navigationIconRes)
                else rememberVectorPainter(navigationIcon ?: Icons.AutoMirrored.Filled.ArrowBack)
                Icon(painter = painter, contentDescription = null, tint = contentColor)
            }
        }
        Text(
            text = title ?: "",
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
        if (onCloseClick != null) {
            IconButton(onClick = onCloseClick) {
                Icon(Icons.Filled.Close, contentDescription = null, tint = contentColor)
            }
        }
        val help = helpAction ?: onActionClick.takeIf { helpAnim == "HELP" }
        if ((helpIcon ?: helpKey ?: helpAnim) == "HELP" && help != null) {
            IconButton(onClick = help) {
                Icon(Icons.Filled.Info, contentDescription = null, tint = contentColor)
            }
        }
    }
}

/**
 * The transparent top bar of the form screens: back arrow, title and an optional text action
 * (e.g. "CLOSE"). Java callers reach it as ToolBarKt.TransparentToolBar.
 */
@Composable
fun TransparentToolBar(
    title: String?,
    onBack: () -> Unit,
    actionText: String? = null,
    onAction: (() -> Unit)? = null
) {
    ToolBar(
        title = title ?: "",
        backgroundColor = Color.Transparent,
        onBackClick = onBack,
        actionText = actionText,
        onActionClick = onAction
    )
}

/**
 * A top bar that shows an image (a logo, tinted with color) in place of the title, a back button
 * (navAction), and on the right a search icon for action "SEARCH" or an open-in-browser icon for any
 * other action, which runs onAction.
 */
@Composable
@JvmName("ToolBarImage_PYNUQm4")
fun ToolBarImage(
    image: Int?,
    color: Color? = null,
    navAction: () -> Unit,
    action: String? = null,
    onAction: (() -> Unit)? = null
) {
    val tint = color ?: AppColors.toolbarTint
    Row(
        modifier = Modifier.fillMaxWidth().height(56.dp).background(AppColors.toolbarBackground).padding(horizontal = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(onClick = navAction) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = tint)
        }
        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.Center) {
            if (image != null) {
                Image(
                    painter = painterResource(image),
                    contentDescription = null,
                    modifier = Modifier.height(28.dp),
                    colorFilter = ColorFilter.tint(tint)
                )
            }
        }
        if (action != null && onAction != null) {
            IconButton(onClick = onAction) {
                val icon = if (action == "SEARCH") Icons.Filled.Search else Icons.AutoMirrored.Filled.ExitToApp
                Icon(icon, contentDescription = action, tint = tint)
            }
        } else {
            Box(modifier = Modifier.size(48.dp))
        }
    }
}

/** A spinning circular progress, size wide, on backgroundColor (the track), in color or the app's loading colour. */
@Composable
@JvmName("LoadingCircularCompose_YUVhjnc")
fun LoadingCircularCompose(
    modifier: Modifier = Modifier,
    strokeWidth: Dp = 4.dp,
    size: Dp = 40.dp,
    backgroundColor: Color = Color.Transparent,
    color: Color? = null
) {
    Box(modifier = modifier.size(size), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(
            modifier = Modifier.fillMaxSize(),
            color = color ?: AppColors.loadingColor,
            strokeWidth = strokeWidth,
            trackColor = backgroundColor
        )
    }
}

/** The step label of a multi-step form ("label" and "step/total") over a bar filled step/total. */
@Composable
@JvmName("ProgressBarLabel_jB83MbM")
fun ProgressBarLabel(
    modifier: Modifier = Modifier,
    step: Int?,
    total: Int?,
    backgroundColor: Color = AppColors.progressBackground,
    progressColor: Color = AppColors.Primary,
    label: String? = null
) {
    val current = step ?: 0
    val count = total ?: 0
    Column(modifier = modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(text = label ?: "", modifier = Modifier.weight(1f), color = AppColors.titleText, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            Text(text = "$current/$count", color = AppColors.titleText, fontSize = 14.sp)
        }
        LinearProgressIndicator(
            progress = { if (count > 0) (current.toFloat() / count).coerceIn(0f, 1f) else 0f },
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            color = progressColor,
            trackColor = backgroundColor
        )
    }
}

/**
 * A summary line: title on the left and value on the right, in textColor for NEUTRAL, the ok colour
 * for POSITIVE and the critical colour for NEGATIVE; bold when asked; clickable when onClick is set.
 */
@Composable
@JvmName("SummaryItemPayment_YnRqYgU")
fun SummaryItemPayment(
    title: String,
    value: String,
    onClick: (() -> Unit)? = null,
    variant: ButtonVariant = ButtonVariant.NEUTRAL,
    textColor: Color = AppColors.titleText,
    fontSize: TextUnit = 14.sp,
    lineHeight: TextUnit = 16.sp,
    bold: Boolean = false
) {
    val valueColor = when (variant) {
        ButtonVariant.POSITIVE -> AppColors.statusOk
        ButtonVariant.NEGATIVE -> AppColors.statusCritical
        else -> textColor
    }
    val weight = if (bold) FontWeight.Bold else FontWeight.Normal
    val rowModifier = if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier
    Row(modifier = rowModifier.fillMaxWidth().padding(horizontal = 20.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(text = title, modifier = Modifier.weight(1f), color = textColor, fontSize = fontSize, lineHeight = lineHeight, fontWeight = weight)
        Text(text = value, color = valueColor, fontSize = fontSize, lineHeight = lineHeight, fontWeight = weight)
    }
}

/**
 * The toolbar's text action (ScopedComposableLambda 0: a label that runs [action]), in the form the
 * merged lambdas call it with their own Composer.
 */
fun toolBarActionItem(action: Function0<*>, label: String, scope: RowScope, composer: Composer, changed: Int): Any {
    ExplicitComposer.run(composer, changed) {
        TextButton(onClick = { action.invoke() }) { Text(text = label, fontWeight = FontWeight.Bold) }
    }
    return Unit
}
