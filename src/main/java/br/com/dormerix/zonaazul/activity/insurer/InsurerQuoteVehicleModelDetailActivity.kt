/*
 * Shows the version choice for a vehicle model and year in the insurance quote flow and returns
 * the pick to its caller. onCreate copies the combo id and three parcelable extras from the
 * launching intent into a field and Compose states. It then records a screen view with the journey
 * version and sets a scaffold whose content is the version screen, fed from those states. When
 * that screen reports a choice, the activity writes the model value, vehicle and combo id into its
 * own launching intent, returns it with result code -1 and closes.
 */
package br.com.dormerix.zonaazul.activity.insurer

import app.dispatch.AnalyticsTracker
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import br.com.dormerix.zonaazul.model.FipeVehicleModel
import br.com.dormerix.zonaazul.model.VehicleModelDetail
import br.com.dormerix.zonaazul.model.VehicleModelYear
import br.com.jalravo.R
import app.ui.ToolBar
import app.compose2.ActivationCodeActivity
import br.com.dormerix.zonaazul.utils.AppUtils
import screens.InsurerVehicleModelDetail
import theme.AppTheme

class InsurerQuoteVehicleModelDetailActivity : ActivationCodeActivity(0) {
    var comboId: String? = null
    
    /**
     * These are held as Compose state so the content reads them on recomposition; each stays null
     * when its extra is missing.
     */
    val detailState = mutableStateOf<VehicleModelDetail?>(null)
    val yearState = mutableStateOf<VehicleModelYear?>(null)
    val modelState = mutableStateOf<FipeVehicleModel?>(null)

    /** The quote flow's tracking properties: the insurance journey version, as the flow's other screens send it. */
    private val busToken: HashMap<String, String>
        get() = hashMapOf(
            "journey_version" to AppUtils.getPrefs(this, "PREFS_UTILS").getString("INSURANCE_JOURNEY_VERSION", null).orEmpty()
        )

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        
        comboId = intent.getStringExtra("comboId")
        
        // API 33 and up use the typed lookup, while older versions use the deprecated untyped
        // overload; both give null for an absent key.
        detailState.value = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("vehicleModelDetail", VehicleModelDetail::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra("vehicleModelDetail")
        }
        
        yearState.value = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("vehicleModelYear", VehicleModelYear::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra("vehicleModelYear")
        }
        
        modelState.value = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("vehicleModel", FipeVehicleModel::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra("vehicleModel")
        }

        val screen = AnalyticsTracker.screenName("vehicle-model-detail", R.string.screen_insurance_quote, this)
        // Sends the screen name, built from the route and the quote screen string, together with
        // the journey version property.
        AnalyticsTracker.getInstance(this).track(this, screen, busToken)
        
        setContent {
            Content()
        }
    }

    @Composable
    private fun Content() {
        val background = AppTheme.colors.background
        Scaffold(
            topBar = { ToolbarContent() },
            backgroundColor = background,
            content = { padding -> DetailContent(padding) }
        )
    }

    @Composable
    private fun ToolbarContent() {
        ToolBar(
            title = "Qual a versão do veículo",
            onBackClick = { finish() }
        )
    }

    @Composable
    private fun DetailContent(padding: PaddingValues) {
        val modifier = Modifier.padding(padding)
        // A missing model passes a null brand model; the trailing callback receives the chosen
        // value and vehicle.
        InsurerVehicleModelDetail(
            modifier,
            detailState.value,
            modelState.value?.brandModel,
            yearState.value
        ) { modelValue, vehicle ->
            setResult(-1, intent.apply {
                // -1 is Activity.RESULT_OK, the only code the year screen acts on; reusing the
                // launching intent also sends its incoming extras back alongside these three.
                putExtra("MODEL_EXTRA", modelValue)
                putExtra("VEHICLE_EXTRA", vehicle)
                putExtra("comboId", comboId)
            })
            finish()
        }
    }

    companion object {
        /** The screen's scaffold content (what its setContent draws inside the padding), for the merged content dispatchers. */
        @JvmStatic
        @Composable
        fun scaffoldContent(activity: InsurerQuoteVehicleModelDetailActivity, padding: PaddingValues) = activity.DetailContent(padding)
    }
}
