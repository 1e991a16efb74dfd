/*
 * Lists orderable credit products in a RecyclerView using a data-binding layout, with a loading
 * indicator while the list is fetched. onCreate posts a PlateComponents request on the default
 * EventBus and keeps it in eventSubscriber. The two onEvent handlers accept only replies tied to
 * that request, then hide the loader and either fill the adapter or show a failure dialog.
 * onActivityResult closes this screen for several result and request codes, passing a result up
 * the chain.
 */
package br.com.dormerix.zonaazul.activity

import adapters.ActivationBalanceAdapter
import analytics.AnalyticsLogger
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.base.BaseActivity2
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.jalravo.R
import databinding.ActivitySubMenuProductBinding
import decoration.SpacingItemDecoration
import app.api.callback.ItemListEvent
import app.api.callback.PlateComponents
import app.api.callback.BalanceFailedEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.listeners.ActionListener
import app.session2.SessionManager2
import app.dispatch.AnalyticsTracker
import ui.ComposeSpacers

class SubMenuProductActivity : BaseActivity2() {
    lateinit var binding: ActivitySubMenuProductBinding
    /**
     * The request posted on the bus. Replies are matched against this object so events meant for
     * other screens are ignored.
     */
    var eventSubscriber: PlateComponents? = null
    var adapter: ActivationBalanceAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sub_menu_product)

        setSupportActionBar(binding.toolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setTitle(R.string.order_credits_navigation_title)
        logTag = AnalyticsTracker.screenName(null, R.string.screen_sub_menu_products, this)
        if (currentUser == null) currentUser = SessionManager2.getCurrentUser()
        AnalyticsLogger.logEvent("ORDER_CREDITS", currentUser)

        // A single adapter type serves several screens, and the numeric argument selects this
        // screen's variant.
        adapter = ActivationBalanceAdapter(this, R.layout.item_menu_product, 48, null)
        val itemDecoration = SpacingItemDecoration(0, 0, 0, AppUtils.dpToPx(10f).toInt(), true)
        binding.recyclerView.addItemDecoration(itemDecoration)
        ComposeSpacers.setupRecyclerView(binding.recyclerView, 1)
        binding.recyclerView.setAdapter(adapter)
        adapter?.itemClickListener = ActionListener(this, 28)

        // The loader stays visible until one of the two onEvent handlers hides it.
        binding.loading.show()

        eventSubscriber = PlateComponents()
        EventBus.getDefault().post(eventSubscriber)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.getInstance(this).trackScreen(this, logTag)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        animateSlideInLeft()
    }

    @Subscribe
    fun onEvent(event: BalanceFailedEvent) {
        // Only a failure for this screen's own request is handled, and it is compared with the
        // stored request object.
        if (event.request != eventSubscriber) return

        binding.loading.hide()
        DialogUtils.handleFailure(this, event, 1, logTag)
    }

    @Subscribe
    fun onEvent(event: ItemListEvent) {
        if (event.target != eventSubscriber) return

        binding.loading.hide()
        // Replaces the adapter contents with the items that came back for this screen's request.
        adapter?.setItems(event.items)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Result codes are checked before request codes. For example, request 232 returning
        // RESULT_CANCELED (0) matches neither 7 nor 5, so it reaches the 232 branch, sets
        // RESULT_CANCELED without data and finishes. RESULT_OK (-1) likewise always falls to the
        // request-code branches.
        when (resultCode) {
            7 -> {
                setResult(7, intent)
                finish()
            }
            5 -> {
                setResult(5, data)
                finish()
            }
            else -> when (requestCode) {
                5 -> {
                    setResult(5, data)
                    finish()
                }
                7 -> {
                    setResult(7, intent)
                    finish()
                }
                232 -> {
                    if (resultCode == Activity.RESULT_OK) setResult(Activity.RESULT_OK, data)
                    else setResult(Activity.RESULT_CANCELED)
                    finish()
                }
                233 -> {
                    if (resultCode == Activity.RESULT_OK) setResult(Activity.RESULT_OK, data)
                    else setResult(Activity.RESULT_CANCELED)
                    finish()
                }
                else -> super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }
}
