/*
 * Lays one SubMenu out as a row. The fixed-size icon and the arrow keep their widths while the
 * text column takes the rest, and each text prefers its string resource to its plain value.
 */
package app.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.dormerix.zonaazul.model.SubMenu
import br.com.jalravo.R
import theme.AppColors

/**
 * One row of a secondary menu: its icon, title and subtitle (given as resources or as text), and
 * an arrow unless the item sets showArrow to false. [modifier] carries the row's click.
 */
@Composable
fun ItemSubMenu(modifier: Modifier, subMenu: SubMenu, arrowIconTint: Color = AppColors.iconTint) {
    Row(
        modifier = modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        subMenu.icon?.let { Image(painterResource(it), contentDescription = null, modifier = Modifier.size(24.dp)) }
        // weight(1f) gives the text column all the width left after the icon, the 16 dp gaps and
        // the arrow, so a long title wraps instead of pushing the arrow off the row.
        Column(modifier = Modifier.weight(1f)) {
            // A set titleRes wins over title; with neither set, the bold line still shows, empty.
            val title = subMenu.titleRes?.let { stringResource(it) } ?: subMenu.title
            val subtitle = subMenu.subtitleRes?.let { stringResource(it) } ?: subMenu.subtitle
            Text(text = title ?: "", color = AppColors.titleText, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            subtitle?.let { Text(text = it, fontSize = 14.sp) }
        }
        // showArrow is compared with false, so a null value still shows the arrow; only an
        // explicit false hides it.
        if (subMenu.showArrow != false) {
            Icon(painterResource(R.drawable.ic_arrow_page_right), contentDescription = null, tint = arrowIconTint)
        }
    }
}
