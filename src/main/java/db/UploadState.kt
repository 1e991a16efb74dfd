package db

import common.LegalDocument
import upload.UploadItem

/**
 * The tag release screen's document upload (TagOrderViewModel.updateForm): the photos taken (selfie,
 * document front and back, as file paths), the passenger they belong to, whether a recharge comes
 * with it, the item being sent and which legal document it is.
 */
data class UploadState(
    val selfie: String? = null,
    val documentFrente: String? = null,
    val documentVerso: String? = null,
    val passengerId: Int? = null,
    val recharge: Boolean = false,
    val item: UploadItem? = null,
    val legalDocument: LegalDocument? = null,
)
