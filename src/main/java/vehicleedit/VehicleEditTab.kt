package vehicleedit

/** The two tabs of the vehicle edit screen: the model (type, year, version) and the details. */
enum class VehicleEditTab {
    ModelInfo,
    Details,
}
