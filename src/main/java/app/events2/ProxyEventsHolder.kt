/*
 * Serializable holder whose readResolve replaces itself with a ProxyEventsStore over proxyEvents.
 */
package app.events2

import java.io.Serializable
import java.util.HashMap

class ProxyEventsHolder(val proxyEvents: HashMap<*, *>) : Serializable {

	private fun readResolve(): Any {
		return ProxyEventsStore(proxyEvents)
	}
}
