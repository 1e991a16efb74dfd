package br.com.dormerix.zonaazul.model.parking.monthly

import br.com.dormerix.zonaazul.model.JsonParcelable
import br.com.dormerix.zonaazul.model.jsonParcelCreator

/**
 * The answer to a contract's cancellation (DELETE contract/{id}): the success screen's title and
 * subtitle. Passed to it as "cancellationStatus", parceled as its JSON.
 */
data class CancellationStatus(
    val title: String? = null,
    val subtitle: String? = null,
) : JsonParcelable {

    companion object {
        @JvmField
        val CREATOR = jsonParcelCreator<CancellationStatus>()
    }
}
