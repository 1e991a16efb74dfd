package br.com.dormerix.zonaazul.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.databinding.StarsCounterBinding
import app.ui.ClickDispatcher
import br.com.jalravo.R

/**
 * Five-star rating of a Zul form field (ZulFormRatingActivity). A tapped star (ClickDispatcher
 * kind 6) sets [counter] to 1-5, fills the stars up to it and marks the form answered.
 */
class StarsCounterView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    val binding: StarsCounterBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.component_stars_counter, this, true)

    /** The screen's callback object (a CallbackRouter over the screen); ClickDispatcher reads its target. */
    var listener: Any? = null

    /** The stars picked; 0 until one is tapped. */
    var counter: Int = 0

    init {
        val clickHandler = ClickDispatcher(this, 6)
        binding.stars.forEach { it.setOnClickListener(clickHandler) }
    }
}
