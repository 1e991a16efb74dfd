package app.adapters2

import androidx.annotation.OptIn
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import app.api.callback.GatewayFailure
import app.api.callback.GatewayInfoResultEvent
import app.api.callback.ItemIdLabelEvent
import app.sheet.MapCallback
import app.ui.ScreenLambda
import br.com.dormerix.zonaazul.activity.fuel.control.FuelControlDetailActivity
import br.com.dormerix.zonaazul.model.GatewayInfo
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Shared callback whose behaviour is selected by [kind]; [callback] is what each kind acts on:
 * 2 the gateway info answer of an ItemIdLabelEvent (GatewayInfoResultEvent, or GatewayFailure),
 * 11 the fueling detail's odometer sheet (the typed odometer updates the fueling),
 * 12 the scanner's frame analyzer (ML Kit reads the frame's barcodes; [onBarcodes] hands the
 * accepted ones to the screen's callback).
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
        val scanner = BarcodeScanning.getClient()
        scanner.process(input)
            .addOnSuccessListener { barcodes -> onBarcodes(barcodes) }
            .addOnCompleteListener {
                image.close()
                scanner.close()
            }
    }

    /** The frame's barcodes that the scan mode accepts, each handed to the screen's callback. */
    fun onBarcodes(barcodes: List<Barcode>) {
        val screenLambda = callback as ScreenLambda
        // An empty detection list is ignored before any mode check.
        if (barcodes.isEmpty()) {
            return
        }
        for (barcode in barcodes) {
            // LEGACY_MODE is checked first and wins over SCAN_MODE. Each mode accepts only
            // its fixed set of format codes and skips the rest. Some codes appear in more
            // than one set.
            if (CameraConfig.LEGACY_MODE) {
                val format = barcode.format
                if (format != 1 &&
                    format != 32 &&
                    format != 128 &&
                    format != 256
                ) {
                    continue
                }
                // A null payload text is passed as an empty string, never null.
                val text = barcode.rawValue ?: ""
                // The callback runs once per accepted barcode, so one frame with several
                // accepted codes produces several calls.
                screenLambda.invoke(text, barcode.format)
            } else if (CameraConfig.SCAN_MODE == "QRCODE") {
                val format = barcode.format
                if (format != 16 &&
                    format != 256 &&
                    format != 2048 &&
                    format != 4096
                ) {
                    continue
                }
                val text3 = barcode.rawValue ?: ""
                screenLambda.invoke(text3, barcode.format)
            } else {
                val format = barcode.format
                if (format != 1 &&
                    format != 2 &&
                    format != 4 &&
                    format != 8 &&
                    format != 32 &&
                    format != 64 &&
                    format != 128 &&
                    format != 512 &&
                    format != 1024 &&
                    format != 2048 &&
                    format != 4096
                ) {
                    continue
                }
                val text2 = barcode.rawValue ?: ""
                screenLambda.invoke(text2, barcode.format)
            }
        }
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
