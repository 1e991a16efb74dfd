/*
 * Shows the title and message passed in the launching intent, with close and action buttons wired
 * through ErrorClickListener. The recoverable extra decides how back behaves: a recoverable error
 * returns RESULT_OK with the launch intent, and any other error calls closeWithResult(false).
 * releaseResources runs in both cases.
 */
package br.com.dormerix.zonaazul.activity

import android.app.Activity
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.jalravo.R
import app.databinding.ActivityFuelingErrorBinding
import ui.BaseFuelingActivity
import ui.ErrorClickListener

class FuelingErrorActivity : BaseFuelingActivity() {

    lateinit var binding: ActivityFuelingErrorBinding
    var recoverable = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_fueling_error)
        binding.container.setPadding(0, 0, 0, AppUtils.getNavigationBarHeight(this))

        setSupportActionBar(binding.navigationBar.getToolbar())
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        binding.navigationBar.setTitle(R.string.fuel_shellbox_navigation_title)

        // Defaults to false, so a launch without the extra is treated as non-recoverable.
        recoverable = intent.getBooleanExtra("recoverable", false)
        val title = intent.getStringExtra("title")
        val message = intent.getStringExtra("message")

        binding.titleText.text = title
        binding.messageText.text = message

        binding.navigationBar.getCloseButton().setOnClickListener(ErrorClickListener(this, 0))
        binding.actionButton.setOnClickListener(ErrorClickListener(this, 1))
    }

    override fun onBackPressed() {
        if (recoverable) {
            // Returns the launching intent as result data, so the caller gets back the same extras
            // it sent.
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else {
            closeWithResult(false)
        }
        releaseResources()
    }
}
