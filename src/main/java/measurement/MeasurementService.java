package measurement;

/** A measurement service and its current session (null until one starts). */
public class MeasurementService {
    public Session session;

    public static void checkActive(Session session) {
        if (session == null) {
            throw new IllegalStateException("Session not active");
        }
    }
}
