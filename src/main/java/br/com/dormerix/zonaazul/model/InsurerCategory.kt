package br.com.dormerix.zonaazul.model

/** A category card of an insurer's dashboard (Insurer.categories): its title and description. */
data class InsurerCategory(
    val title: String? = null,
    val description: String? = null,
) : JsonParcelable {

    companion object {
        @JvmField
        val CREATOR = jsonParcelCreator<InsurerCategory>()
    }
}
