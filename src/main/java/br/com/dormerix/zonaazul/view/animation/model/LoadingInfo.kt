package br.com.dormerix.zonaazul.view.animation.model

/** The loading panel's remote setting (e.g. "taxes_loading_info"): the bullets it lists. */
data class LoadingInfo(val items: List<LoadingItem>? = null)
