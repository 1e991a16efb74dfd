package app.base

import android.view.View
import app.drawer.DrawerListener

class DrawerStateListener(val drawer: CityLocationActivity) : DrawerListener {
    override fun onDrawerOpened(view: View) {
        // Refreshes the indicator on open; nothing happens when drawerToggle is null.
        drawer.drawerToggle?.refreshIndicator()
    }

    override fun onDrawerClosed(view: View) {
    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
    }
}
