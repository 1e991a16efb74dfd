package br.com.dormerix.zonaazul.utils

import app.base.BaseActivity2
import app.magazine.MagazineBaseActivity
import br.com.dormerix.zonaazul.activity.ImageFullscreenActivity

/** What the magazine screens' toolbar and article components open. */
object ComponentUtils {
    /** The magazine search (no slug: the search field is shown). */
    @JvmStatic
    fun openSearch(activity: MagazineBaseActivity) = activity.openSearchResults(null, null)

    /** A page of the magazine's site in the app's web view. */
    @JvmStatic
    fun openGenericWebView(activity: BaseActivity2, url: String?) = activity.openWebView(null, url, activity.logTag, null, false)

    /** An article's picture at [position] on the whole screen. */
    @JvmStatic
    fun openGallery(activity: BaseActivity2, images: List<String>?, position: Int) {
        ImageFullscreenActivity.startActivity(activity, images?.getOrNull(position))
    }
}
