package br.com.dormerix.zonaazul.utils

/** [dp] in pixels of the current display (AppUtils.dpToPx), for the Kotlin files that import it top level. */
fun dpToPx(dp: Float): Float = AppUtils.dpToPx(dp)
