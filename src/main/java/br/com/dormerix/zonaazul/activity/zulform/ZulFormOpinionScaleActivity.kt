package br.com.dormerix.zonaazul.activity.zulform

import android.os.Bundle
import android.widget.TextView
import androidx.core.app.ActivityCompat.requireViewById
import app.dispatch5.BaseZulFormActivity
import app.events2.BookingAvailabilityCards
import br.com.dormerix.zonaazul.view.ScaleCounterView
import br.com.jalravo.R
import br.com.jalravo.typeform.Field
import br.com.jalravo.typeform.OpinionScaleAnswer
import br.com.jalravo.typeform.getPlainTitle

/**
 * A Zul form field of type OPINION_SCALE: its title and a 1-to-5 scale. Picking a value marks the
 * field answered; the form button answers it with the value and goes on to the next field.
 */
class ZulFormOpinionScaleActivity : BaseZulFormActivity() {
    var formField: Field? = null
    lateinit var scaleCounter: ScaleCounterView

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_zul_form_opinion_scale)
        headerView = findViewById(R.id.header_view)
        buttonView = findViewById(R.id.compose_submit)
        loadingView = findViewById(R.id.loading_view)
        contentLayout = findViewById(R.id.content_layout)
        super.onCreate(savedInstanceState)

        formField = currentField
        requireViewById<TextView>(this, R.id.title_view).text = formField?.let { getPlainTitle(it) }
        scaleCounter = requireViewById(this, R.id.scale_counter)
        // The scale's clicks mark the field answered through this listener (ClickDispatcher kind 3).
        scaleCounter.setOnScaleCounterSelectedListener(BookingAvailabilityCards(this, 0))
    }

    override fun setupLayout() {
        val field = currentField ?: return
        // No value picked (0) is no answer: an optional field is skipped, a required one refused.
        val answer = if (scaleCounter.counter > 0) OpinionScaleAnswer(scaleCounter.counter) else null
        if (!validateAnswer(answer, field)) {
            shakeView(scaleCounter)
        }
    }
}
