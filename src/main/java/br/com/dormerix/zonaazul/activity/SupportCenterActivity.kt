/*
 * Shows one support-center topic as a titled list, opened with a Material container-transform
 * shared-element animation. onCreate sets up the window transitions before calling super.onCreate.
 * It then binds the layout and fills an ActivationBalanceAdapter from the SupportCenter parcelable
 * passed in the intent. The close button reverses the transition on the way out.
 */
package br.com.dormerix.zonaazul.activity

import adapters.ActivationBalanceAdapter
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.databinding.DataBindingUtil
import app.base.BaseActivity2
import br.com.dormerix.zonaazul.model.SupportCenter
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.jalravo.R
import databinding.ActivitySupportCenterBinding
import decoration.SpacingItemDecoration
import app.listeners.ActionListener
import ui.ComposeSpacers
import com.google.android.material.transition.platform.MaterialContainerTransform
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback

class SupportCenterActivity : BaseActivity2() {
    lateinit var binding: ActivitySupportCenterBinding
    var supportCenter: SupportCenter? = null
    var adapter: ActivationBalanceAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Requesting a window feature must happen before any content is set, which is why this
        // block comes before super.onCreate and setContentView.
        with(window) { requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS) }
        findViewById<View>(android.R.id.content)?.transitionName = SHARED_ELEMENT_NAME
        setEnterSharedElementCallback(MaterialContainerTransformSharedElementCallback())

        // The enter transform lasts 500 ms and the return transform lasts 550 ms. Both target the
        // root content view.
        with(MaterialContainerTransform()) {
            addTarget(android.R.id.content)
            setDuration(500L)
            window.sharedElementEnterTransition = this
        }

        with(MaterialContainerTransform()) {
            addTarget(android.R.id.content)
            setDuration(550L)
            window.sharedElementReturnTransition = this
        }

        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_support_center)

        val navigationBarHeight = AppUtils.getNavigationBarHeight(this)
        // The bottom padding equals the navigation bar height so the last rows can scroll clear of
        // the bar.
        binding.recyclerView.setPadding(0, 0, 0, navigationBarHeight)

        // If the extra is missing, the title is set to null and the adapter receives null items.
        supportCenter = intent.getParcelableExtra("supportCenter")
        binding.titleText.text = supportCenter?.title

        // finishAfterTransition plays the 550 ms return transform before the activity closes.
        binding.closeButton.setOnClickListener { finishAfterTransition() }

        adapter = ActivationBalanceAdapter(this, R.layout.item_support_center, 125, null)
        val itemDecoration = SpacingItemDecoration(0, 0, 0, AppUtils.dpToPx(10f).toInt(), true)
        binding.recyclerView.addItemDecoration(itemDecoration)
        ComposeSpacers.setupRecyclerView(binding.recyclerView, 1)
        binding.recyclerView.setAdapter(adapter)
        adapter?.itemClickListener = ActionListener(this, 29)

        adapter?.setItems(supportCenter?.items)
    }

    companion object {
        private const val SHARED_ELEMENT_NAME = "shared_fab_transition"
    }
}
