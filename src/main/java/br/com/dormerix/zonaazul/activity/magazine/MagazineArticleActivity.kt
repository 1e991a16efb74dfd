/*
 * Shows one magazine article, chosen by the "slug" extra of the launching intent. onCreate logs
 * the screen, sets the Compose content, then posts a TokenHolder4 request on the default EventBus.
 * The two subscriber methods handle the reply or the failure only when it carries that same
 * request object. A successful reply goes into the view model, which the MagazineArticle
 * composable reads to draw the page.
 */
package br.com.dormerix.zonaazul.activity.magazine

import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import app.dispatch.AnalyticsTracker
import app.magazine.MagazineArticle
import app.magazine.MagazineBaseActivity
import viewmodels.MagazineArticleViewModel
import app.api.callback.DownloadFailedEvent
import app.api.callback.MagazineArticleEvent
import app.api.callback.TokenHolder4
import components.LoadingViewCompose
import app.ui.ToolBarImage

import br.com.dormerix.zonaazul.utils.ComponentUtils
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.jalravo.R

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import theme.AppColors
import theme.AppTheme

class MagazineArticleActivity : MagazineBaseActivity() {
    private var slug: String? = null
    /**
     * Set in onCreate just before it is posted. Both handlers compare incoming events to it with
     * ==, so replies to other requests are ignored.
     */
    private lateinit var loadEvent: TokenHolder4

    private val viewModel: MagazineArticleViewModel by viewModels()

    @Composable
    private fun renderToolbar() {
        ToolBarImage(
            R.drawable.quatro_rodas_logo,
            AppColors.toolbarTint,
            { finish() },
            "WEB",
            { ComponentUtils.openGenericWebView(this, "https://magazine.example/material/${slug}") },
        )
    }

    @Composable
    private fun renderScaffold() {
        Scaffold(
            topBar = { renderToolbar() },
            backgroundColor = AppTheme.colors.background,
            content = { paddingValues -> renderBody(paddingValues) }
        )
    }

    @Composable
    private fun renderBody(paddingValues: PaddingValues) {
        // Taps on images open the gallery at the tapped position, and tapped links open in the
        // generic web view. The loading indicator reads the base class's isLoading flag.
        MagazineArticle(modifier = Modifier.padding(paddingValues), viewModel, { images, position ->
            ComponentUtils.openGallery(this, images, position)
        }, { url ->
            ComponentUtils.openGenericWebView(this, url)
        })

        LoadingViewCompose(isLoading)
    }

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        val intent = intent
        slug = intent?.getStringExtra("slug")

        tracker = AnalyticsTracker.screenName(
            slug,
            R.string.screen_editorial_article,
            this
        )

        AnalyticsTracker.getInstance(this).logScreen(this, tracker)

        setContent {
            renderScaffold()
        }

        // Called after setContent and before the request is posted, so it runs before any reply
        // can arrive.
        onLoadingFinished()

        // The request is stored first so that the handlers below can match the reply to it.
        loadEvent = TokenHolder4(slug)
        EventBus.getDefault().post(loadEvent)
    }

    @Subscribe
    fun onEvent(event: MagazineArticleEvent) {
        if (event.target == loadEvent) {
            hideLoading()
            // Writing to the view model's article state is what lets MagazineArticle render the
            // loaded content.
            viewModel.article.setValue(event.article)
        }
    }

    @Subscribe
    fun onEvent(event: DownloadFailedEvent) {
        if (event.request == loadEvent) {
            hideLoading()
            // On a failed download for this request, the loading state is cleared and an error
            // dialog is shown with this screen's tracker.
            DialogUtils.showResponseError(
                this,
                event,
                1,
                tracker
            )
        }
    }
}
