/*
 * Lets the user pick one option from a list handed in by the caller, filtering it locally as they
 * type, and returns the pick. The options and the title arrive as intent extras, so there is no
 * request and no loading step. A pick writes the title and the option onto the launching intent,
 * sets RESULT_OK and closes through closeWithResult. Back navigation also ends in closeWithResult,
 * after hiding the keyboard.
 */
package br.com.dormerix.zonaazul.activity.insurer

import app.adapters.BindingItemAdapter
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import app.base.BaseActivity2
import br.com.dormerix.zonaazul.model.form.FormOption
import br.com.dormerix.zonaazul.utils.DelayedTasks
import br.com.jalravo.R
import databinding.InsurerQuoteSearchValueBinding
import adapters.FormInputListener
import ui.ComposeSpacers

/** The result extras that carry the chosen option and its title back to the quote form. */
const val RESULT_TITLE = "RESULT_TITLE"
const val RESULT_OPTION = "RESULT_OPTION"

@Suppress("LeakingThis")
class InsurerQuoteSearchValueActivity : BaseActivity2() {

    lateinit var binding: InsurerQuoteSearchValueBinding

    private var adapter: BindingItemAdapter? = null
    private var options: ArrayList<FormOption>? = null

    /**
     * A non-empty query keeps options whose text contains it, ignoring case; otherwise all options
     * are kept. toList hands the adapter a copy rather than the cached list.
     */
    private fun filterOptions(queryText: String?) {
        var options: MutableList<FormOption>? = ArrayList()

        if (!queryText.isNullOrEmpty()) {
            this.options?.let { all ->
                options?.addAll(all.filter {
                    (it.text?.let { text -> text.contains(queryText, true) }) == true
                })
            }
        } else {
            options = this.options
        }

        binding.emptyView.visibility = if (options.isNullOrEmpty() && !binding.loadingView.isVisibleNow()) View.VISIBLE else View.GONE

        adapter?.setItems(options?.let { it.toList() })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_insurer_quote_search_value)

        registerEventBus = true

        intent.getStringExtra("BRAND_QUERY")?.let { query ->
            binding.searchInput.inputText.setText(query)
        }

        title = intent.getStringExtra("title")
        // This is null when the caller passes no options, and the list then stays empty.
        options = intent.getParcelableArrayListExtra("options")
        intent.getStringExtra("comboValue")

        // The header is empty when no title extra was given.
        val headerTitle = title?.toString().orEmpty()

        binding.setHeaderTitle(headerTitle)

        binding.backButton.setOnClickListener {
            onBackPressed()
        }

        binding.searchInput.setListener {
            filterOptions(it)
        }

        adapter = BindingItemAdapter(this)

        ComposeSpacers.setupRecyclerView(binding.recyclerView, 1)
        binding.recyclerView.adapter = adapter
        // Applies any BRAND_QUERY text set above, so the first list already matches it; for
        // example, a prefilled "10" shows only options whose text contains "10".
        filterOptions(binding.searchInput.inputText.text?.toString())

        adapter?.formInputListener = object : FormInputListener {
            override fun onItemClick(view: View?, item: Any?, position: Int) {
                val model = item as FormOption
                // Options that lack an id or text cannot be selected.
                if (model.id != null && model.text != null) {
                    // title here is the activity title read from the "title" extra. It goes back
                    // with the pick so the caller knows which field was answered.
                    intent.putExtra(RESULT_TITLE, title)
                    intent.putExtra(RESULT_OPTION, model)
                    setResult(RESULT_OK, intent)
                    closeWithResult()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        if (!binding.searchInput.hasFocus()) {
            binding.searchInput.inputText.requestFocus()
        }
        showKeyboard(binding.searchInput.inputText)
    }

    fun showKeyboard(view: View) {
        if (view.requestFocus()) {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    @Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
    override fun onBackPressed() {
        hideKeyboard()
        // This path sets no result. Unless a pick set one first, the caller receives the platform
        // default, RESULT_CANCELED.
        DelayedTasks.postDelayed(this, {
            closeWithResult()
        }, 300L, false)
    }

    fun hideKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.root.windowToken, 0)
    }

    private fun closeWithResult() {
        finish()
        animateFadeInSlow()
        // Calls the base back handling directly, skipping this class's override and its delayed
        // close.
        super.onBackPressed()
    }
}
