package br.com.dormerix.zonaazul.view

import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import app.ui.widgets.ItemSelectionCallback
import br.com.jalravo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FormMaskedInputViewTest {
    private val context = ContextThemeWrapper(
        ApplicationProvider.getApplicationContext<android.content.Context>(), androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar
    )

    private fun type(field: FormMaskedInputView, text: String) = text.forEach { field.binding.input.text!!.append(it) }

    private fun dividerColor(field: FormMaskedInputView) = (field.binding.divider.background as android.graphics.drawable.ColorDrawable).color

    @Test
    fun maskFormatsWhatIsTypedAndTheFieldIsValidOnceTheMaskIsFull() {
        val field = FormMaskedInputView(context)
        val told = mutableListOf<Pair<String, Boolean>>()
        field.setReceiver(ItemSelectionCallback { text, _, _, checked -> told += text to checked })
        field.setMask("###.###.###-##")
        field.setMaxLength(14)
        field.setMinLength(14)

        type(field, "5299822")
        assertEquals("529.982.2", field.getMaskedText())
        assertEquals("5299822", field.getText())
        assertFalse(field.isValid)
        assertEquals(View.GONE, field.binding.icon.visibility)
        assertEquals(context.getColor(R.color.line), dividerColor(field))

        type(field, "4725")
        assertEquals("529.982.247-25", field.getMaskedText())
        assertEquals("52998224725", field.getText())
        assertTrue(field.isValid)
        assertEquals(View.VISIBLE, field.binding.icon.visibility)
        assertEquals("52998224725" to true, told.last())
        assertEquals(context.getColor(field.accentColor), dividerColor(field))

        // A server answer that rejects the value marks the field as wrong.
        field.showError()
        assertEquals(View.VISIBLE, field.binding.warningIcon.visibility)
        assertEquals(context.getColor(R.color.error), dividerColor(field))
    }
}
