/*
 * Shows the fine appeal terms for a dashboard and vehicle taken from the intent, and picks the
 * next step when the user confirms. While isReady is false, confirm goes straight to openOnboard.
 * That method hands the same vehicle and dashboard to FineAppealVehicleActivity, reports RESULT_OK
 * and closes this screen. Once ready, callOrOpenOnboard opens the dashboard's form in a web view
 * when one exists. Back leaves without setting a result.
 */
package br.com.dormerix.zonaazul.activity

import android.content.Intent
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
    override var isReady = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(
                this, R.layout.activity_fine_appeal_barrier
        )
        dashboard = intent?.getParcelableExtra("fineAppealDashboard")
        // The intent's vehicle comes first, and the session's selected vehicle is the fallback
        // when the extra is missing.
        selectedVehicle = intent.getParcelableExtra<Vehicle>("VEHICLE_EXTRA") ?: SessionManager2.getSelectedVehicle(this)

        binding.setTerms(dashboard?.terms)

        binding.backButton.setOnClickListener {
            finish()
            animateFadeInSlow()
        }

        binding.confirmButton.setOnClickListener {
            if (isReady) callOrOpenOnboard()
            else openOnboard()
        }
        binding.termsBinding.infoBinding.root.setOnClickListener { showWebPage(dashboard?.terms?.url) }
        binding.callButton.setOnClickListener { makeCoiote() }
    }

    /** The terms accepted: the appeal goes on with the vehicle step, and the dashboard hears OK. */
    fun openOnboard() {
        val intent = Intent(this, FineAppealVehicleActivity::class.java)
        intent.putExtra("VEHICLE_EXTRA", selectedVehicle)
        intent.putExtra("fineAppealDashboard", dashboard)
        startActivity(intent)
        // The result is set before finish so the calling screen receives OK.
        setResult(RESULT_OK)
        finish()
        animateForwardTransition()
    }

    /** Once ready, the dashboard's form (typeformUrl) is the next step when it has one. */
    fun callOrOpenOnboard() {
        val form = dashboard?.typeformUrl
        // A null or empty typeformUrl leads to openOnboard.
        if (form.isNullOrEmpty()) openOnboard() else showWebPage(form)
    }

    fun showWebPage(url: String?) {
        // A null url does nothing, so missing terms or form links leave the screen as it is.
        if (url != null) openWebView(getString(R.string.history_detail_fine_appeal_navigation_title), url, logTag, null, false)
    }

    /** The call button: the fine appeal help (its contact options). */
    fun makeCoiote() {
        openHelpCenter("FINE_APPEAL", null)
    }

    override fun onBackPressed() {
        // Same as the back button, so both exits close with the same slow fade.
        finish()
        animateFadeInSlow()
    }
}
