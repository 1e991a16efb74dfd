package base

import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.ui.ItemSubMenu
import app.ui.ToolBar
import br.com.dormerix.zonaazul.activity.SubMenuLabsActivity
import br.com.dormerix.zonaazul.activity.labs.LabsAnimationActivity
import br.com.dormerix.zonaazul.model.SubMenu
import br.com.jalravo.R

/**
 * The Labs menu's content (kind 1): its items under a "Labs" bar, as the other sub-menus draw
 * theirs. "Labs - Animations" opens the animation screen; back closes the menu.
 */
class SubMenuContent(private val activity: SubMenuLabsActivity, private val items: List<SubMenu>, private val kind: Int) :
    Function2<Composer, Int, Unit> {

    /** The block itself, a composable lambda (the runtime calls it with its composer and flags). */
    private val content: @Composable () -> Unit = {
        MaterialTheme {
            Scaffold(
                topBar = { ToolBar(title = "Labs", onBackClick = { activity.onBackPressed() }) },
                backgroundColor = colorResource(R.color.default_background),
            ) {
                LazyColumn {
                    items(items) { item ->
                        ItemSubMenu(Modifier.clickable { open(item) }, item)
                        Divider(color = colorResource(R.color.line), thickness = 1.dp)
                    }
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) = (content as (Composer, Int) -> Unit)(composer, changed)

    private fun open(item: SubMenu) {
        if (item.id == R.id.menu_labs_animations) {
            activity.startActivity(Intent(activity, LabsAnimationActivity::class.java))
            activity.applyOpenTransition()
        }
    }
}
