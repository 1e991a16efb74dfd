package app.dispatch

import androidx.databinding.ViewDataBinding
import app.ui.widgets.ComboSelectorView

/**
 * Multi-purpose holder; [kind] selects which role an instance plays and how
 * [primary] and [secondary] are interpreted.
 */
class TaggedHolder {
    /**
     * Selects the role of this instance; the methods used on it cast primary and secondary to the
     * types that role's constructor stored, so calling a method meant for another role fails with
     * a ClassCastException.
     */
    @JvmField
    val kind: Int

    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    constructor(
        kind: Int,
        unused: Boolean,
        secondary: Any?,
    ) {
        this.kind = kind
        this.secondary = secondary
    }

    // Dropped kinds (library copies that no app code creates): ExoPlayer's WakeLockManager, Tag Manager's
    // configuration reader and script scopes, Crashlytics' report cleanup and marker files, datatransport's
    // backend registry, CameraX's surface release and output-size quirks, WorkManager's route table, the
    // font fetcher's callback, Play services' string lookup and ToStringHelper, core-splashscreen's
    // SplashScreen.Impl (ui/splash/SplashScreenDelegate, left out) and a 3x3 matrix's toString.

    /** Starts the row's selection state: the bound row shows it at once. */
    fun start() {
        updateBindingVariable()
    }

    fun bind(binding: ViewDataBinding) {
        this.primary = binding
        updateBindingVariable()
    }

    fun refresh() {
        updateBindingVariable()
    }

    fun updateBindingVariable() {
        val viewDataBinding = this.primary as ViewDataBinding?
        if (viewDataBinding != null) {
            viewDataBinding.setVariable(
                196,
                (secondary as ComboSelectorView).selectedItem == null,
            )
        }
    }
}
