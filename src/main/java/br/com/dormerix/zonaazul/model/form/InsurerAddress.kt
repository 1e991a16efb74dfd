package br.com.dormerix.zonaazul.model.form

/**
 * An address found by its zip code (GET cep/{cep}), in the zip-code service's field names: street
 * (logradouro), complement, district (bairro), city (localidade) and state (uf). The form keeps the
 * zip code typed (cep).
 */
data class InsurerAddress(
    var cep: String? = null,
    val logradouro: String? = null,
    val complemento: String? = null,
    val bairro: String? = null,
    val localidade: String? = null,
    val uf: String? = null,
)
