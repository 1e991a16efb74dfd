package texts

import br.com.dormerix.zonaazul.model.User
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.RemoteConfigUtils

/**
 * The screens' texts that the remote config serves (disclaimers, notices), read by key. A screen
 * loads them when it opens (the product list for its flow and user): the remote config is fetched
 * again, so the texts read afterwards are the current ones.
 */
object RemoteTexts {

    /** The flow whose texts were loaded last, and for whom. */
    var flow: String? = null
    var user: User? = null

    @JvmStatic
    fun load(flow: String?, user: User?) {
        this.flow = flow
        this.user = user
        AppUtils.fetchRemoteConfig(false)
    }

    /** The text under key; null when the remote config has none. */
    @JvmStatic
    fun get(key: String): String? = RemoteConfigUtils.getString(key).ifEmpty { null }
}
