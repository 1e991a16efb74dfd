/*
 * Immutable wrapper around one MigrateSummaryRequest.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.parking.monthly.MigrateSummaryRequest;

public final class MigrateSummaryEvent {

    public final MigrateSummaryRequest request;

    public MigrateSummaryEvent(MigrateSummaryRequest request) {
        this.request = request;
    }
}
