package br.com.dormerix.zonaazul.model

/** A button in server content (read with Gson): the target its tap hands on. */
data class ButtonTarget(val target: String? = null)
