package br.com.dormerix.zonaazul.model

/**
 * How the documents of a vehicle's order stand (ValidateDocumentActivity): the document asked
 * next with its status, and whether all of them are approved.
 */
data class DocumentValidation(
    val documentStatus: DocumentStatus? = null,
    val approved: Boolean = false,
)
