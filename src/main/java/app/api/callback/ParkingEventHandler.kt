/*
 * Subscribes to maintenance request events and starts the matching MaintenanceService call for
 * each, passing itself as the callback owner so results are posted on its bus. Both lateinit
 * fields must be set before any event arrives.
 */
package app.api.callback

import api.MaintenanceService
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ParkingEventHandler {
    lateinit var service: MaintenanceService
    lateinit var bus: EventBus

    @Subscribe fun onEvent(event: FetchMaintenanceItemsEvent) {
        service.getItems().enqueue(ResponseCallback(28, this, event))
    }

    @Subscribe fun onEvent(event: CodeHolder) {
        service.getMaintenanceTimeline(event.code).enqueue(ResponseCallback(29, this, event))
    }

    /**
     * Kinds 0 to 3 must stay matched to the request types ParkingApiCallback casts payload to.
     */
    @Subscribe fun onEvent(event: MaintenanceHolder) {
        service.updateMaintenanceTimeline(event.requestId, event.maintenanceRequest)
            .enqueue(ParkingApiCallback(0, this, event))
    }

    @Subscribe fun onEvent(event: MaintenanceAlertEvent) {
        service.updateMaintenanceAlert(event.id, event.request)
            .enqueue(ParkingApiCallback(1, this, event))
    }

    @Subscribe fun onEvent(event: ReferenceWithId) {
        service.getMaintenanceItem(event.reference, event.id)
            .enqueue(ParkingApiCallback(2, this, event))
    }

    @Subscribe fun onEvent(event: NameDeadline) {
        service.deleteMaintenanceItem(event.name, event.deadline)
            .enqueue(ParkingApiCallback(3, this, event))
    }
}
