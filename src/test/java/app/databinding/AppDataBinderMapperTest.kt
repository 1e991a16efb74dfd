/*
 * Inflates every layout in R.layout under a Material theme and asks AppDataBinderMapper for a
 * binding of each. A layout that fails to inflate is skipped. Each one whose binding throws adds a
 * line naming the layout and the root cause.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import br.com.jalravo.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppDataBinderMapperTest {

    @Test
    fun everyLayoutThatTheMapperNamesGivesItsBinding() {
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext<android.content.Context>(), com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val mapper = AppDataBinderMapper()
        // Layout ids are read by reflection on R.layout, so new layouts join the test without
        // being listed.
        val failures = R.layout::class.java.fields.mapNotNull { field ->
            val id = field.getInt(null)
            // A layout that does not inflate on its own (a <merge>, a view that needs its screen) is its screen's test.
            val root: View = try { LayoutInflater.from(context).inflate(id, null, false) } catch (e: Exception) { return@mapNotNull null }
            try {
                mapper.getDataBinder(null, root, id)
                null
            } catch (e: Exception) {
                "${field.name}: ${generateSequence<Throwable>(e) { it.cause }.last()}"
            }
        }
        // Comparing against an empty string puts every failing layout into one assertion message
        // instead of stopping at the first.
        assertEquals("", failures.joinToString("\n"))
    }
}
