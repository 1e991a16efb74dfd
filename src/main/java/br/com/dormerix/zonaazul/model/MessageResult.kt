package br.com.dormerix.zonaazul.model

/**
 * A server reply that carries only a message to show (LeadApi.createLead).
 */
class MessageResult {
    var message: String? = null
}
