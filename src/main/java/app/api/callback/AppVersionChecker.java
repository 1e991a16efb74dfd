package app.api.callback;

import api.ApiClient;
import api.AppVersionApi;
import br.com.dormerix.zonaazul.model.AppVersion;
import callbacks.IndexedCallback;
import fz.d_2;
import fz.j_2;
import tv.t_2;

public final class AppVersionChecker {

    public final AppVersionApi api;
    public final d_2 bus;
    public final t_2 appVersionConverter;

    public AppVersionChecker(AppVersionApi api, d_2 bus) {
        this.api = api;
        this.bus = bus;
        // bus.k(this) runs before appVersionConverter is assigned, so that final field is still
        // null during the call.
        this.bus.k(this);

        // The converter is built once per instance, not on every check.
        appVersionConverter = (t_2) ApiClient.createRetrofit().b(AppVersion.class, null, null);
    }

    @j_2
    public void onEvent(BookingItemClickAction event) {
        // The version sent is a fixed literal, so it changes only when this line does.
        api.checkVersion("4.12.8")
                .enqueue(new IndexedCallback(27, this, false, event));
    }
}
