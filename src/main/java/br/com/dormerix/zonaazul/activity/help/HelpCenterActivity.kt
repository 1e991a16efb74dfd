/*
 * Shows a help center screen in Compose that lists either all help categories or one category's
 * articles, with a collapsing header, article search and a button that opens the support chat.
 * onCreate reads the target category from the intent extras, builds the UI on the MutableState
 * fields and then calls onConnectivityChanged. That call posts either an IdLabel or a
 * CategoriesRequest on the default EventBus and keeps the posted object. The @Subscribe handlers
 * act only on results whose target or request equals that kept object, and they fill the state
 * that the UI reads. Article search goes through the Intercom client, and its results come back as
 * a ListPayloadItem event.
 */
package br.com.dormerix.zonaazul.activity.help

import app.dispatch.Paginator
import app.ui.LoadingCircularCompose
import components.LoadingViewCompose
import app.ui.ToolBar
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import br.com.dormerix.zonaazul.model.help.center.HelpCategories
import br.com.dormerix.zonaazul.model.help.center.HelpCategory
import br.com.dormerix.zonaazul.model.help.center.HelpCategoryItem
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.jalravo.R
import helpcenter.CollapsingHeader
import helpcenter.HelpCenterGeneralList
import helpcenter.HelpCenterSubListArticle
import helpcenter.MessagesBar
import helpcenter.RoundedHeaderList
import helpcenter.SearchHeader
import helpcenter.SearchHelpCategories
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.session2.SessionManager2
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.helpcenter.api.HelpCenterArticleSearchResult
import analytics2.IntItem
import analytics2.IntercomHelper
import analytics2.ListPayloadItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import app.base.BaseActivity2
import app.api.callback.CategoriesRequest
import app.api.callback.HelpCategoriesFailure
import app.api.callback.HelpCategoriesSuccess
import app.api.callback.HelpCategoryEvent
import app.api.callback.HelpCategoryFailure
import app.api.callback.IdLabel
import app.callbacks.CompositeCallback
import theme.AppTheme
import zb.PrimaryColor

class HelpCenterActivity : BaseActivity2() {
    /**
     * Kept so that the result handlers can compare each result's target with ==; each new load
     * replaces this object, so a reply for an earlier request no longer matches and is ignored.
     */
    private var categoryRequest: IdLabel? = null
    private var categoriesRequest: CategoriesRequest? = null
    /**
     * True when the bundle's "path" contains "chat"; the first successful load of a category or of
     * the list opens the chat once and then clears the flag.
     */
    private var isChatPath = false

    private val isLoading = mutableStateOf(false)
    private val isContentReady = mutableStateOf(false)
    private val category = mutableStateOf<HelpCategory?>(null)
    private val categories = mutableStateOf<HelpCategories?>(null)
    private val searchQuery = mutableStateOf("")
    private val categoryName = mutableStateOf<String?>(null)
    private val categoryId = mutableStateOf<Long?>(null)
    private val unreadCount = mutableStateOf<Int?>(null)
    /**
     * Nullable Boolean, so every check compares it with == true or == false; the setContent lambda
     * recomputes it from categoryName and categoryId on each recomposition.
     */
    private val isCategoriesView = mutableStateOf<Boolean?>(false)

    // True when the screen was opened directly on a category
    private var hasCategoryArg: Boolean? = false
    /**
     * Each change of this value restarts the LaunchedEffect in setContent, which scrolls the list
     * back to item 0.
     */
    private val isHeaderCollapsed = mutableStateOf(false)
    private val searchResults = mutableStateOf<List<HelpCenterArticleSearchResult>?>(null)
    private val isSearching = mutableStateOf(false)
    private val paginator = Paginator(CoroutineScope(Dispatchers.Main), 20)

    /**
     * A null id becomes -1, and a null name with id -1 selects the full category list, so
     * openCategory(null, null) is how the screen returns to the list. A non-numeric id makes
     * toLong throw NumberFormatException. Either way the screen then reloads through
     * onConnectivityChanged.
     */
    fun openCategory(name: String?, id: String?) {
        this.categoryName.value = name
        this.categoryId.value = if (id != null) id.toLong() else -1L
        onConnectivityChanged(true)
    }

