package app.adapters2

import androidx.annotation.OptIn
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import app.api.callback.GatewayFailure
import app.api.callback.GatewayInfoResultEvent
import app.api.callback.ItemIdLabelEvent
import app.ipva.ui.ActionLambda2
import app.sheet.MapCallback
import br.com.dormerix.zonaazul.activity.fuel.control.FuelControlDetailActivity
import br.com.dormerix.zonaazul.model.GatewayInfo
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Shared callback whose behaviour is selected by [kind]; [callback] is what each kind acts on:
 * 2 the gateway info answer of an ItemIdLabelEvent (GatewayInfoResultEvent, or GatewayFailure),
 * 11 the fueling detail's odometer sheet (the typed odometer updates the fueling),
 * 12 the scanner's frame analyzer (ML Kit reads the frame's barcodes; ActionLambda2 kind 12 hands
 * the accepted ones to the screen's callback).
 */
class CameraConfig(@JvmField val callback: Any?, @JvmField val kind: Int) :
    ImageAnalysis.Analyzer, Callback<GatewayInfo>, MapCallback {

    companion object {
        /** Whether the scanner reads frames (CameraScanActivity sets it before binding the camera). */
        @JvmField var scanEnabled: Boolean = true

        /** The codes the scanner looks for ("QRCODE", or any other value for the bar codes). */
        @JvmField var scanMode: String? = null

        @JvmStatic val SCAN_MODE: String? get() = scanMode

        /** Without the scan mode enabled, the scanner keeps the older set of bar code formats. */
        @JvmStatic val LEGACY_MODE: Boolean get() = !scanEnabled
    }

    override fun analyze(image: ImageProxy) {
        update(image)
    }

    /** Reads the frame's barcodes and closes the frame once they are read. */
    @OptIn(ExperimentalGetImage::class)
    fun update(image: ImageProxy) {
        val media = image.image
        if (media == null) {
            image.close()
            return
        }
        val input = InputImage.fromMediaImage(media, image.imageInfo.rotationDegrees)
        BarcodeScanning.getClient().process(input)
            .addOnSuccessListener { barcodes -> ActionLambda2(this, 12).invoke(barcodes) }
            .addOnCompleteListener { image.close() }
    }

    override fun onResponse(call: Call<GatewayInfo>, response: Response<GatewayInfo>) {
        val event = callback as ItemIdLabelEvent
        if (response.code() == 200) {
            EventBus.getDefault().post(GatewayInfoResultEvent(event, response.body()))
        } else {
            EventBus.getDefault().post(GatewayFailure(event, response, null))
        }
    }

    override fun onFailure(call: Call<GatewayInfo>, t: Throwable) {
        EventBus.getDefault().post(GatewayFailure(callback as ItemIdLabelEvent, null, t))
    }

    @Suppress("UNCHECKED_CAST")
    override fun onResult(hashMap: HashMap<*, *>) {
        (callback as FuelControlDetailActivity).updateFueling(hashMap as HashMap<String, Any>)
    }
}
