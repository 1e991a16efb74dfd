package app.api.callback;

/**
 * A history item's receipt (HistoryEventHandler → GET history/receipt/{type}/{id}/map): its type
 * and id, and the static map's zoom, width, height and scale (null for no map). Answered by
 * ReceiptHistoryEvent or ReceiptRequestFailure.
 */
public final class HistoryRequest {
    public final String type;
    public final Long id;
    public final Integer zoom;
    public final Integer width;
    public final Integer height;
    public final Integer scale;

    public HistoryRequest(String type, Long id, Integer zoom, Integer width, Integer height, Integer scale) {
        this.type = type;
        this.id = id;
        this.zoom = zoom;
        this.width = width;
        this.height = height;
        this.scale = scale;
    }
}
