/*
 * Drives the drawer indicator in the manner of ActionBarDrawerToggle. Drawer callbacks move a
 * DrawerArrowDrawable's progress between 0 (closed) and 1 (open) and swap the accessibility
 * description, and syncState pushes the current drawable and description to the delegate. The
 * delegate wraps the toolbar when one is given; otherwise it comes from the activity. The
 * indicator is built from the delegate's themed context, so the delegate must be set first.
 * Closing the drawer also refreshes the activity's toolbar title unless routeForwarded was set.
 */
package app.base

import android.util.Log
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.drawerlayout.widget.DrawerLayout.DrawerListener
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import app.toolbar.LiveDataHolder
import app.ui.widgets.MultiClickListener
import br.com.jalravo.R
import kotlin.math.max
import kotlin.math.min

class DrawerToggleListener(val activity: BaseHomeActivity, val drawerLayout: DrawerLayout, toolbar: Toolbar?) : DrawerListener {

    /**
     * This description is used while the drawer is closed, for the action that opens it;
     * closeResId is used while the drawer is open.
     */
    val openResId: Int = R.string.drawer_open
    val closeResId: Int = R.string.global_close

    val delegate: ActionBarDrawerToggle.Delegate

    var indicator: DrawerArrowDrawable
    /**
     * Set after the first warning in syncState, so that warning is logged once per instance.
     */
    var hintShown: Boolean = false

    init {
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(MultiClickListener(this, 5))
            delegate = LiveDataHolder(toolbar)
        } else {
            // Without a toolbar the activity must supply a delegate; a null delegate throws here.
            delegate = activity.drawerToggleDelegate!!
        }
        indicator = DrawerArrowDrawable(delegate.actionBarThemedContext)

        delegate.themeUpIndicator
    }

    override fun onDrawerOpened(view: View) {

        setIndicatorProgress(1f)

        delegate.setActionBarDescription(closeResId)
    }

    override fun onDrawerClosed(view: View) {

        // routeForwarded skips one title refresh and is cleared on every close, so it only affects
        // the next close.
        if (!activity.routeForwarded) {
            activity.updateToolbarTitle()
        }

        activity.routeForwarded = false
        setIndicatorProgress(0f)

        delegate.setActionBarDescription(openResId)
    }

    override fun onDrawerStateChanged(newState: Int) {}

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        // The offset is clamped to [0, 1]. An offset of 1.2 gives 1, which also mirrors the arrow,
        // and -0.1 gives 0.
        val glyphOffset = min(1f, max(0f, slideOffset))
        setIndicatorProgress(glyphOffset)
    }

    fun refreshIndicator() {
        val iconVector = drawerLayout.resources.getDrawable(R.drawable.ic_hamburguer_off)
        if (iconVector == null) {
            delegate.themeUpIndicator
        }
    }

    fun setIndicatorProgress(progress: Float) {
        // The arrow is mirrored only at the fully open or fully closed ends, so a partial slide
        // keeps the last direction (the drawable invalidates itself on a change).
        if (progress == 1f) {
            indicator.setVerticalMirror(true)
        } else if (progress == 0f) {
            indicator.setVerticalMirror(false)
        }

        indicator.setProgress(progress)
    }

    /** Replaces the indicator (the badge drawable), as ActionBarDrawerToggle does, and shows it. */
    fun setDrawerArrowDrawable(drawable: DrawerArrowDrawable) {
        indicator = drawable
        syncState()
    }

    fun syncState() {
        val drawerOpen = drawerLayout.isDrawerOpen(GravityCompat.START)
        if (drawerOpen) {
            setIndicatorProgress(1f)
        } else {
            setIndicatorProgress(0f)
        }

        val toggleDrawable = indicator

        val contentDescRes = if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            closeResId
        } else {
            openResId
        }

        val toolbar = delegate
        val navigationVisible = toolbar.isNavigationVisible
        // Warns once when the navigation icon is hidden, because the indicator set below would not
        // be seen.
        if (!hintShown && !navigationVisible) {
            Log.w(
                "ActionBarDrawerToggle",
                "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call "
                        + "actionbar.setDisplayHomeAsUpEnabled(true);"
            )
            hintShown = true
        }

        toolbar.setActionBarUpIndicator(toggleDrawable, contentDescRes)
    }
}
