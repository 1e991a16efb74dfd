package br.com.dormerix.zonaazul.model

/**
 * The body of LeadApi.createLead: what the user typed in the club's lead form.
 */
class ClubeLeadRequest(val input: String)
