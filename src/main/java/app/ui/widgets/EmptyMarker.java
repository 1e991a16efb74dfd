package app.ui.widgets;

/**
 * Interface with no members; implementing it adds no methods at all.
 */
public interface EmptyMarker {
}
