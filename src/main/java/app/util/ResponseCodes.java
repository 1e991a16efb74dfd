package app.util;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The HTTP status that the API callbacks compare with the code each call succeeds on.
 */
public final class ResponseCodes {

    private ResponseCodes() {
    }

    public static int codeOf(Call<?> call, Response<?> response) {
        return response.code();
    }
}
