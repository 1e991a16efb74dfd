/*
 * The constructor takes id first, then first and extra, an order that differs from the field
 * order, so callers must mind it.
 */
package app.api.callback;

public final class TripleHolder {

    public final String first;
    public final Long id;
    public final String extra;

    public TripleHolder(Long id, String first, String extra) {
        this.first = first;
        this.id = id;
        this.extra = extra;
    }
}
