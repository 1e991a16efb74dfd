package app.api.callback;

import result.ApiResult;
import response.ApiResponse;

/**
 * Failure result that passes request, response and error straight to ApiResult.
 */
public final class MissingFailure extends ApiResult {
   public MissingFailure(Object request, ApiResponse response, Throwable error) {
      super(request, response, error);
   }
}
