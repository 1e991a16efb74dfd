package app.callbacks

import analytics2.ListPayloadItem
import io.intercom.android.sdk.helpcenter.api.HelpCenterArticleSearchResult
import io.intercom.android.sdk.helpcenter.api.SearchRequestCallback
import org.greenrobot.eventbus.EventBus

/**
 * The help center search's answer (kind 13, the help center's search term sent to Intercom): the
 * articles found go to the screen as ListPayloadItem; an error or failure posts no articles (null),
 * which ends the screen's searching state and keeps its list.
 */
class CompositeCallback(val kind: Int) : SearchRequestCallback {
    override fun onComplete(results: List<HelpCenterArticleSearchResult>) {
        EventBus.getDefault().post(ListPayloadItem(results))
    }

    override fun onError(code: Int) {
        EventBus.getDefault().post(ListPayloadItem(null))
    }

    override fun onFailure() {
        EventBus.getDefault().post(ListPayloadItem(null))
    }
}
