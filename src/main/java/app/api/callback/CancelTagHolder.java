/*
 * Wraps one CancelTagRequest in a final field, giving the request its own distinct wrapper type.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.CancelTagRequest;

public final class CancelTagHolder {

    public final CancelTagRequest request;

    public CancelTagHolder(CancelTagRequest request) {
        this.request = request;
    }
}
