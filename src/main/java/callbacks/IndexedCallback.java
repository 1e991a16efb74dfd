package callbacks;

import android.util.Log;

import app.api.callback.AppVersionChecker;
import app.api.callback.AppVersionEvent;
import app.api.callback.BookingItemClickAction;
import br.com.dormerix.zonaazul.model.AppVersion;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer to the app-version check (AppVersionChecker, kind 27). A current version answers 2xx and
 * nothing is posted; an outdated one answers with an error whose body is the update notice
 * (AppVersion): 426 (Upgrade Required) means the update is forced, any other status offers it.
 */
public final class IndexedCallback implements Callback<Void> {
    public final int kind;
    public final AppVersionChecker checker;
    public final BookingItemClickAction request;

    public IndexedCallback(int kind, AppVersionChecker checker, boolean unused, BookingItemClickAction request) {
        this.kind = kind;
        this.checker = checker;
        this.request = request;
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        ResponseBody errorBody = response.errorBody();
        if (response.isSuccessful() || errorBody == null) {
            return;
        }
        try {
            AppVersion appVersion = (AppVersion) checker.appVersionConverter.convert(errorBody);
            if (appVersion != null) {
                checker.bus.post(new AppVersionEvent(request, appVersion, response.code() == 426));
            }
        } catch (IOException | RuntimeException e) {
            Log.w("AppVersionChecker", "unreadable version notice", e);
        }
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        // Without an answer the app keeps running on the version it has.
    }
}
