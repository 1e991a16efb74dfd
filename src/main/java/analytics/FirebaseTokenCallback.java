package analytics;

import android.util.Log;

import app.api.callback.ApiClientEventHandler;
import br.com.dormerix.zonaazul.utils.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer to the push-token registration. The handler saves the token as sent before the call;
 * when the server does not take it, the saved copy is cleared so the next token event sends it
 * again.
 */
public final class FirebaseTokenCallback implements Callback<Void> {
    public final ApiClientEventHandler handler;
    public final long userId;
    public final String token;
    public final Object event;

    public FirebaseTokenCallback(ApiClientEventHandler handler, long userId, String token, Object event) {
        this.handler = handler;
        this.userId = userId;
        this.token = token;
        this.event = event;
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        if (!response.isSuccessful()) {
            forget();
        }
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        Log.w("ApiClient: ", "sendFirebaseToken failed", t);
        forget();
    }

    private void forget() {
        AppUtils.saveFirebaseNationalToken(null, userId, handler.app);
    }
}
