package app.api.callback

/**
 * Deletes the vehicle's saved insurance policy (DELETE insurance-policy/{registrationPlate}): the
 * plate (value). Answered through ResponseCallback kind 7.
 */
open class AddedRequest(val value: String)
