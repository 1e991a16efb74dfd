/*
 * ApiResult subtype that also forwards a message and an int code to the superclass.
 */
package app.api.callback;

import result.ApiResult;
import retrofit2.Response;

public final class CodedFailure extends ApiResult {
   public CodedFailure(Object request, Response response, Throwable error, String message, int code) {
      super(request, response, error, message, code);
   }
}
