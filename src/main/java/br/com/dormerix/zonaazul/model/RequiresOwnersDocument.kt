package br.com.dormerix.zonaazul.model

/**
 * The remote config "vehicle_configs_by_state" (read with Gson): the states whose vehicle
 * registration also asks for the owner's document.
 */
class RequiresOwnersDocument(val requiresOwnersDocument: List<String>? = null)
