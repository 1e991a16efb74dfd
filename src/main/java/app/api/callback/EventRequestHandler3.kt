package app.api.callback

import api.MagazineApi
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class EventRequestHandler3 {

    /**
     * Both fields must be assigned before the first event arrives; reading either one unset
     * throws.
     */
    lateinit var service: MagazineApi
    lateinit var eventBus: EventBus

    @Subscribe
    fun onEvent(event: TokenHolder4) {
        val call = service.getArticle(event.token)
        call.enqueue(EventCallback(14, this, event))
    }

    @Subscribe
    fun onEvent(event: FetchArticlesEvent) {
        val call = service.searchArticles(event.query, event.category, event.filter, true, event.page)
        call.enqueue(EventCallback(15, this, event))
    }
}
