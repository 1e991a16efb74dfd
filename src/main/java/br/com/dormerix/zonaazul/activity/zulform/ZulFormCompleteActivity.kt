/*
 * Shows the last screen of the form flow and decides where the user goes next. onCreate sets
 * Compose content built by createCompleteScreen, which resets shared sheet and header state before
 * setting the title from the form's thank-you screen. createCompleteScreen then wraps
 * createCompleteContent in ZulFormScreen. Both the back action and the content's call-to-action
 * button call returnToWelcome. setupLayout opens a web view at the thank-you redirect URL when one
 * is present and otherwise also returns to the welcome screen.
 */
package br.com.dormerix.zonaazul.activity.zulform

import android.os.Bundle
import androidx.compose.runtime.Composable
import br.com.dormerix.zonaazul.utils.FormState
import androidx.activity.compose.setContent
import app.dispatch5.BaseZulFormActivity
import screens.BaseComposeActivity
import previews.ScreenPreviews
import app.ui.SheetStateHolder
import app.ui.UiStateHolder

class ZulFormCompleteActivity : BaseZulFormActivity() {
    override fun setupLayout() {
        val thankyouScreenUrl =
            FormState.typeform.value?.thankyouScreen?.properties?.redirectUrl
        // isNullOrEmpty covers two cases: the safe-call chain yields null when the form or its
        // thank-you screen is missing, and the redirect string may be empty.
        if (!thankyouScreenUrl.isNullOrEmpty()) {
            openWebView(
                null,
                thankyouScreenUrl,
                null,
                null,
                true
            )
        } else {
            returnToWelcome()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            createCompleteScreen(this@ZulFormCompleteActivity)
        }
        UiStateHolder.visibleState.value = false
    }

    @Composable
    private fun createCompleteScreen(activity: ZulFormCompleteActivity) {
        // These holders are shared static state, so they are cleared first and values left by
        // another screen do not carry over into this one.
        SheetStateHolder.sheetVisible.value = false
        BaseComposeActivity.screenSubtitle.value = null
        BaseComposeActivity.screenAction.value = null
        BaseComposeActivity.screenTitle.value = null

        // (a library-internal call on the thank-you attachment's href, i4_2.d(activity, href) {}, no served library has: dropped)

        BaseComposeActivity.screenTitle.value =
            FormState.typeform.value?.thankyouScreen
        ScreenPreviews.ZulFormScreen(
            content = {
                createCompleteContent(
                    activity
                )
            },
            onBack = { activity.returnToWelcome() }
        )
    }


    @Composable
    private fun createCompleteContent(
        activity: ZulFormCompleteActivity
    ) {
        ScreenPreviews.ZulFormContent(
            lastPage = false,
            ctaButton = {
                activity.returnToWelcome()
            }
        )
    }
}
