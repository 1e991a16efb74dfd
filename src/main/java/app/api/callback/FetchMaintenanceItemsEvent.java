package app.api.callback;

/**
 * Asks ParkingEventHandler for the list of car parts (MaintenanceService.getItems). It carries no
 * data: the screen keeps the instance it posted to match the answer's target.
 */
public final class FetchMaintenanceItemsEvent {
}
