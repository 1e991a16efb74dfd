/*
 * Inflates the vehicle list screen's layout through DataBindingUtil under a Material Components
 * theme. It checks that the navigation bar shows a title set from a string resource and keeps its
 * help button visible.
 */
package br.com.dormerix.zonaazul.view.appBar

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import androidx.test.core.app.ApplicationProvider
import br.com.jalravo.R
import databinding.ActivityVehicleListBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CustomAppBarHelpTest {

    @Test
    fun screenLayoutBindsItsNavigationBarAndShowsTheTitle() {
        val context = ContextThemeWrapper(
            ApplicationProvider.getApplicationContext(), com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar
        )
        // As VehicleListActivity does: its layout's binding, found through AppDataBinderMapper.
        val binding: ActivityVehicleListBinding =
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.activity_vehicle_list, null, false)

        binding.navigationBar.setTitle(R.string.vehicles_chooser_navigation_title)

        assertEquals(context.getString(R.string.vehicles_chooser_navigation_title), binding.navigationBar.titleView.text.toString())
        // The help button is visible without any call to show it.
        assertEquals(View.VISIBLE, binding.navigationBar.helpButton.visibility)
    }
}
