/*
 * Turns a scanned QR code into a validation request posted on the EventBus and waits for the
 * matching answer. onCodeScanned moves to the UI thread, validateCode keeps the code and the
 * request object, and both subscribers ignore any event that does not carry that pending request.
 * A successful check opens the activation screen with the stored serial. A failed one shows an
 * error dialog and restarts the scanner once the dialog is dismissed. The type-code button and
 * onNoCamera both lead to manual code entry.
 */
package br.com.dormerix.zonaazul.activity.tag

import app.dispatch.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.databinding.DataBindingUtil
import app.api.callback.TagValidationFailed
import app.api.callback.ResultEvent
import app.api.callback.TextValue2
import app.base.CameraScanActivity
import bindings.TollTagScanBinding
import br.com.dormerix.zonaazul.activity.tag.old.TollTagActivateActivity
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.jalravo.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Camera activity that scans a toll tag QR code and opens the tag activation
 * with the scanned serial number.
 */
class TollTagScanActivity : CameraScanActivity() {
    private lateinit var binding: TollTagScanBinding

    /**
     * The request whose answer this screen waits for; both onEvent handlers compare incoming
     * events against it with !=, which uses equals.
     */
    private var pendingEventSource: TextValue2? = null
    /**
     * Kept so the success handler can pass the scanned code to the activation screen after the
     * asynchronous reply.
     */
    private var serialNumber: String? = null

    /** Set while a scan error dialog shows; its DismissListener (MultiTypeDelegate) clears it. */
    val dialogShowing = java.util.concurrent.atomic.AtomicBoolean(false)

    override fun onCodeScanned(code: String) {
        Log.i("QR Code", "barcodeDetected: $code")
        // validateCode touches views, so it is posted to the UI thread.
        runOnUiThread { validateCode(code) }
    }

    override fun onNoCamera() {
        AnalyticsTracker.getInstance(this).logEvent("type_code")
        startActivity(Intent(this, TollTagCodeActivity::class.java).putExtra("type", "tag"))
        animateForwardTransition()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        animateSlideInLeft()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_toll_tag_scan)

        // Bottom padding equal to the navigation bar height keeps the content above that bar.
        binding.content.setPadding(0, 0, 0, AppUtils.getNavigationBarHeight(this))

        logTag = AnalyticsTracker.getScreenTag(null, R.string.screen_toll_tag_scan, this)

        setSupportActionBar(binding.header.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.header.setTitle(R.string.toll_scan_title)

        binding.typeCodeButton.setOnClickListener { onNoCamera() }

        // The scanner is started for QR codes and is started again with the same arguments after
        // an error dialog closes.
        startScanner(binding.preview, "QRCODE", false)

    }

    private fun validateCode(code: String) {

        serialNumber = code

        binding.loading.show()

        val request = TextValue2(serialNumber)

        pendingEventSource = request

        EventBus.getDefault().post(request)

    }

    @Subscribe
    fun onEvent(event: ResultEvent) {

        // Results for requests posted elsewhere are ignored.
        if (event.target != pendingEventSource)
            return

        binding.loading.hide()

        startActivity(Intent(this, TollTagActivateActivity::class.java).putExtra("serialNumber", serialNumber))

        animateForwardTransition()

        AnalyticsTracker.getInstance(this).logEvent("scan_code_success")

        AnalyticsTracker.getInstance(this).logScreenEvent(logTag, "toll", "scan", "code", null, false)

    }

    @Subscribe
    fun onEvent(event: TagValidationFailed) {

        if (event.request != pendingEventSource)
            return

        binding.loading.hide()

        // The returned dialog is kept so a dismiss listener can be attached below.
        val listener = DialogUtils.showResponseError(this, event, 1, logTag)
        dialogShowing.set(true)

        val bundle = Bundle()

        // A null message is logged as an empty parameter.
        bundle.putString("event_parameter_1", event.message ?: "")

        AnalyticsTracker.getInstance(this).logEventWithBundle(bundle, "scan_code_error")

        // Scanning restarts only after the user closes the error dialog.
        listener.setOnDismissListener {
            dialogShowing.set(false)
            startScanner(binding.preview, "QRCODE", false)
        }

    }

}
