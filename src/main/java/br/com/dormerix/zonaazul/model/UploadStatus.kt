package br.com.dormerix.zonaazul.model

/** The reply to a vehicle picture upload: only its 201 status is read. */
class UploadStatus
