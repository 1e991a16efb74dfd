package events;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.Insurer;

/** The vehicle's saved insurer was answered (GET insurer/{plate}), with the HTTP status that tells its state. */
public class InsurerLoadedEvent extends AttributeBuilder {

    /** The saved insurer (none for 204: the vehicle has none yet). */
    public final Insurer insurer;
    /** 200 saved insurer, 202 quote requested, 204 none. */
    public final int statusCode;

    public InsurerLoadedEvent(Object request, Insurer insurer, int statusCode) {
        super(request, statusCode);
        this.insurer = insurer;
        this.statusCode = statusCode;
    }
}
