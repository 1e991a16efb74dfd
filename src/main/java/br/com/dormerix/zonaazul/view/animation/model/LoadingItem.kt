package br.com.dormerix.zonaazul.view.animation.model

/** One bullet of a loading panel's remote setting: its image name (CALCULATOR, CARD, CHECK, PIX, QR_CODE, VEHICLE) and text. */
data class LoadingItem(val imageRef: String? = null, val text: String? = null)
