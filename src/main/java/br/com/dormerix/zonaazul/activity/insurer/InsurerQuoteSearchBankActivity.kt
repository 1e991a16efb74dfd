package br.com.dormerix.zonaazul.activity.insurer

import app.api.callback.QuoteListFailed
import app.api.callback.QuoteListLoaded
import app.adapters.BindingItemAdapter
import adapters.FormInputListener
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import app.api.callback.IndexRequest
import app.api.callback.ItemListLoaded
import app.api.callback.UnauthorizedFailure
import app.base.BaseActivity2
import app.dispatch.TaggedDispatcher
import br.com.dormerix.zonaazul.model.PreferredBank
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.DelayedTasks
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.jalravo.R
import databinding.InsurerQuoteSearchBankBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import ui.ComposeSpacers

class InsurerQuoteSearchBankActivity : BaseActivity2() {

    lateinit var binding: InsurerQuoteSearchBankBinding
    var allBanks: MutableList<PreferredBank>? = null
    var bankSearchKey: IndexRequest? = null
    var bankAdapter: BindingItemAdapter? = null
    var preCheckoutId: Int? = null

    private fun handleBackPress() {
        // Calls the superclass directly. Going through the overridden onBackPressed would hide the
        // keyboard and schedule this again, looping forever.
        super.onBackPressed()
        animateFadeInSlow()
    }

    private fun filterBanks(filter: String?) {
        /* Filter the bank list according to the entered text in the search field. */
        val filteredBanks = if (filter?.isNotEmpty() == true) {
            // Matching ignores case, and banks with a null name never match. A null allBanks gives
            // an empty list, so the empty view can appear.
            allBanks?.filterTo(ArrayList()) { it.name?.contains(filter, ignoreCase = true) == true } ?: ArrayList()
        } else {
            allBanks
        }

        /* When there are no filtered banks set the empty view. */
        binding.emptyView.visibility = if (filteredBanks.isNullOrEmpty() && !binding.stateView.isVisibleNow()) View.VISIBLE else View.GONE

        // The adapter receives a copy, so later changes to allBanks do not alter what it shows.
        bankAdapter?.setItems(filteredBanks?.toList())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_insurer_quote_search_bank)

        /* Add margin to the top of the close button according to the status bar height. */
        binding.closeButton.apply {
            val params = layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = AppUtils.getStatusBarHeight()
            layoutParams = params
        }

        // -1 is the default when the extra is missing. It is cleared to null below.
        preCheckoutId = intent?.getIntExtra("PRE_CHECKOUT_ID_EXTRA", -1)

        isModal = true

        intent.getStringExtra("BRAND_QUERY")?.let {
            binding.searchInput.inputText.setText(it)
        }

        /* Extract the required arguments that were set as extras on the Intent. */
        title = intent.getStringExtra("title")
        intent.getStringExtra("comboValue")

        binding.hint = "Qual banco?"
        binding.closeButton.setOnClickListener { handleBackPress() }

        binding.searchInput.setListener { filterBanks(it) }

        bankAdapter = BindingItemAdapter(this)
        ComposeSpacers.setupRecyclerView(binding.bankList, 1)
        binding.bankList.adapter = bankAdapter

        /* Set the bottom padding for the bank list. */
        val bottomPadding = AppUtils.getNavigationBarHeight(this)
        binding.bankList.setPadding(0, 0, 0, bottomPadding)

        /* Set the click listener for the items in the list. */
        bankAdapter?.formInputListener = FormInputListener { _, item, position ->
            val bank = item as PreferredBank
            /* Post an event for the option selected by the user. */
            EventBus.getDefault().post(InsurerQuoteInputUpdateEvent(this, bank.name))

            /* Close this child view. */
            TaggedDispatcher(this, 24).onSelection(null, bank, position)
        }

        binding.stateView.show()

        // Any id of zero or less becomes null, so IndexRequest gets no pre-checkout id. For
        // example, -1 becomes null while 42 is kept.
        preCheckoutId = preCheckoutId?.takeIf { it > 0 }

        /* Post the request for the list of banks. */
        val request = IndexRequest(preCheckoutId)
        // The request is kept so the event handlers can match responses to this exact request.
        bankSearchKey = request
        EventBus.getDefault().post(request)
    }

    @Subscribe
    fun onEvent(event: QuoteListLoaded) {
        if (event.target != bankSearchKey) return

        binding.stateView.hide()

        /* Copy the list to a new list so that we can make filters according to
        the text inserted by the user without modifying the original list. */
        allBanks = (event.items as List<PreferredBank>?)?.toMutableList()
        bankAdapter?.setItems(allBanks?.toList())
    }

    override fun onBackPressed() {
        hideKeyboard()
        // Waits 300 ms after hiding the keyboard before closing, so the keyboard is dismissed
        // first.
        DelayedTasks.postDelayed(this, { handleBackPress() }, 300, false)
    }

    override fun onStart() {
        super.onStart()

        /* Request focus to the search field. */
        if (!binding.searchInput.hasFocus()) {
            binding.searchInput.inputText.requestFocus()
        }

        /* Show the soft keyboard. */
        showKeyboard(binding.searchInput.inputText)
    }

    fun showKeyboard(view: View) {
        // If the view cannot take focus, no keyboard is requested.
        if (!view.requestFocus()) {
            return
        }
        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideKeyboard() {
        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(binding.root.windowToken, 0)
    }

    @Subscribe
    fun onEvent(event: QuoteListFailed) {
        if (event.request != bankSearchKey) return
        binding.stateView.hide()
        DialogUtils.showResponseError(this, event, Toast.LENGTH_LONG, logTag)
    }
}
