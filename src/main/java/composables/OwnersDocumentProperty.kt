package composables

import app.vehicle.VehicleOwnerForm

/** The owner's document field of a vehicle form (what ItemState.updateField writes for ScreenContentLambda 24). */
object OwnersDocumentProperty : (VehicleOwnerForm) -> String {
    override fun invoke(form: VehicleOwnerForm): String = form.document
}
