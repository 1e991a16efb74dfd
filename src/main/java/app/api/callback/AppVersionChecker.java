/*
 * On each BookingItemClickAction, calls AppVersionApi.checkVersion with a fixed version string.
 * The answer goes to IndexedCallback 27 together with this checker, false and the event. The
 * constructor also builds a converter from a new Retrofit instance that turns response bodies into
 * AppVersion.
 */
package app.api.callback;

import api.ApiClient;
import api.AppVersionApi;
import br.com.dormerix.zonaazul.model.AppVersion;
import callbacks.IndexedCallback;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import retrofit2.Converter;

public final class AppVersionChecker {

    public final AppVersionApi api;
    public final EventBus bus;
    public final Converter appVersionConverter;

    public AppVersionChecker(AppVersionApi api, EventBus bus) {
        this.api = api;
        this.bus = bus;
        // bus.register(this) runs before appVersionConverter is assigned, so that final field is still
        // null during the call.
        this.bus.register(this);

        appVersionConverter = ApiClient.createRetrofit().responseBodyConverter(AppVersion.class, null, null);
    }

    @Subscribe
    public void onEvent(BookingItemClickAction event) {
        api.checkVersion("4.12.8")
                .enqueue(new IndexedCallback(27, this, false, event));
    }
}
