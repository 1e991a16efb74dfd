/*
 * Immutable wrapper that keeps a reference to the given TicketsRequestBody, not a copy of it.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.TicketsRequestBody;

public final class TicketsRequestHolder {
    public final TicketsRequestBody body;

    public TicketsRequestHolder(TicketsRequestBody body) {
        this.body = body;
    }
}
