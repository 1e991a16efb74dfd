/*
 * Builds request headers when invoked with kind 0, passing User-Agent, a Bearer Authorization from
 * the constructor's Auth, and each non-null app-info value to N. Any other kind casts its argument
 * and hands it to hj.p8_2.a with a new kind 0 instance.
 */
package typeform.net

import br.com.jalravo.typeform.Auth
import br.com.jalravo.typeform.Typeform

class AuthHeadersLambda(val typeform: Typeform, val auth: Auth, val kind: Int) : Function1<Any?, Any?> {
  override operator fun invoke(p1: Any?): Any? {
    when (kind) {
      0 -> {
        val headers: ys.n_2 = p1 as ys.n_2
        headers.N("User-Agent", typeform.appInfo.httpUserAgent)
        // The Auth here is fixed when the instance is built, while its token is read on each call.
        headers.N("Authorization", "Bearer " + auth.authToken)
        val udid = typeform.appInfo.udid
        if (udid != null) {
          headers.N("X-UDID", udid)
        }
        val city = typeform.appInfo.city
        if (city != null) {
          headers.N("X-City", city)
        }
        val cityId = typeform.appInfo.cityId
        if (cityId != null) {
          headers.N("X-City-ID", cityId)
        }
        val bundleId = typeform.appInfo.bundleId
        if (bundleId != null) {
          headers.N("X-Bundle-ID", bundleId)
        }
        return Unit
      }
      else -> {
        // Applies the kind 0 headers to the form submission request
        val request: ts.d_2 = p1 as ts.d_2
        // The new instance shares this one's typeform and auth, so both paths produce identical
        // header values.
        hj.p8_2.a(request, AuthHeadersLambda(typeform, auth, 0))
        return Unit
      }
    }
  }
}
