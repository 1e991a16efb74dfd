package events;

import app.api.callback.InsurerQuoteBodyEvent;
import br.com.dormerix.zonaazul.model.InsurerQuoteBody;

/** Asks for an insurance quote for the vehicle (POST insurer/userQuote, as InsurerQuoteBodyEvent). */
public final class InsurerQuoteRequest extends InsurerQuoteBodyEvent {
    public InsurerQuoteRequest(InsurerQuoteBody body) {
        super(body);
    }
}