    /**
     * Searches the help center's articles for [term] (sent as "%term%") for a user signed in to the support chat
     * (KEY_LOGGED); the articles come back as ListPayloadItem. The searching flag is set only when a request is sent.
     */
    fun search(term: String) {
        if (IntercomHelper.preferences?.getBoolean("KEY_LOGGED", false) == true) {
            isSearching.value = true
            Intercom.client().searchHelpCenter("%" + term + "%", CompositeCallback(13))
        }
    }

    override fun showLoading() {
        this.isLoading.value = true
    }

    override fun hideLoading() {
        this.isLoading.value = false
    }

    override fun onConnectivityChanged(refresh: Boolean) {
        showLoading()
        // Clearing this flag replaces the list with the circular loader until a success handler
        // sets it again.
        this.isContentReady.value = false
        // A category given by name or by a positive id is loaded on its own, otherwise the full list
        if (this.categoryName.value != null || (this.categoryId.value ?: 0L) > 0L) {
            // For example, name null and id 42 gives IdLabel(42, null); name null with id -1, 0 or
            // null falls through to the full list request.
            this.categoryRequest = IdLabel(this.categoryId.value, this.categoryName.value)
            EventBus.getDefault().post(this.categoryRequest)
            return
        }
        this.categoriesRequest = CategoriesRequest()
        EventBus.getDefault().post(this.categoriesRequest)
    }

