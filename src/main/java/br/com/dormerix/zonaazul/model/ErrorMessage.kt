package br.com.dormerix.zonaazul.model

/**
 * The JSON error body the servers send with a failed status (ApiClient.errorService reads it).
 */
class ErrorMessage {
    var title: String? = null
    var message: String? = null
    var meta: Map<String, Any?>? = null
    var reportable: Boolean? = null
}
