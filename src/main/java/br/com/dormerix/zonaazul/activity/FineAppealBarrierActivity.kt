package br.com.dormerix.zonaazul.activity

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.base.BaseActivity2
import app.session2.SessionManager2
import app.databinding.FineAppealBarrierBinding
import br.com.dormerix.zonaazul.model.FineAppealDashboard
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.jalravo.R

class FineAppealBarrierActivity : BaseActivity2() {
    lateinit var binding: FineAppealBarrierBinding
    private var dashboard: FineAppealDashboard? = null
    var isReady = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(
                this, R.layout.activity_fine_appeal_barrier
        )
        dashboard = intent?.getParcelableExtra("fineAppealDashboard")
        // A vehicle passed in the intent takes precedence over the session's selected vehicle.
        selectedVehicle = intent.getParcelableExtra<Vehicle>("VEHICLE_EXTRA") ?: SessionManager2.getSelectedVehicle(this)

        // Without a dashboard extra, the terms and info link are null.
        binding.setTerms(dashboard?.terms)

        binding.backButton.setOnClickListener {
            finish()
            // Back button and system back both finish with the same slow fade.
            animateFadeInSlow()
        }

        binding.confirmButton.setOnClickListener {
            // isReady starts false, so the onboarding path is taken unless it is set elsewhere.
            if (isReady) callOrOpenOnboard()
            else openOnboard()
        }
        binding.termsBinding.infoBinding.root.setOnClickListener { showWebPage(dashboard?.terms?.url) }
        binding.callButton.setOnClickListener { makeCoiote() }
    }

    override fun onBackPressed() {
        finish()
        animateFadeInSlow()
    }
}
