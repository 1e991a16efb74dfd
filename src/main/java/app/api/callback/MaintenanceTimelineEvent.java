/*
 * Event pairing a MaintenanceTimeline with the CodeHolder it was built from; that holder and 9 go
 * to AttributeBuilder.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.MaintenanceTimeline;

public final class MaintenanceTimelineEvent extends AttributeBuilder {

    public final MaintenanceTimeline timeline;

    public MaintenanceTimelineEvent(CodeHolder holder, MaintenanceTimeline timeline) {
        super(holder, 9);
        this.timeline = timeline;
    }
}
