package br.com.dormerix.zonaazul.model

/**
 * Tells the inbox that a message reached the device (InboxApi.receive).
 */
class InboxReceiveBody(val id: String?)
