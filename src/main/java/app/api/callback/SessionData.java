package app.api.callback;

/**
 * Mutable session fields, all null until set; used as a tag. The toll planner's route request
 * fills the route: origin, destination, the stops between them and the vehicle's axles.
 */
public final class SessionData {
    public String sessionId;
    public String email;
    public String phone;
    public Integer attempts;
    public String origin;
    public String destination;
    public String waypoints;
    public Integer axles;
}
