/*
 * Shows a row of five scale options, scale1 to scale5, whose roots all send clicks to one shared
 * ClickDispatcher built with this view. The listener and counter are public, so callers can read
 * or set them directly as well as through the setter.
 */
package br.com.dormerix.zonaazul.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import bindings.ScaleCounterBinding
import br.com.jalravo.R
import app.ui.ClickDispatcher
import app.ui.widgets.Marker

class ScaleCounterView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    lateinit var binding: ScaleCounterBinding

    var listener: Marker? = null

    var counter: Int = 0

    fun setOnScaleCounterSelectedListener(listener: Marker) {
        this.listener = listener
    }

    init {
        if (isInEditMode) {
            LayoutInflater.from(context).inflate(R.layout.component_scale_counter, this, true)
        } else {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.component_scale_counter, this, true)
        }

        // The dispatcher is created even in the preview, but it is only attached when binding
        // exists, since binding stays unset in edit mode.
        val clickHandler = ClickDispatcher(this, 3)
        if (!isInEditMode) binding.run {
            scale1.root.setOnClickListener(clickHandler)
            scale2.root.setOnClickListener(clickHandler)
            scale3.root.setOnClickListener(clickHandler)
            scale4.root.setOnClickListener(clickHandler)
            scale5.root.setOnClickListener(clickHandler)
        }
    }
}
