/*
 * Registers a JSON converter on a client configuration, using one shared kotlinx Json instance
 * with relaxed parsing. Each install call adds one more registration to the config's converter
 * list.
 */
package serialization

import app.fueling.MultiTypeDelegate
import app.util.JsonFactory
import contenttype.ContentTypes
import converter.KotlinxJsonConverter
import negotiation.ClientConfig
import negotiation.ConverterRegistration
import negotiation.IdentityConverter

object ContentNegotiationPlugin {

    /**
     * Accepts lenient input and ignores unknown keys. Invalid values, such as null for a non-null
     * property that has a default, are coerced to that default. Nulls are written explicitly.
     */
    val json = JsonFactory.create {
        isLenient = true
        ignoreUnknownKeys = true
        coerceInputValues = true
        explicitNulls = true
    }

    fun install(config: ClientConfig) {
        val contentType = ContentTypes.Json
        val converter = KotlinxJsonConverter(json)
        // With the Json content type, IdentityConverter is used as the matcher.
        val matcher = if (contentType == ContentTypes.Json) {
            IdentityConverter
        } else {
            MultiTypeDelegate(contentType, 1)
        }

        config.converters.add(ConverterRegistration(converter, contentType, matcher))
    }
}
