/*
 * Non-final class holding one InsurerQuoteBody fixed at construction and stored as given.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.InsurerQuoteBody;

public class InsurerQuoteBodyEvent {
    public final InsurerQuoteBody quoteBody;
    public InsurerQuoteBodyEvent(InsurerQuoteBody quoteBody) {
        this.quoteBody = quoteBody;
    }
}
