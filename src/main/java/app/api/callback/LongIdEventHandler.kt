/*
 * Turns help-category request events into asynchronous service calls. Each subscriber picks the
 * call from the event and enqueues it with an ApiCallback2 tagged 8 or 9, passing itself and the
 * event.
 */
package app.api.callback

import api.HelpCenterService
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class LongIdEventHandler {
    /**
     * Must be assigned before any event reaches this handler; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var service: HelpCenterService
    lateinit var bus: EventBus

    @Subscribe
    fun onEvent(event: CategoriesRequest) {
        service.getHelpCategories()!!.enqueue(ApiCallback2(8, this, event))
    }

    @Subscribe
    fun onEvent(event: IdLabel) {
        val id: Long? = event.recordId

        // A positive id looks the category up by id, anything else by name.
        (if (id != null) {
            if (id > 0L) service.getHelpCategory(id, null) else service.getHelpCategoryByName(
                event.description
            )
        } else {
            service.getHelpCategoryByName(event.description)
        })!!.enqueue(ApiCallback2(9, this, event))
    }
}
