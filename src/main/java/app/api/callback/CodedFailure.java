package app.api.callback;

import result.ApiResult;
import response.ApiResponse;

/**
 * Failure result that also forwards a message and an int code to ApiResult.
 */
public final class CodedFailure extends ApiResult {
   public CodedFailure(Object request, ApiResponse response, Throwable error, String message, int code) {
      super(request, response, error, message, code);
   }
}
