package br.com.dormerix.zonaazul.model.form

/** One step of the quote timeline: its title and whether the quote has reached it. */
data class InsurerTimeline(val title: String?, val active: Boolean)
