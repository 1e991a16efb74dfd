/*
 * Empty interface with no methods, distinct from the maps Marker class.
 */
package app.ui.widgets;

public interface Marker {}
