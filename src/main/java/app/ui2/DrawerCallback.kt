package app.ui2

import android.view.KeyEvent
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import app.base.BaseHomeActivity
import app.dispatch.AnalyticsTracker
import br.com.jalravo.R

// Kind 0 was material NavigationView's own drawer listener (its obfuscated private state), merged in
// by R8; no app code builds it. Any other kind tracks the home screen's side menu.
class DrawerCallback(val owner: KeyEvent.Callback, val kind: Int) : DrawerLayout.DrawerListener {
  override
  fun onDrawerOpened(view: View) {
    when (kind) {
      0 -> { }
      else -> {
        // Any nonzero kind needs owner to be a BaseHomeActivity, or this cast throws.
        val activity = owner as BaseHomeActivity
        AnalyticsTracker.getInstance(activity).setSection("Sidenav")
        AnalyticsTracker.getInstance(activity).trackScreen(activity, AnalyticsTracker.resolveString(null, R.string.screen_menu, activity))
      }
    }
  }

  override fun onDrawerClosed(drawerView: View) {
  }
  override fun onDrawerSlide(drawerView: View, slideOffset: Float) = when (kind) {
    else -> { }
  }

  override fun onDrawerStateChanged(newState: Int) {}

  fun onDrawerReset(view: View) {}
}
