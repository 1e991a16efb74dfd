/*
 * Composable row renderer for a lazy list of sub-menus: index selects the SubMenu and must be in
 * range of menus. The row draws it through ItemSubMenu over a transparent rectangular clickable
 * area, followed by a 1 dp divider in the line color.
 */
package app.base

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.compose.ClickAction
import app.ui.ItemSubMenu
import br.com.dormerix.zonaazul.activity.SubMenuHelpActivity
import br.com.dormerix.zonaazul.model.SubMenu
import br.com.jalravo.R

class SubMenuItemsContent(private val menus: List<SubMenu>, private val activity: SubMenuHelpActivity) {
  @Composable
  operator fun invoke(scope: LazyItemScope, index: Int) {
    val subMenu = menus[index]
// Each click builds a fresh ClickAction with the activity and this row's SubMenu.
val modifier = Modifier
  .clip(RectangleShape)
  .background(Color.Transparent)
  .clickable(
    onClick = { ClickAction( 9,  activity,  subMenu).invoke() }
  )

ItemSubMenu(
  modifier,
  subMenu
)
Divider(
  color = colorResource(R.color.line),
  thickness = 1.dp,
)
  }
}
