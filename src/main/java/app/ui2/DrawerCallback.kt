package app.ui2

import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import app.base.BaseHomeActivity
import app.content.ContentHolder
import app.dispatch.AnalyticsTracker
import app.drawer.DrawerListener
import app.sheet.DispatchRunnable
import br.com.jalravo.R
import com.google.android.material.navigation.NavigationView

// kind 0 serves a NavigationView; any other kind tracks the home screen's side menu.
class DrawerCallback(val owner: KeyEvent.Callback, val kind: Int) : DrawerListener {
  override
  fun onDrawerOpened(view: View) {
    when (kind) {

      0 -> {
        val navigator = owner as NavigationView

        // Only callbacks for this NavigationView itself are handled; other drawers opening are
        // ignored.
        if (view != navigator) return

        // The work is posted to the view's queue, so it runs after this open callback has
        // returned.
        navigator.x.also {
          view.post(
            DispatchRunnable(it, 20)
          )
        }
      }
      else -> {
        // Any nonzero kind needs owner to be a BaseHomeActivity, or this cast throws.
        val activity = owner as BaseHomeActivity
        AnalyticsTracker.getInstance(activity).setSection("Sidenav")
        AnalyticsTracker.getInstance(activity).trackScreen(activity, AnalyticsTracker.resolveString(null, R.string.screen_menu, activity))
      }
    }
  }

  override fun onDrawerClosed(drawerView: View) {
    when (kind) {
      0 -> {
        val v = owner as NavigationView
        if (drawerView == v) {
          val drawerViewData = v.x
          (drawerViewData.contentHolder as ContentHolder?)?.also {
            val frameLayout = drawerViewData.container as FrameLayout
            it.detachFrom(frameLayout)
          }
          // s is reset only when t is set and s is not already 0, so a second close skips h.
          if (v.t && v.s != 0) {
            v.s = 0
            v.h(v.width, v.height)
          }
        }
      }
      else -> { }
    }
  }
  override fun onDrawerSlide(drawerView: View, slideOffset: Float) = when (kind) {
    else -> { }
  }

  fun onDrawerReset(view: View) {}
}
