/*
 * Lists magazine articles with category filtering and paging, driven by request and response
 * events on the default EventBus. requestPage posts a FetchArticlesEvent and keeps it in
 * searchEvent. Result handling applies only the response that matches this latest request: page 1
 * replaces the view model's content, and later pages are appended. Notification extras, when
 * present, can preset the query, tag or category and name an article to open automatically.
 * Tapping an article opens MagazineArticleActivity with the item's slug.
 */
package br.com.dormerix.zonaazul.activity.magazine

import android.content.Intent
import android.os.Bundle
import android.util.Log

import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier

import app.dispatch.AnalyticsTracker
import app.magazine.MagazineBaseActivity
import magazine.MagazineHome
import app.magazine.model.MagazineSearchViewModel
import app.api.callback.ArticleSearchFailedEvent
import app.api.callback.FetchArticlesEvent
import app.api.callback.MagazineResultEvent
import components.LoadingViewCompose
import app.ui.ToolBarImage

import br.com.dormerix.zonaazul.utils.ComponentUtils
import br.com.dormerix.zonaazul.utils.DelayedTasks
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.jalravo.R

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import theme.AppColors
import theme.AppTheme

class MagazineHomeActivity : MagazineBaseActivity() {
    /**
     * A page counter starting at 1. Page 1 means "replace the results", and any higher page means
     * "append".
     */
    private var currentPage = 1
    /**
     * Held as Compose state, so changing it recomposes MagazineHome with the new selection.
     */
    private val category: MutableState<String?> = mutableStateOf(null)
    private val categories: MutableState<List<Any?>?> = mutableStateOf(null)
    var path: String? = null
    /**
     * Only the most recently posted request is kept. A response to an older request no longer
     * matches and is dropped.
     */
    private var searchEvent: FetchArticlesEvent? = null
    /**
     * Ensures the notification extras are applied at most once per instance.
     */
    private var initialized = false
    private var lastQuery: String? = null
    /**
     * The last query and tag are remembered so that loading more pages repeats the same search.
     */
    private var lastTag: String? = null

    private val viewModel: MagazineSearchViewModel by viewModels()

    @Composable
    private fun renderToolbar() {
        ToolBarImage(
            R.drawable.quatro_rodas_logo,
            AppColors.toolbarTint,
            { finish() },
            "SEARCH",
            { ComponentUtils.openSearch(this@MagazineHomeActivity) },
        )
    }

    @Composable
    private fun renderScaffold() {
        val scaffoldState = rememberScaffoldState()

        Scaffold(
            scaffoldState = scaffoldState,
            topBar = { renderToolbar() },
            backgroundColor = AppTheme.colors.background,
            content = { paddingValues -> renderBody(paddingValues) }
        )
    }

    @Composable
    private fun renderBody(paddingValues: PaddingValues) {
        MagazineHome(
            modifier = Modifier.padding(paddingValues),
            viewModel,
            categories.value,
            {
                // Loading more goes through a worked path. If page 1 is showing, currentPage
                // becomes 2, and a request for page 2 with the same category, query and tag is
                // posted with clean=false. The result is then appended.
                currentPage++
                requestPage(category.value, lastQuery, lastTag, false)
            },
            {
                val intent = Intent(this, MagazineArticleActivity::class.java)
                // The tapped item is a map, and its "slug_url" entry becomes the slug extra that
                // the article screen reads.
                intent.putExtra("slug", it["slug_url"] as String)
                startActivity(intent)
            },
            category.value,
            { categorySlug ->
                currentPage = 1
                // Choosing a category starts over at page 1 and drops the previous query and tag,
                // so the new result replaces the list.
                category.value = categorySlug
                requestPage(categorySlug, null, null, true)
            },
        )

        LoadingViewCompose(isLoading)
    }

    fun requestPage(category: String?, query: String?, tag: String?, clean: Boolean) {
        if (clean) {
            // onLoadingFinished is called only for fresh searches, never when loading further
            // pages.
            onLoadingFinished()
        }

        Log.i("PAGE>>", ">>> currentPage: $currentPage")

        lastQuery = query
        lastTag = tag

        // Replacing searchEvent makes any response still pending for an earlier request stop
        // matching in the handlers.
        searchEvent = FetchArticlesEvent(tag, category, query, currentPage)
        EventBus.getDefault().post(searchEvent)
    }

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        setContent {
            renderScaffold()
        }

        // When the activity is reopened from recents, the intent's notification extras are not
        // applied again.
        val launchedFromHistory = (getIntent().flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) > 0

        val extras = notificationExtras
        var tag: String? = null
        var query: String? = null
        if (extras != null && !launchedFromHistory && !initialized) {
            initialized = true
            path = extras.getString("path")
            val notificationQuery = notificationExtras?.getString("query")
            if (notificationQuery != null && notificationQuery.isNotEmpty()) {
                // The query carries a single "key=value" filter
                val fieldName = notificationQuery.substringBefore("=")
                // For example, "tag=suv" sets tag to "suv". Field names other than q, tag and
                // category are ignored.
                val value = notificationQuery.substringAfter("=")
                when (fieldName) {
                    "q" -> query = value
                    "tag" -> tag = value
                    "category" -> category.value = value
                }
            }
        }

        // Every onCreate starts from page 1 with a fresh request that uses whatever filter the
        // notification set.
        currentPage = 1
        requestPage(category.value, query, tag, true)
    }

    @Subscribe
    fun onEvent(event: MagazineResultEvent) {
        val magazine = event.magazine
        if (event.target == searchEvent) {
            hideLoading()
            // On page 1, categories are stored only if none are stored yet, so later page-1
            // results keep the first list.
            if (currentPage == 1) {
                if (categories.value == null) {
                    categories.value = magazine?.categories
                }
                viewModel.setMagazine(magazine)
            } else {
                Log.i("PAGE>>", "LOADED current SIZE: ${magazine?.results?.size}")
                viewModel.appendMagazine(magazine)
            }

            // Opens the article named by the notification path 300 ms after the first matching
            // result is applied.
            if (path != null && path!!.isNotEmpty()) {
                val slug = path
                // The path is cleared before the task is scheduled, so later results for the same
                // request cannot open the article a second time.
                path = null
                DelayedTasks.postDelayed(this, {
                    val intent = Intent(this, MagazineArticleActivity::class.java)
                    intent.putExtra("slug", slug)
                    startActivity(intent)
                }, 300L, false)
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Recomputed on every start so the logged screen reflects the current category. For
        // example, category "motos" gives "motos+", and no category gives "".
        tracker = AnalyticsTracker.screenName(
            if (category.value.isNullOrEmpty()) ""
            else category.value!! + "+",
            R.string.screen_editorial_home,
            this
        )

        AnalyticsTracker.getInstance(this).logScreen(this, tracker)
    }

    @Subscribe
    fun onEvent(event: ArticleSearchFailedEvent) {
        // A failure is handled only for the latest request. It clears the loading state and shows
        // an error dialog with the current tracker.
        if (event.request == searchEvent) {
            hideLoading()
            DialogUtils.showResponseError(
                this,
                event,
                1,
                tracker
            )
        }
    }
}
