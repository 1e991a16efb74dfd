package y6

import android.app.Activity
import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteSearchVehicleBrandActivity
import br.com.dormerix.zonaazul.model.Automaker

/**
 * A tapped brand of the insurer quote's brand search (kind 9): the brand's name goes back to the quote form as its
 * text value (VALUE_STRING_EXTRA) on the launching intent, which still holds the form's comboId.
 */
class BrandClickListener(private val kind: Int, private val activity: InsurerQuoteSearchVehicleBrandActivity) : (Automaker) -> Unit {
    override fun invoke(brand: Automaker) {
        if (brand.name == null) return
        activity.hideKeyboard()
        activity.intent.putExtra("VALUE_STRING_EXTRA", brand.name)
        activity.setResult(Activity.RESULT_OK, activity.intent)
        activity.finish()
        activity.animateFadeInSlow()
    }
}
