/*
 * Searches vehicle models on the server as the user types and returns the chosen model, sometimes
 * after a nested search. Each non-empty query posts a new TokenRequest, and the VehicleModelList
 * events are applied only when they carry the current token. Picking a model without a forId
 * returns it at once. A model with a forId opens another instance of this screen, pre-queried with
 * that forId. Its OK result (model, vehicle and comboId) is copied onto this screen's intent and
 * returned in turn, so a pick passes back up through every nested level.
 */
package br.com.dormerix.zonaazul.activity.insurer

import app.api.callback.VehicleModelListFailed
import app.api.callback.VehicleModelListLoaded
import app.adapters.BindingItemAdapter
import app.dispatch.AnalyticsTracker
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import androidx.activity.result.contract.ActivityResultContracts
import app.base.BaseActivity2
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.model.form.VehicleModelValue
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.DelayedTasks
import br.com.jalravo.R
import databinding.InsurerQuoteSearchBinding
import app.api.callback.ListResultEvent
import app.api.callback.NotFoundFailure
import app.api.callback.TokenRequest
import filters.AllowedCharsFilter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import androidx.activity.result.ActivityResult
import adapters.FormInputListener
import ui.ComposeSpacers

@Suppress("LeakingThis")
class InsurerQuoteSearchVehicleModelActivity : BaseActivity2() {

    lateinit var binding: InsurerQuoteSearchBinding

    private var adapter: BindingItemAdapter? = null
    private var requestToken: TokenRequest? = null
    private var models: ArrayList<VehicleModelValue>? = null
    private var comboId: String? = null
    /**
     * False until the first load or the first empty query. While false, a search shows the
     * full-screen loader; afterwards it shows the smaller searchProgress.
     */
    private var showingAllModels = false
    private var journeyVersion: String? = null

    /**
     * Registered in a property initializer, because the Activity Result API requires registration
     * before the activity is started. Any result other than RESULT_OK leaves this screen open.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        val data = result.data
        if (result.resultCode == Activity.RESULT_OK) {

            val model: VehicleModelValue? = data?.getParcelableExtra("MODEL_EXTRA")
            val comboId = data?.getStringExtra("comboId")
            // The typed getParcelableExtra exists from API 33 on; older devices use the deprecated
            // untyped form.
            val vehicle: Vehicle? = if (Build.VERSION.SDK_INT >= 33) {
                data?.getParcelableExtra("VEHICLE_EXTRA", Vehicle::class.java)
            } else {
                @Suppress("DEPRECATION")
                data?.getParcelableExtra("VEHICLE_EXTRA")
            }

            this.selectedVehicle = vehicle

            // Forwards the nested pick upward on the same intent that started this screen.
            intent.putExtra("VEHICLE_EXTRA", selectedVehicle)
            intent.putExtra("MODEL_EXTRA", model)
            intent.putExtra("comboId", comboId)
            setResult(Activity.RESULT_OK, intent)
            finish()
            animateFadeInSlow()
        }
    }

    private fun filterModels(queryText: String?) {
        if (!showingAllModels) {
            binding.loadingView.show()
        } else {
            binding.searchProgress.show()
        }

        // For example, typing "go" and then "gol" posts two requests. The second replaces the
        // token, so a late response for "go" fails the check in onEvent and is dropped.
        if (!queryText.isNullOrEmpty()) {
            requestToken = TokenRequest(queryText)
            EventBus.getDefault().post(requestToken)
        } else {
            // After the token is cleared, responses carrying an earlier token no longer match and
            // are dropped. An empty query shows an empty list, not all models.
            requestToken = null
            binding.searchProgress.hide()
            binding.loadingView.hide()
            models = null
            adapter?.setItems(null)
            showingAllModels = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_insurer_quote_search_vehicle_model)

        // Keeps the list and the header clear of the navigation bar and the status bar.
        binding.recyclerView.setPadding(0, 0, 0, AppUtils.getNavigationBarHeight(this))
        binding.header.setPadding(0, AppUtils.getStatusBarHeight(), 0, 0)

        binding.titleText.text = "Qual o modelo do veículo?"
        binding.setHint("Digite para buscar um modelo")
        // Only ASCII letters, digits, hyphen and space can be typed, so accented letters are
        // rejected.
        binding.searchInput.inputText.filters = arrayOf<InputFilter>(AllowedCharsFilter("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789- ".toCharArray()))

        registerEventBus = true

        intent.getStringExtra("MODEL_QUERY")?.let { query ->
            binding.searchInput.inputText.setText(query)
        }

        comboId = intent.getStringExtra("comboId")

        // When no value is stored, the analytics map below gets an empty string.
        journeyVersion = AppUtils.getPrefs(this, "PREFS_UTILS").getString("INSURANCE_JOURNEY_VERSION", null)

        val map = hashMapOf<String, String?>(
            "journey_version" to journeyVersion.orEmpty()
        )

        val screenName = AnalyticsTracker.screenName("vehicle-model-search", R.string.screen_insurance_quote, this)
        AnalyticsTracker.getInstance(this).logScreen(this, screenName, map)

        binding.backButton.setOnClickListener {
            onBackPressed()
        }

        binding.searchInput.setListener {
            filterModels(it)
        }

        adapter = BindingItemAdapter(this)

        ComposeSpacers.setupRecyclerView(binding.recyclerView, 1)
        binding.recyclerView.adapter = adapter

        adapter?.formInputListener = object : FormInputListener {
            override fun onItemClick(view: View?, item: Any?, position: Int) {
                val model = item as VehicleModelValue
                if (model.id != null && model.name != null) {
                    // Without a forId the model is the final answer and goes back directly on the
                    // launching intent.
                    if (model.forId.isNullOrEmpty()) {
                        setResult(Activity.RESULT_OK, intent)
                        intent.putExtra("MODEL_EXTRA", model)
                        finish()
                        animateFadeInSlow()
                    } else {
                        // The nested search starts with forId as its query, and its result comes
                        // back through resultLauncher.
                        resultLauncher.launch(Intent(this@InsurerQuoteSearchVehicleModelActivity, InsurerQuoteSearchVehicleModelActivity::class.java).apply {
                            putExtra("MODEL_QUERY", model.forId)
                            putExtra("MODEL_EXTRA", model)
                            putExtra("comboId", comboId)
                        })
                    }
                }
            }
        }
    }

    @Suppress("UNUSED_PARAMETER")
    @Subscribe
    fun onEvent(event: VehicleModelListFailed) {
        if (event.request != requestToken) {
            return
        }
        binding.loadingView.hide()
        binding.searchProgress.hide()
        models = null
        // On failure, the cached models are cleared and the empty view is shown.
        binding.emptyView.visibility = View.VISIBLE
        adapter?.setItems(null)
    }

    @Suppress("UNUSED_PARAMETER")
    @Subscribe
    fun onEvent(event: VehicleModelListLoaded) {
        if (event.target != requestToken) {
            return
        }
        binding.loadingView.hide()
        binding.searchProgress.hide()
        models = (event.items as List<VehicleModelValue>?)?.let { ArrayList(it) }
        // The empty view is hidden even when the loaded list is empty.
        binding.emptyView.visibility = View.GONE
        adapter?.setItems(models?.let { it.toList() })
        showingAllModels = true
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
        DelayedTasks.postDelayed(this, {
            // Runs 300 ms after the keyboard is hidden, then closes with the reverse transition.
            super.onBackPressed()
            finish()
            animateFadeInSlowerReverse()
        }, 300L, false)
    }

    private fun hideKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.root.windowToken, 0)
    }
}
