/*
 * Bundles a plate number, a label and an entry list; the constructor takes the list last, unlike
 * the field order.
 */
package app.api.callback;

import java.util.ArrayList;
import java.util.List;

public final class RequestParams {
    public final List entries;
    public final String plateNumber;
    public final String label;

    public RequestParams(String plateNumber, String label, ArrayList entries) {
        this.entries = entries;
        this.plateNumber = plateNumber;
        this.label = label;
    }
}
