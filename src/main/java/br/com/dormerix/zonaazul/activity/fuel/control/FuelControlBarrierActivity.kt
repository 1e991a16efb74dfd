/*
 * Shows an introductory screen for fuel control and records in preferences that it was seen as
 * soon as it opens. Its action button opens the dashboard, passing along this intent's data URI,
 * and finishes so that back does not return here.
 */
package br.com.dormerix.zonaazul.activity.fuel.control

import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil

import app.base.BaseActivity2
import app.databinding.FuelControlBarrierBinding
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.jalravo.R

class FuelControlBarrierActivity : BaseActivity2() {

    lateinit var binding: FuelControlBarrierBinding

    override fun onBackPressed() {
        super.onBackPressed()
        applyBackTransition()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_fuel_control_barrier)

        val navbarHeight = AppUtils.getNavigationBarHeight(this)
        // Bottom padding equal to the navigation bar height keeps the content from sitting under
        // the bar.
        binding.content.setPadding(0, 0, 0, navbarHeight)

        // Written on open, before the user presses the button.
        AppUtils.setPrefBoolean(this, "FUEL_CONTROL_BARRIER_VIEWED", true)

        setSupportActionBar(this.binding.toolbarView.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        this.binding.toolbarView.setTitle(R.string.fuel_control_navigation_title)
        this.binding.actionButton.setOnClickListener {
            val i = Intent(this, FuelControlDashboardActivity::class.java).apply {
                data = intent.data
            }
            startActivity(i)
            // Finishing removes this screen from the back stack.
            finish()
        }
    }
}
