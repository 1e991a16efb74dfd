package app.web

import android.net.Uri
import br.com.dormerix.zonaazul.model.Vehicle

/**
 * Fills the placeholders of a URL that the server sends (home cards, menu links) with the
 * user's and the selected vehicle's data, under the names the web pages take as parameters
 * (see BaseActivity2.openWebViewWithUserData): {uid}, {plate}, {vehicle_id}, {vehicle_hash},
 * {brand}, {model}, {version}, {year}. A placeholder with no value becomes empty.
 */
object UrlBuilder {
    @JvmStatic
    fun build(url: String, vehicle: Vehicle?, userId: Long?): String {
        val values = mapOf(
            "uid" to userId?.toString(),
            "plate" to vehicle?.registrationPlate,
            "vehicle_id" to vehicle?.id?.toString(),
            "vehicle_hash" to vehicle?.uniqueIdentifier,
            "brand" to vehicle?.brand,
            "model" to vehicle?.model,
            "version" to vehicle?.version,
            "year" to vehicle?.year?.toString(),
        )
        var result = url
        for ((name, value) in values) {
            result = result.replace("{$name}", Uri.encode(value ?: ""))
        }
        return result
    }
}
