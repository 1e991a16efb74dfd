package app.api.callback;

/** The user's summary request (GET user/summary); its answer, ZoneListSuccess, names it. */
public final class SummaryRequest {
}
