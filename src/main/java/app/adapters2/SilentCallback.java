package app.adapters2;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback of a fire-and-forget call (OTP resend, prepaid flag, password reset): nobody waits for
 * the answer, so a refused or failed call is only logged.
 */
public final class SilentCallback<T> implements Callback<T> {
    public final int kind;

    public SilentCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (!response.isSuccessful()) {
            Log.w("SilentCallback", call.request().url() + " answered " + response.code());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Log.w("SilentCallback", call.request().url() + " failed", t);
    }
}
