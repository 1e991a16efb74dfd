/*
 * ApiResult subtype that passes its request, response and error straight to the superclass.
 */
package app.api.callback;

import result.ApiResult;
import retrofit2.Response;

public final class PaymentFailure extends ApiResult {
   public PaymentFailure(Object request, Response response, Throwable error) {
      super(request, response, error);
   }
}
