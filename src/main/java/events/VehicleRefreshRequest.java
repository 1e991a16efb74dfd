package events;

/** Asks for a vehicle's data again before its removal is retried; answered by VehicleRefreshed or VehicleRefreshError. */
public final class VehicleRefreshRequest {
}
