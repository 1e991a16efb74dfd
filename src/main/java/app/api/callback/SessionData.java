package app.api.callback;

/**
 * Mutable session fields, all null until set; used as a tag.
 */
public final class SessionData {
    public String sessionId;
    public String email;
    public String phone;
    public Integer attempts;
}
