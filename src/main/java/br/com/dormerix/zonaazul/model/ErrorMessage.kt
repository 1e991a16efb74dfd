package br.com.dormerix.zonaazul.model

/**
 * The JSON error body the servers send with a failed status (ApiClient.errorService reads it).
 */
class ErrorMessage {
    var title: String? = null
    var message: String? = null
    var meta: Map<String, Any?>? = null
    var reportable: Boolean? = null
    // The server's code for the failure (the vehicle-debit screens keep it as their status code).
    var errorType: String? = null
}
