package br.com.dormerix.zonaazul.utils

import java.util.UUID

/** A new random id (a UUID string), e.g. for one checkout session. */
fun generateId(): String = UUID.randomUUID().toString()
