/*
 * Shows a searchable list of vehicle brands for an insurance quote. onCreate can pre-fill the
 * search field from the "BRAND_QUERY" extra, starts the loading view and posts an
 * AutomakersRequest on the default EventBus. A reply counts only if its request equals the stored
 * searchRequest. A loaded reply keeps the full list in allBrands and displays it through
 * filterBrands, which narrows by text. A failed reply stops the loading view and shows an error
 * dialog.
 */
package br.com.dormerix.zonaazul.activity.insurer

import br.com.dormerix.zonaazul.utils.DialogUtils
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.dormerix.zonaazul.model.Automaker
import br.com.jalravo.R
import c7.BackClickListener
import d7.VehicleBrandAdapter
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import app.dispatch.AnalyticsTracker
import app.api.callback.AutomakersFailedEvent
import app.api.callback.AutomakersLoadedEvent
import app.api.callback.AutomakersRequest
import br.com.dormerix.zonaazul.utils.DelayedTasks
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.base.BaseActivity2
import y6.BrandClickListener
import y6.ResultCallback
import y6.ScreenCloseRunnable
import base.SearchListener
import y7.ActivityInsurerQuoteSearchVehicleBrandBinding

class InsurerQuoteSearchVehicleBrandActivity : BaseActivity2() {
  
  private var comboId: String? = null
  private var searchRequest: AutomakersRequest? = null
  
  private val resultLauncher = registerForActivityResult(StartActivityForResult(), ResultCallback(this, 6))
  /**
   * Full unfiltered result. It stays null until a loaded event arrives, and also when the event
   * carries no automakers.
   */
  private var allBrands: ArrayList<Automaker>? = null
  private var brandAdapter: VehicleBrandAdapter? = null
  
  private lateinit var binding: ActivityInsurerQuoteSearchVehicleBrandBinding
  
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    
    binding = DataBindingUtil.setContentView(this, R.layout.activity_insurer_quote_search_vehicle_brand)
    isReady = true
  
    val preset = intent.getStringExtra("BRAND_QUERY")
    if (preset != null) {
      binding.searchView.inputText.setText(preset)
    }
    comboId = intent.getStringExtra("comboId")
  
    val screenName: String = AnalyticsTracker.screenName(R.string.screen_insurance_quote, this, "vehicle-brand-search")
    AnalyticsTracker.getInstance(this).trackScreen(this, screenName)
    
    with(binding) {
      backButton.setOnClickListener(BackClickListener(5, this@InsurerQuoteSearchVehicleBrandActivity))
      
      searchView.setListener(SearchListener(this@InsurerQuoteSearchVehicleBrandActivity, 11))
      
      brandAdapter = VehicleBrandAdapter(this@InsurerQuoteSearchVehicleBrandActivity)
      
      recyclerView.layoutManager = LinearLayoutManager(this@InsurerQuoteSearchVehicleBrandActivity)
      recyclerView.setAdapter(brandAdapter)
      
      brandAdapter?.onItemClick = BrandClickListener(9, this@InsurerQuoteSearchVehicleBrandActivity)
      
      loadingView.start()
    }
    
    // Loads the automakers; the answer is matched in onEvent
    searchRequest = AutomakersRequest()
    EventBus.getDefault().post(searchRequest)
  }
  
  /**
   * A null or empty query yields allBrands itself, which may be null. Any other query keeps brands
   * whose name contains it, ignoring case: "fi" keeps "Fiat" and skips brands with a null name.
   * With no brands loaded, a non-empty query gives an empty list.
   */
  fun filterBrands(query: String?) {
    val filteredList: ArrayList<Automaker>? = if (query.isNullOrEmpty()) {
      allBrands
    } else {
      val list = ArrayList<Automaker>()
      if (allBrands != null) {
        for (item in allBrands!!) {
          if (item.name?.contains(query, ignoreCase = true) == true) {
            list.add(item)
          }
        }
      }
      
      list
    }
  
    // Empty view
    binding.emptyView.visibility = if (filteredList.isNullOrEmpty() && !binding.loadingView.isLoading()) View.VISIBLE else View.GONE
  
    // The adapter receives a separate List rather than allBrands itself; a null list is passed
    // through as null.
    brandAdapter?.submitList(filteredList?.toList())
  }
  
  override fun onStart() {
    super.onStart()
    
    // Keyboard handling needs the input field focused, so focus is moved there when the search
    // view does not already have it.
    if (!binding.searchView.hasFocus()) {
      binding.searchView.inputText.requestFocus()
    }
    
    showKeyboard(binding.searchView.inputText)
  }
  
  /**
   * super.onBackPressed is not called, so nothing leaves the screen here directly. The keyboard is
   * asked to hide first, then ScreenCloseRunnable runs after 300 ms.
   */
  override fun onBackPressed() {
    hideKeyboard()
    DelayedTasks.postDelayed(this, ScreenCloseRunnable(this, 20), 300L, false)
  }
  
  fun hideKeyboard() {
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(binding.root.windowToken, 0)
  }
  
  fun showKeyboard(view: View) {
    // The keyboard is requested only if the view accepted focus; SHOW_IMPLICIT makes the request
    // implicit rather than forced.
    if (view.requestFocus()) {
      val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
      inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
  }
  
  @Subscribe fun onEvent(event: AutomakersLoadedEvent) {
    // Equality with searchRequest ignores automaker replies meant for other requests.
    if (event.target == searchRequest) {
      binding.loadingView.stop()
      allBrands = if (event.automakers != null) ArrayList(event.automakers as List<Automaker>) else null
      // Passing null shows every loaded brand, ignoring any text already typed.
      filterBrands(null)
    }
  }

  @Subscribe fun onEvent(event: AutomakersFailedEvent) {
    if (event.request == searchRequest) {
      binding.loadingView.stop()
      DialogUtils.showError(this, event, 1, analyticsScreenName)
    }
  }
  
}
