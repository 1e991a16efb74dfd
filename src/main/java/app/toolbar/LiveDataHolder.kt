package app.toolbar

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.StringRes
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar

/**
 * The drawer toggle's delegate when the screen hands it its own toolbar: the indicator and its
 * description go to the toolbar's navigation button, whose first icon and description are the
 * defaults it falls back to.
 */
class LiveDataHolder(private val toolbar: Toolbar) : ActionBarDrawerToggle.Delegate {
    private val defaultIndicator: Drawable? = toolbar.navigationIcon
    private val defaultDescription: CharSequence? = toolbar.navigationContentDescription

    override fun setActionBarUpIndicator(upDrawable: Drawable?, @StringRes contentDescRes: Int) {
        toolbar.navigationIcon = upDrawable
        setActionBarDescription(contentDescRes)
    }

    override fun setActionBarDescription(@StringRes contentDescRes: Int) {
        if (contentDescRes == 0) toolbar.navigationContentDescription = defaultDescription
        else toolbar.setNavigationContentDescription(contentDescRes)
    }

    override fun getThemeUpIndicator(): Drawable? = defaultIndicator

    override fun getActionBarThemedContext(): Context = toolbar.context

    override fun isNavigationVisible(): Boolean = true
}
