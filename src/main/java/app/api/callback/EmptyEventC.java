/*
 * Event with no data; ApiClientEventHandler answers it by calling getPreferences.
 */
package app.api.callback;

public final class EmptyEventC {

    public EmptyEventC() { }
}
