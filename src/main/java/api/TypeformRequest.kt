package api

/** Marks the vehicle's ad form as answered (UploadGalleryDashboard, when it comes from the form). */
class TypeformRequest(val vehicleId: Long?)
