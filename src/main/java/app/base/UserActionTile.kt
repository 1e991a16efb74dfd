/*
 * Adds one lazy-list row per sub-menu entry to the caller's list. Each row's click passes that
 * row's own entry to openMenu, and a 1dp divider in the line color follows it.
 */
package app.base

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.ui.ItemSubMenu
import br.com.dormerix.zonaazul.model.SubMenu
import br.com.jalravo.R

/** A sub-menu's rows (SubMenuPaymentActivity): each opens its item, with a 1dp divider below. */
fun LazyListScope.tile(subMenus: List<SubMenu>, openMenu: (SubMenu) -> Unit) {
    // An empty list adds no rows and no dividers.
    items(subMenus) { subMenu ->
        ItemSubMenu(Modifier.clickable { openMenu(subMenu) }, subMenu)
        Divider(color = colorResource(R.color.line), thickness = 1.dp)
    }
}
