/*
 * Applies the post-splash theme to the activity. attachToView stores the keep-on-screen condition
 * and installs a pre-draw listener on the content view. Below API 33, the delegate also watches
 * the decor view's hierarchy.
 */
package ui.splash

import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import app.dispatch.TaggedHolder
import androidx.core.splashscreen.SplashScreen.KeepOnScreenCondition
import br.com.dormerix.zonaazul.activity.SplashActivity

class SplashScreenDelegate(activity: SplashActivity) : TaggedHolder(activity) {
    @JvmField
    var preDrawListener: SplashPreDrawListener? = null
    @JvmField
    val hierarchyListener: SplashHierarchyListener

    init {
        this.hierarchyListener = SplashHierarchyListener(this, activity)
    }

    override fun applySplashTheme() {
        val activity = primary as SplashActivity
        val theme = activity.getTheme()
        applyPostSplashTheme(theme, TypedValue())
        // Below API 33, changes to the decor view's children are reported to the hierarchy
        // listener.
        if (Build.VERSION.SDK_INT < 33) {
            val decorView = activity.getWindow().decorView
            (decorView as ViewGroup).setOnHierarchyChangeListener(this.hierarchyListener)
        }
    }

    override fun attachToView(listener: KeepOnScreenCondition) {
        secondary = listener
        val content = (primary as SplashActivity).findViewById<View>(android.R.id.content)
        val observer = content.getViewTreeObserver()
        val old = this.preDrawListener
        // The previous listener is removed so that repeated calls leave only one installed. A dead
        // observer is skipped because it can no longer be changed.
        if (old != null && observer.isAlive()) {
            observer.removeOnPreDrawListener(old)
        }
        val newListener = SplashPreDrawListener(this, content, 1)
        this.preDrawListener = newListener
        observer.addOnPreDrawListener(newListener)
    }
}
