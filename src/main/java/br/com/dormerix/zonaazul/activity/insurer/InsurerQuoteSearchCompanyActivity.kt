/*
 * Lets the user pick an insurer from a list fetched through EventBus and returns it to the caller
 * as an activity result. onCreate wires the search box, the adapter and the click handler, shows
 * the loader and posts a fresh EmptyMarkerTwo as the request. The matching PolicyListLoaded or
 * PolicyListFailed event, told apart from others by that token, either fills the cached insurers
 * or shows an error. Typing then filters the cached list locally, with no new request. A pick
 * writes the insurer and the echoed comboId onto the launching intent before finishing.
 */
package br.com.dormerix.zonaazul.activity.insurer

import app.api.callback.PolicyListFailed
import app.api.callback.PolicyListLoaded
import app.adapters.BindingItemAdapter
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import app.base.BaseActivity2
import br.com.dormerix.zonaazul.model.Insurer
import br.com.dormerix.zonaazul.utils.DelayedTasks
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.jalravo.R
import databinding.InsurerQuoteSearchBinding
import app.api.callback.EmptyMarkerTwo
import app.api.callback.ListResultEventE
import app.api.callback.ReportFailedEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import adapters.FormInputListener
import ui.ComposeSpacers

/** The result extra that carries the chosen insurer back to the quote form. */
const val INSURER_EXTRA = "INSURER_EXTRA"

@Suppress("LeakingThis")
class InsurerQuoteSearchCompanyActivity : BaseActivity2() {

    lateinit var binding: InsurerQuoteSearchBinding

    private var adapter: BindingItemAdapter? = null
    private var requestToken: EmptyMarkerTwo? = null
    /**
     * Full list from the last successful load, and null until then; every filter starts from it.
     */
    private var insurers: ArrayList<Insurer>? = null
    var comboId: String? = null

    /**
     * A non-empty query keeps insurers whose name contains it, ignoring case, so "sul" keeps a
     * name like "Mar do SUL"; null names are skipped. A null or empty query shows the cached list
     * as it is. The empty view appears only when the result is empty and the loader is hidden, so
     * it stays off while the request is pending.
     */
    fun filterInsurers(queryText: String?) {
        var insurers: MutableList<Insurer>? = ArrayList()

        if (!queryText.isNullOrEmpty()) {
            this.insurers?.let { all ->
                insurers?.addAll(all.filter { insurer ->
                    insurer?.name?.let { name ->
                        name.contains(queryText, true)
                    } == true
                })
            }
        } else {
            insurers = this.insurers
        }

        binding.emptyView.visibility = if (insurers.isNullOrEmpty() && !binding.loadingView.isVisibleNow()) View.VISIBLE else View.GONE

        adapter?.setItems(insurers)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_insurer_quote_search_vehicle_model)

        binding.setHint("Seguradora")

        registerEventBus = true

        intent.getStringExtra("COMPANY_QUERY")?.let { query ->
            binding.searchInput.inputText.setText(query)
        }

        // Kept only to be echoed back unchanged with the pick.
        comboId = intent.getStringExtra("comboId")

        binding.backButton.setOnClickListener {
            onBackPressed()
        }

        binding.searchInput.setListener {
            filterInsurers(it)
        }

        adapter = BindingItemAdapter(this)

        ComposeSpacers.setupRecyclerView(binding.recyclerView, 1)
        binding.recyclerView.adapter = adapter

        adapter?.formInputListener = object : FormInputListener {
            override fun onItemClick(view: View?, item: Any?, position: Int) {
                val model = item as Insurer
                // Items without an id or a name are ignored, and the screen stays open.
                if (model.id != null && model.name != null) {
                    val result = intent.apply {
                        putExtra(INSURER_EXTRA, model)
                        putExtra("comboId", comboId)
                    }
                    setResult(RESULT_OK, result)
                    finish()
                    animateFadeInSlow()
                }
            }
        }

        // Shown before the request is posted, because filterInsurers reads it to keep the empty
        // view hidden until a response arrives.
        binding.loadingView.show()

        // Each screen gets a new token. The event handlers compare against it with equals and drop
        // responses meant for other requests.
        requestToken = EmptyMarkerTwo()
        EventBus.getDefault().post(requestToken)
    }

    @Suppress("UNUSED_PARAMETER")
    @Subscribe
    fun onEvent(event: PolicyListFailed) {
        if (event.request != requestToken) {
            return
        }
        binding.loadingView.hide()
        DialogUtils.showResponseError(this, event, 1, screenName)
    }

    @Suppress("UNUSED_PARAMETER")
    @Subscribe
    fun onEvent(event: PolicyListLoaded) {
        if (event.target != requestToken) {
            return
        }
        binding.loadingView.hide()
        // The event items are cast without a check, then copied into a new ArrayList, so later
        // filtering works on this copy and not on the event's list.
        insurers = (event.items as List<Insurer>?)?.let { ArrayList(it) }
        // A null query shows every loaded insurer, whatever text is already in the search box. The
        // box filters again only when its listener fires.
        filterInsurers(null)
    }

    override fun onStart() {
        super.onStart()
        if (!binding.searchInput.hasFocus()) {
            binding.searchInput.inputText.requestFocus()
        }
        showKeyboard(binding.searchInput.inputText)
    }

    fun showKeyboard(view: View) {
        // The soft keyboard is requested only when the view actually took focus.
        if (view.requestFocus()) {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    @Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
    override fun onBackPressed() {
        hideKeyboard()
        // The default back handling runs 300 ms later, after the keyboard has been told to close.
        DelayedTasks.postDelayed(this, {
            super.onBackPressed()
        }, 300L, false)
    }

    /** The keyboard closes before a pick is handed back (the merged pick handler calls it so). */
    fun dismissKeyboard() = hideKeyboard()

    /** The transition after finish() that a pick uses. */
    fun applyFinishTransition() = animateFadeInSlow()

    private fun hideKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.root.windowToken, 0)
    }
}
