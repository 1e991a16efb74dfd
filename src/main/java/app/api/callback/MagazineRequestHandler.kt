/*
 * Turns two bus events into asynchronous Retrofit calls: each onEvent builds a call from the
 * event's fields and enqueues it with a RequestCallback given a numeric kind, this handler and the
 * event. Both lateinit properties must be assigned before registration, or the first event throws.
 */
package app.api.callback

import api.MagazineApi
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MagazineRequestHandler {

    lateinit var service: MagazineApi
    lateinit var eventBus: EventBus

    @Subscribe
    fun onEvent(event: TokenHolder4) {
        val call = service.article(event.token)
        call.enqueue(RequestCallback(14, this, event))
    }

    @Subscribe
    fun onEvent(event: FetchArticlesEvent) {
        val call = service.search(event.tag, event.category, event.query, true, event.page)
        call.enqueue(RequestCallback(15, this, event))
    }
}
