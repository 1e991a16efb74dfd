package br.com.dormerix.zonaazul.model

/**
 * Tells the inbox that a message reached the device (ApiService3.receive).
 */
class InboxReceiveBody(val id: String?)
