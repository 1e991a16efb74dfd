/*
 * Empty marker type; LocationUpdateTask casts its instances to ActionDispatcher.
 */
package app.ui.widgets;

public interface DismissCallback {
}
