/*
 * Builds request headers like the Auth-bound variant, but reads the Auth from typeform._auth on
 * every call. When no Auth is stored, the Authorization pair is omitted instead of failing. Kinds
 * 0 and 1 pass the same sequence of pairs to N. Every other kind first adds a JSON Content-Type
 * and then follows the same steps.
 */
package typeform.net

import br.com.jalravo.typeform.Auth
import br.com.jalravo.typeform.Typeform

class HeadersConfigLambda(val typeform: Typeform, val kind: Int) : Function1<Any?, Any?> {
  override operator fun invoke(p1: Any?): Any? {
    when (kind) {
      0 -> {
        val headers: ys.n_2 = p1 as ys.n_2
        headers.N("User-Agent", typeform.appInfo.httpUserAgent)
        // Reading _auth at call time rather than capturing it means a session set or cleared after
        // this lambda was created is reflected in the next request.
        val auth: Auth? = typeform._auth
        if (auth != null) {
          headers.N("Authorization", "Bearer " + auth.authToken)
        }
        // Each optional value is passed only when non-null. For example, with udid null and city
        // set, N receives X-City but no X-UDID pair.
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
      // This branch runs the same steps in the same order as kind 0, so either kind yields
      // identical headers.
      1 -> {
        val headers: ys.n_2 = p1 as ys.n_2
        headers.N("User-Agent", typeform.appInfo.httpUserAgent)
        val auth: Auth? = typeform._auth
        if (auth != null) {
          headers.N("Authorization", "Bearer " + auth.authToken)
        }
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
        // Same headers as above, preceded by a JSON content type
        val headers: ys.n_2 = p1 as ys.n_2
        headers.N("Content-Type", "application/json")
        headers.N("User-Agent", typeform.appInfo.httpUserAgent)
        // The same null rule holds here. With no stored Auth, only Content-Type, User-Agent and
        // the non-null app-info pairs are passed.
        val auth: Auth? = typeform._auth
        if (auth != null) {
          headers.N("Authorization", "Bearer " + auth.authToken)
        }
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
    }
  }
}
