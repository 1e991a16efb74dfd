/*
 * Answer to a BookingItemClickAction with the returned AppVersion and a flag for a required
 * update, given kind 9.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.AppVersion;

public final class AppVersionEvent extends AttributeBuilder {

    public final AppVersion appVersion;
    public final boolean appShouldBeUpdated;

    public AppVersionEvent(BookingItemClickAction requestInfo, AppVersion appVersion, boolean force) {
        super(requestInfo, 9);
        this.appVersion = appVersion;
        appShouldBeUpdated = force;
    }
}
