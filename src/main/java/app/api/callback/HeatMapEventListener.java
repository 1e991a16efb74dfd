package app.api.callback;

/**
 * The heat map request (GET cad/heat-map) the map screen posts; its ListLoadedEvent names it as
 * its source.
 */
public final class HeatMapEventListener {
}
