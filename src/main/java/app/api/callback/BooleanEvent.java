/*
 * Event with one immutable flag; when set, ApiClientEventHandler posts a failed result without
 * calling the API.
 */
package app.api.callback;

public final class BooleanEvent {

    public final boolean flag;

    public BooleanEvent(boolean flag) {
        this.flag = flag;
    }
}
