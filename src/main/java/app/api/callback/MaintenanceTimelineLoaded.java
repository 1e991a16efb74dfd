package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.MaintenanceTimeline;

/**
 * Success event that ResponseCallback posts: the request it answers, under code 9, and what the server sent.
 */
public final class MaintenanceTimelineLoaded extends AttributeBuilder {
    public final MaintenanceTimeline timeline;

    public MaintenanceTimelineLoaded(Object request, MaintenanceTimeline timeline) {
        super(request, 9);
        this.timeline = timeline;
    }
}
