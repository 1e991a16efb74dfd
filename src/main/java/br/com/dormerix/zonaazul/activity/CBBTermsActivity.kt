/*
 * Loads a terms screen and turns a downloaded document into a PDF preview, driven by the default
 * EventBus. onCreate reads the intent extras, wires the buttons, shows the spinner and posts a
 * fresh Marker. The replies come back as events to the @Subscribe handlers. Each handler acts only
 * when the event's request equals a token this activity holds. Terms and conflict failures are
 * matched against screenToken. Body and preview failures are matched against requestToken.
 */
package br.com.dormerix.zonaazul.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import api.CcbPreviewFailure
import app.api.callback.CcbPreviewRequest
import app.api.callback.CcbTermsEvent
import app.api.callback.ConflictingFailure
import app.api.callback.Marker
import app.api.callback.ResponseBodyEvent2
import app.base.BaseActivity2
import app.booking.ui.BookingScreens
import databinding.ActivityCbbTermsBinding
import br.com.dormerix.zonaazul.model.MonthlyPayment
import br.com.dormerix.zonaazul.model.ProductOrder
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.jalravo.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class CBBTermsActivity : BaseActivity2() {
    lateinit var binding: ActivityCbbTermsBinding

    var category: String? = null
    var selectedMonthlyPayment: MonthlyPayment? = null
    var productOrder: ProductOrder? = null

    var screenToken: Marker? = null
    var requestToken: CcbPreviewRequest? = null

    /**
     * Back finishes directly instead of calling super, then plays the slide-in-left animation.
     */
    override fun onBackPressed() {
        finish()
        animateSlideInLeft()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_cbb_terms)

        category = intent.getStringExtra("category")
        selectedMonthlyPayment = intent.getParcelableExtra<MonthlyPayment>("selectedMonthlyPayment")
        productOrder = intent.getParcelableExtra<ProductOrder>("productOrder")

        setSupportActionBar(binding.toolbarView.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbarView.setTitle(R.string.global_terms_title)

        binding.primaryButton.setOnClickListener(BookingScreens(this, 0))
        binding.secondaryButton.setOnClickListener(BookingScreens(this, 1))

        binding.loading.show()

        // A new Marker is created on each onCreate, so replies carrying another screen's marker
        // fail the equality checks below and are ignored.
        screenToken = Marker()

        EventBus.getDefault()
                .post(screenToken)
    }

    @Subscribe
    fun onEvent(event: CcbTermsEvent) {
        // The event is matched by equality with the posted marker, so only the reply to this
        // screen's own request hides the spinner and binds the terms.
        if (event.request == screenToken) {
            binding.loading.hide()

            binding.setTerms(event.terms)
        }
    }

    @Subscribe
    fun onEvent(event: ConflictingFailure) {
        if (event.request == screenToken) {
            binding.loading.hide()

            DialogUtils.showResponseError(this, event, 1, logTag)
        }
    }

    @Subscribe
    fun onEvent(event: ResponseBodyEvent2) {
        if (event.request == requestToken) {
            binding.loading.hide()

            // orEmpty turns a null vehicle or plate into an empty string instead of passing null
            // on.
            val licensePlate = selectedVehicle?.registrationPlate.orEmpty()
            // The file name suffix is the three values written one after another
            val value = "${selectedMonthlyPayment?.installmentValue?.toInt() ?: 0}" +
                    "${selectedMonthlyPayment?.installments ?: 0}" +
                    "${selectedMonthlyPayment?.total?.toInt() ?: 0}"

            // With installmentValue 150.7, installments 12 and total 1808.4, toInt truncates,
            // giving value "150121808". Any missing field contributes "0".
            val document = AppUtils.writeStreamToDocument(this, "CCB", event.body?.byteStream(), licensePlate, value, ".pdf")

            // The preview opens only when a file came back and exists on disk. Otherwise the
            // spinner is already hidden and nothing further happens.
            if (document != null && document.exists()) {
                startActivity(
                    Intent(this, PDFRendererActivity::class.java)
                        .putExtra("TITLE_EXTRA", getString(R.string.ccb_title))
                        .putExtra("imageUri", Uri.fromFile(document))
                        .putExtra("VEHICLE_EXTRA", selectedVehicle)
                )

                animateForwardTransition()
            }
        }
    }

    @Subscribe
    fun onEvent(event: CcbPreviewFailure) {
        if (event.request == requestToken) {
            binding.loading.hide()

            DialogUtils.showResponseError(this, event, 1, logTag)
        }
    }
}
