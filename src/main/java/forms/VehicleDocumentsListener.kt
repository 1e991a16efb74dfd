package forms

/** The vehicle documents form's values: RENAVAM, the owner's document and the state. */
fun interface VehicleDocumentsListener {
    fun onStrings(renavam: String, ownersDocument: String, state: String)
}
