/*
 * Immutable pairing of an InsurerQuoteChatBody with a separate message string, both fixed at
 * construction.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.form.InsurerQuoteChatBody;

public final class InsurerQuoteChatRequest {
    public final InsurerQuoteChatBody body;
    public final String message;

    public InsurerQuoteChatRequest(InsurerQuoteChatBody body, String message) {
        this.body = body;
        this.message = message;
    }
}