    @OptIn(ExperimentalFoundationApi::class)
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // All arguments come from a nested Bundle stored under "bundle"; when it is absent, name
        // and id stay null and the full list is loaded.
        val bundleExtra = intent.getBundleExtra("bundle")
        val path = bundleExtra?.getString("path")
        this.isChatPath = path?.contains("chat", false) ?: false
        this.categoryName.value = bundleExtra?.getString("category")
        // getLong returns -1 when the key is missing, which counts as no category.
        this.categoryId.value = bundleExtra?.getLong("categoryId", -1L)
        // Computed once from the launch arguments; the back handler uses it to close the screen
        // instead of returning to the category list.
        this.hasCategoryArg = this.categoryName.value != null || (this.categoryId.value ?: 0L) > 0L
        if (currentUser == null) {
            currentUser = SessionManager2.getCurrentUser()
        }
        // Used as the key when picking the header image out of the header's image map.
        val densityKey = AppUtils.getDensitySuffix()
        setContent {
            // headerOffset runs from 0 to 240 as the header is dragged shut. headerProgress is 1
            // when the header is fully open and 0 when it is shut. listScrollEnabled stays false
            // until the header is shut.
            val headerOffset = remember { mutableStateOf(0f) }
            val listState = rememberLazyListState()
            val listScrollEnabled = remember { mutableStateOf(false) }
            val headerProgress = remember { mutableStateOf(1f) }
            val focusManager = LocalFocusManager.current
            isCategoriesView.value = categoryName.value == null && (categoryId.value ?: -1L) < 0L
            LaunchedEffect(isHeaderCollapsed.value) {
                listState.scrollToItem(0)
            }
            AppTheme {
                Scaffold(
                    contentWindowInsets = WindowInsets.navigationBars,
                    topBar = {
                        ToolBar(
                            stringResource(R.string.global_faq),
                            Color.White,
                            PrimaryColor,
                            null,
                            { onBackPressedDispatcher.onBackPressed() },
                            null,
                            "HOME",
                            if (isCategoriesView.value == false) {
                                { openCategory(null, null) }
                            } else {
                                null
                            },
                        )
                    },
                    floatingActionButton = {
                        if (isContentReady.value) {
                            FloatingActionButton(
                                onClick = { IntercomHelper.openChat(this@HelpCenterActivity, currentUser) },
                                backgroundColor = PrimaryColor,
                            ) {
                                Icon(Icons.Default.Email, contentDescription = null, tint = Color.White)
                            }
                        }
                    },
                    backgroundColor = Color.White,
                ) { paddingValues ->
                    if (isContentReady.value) {
                        var modifier = Modifier.padding(paddingValues).fillMaxSize()
                        // Once list scrolling is enabled, the modifier is rebuilt without this
                        // gesture detector, so drags go to the LazyColumn instead.
                        if (!listScrollEnabled.value) {
                            // While the list can't scroll, vertical drags collapse or expand the header
                            modifier = modifier.pointerInput(Unit) {
                                detectVerticalDragGestures { _, dragAmount ->
                                    headerOffset.value = (headerOffset.value - dragAmount).coerceIn(0f, 240f)
                                    headerProgress.value = 1f - headerOffset.value / 240f
                                    listScrollEnabled.value = headerProgress.value == 0f
                                }
                            }
                        }
                        Box(modifier) {
                            val isDragged by listState.interactionSource.collectIsDraggedAsState()
                            LaunchedEffect(listState.firstVisibleItemIndex, listState.firstVisibleItemScrollOffset, isDragged) {
                                // When the list is back at its very top and no drag is in
                                // progress, list scrolling is turned off so that drags move the
                                // header again; headerOffset is left at 240, so only a downward
                                // drag reopens the header.
                                if (listState.firstVisibleItemIndex == 0 && listState.firstVisibleItemScrollOffset == 0 && !isDragged) {
                                    listScrollEnabled.value = false
                                }
                            }
                            LazyColumn(state = listState, userScrollEnabled = listScrollEnabled.value) {
                                stickyHeader {
                                    // The %firstName% placeholder becomes the first
                                    // space-separated word of the user's name, or an empty string
                                    // when there is no user or no name.
                                    val title = (if (isCategoriesView.value == true) categories.value?.header?.line1 else category.value?.header?.line1)
                                        ?.replace("%firstName%", currentUser?.name?.split(" ")?.get(0) ?: "", false)
                                    val subtitle = if (isCategoriesView.value == true) categories.value?.header?.line2 else category.value?.header?.line2
                                    val progress = headerProgress.value
                                    val image = if (isCategoriesView.value == true) {
                                        categories.value?.header?.image?.get(densityKey)
                                    } else {
                                        category.value?.header?.image?.get(densityKey)
                                    }
                                    CollapsingHeader(
                                        title,
                                        subtitle,
                                        image,
                                        progress,
                                        isCategoriesView.value == true,
                                        searchQuery.value,
                                        isHeaderCollapsed.value,
                                        isSearching.value,
                                        { query -> searchQuery.value = query; if (query.isEmpty()) searchResults.value = null else search(query) },
                                        { collapsed -> isHeaderCollapsed.value = collapsed },
                                        {
                                            searchResults.value = null
                                            searchQuery.value = ""
                                            focusManager.clearFocus()
                                        },
                                    )
                                    // In category view this second field changes only the query
                                    // and sends no Intercom search, so SearchHelpCategories
                                    // filters the already loaded items.
                                    if (isCategoriesView.value == false) {
                                        SearchHeader(searchQuery.value, { query -> searchQuery.value = query })
                                    }
                                }
                                when {
                                    // Search results take priority over both the category list and
                                    // the single category view for as long as searchResults is
                                    // non-null.
                                    searchResults.value != null -> item {
                                        RoundedHeaderList("Resultado da pesquisa") {
                                            searchResults.value?.forEach { result ->
                                                HelpCenterSubListArticle(
                                                    HelpCategoryItem(result.articleId, result.title, null, result.matchingSnippet, null)
                                                )
                                            }
                                        }
                                        Spacer(Modifier.height(WindowInsets.navigationBars.asPaddingValues().calculateTopPadding()))
                                    }
                                    isCategoriesView.value == true -> item {
                                        MessagesBar(unreadCount.value)
                                        HelpCenterGeneralList(categories.value?.items) { name, id, _ ->
                                            openCategory(name, id)
                                        }
                                        Spacer(Modifier.height(WindowInsets.navigationBars.asPaddingValues().calculateTopPadding()))
                                    }
                                    else -> {
                                        // A missing category or item list is shown as an empty
                                        // list.
                                        val items = category.value?.items.orEmpty()
                                        item {
                                            SearchHelpCategories(searchQuery.value, items) { helpItem ->
                                                HelpCenterSubListArticle(helpItem)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        LoadingCircularCompose(Modifier)
                    }
                    // This overlay is drawn after the content and follows isLoading separately
                    // from isContentReady.
                    LoadingViewCompose(isLoading)
                }
            }
        }
        // Back first clears an active query. With no query, back closes the screen when the
        // category list is shown or when the screen was launched on a category; otherwise it
        // returns to the category list.
        onBackPressedDispatcher.addCallback(this) {
            if (searchQuery.value.isNotEmpty()) {
                searchQuery.value = ""
                searchResults.value = null
            } else if (isCategoriesView.value == true || hasCategoryArg == true) {
                finish()
            } else {
                openCategory(null, null)
            }
        }
        // Starts the first load after the UI and the back handler are set up.
        onConnectivityChanged(true)
    }

    @Subscribe
    fun onEvent(countEvent: IntItem?) {
        // A null event sets the unread count to null.
        this.unreadCount.value = countEvent?.count
    }

    @Subscribe
    fun onEvent(itemsEvent: ListPayloadItem) {
        this.isSearching.value = false
        // Results are stored only while the query is non-empty, so a reply that arrives after the
        // user has cleared the search does not show again. The items are cast unchecked to the
        // article result type.
        if (this.searchQuery.value.isNotEmpty()) this.searchResults.value = itemsEvent.items as List<HelpCenterArticleSearchResult>?
    }

    @Subscribe
    fun onEvent(categoriesSuccess: HelpCategoriesSuccess) {
        if (categoriesSuccess.target == this.categoriesRequest) {
            hideLoading()
            this.isContentReady.value = true
            // Every successful list load reopens the header.
            this.isHeaderCollapsed.value = false
            IntercomHelper.registerUser(null, currentUser)
            val loaded = categoriesSuccess.categories
            // A success without a payload keeps whatever list was already shown.
            if (loaded != null) {
                this.categories.value = loaded
            }
            if (this.isChatPath) {
                this.isChatPath = false
                IntercomHelper.openChat(this, currentUser)
            }
        }
    }

    @Subscribe
    fun onEvent(categoriesFailure: HelpCategoriesFailure) {
        if (categoriesFailure.request == this.categoriesRequest) {
            hideLoading()
            // Loading stops but isContentReady stays false, so the circular loader stays behind
            // the error dialog.
            DialogUtils.showRequestError(this, categoriesFailure, 1, logTag)
        }
    }

    @Subscribe
    fun onEvent(categoryEvent: HelpCategoryEvent) {
        val category: HelpCategory? = categoryEvent.category
        if (categoryEvent.target == this.categoryRequest) {
            hideLoading()
            this.isContentReady.value = true
            val items = category?.items
            // A null category, or one without items, falls back to the full list. That fallback
            // sends a new CategoriesRequest, and its onConnectivityChanged call sets
            // isContentReady back to false until the list arrives.
            if (category != null && items != null && items.isNotEmpty()) {
                this.category.value = category
            } else {
                openCategory(null, null)
            }
            // The flag is cleared here even when the fallback load is running, so the later list
            // success does not open the chat a second time.
            if (this.isChatPath) {
                this.isChatPath = false
                IntercomHelper.openChat(this, currentUser)
            }
        }
    }

    @Subscribe
    fun onEvent(categoryFailure: HelpCategoryFailure) {
        // Shows the same error dialog as a failed list request, but only for the current category
        // request.
        if (categoryFailure.request == this.categoryRequest) {
            hideLoading()
            DialogUtils.showRequestError(this, categoryFailure, 1, logTag)
        }
    }
}
