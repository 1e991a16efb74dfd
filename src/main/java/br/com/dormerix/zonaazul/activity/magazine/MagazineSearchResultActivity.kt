/*
 * Shows a list of magazine articles found by search text, category or tag, and lets the user
 * refine the search when the screen is opened as searchable. onCreate reads the intent extras,
 * turns the slug into one of the three filters and calls fetchArticles, which posts a
 * FetchArticlesEvent on the default EventBus and keeps it in fetchEvent. The two subscriber
 * methods act only on events tied to that last request: results go into the view model, failures
 * show an error dialog. The Compose UI reads the view model, and each new query from the search
 * bar resets the page and fetches again.
 */
package br.com.dormerix.zonaazul.activity.magazine

import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import android.os.Bundle
import android.util.Log
import app.api.callback.ArticleSearchFailedEvent
import app.api.callback.FetchArticlesEvent
import app.api.callback.MagazineResultEvent
import app.dispatch.AnalyticsTracker
import app.magazine.MagazineBaseActivity
import app.magazine.MagazineSearchResult
import theme.AppColors
import theme.AppTheme
import app.ui.CustomSearchBar
import components.LoadingViewCompose
import app.ui.ToolBarImage
import app.magazine.model.MagazineSearchViewModel
import br.com.dormerix.zonaazul.model.MagazineLink
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.jalravo.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MagazineSearchResultActivity : MagazineBaseActivity() {

    // The tracked screen name (the base's screenName) under the name this screen uses.
    private var screenTitle: String
        get() = screenName
        set(value) {
            screenName = value
        }

    /**
     * Holds the last request posted; it is overwritten on each fetch, so events for an earlier
     * request no longer match it.
     */
    private var fetchEvent: FetchArticlesEvent? = null
    private var type: String = ""
    private var slug: String? = null
    private var page = 1
    var searchable = false
    private val viewModel: MagazineSearchViewModel by viewModels()
    /**
     * Keeps the category of the latest fetch, so queries typed in the search bar keep the same
     * category filter.
     */
    private val categoryState = mutableStateOf<String?>(null)

    private fun fetchArticles(category: String?, search: String?, tag: String?, firstPage: Boolean) {
        categoryState.value = category
        if (firstPage)
            onLoadingFinished()

        Log.i("SEARCH>>","fetchArticles: category = $category, query = $search, tag = $tag, page = $page")

        // The request carries tag, category, search text and the current page.
        fetchEvent = FetchArticlesEvent(tag, category, search, page)
        EventBus.getDefault().post(fetchEvent)
    }

    @Subscribe
    fun onEvent(event: MagazineResultEvent) {
        val magazine = event.magazine
        // Only results whose target equals the latest request are used.
        if (event.target == fetchEvent) {
            hideLoading()

            // The first page replaces the results, later pages are appended
            if (page == 1) {
                viewModel.replaceMagazine(magazine)
            } else
                viewModel.appendMagazine(magazine)
        }
    }

    @Subscribe
    fun onEvent(event: ArticleSearchFailedEvent) {
        // Failures are matched to the latest request in the same way as results, so an older
        // failed request shows no dialog.
        if (event.request == fetchEvent) {
            hideLoading()
            DialogUtils.showResponseError(this, event, 1, screenTitle)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The type is stored in lower case and defaults to the article type when the extra is
        // missing. The slug is also lowered, so for example the extras "Category" and "Cars"
        // become "category" and "cars".
        type = intent.getStringExtra("type")?.lowercase() ?: MagazineLink.Type.ARTICLE.value.lowercase()
        slug = intent.getStringExtra("slug")?.lowercase()
        searchable = intent.getBooleanExtra("searchable", false)

        setContent {

            screenContent()

        }


        var category: String? = null
        var search: String? = null
        var tag :String? = null

        // The slug is used as search text, category or tag depending on the link type
        when (type.uppercase()) {
            MagazineLink.Type.ARTICLE.value -> search = slug
            MagazineLink.Type.CATEGORY.value -> category = slug
            MagazineLink.Type.TAG.value -> tag = slug
        }

        page = 1
        fetchArticles(category, search, tag, true)
        // The screen view is tracked here only for screens that are not searchable.
        if (!searchable) openScreen(slug)
    }

    private fun openScreen(value: String?) {
        // Category and tag links keep their own type name and every other type is reported as
        // "search". For example, a tag link with slug "cars" builds "tag/cars", and an article
        // link builds "search/cars".
        val type = if (this.type.equals(MagazineLink.Type.CATEGORY.value, ignoreCase = true)) {
            MagazineLink.Type.CATEGORY.value.lowercase()
        } else if (this.type.equals(MagazineLink.Type.TAG.value, ignoreCase = true)){
            MagazineLink.Type.TAG.value.lowercase()
        } else {
            "search"
        }

        val text = StringBuilder()
            .append(type)

        if (!value.isNullOrEmpty())
            text.append("/$value")
        // The built text is passed to AnalyticsTracker.screenName together with a string resource.
        // The result becomes the screen title that is tracked and that the error dialog uses.
        screenTitle = AnalyticsTracker.screenName(text.toString(), R.string.screen_editorial_search, this)
        AnalyticsTracker.getInstance(this).trackScreen(this, screenTitle)
    }
    @Composable
    private fun screenContent() {
        // The query starts from the slug, or empty text when there is none, and remember keeps it
        // across recompositions.
        var queryState by remember { mutableStateOf(slug ?: "") }

        val windowInsets = WindowInsets.navigationBars

            Scaffold(
                backgroundColor = AppTheme.colors.background,
                contentWindowInsets = windowInsets,
                topBar = {
                    topBarContent { newText -> queryState = newText; page = 1; fetchArticles(categoryState.value, newText, null, true) }
                },
            content = { paddingValues ->

                bodyContent(paddingValues,queryState) { newText -> queryState = newText }
            }
        )


    }

    @Composable
    private fun topBarContent(onSearchChange: (String) -> Unit) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ToolBarImage(
                image = R.drawable.quatro_rodas_logo,
                color = AppColors.toolBarColor,
                navAction = { finish() }
            )

            if (searchable) {
                // The search bar appears only when the intent set "searchable".
                CustomSearchBar(Modifier, onSearchChange)
            }
        }
    }

    @Composable
    private fun bodyContent(paddingValues: PaddingValues,queryState: String,onSearchChange: (String) -> Unit) {
        MagazineSearchResult(
            viewModel = viewModel,
            openCard = { articleSlug ->
                openArticle(articleSlug)
            },
            query = queryState,
            onSearchChange = onSearchChange

        )

        // The loading overlay is drawn after the results, so it covers them while the base class's
        // isLoading is true.
        LoadingViewCompose(isLoading)
    }

    companion object {
        /** The results screen's content (ScreenLambda kind 28). */
        @JvmStatic
        @Composable
        fun composeResults(activity: MagazineSearchResultActivity) = activity.screenContent()
    }
}
