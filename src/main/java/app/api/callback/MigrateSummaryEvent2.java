/*
 * Carries a MigrateSummaryResponse with a MigrateSummaryEvent; that event and the fixed status 9
 * are handed to AttributeBuilder.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.parking.monthly.MigrateSummaryResponse;

public final class MigrateSummaryEvent2 extends AttributeBuilder {
    public final MigrateSummaryResponse migrateSummary;
    public MigrateSummaryEvent2(MigrateSummaryEvent m, MigrateSummaryResponse resp) {
        super(m, 9);
        this.migrateSummary = resp;
    }
}
