package br.com.dormerix.zonaazul.model.insurance.assistance

import br.com.dormerix.zonaazul.model.BasicOption
import br.com.dormerix.zonaazul.model.JsonParcelable
import br.com.dormerix.zonaazul.model.jsonParcelCreator

/**
 * The services of a hired assistance (HiredAssistance.services): its title and the options listed on the
 * services sheet and ServicesDetailActivity, which gets it as the "services" extra, parceled as
 * its JSON.
 */
class HiredAssistanceServices(
    var title: String? = null,
    var items: List<BasicOption>? = null,
) : JsonParcelable {

    companion object {
        @JvmField
        val CREATOR = jsonParcelCreator<HiredAssistanceServices>()
    }
}
