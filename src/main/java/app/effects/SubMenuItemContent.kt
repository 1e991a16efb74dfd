package app.effects

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.compose.ClickAction
import app.modifier.clickable
import theme.AppColors
import app.ui.ItemSubMenu

import br.com.dormerix.zonaazul.model.SubMenu
import br.com.dormerix.zonaazul.activity.SubMenuPaymentActivity

import java.util.ArrayList

class SubMenuItemContent(
    private val subMenus: ArrayList<SubMenu>,
    private val onItemClick: Any,
): @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // index must be within subMenus, otherwise this throws IndexOutOfBoundsException.
        val subMenu = subMenus[index]
        // Keyed on the callback and the item, so the click action is rebuilt only when either
        // changes.
        // A Function2 gets ("menu", id) (kind 2); the payment submenu screen opens the item itself (kind 10).
        val clickAction = remember(onItemClick, subMenu) { ClickAction(if (onItemClick is SubMenuPaymentActivity) 10 else 2, onItemClick, subMenu) }
        ItemSubMenu(
            modifier = Modifier.clickable(clickAction = clickAction),
            subMenu = subMenu,
            arrowIconTint = AppColors.iconTint,
        )
        // A divider follows every row, including the last one.
        Divider(
            modifier = Modifier.padding(horizontal = 20.dp),
            color = AppColors.divider,
            thickness = 1.dp,
            startIndent = 0.dp,
        )
    }
}
