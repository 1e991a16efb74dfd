/*
 * Forwards only drawer-opened events to the home activity's drawer toggle so it refreshes its
 * indicator, and skips a null toggle; all other drawer events are ignored.
 */
package app.base

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout.DrawerListener

class DrawerStateListener(val drawer: BaseHomeActivity) : DrawerListener {
    override fun onDrawerOpened(view: View) {
        drawer.drawerToggle?.refreshIndicator()
    }

    override fun onDrawerClosed(view: View) {
    }

    override fun onDrawerStateChanged(newState: Int) {}

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
    }
}
