package events;

import java.util.List;

/** The dashboard menu items answered to an EstaparDashboardRequest. */
public final class EstaparDashboardLoadedEvent {
    public final EstaparDashboardRequest request;
    public final List<?> items;

    public EstaparDashboardLoadedEvent(EstaparDashboardRequest request, List<?> items) {
        this.request = request;
        this.items = items;
    }
}
