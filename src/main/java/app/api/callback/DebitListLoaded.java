/*
 * Carries a raw debits List tagged with a SessionData; the constructor always passes 9 as the
 * type.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import java.util.List;

public final class DebitListLoaded extends AttributeBuilder {
    public final List debits;

    public DebitListLoaded(SessionData sessionData, List debits) {
        super(sessionData, 9);
        this.debits = debits;
    }
}
