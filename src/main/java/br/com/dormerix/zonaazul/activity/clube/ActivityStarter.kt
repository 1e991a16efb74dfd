package br.com.dormerix.zonaazul.activity.clube

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * Starts screen T with the extras that [extras] puts on its intent (ClubeDetailsActivity opens the
 * clube page in WebViewActivity this way).
 */
inline fun <reified T : Activity> Context.startActivity(extras: Intent.() -> Unit = {}) {
    startActivity(Intent(this, T::class.java).apply(extras))
}
