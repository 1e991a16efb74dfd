package br.com.dormerix.zonaazul.view

import android.widget.EditText
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.model.FuelQuestion
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MoneyViewTest {
    private val context = ContextThemeWrapper(
        ApplicationProvider.getApplicationContext<android.content.Context>(), androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar
    )

    private fun type(input: EditText, text: String) = text.forEach { input.text!!.append(it) }

    @Test
    fun amountsAreTypedFromTheCentsUpToTheFieldsLimit() {
        val money = MoneyView(context)
        type(money.binding.input, "7")
        assertEquals("0,07", money.binding.input.text.toString())
        type(money.binding.input, "2345")
        assertEquals("723,45", money.binding.input.text.toString())
        assertEquals("72345", money.text)
        // Six characters by default: a further digit is refused.
        type(money.binding.input, "6")
        assertEquals("723,45", money.binding.input.text.toString())

        money.setMaxLength(8)
        type(money.binding.input, "6")
        assertEquals("7.234,56", money.binding.input.text.toString())
        assertEquals("723456", money.text)
    }

    @Test
    fun fuelAnswersUseCommaDecimalsOrDotThousandsAsTheQuestionAsks() {
        val priced = CustomMaskedText(context)
        priced.setFuelQuestion(Gson().fromJson("""{"placeholder":"","decimal":2}""", FuelQuestion::class.java))
        type(priced.binding.input, "150000")
        assertEquals("1.500,00", priced.binding.input.text.toString())

        val odometer = CustomMaskedText(context)
        odometer.setFuelQuestion(Gson().fromJson("""{"placeholder":""}""", FuelQuestion::class.java))
        type(odometer.binding.input, "52300")
        assertEquals("52.300", odometer.binding.input.text.toString())
    }
}
