package app.api.callback;

import result.ApiResult;
import response.ApiResponse;

/**
 * Failure result that passes request, response and error straight to ApiResult.
 */
public final class BillingFailure extends ApiResult {
   public BillingFailure(Object request, ApiResponse response, Throwable error) {
      super(request, response, error);
   }
}
