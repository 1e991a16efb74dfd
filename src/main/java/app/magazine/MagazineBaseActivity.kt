/*
 * Base for magazine screens that holds a loading flag as Compose state, reads the
 * "routeNotification" bundle when created, and starts the article and search-result screens with
 * forward transition animations. Back presses also play a slide animation after the default
 * handling.
 */
package app.magazine

import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.base.BaseActivity2
import br.com.dormerix.zonaazul.activity.magazine.MagazineArticleActivity
import br.com.dormerix.zonaazul.activity.magazine.MagazineSearchResultActivity

abstract class MagazineBaseActivity : BaseActivity2() {

    /**
     * Because this is Compose state, any composable that reads it recomposes when hideLoading or
     * onLoadingFinished changes it.
     */
    val isLoading: MutableState<Boolean> = mutableStateOf(false)
    var notificationExtras: Bundle? = null

    final override fun hideLoading() {
        isLoading.value = false
    }

    final override fun onLoadingFinished() {
        isLoading.value = true
    }

    final override fun onBackPressed() {
        super.onBackPressed()
        animateSlideInLeft()
    }

    fun openArticle(slug: String?) {
        // Only an empty slug stops here; a null slug still opens the article with a null "slug"
        // extra.
        if (slug?.isEmpty() == true) return
        val i = Intent(this, MagazineArticleActivity::class.java)
        i.putExtra("slug", slug)
        startActivity(i)
        animateForwardTransition()
    }

    fun openSearchResults(type: String?, slug: String?) {
        val i = Intent(this, MagazineSearchResultActivity::class.java)
        i.putExtra("type", type)
        i.putExtra("slug", slug)
        // Search is enabled when no slug is given, for example slug "" or null gives true and
        // "abc" gives false.
        i.putExtra("searchable", slug.isNullOrEmpty())
        startActivity(i)
        animateForwardTransition()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This stays null when the launching intent carries no "routeNotification" bundle.
        notificationExtras = intent.getBundleExtra("routeNotification")
    }
}
