/*
 * Failure event that passes, besides payload, response and Throwable, a label string and an int to
 * ApiResult.
 */
package app.api.callback;

import retrofit2.Response;
import result.ApiResult;

public final class LabelledFailure extends ApiResult {

    public LabelledFailure(Object payload, Response result, Throwable t, String label, int number) {
        super(payload, result, t, label, number);
    }
}
