package br.com.dormerix.zonaazul.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/**
 * A button that stands for its request while it runs: showLoading disables it and shows an
 * ellipsis in place of its text, hideLoading gives both back.
 */
class LoadingButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatButton(context, attrs) {

    private var label: CharSequence? = null

    fun showLoading() {
        if (label == null) label = text
        isEnabled = false
        text = "…"
    }

    fun hideLoading() {
        label?.let { text = it }
        label = null
        isEnabled = true
    }
}
