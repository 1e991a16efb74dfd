package br.com.dormerix.zonaazul.activity.zulform

import android.os.Bundle
import android.widget.TextView
import androidx.core.app.ActivityCompat.requireViewById
import app.base.CallbackRouter
import app.dispatch5.BaseZulFormActivity
import br.com.dormerix.zonaazul.view.StarsCounterView
import br.com.jalravo.R
import br.com.jalravo.typeform.Field
import br.com.jalravo.typeform.RatingAnswer
import br.com.jalravo.typeform.getPlainTitle

/**
 * A Zul form field of type RATING: its title and the stars. A tapped star marks the field
 * answered (ClickDispatcher kind 6 reaches this screen through the stars' CallbackRouter); the
 * form button answers it with the number of stars and goes on to the next field.
 */
class ZulFormRatingActivity : BaseZulFormActivity() {
    var formField: Field? = null
    lateinit var starsCounter: StarsCounterView

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_zul_form_rating)
        headerView = findViewById(R.id.header_view)
        buttonView = findViewById(R.id.compose_submit)
        loadingView = findViewById(R.id.loading_view)
        contentLayout = findViewById(R.id.content_layout)
        super.onCreate(savedInstanceState)

        formField = currentField
        requireViewById<TextView>(this, R.id.title_view).text = formField?.let { getPlainTitle(it) }
        starsCounter = requireViewById(this, R.id.stars_counter)
        starsCounter.listener = CallbackRouter(this, 0)
    }

    override fun setupLayout() {
        val field = currentField ?: return
        // No star picked (0) is no answer: an optional field is skipped, a required one refused.
        val answer = if (starsCounter.counter > 0) RatingAnswer(starsCounter.counter) else null
        if (!validateAnswer(answer, field)) {
            shakeView(starsCounter)
        }
    }
}
