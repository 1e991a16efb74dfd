/*
 * Runs a stepwise fuel-control form for the fuel type passed in the "bundle" extra. On create it
 * seeds the answers list with that fuel type as the first pill and posts a DocumentHolder request
 * on the EventBus. A FuelControlQuestionsLoadedEvent that targets the same request builds one
 * text-edit page per returned item and resets the form to its first page. currentPage indexes the
 * pager, while the step shown is currentPage + pageOffset, so the seed pill is step 1. Each back
 * step and each activity result removes the last answer and question pair.
 */
package br.com.dormerix.zonaazul.activity.fuel.control

import adapters.ActivationBalanceAdapter
import app.dispatch.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import br.com.dormerix.zonaazul.adapter.LockableViewPager
import br.com.dormerix.zonaazul.model.FuelType
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.jalravo.R
import databinding.ActivityFuelControlRegisterBinding
import databinding.MaskedInputItem
import decoration.SpacingItemDecoration
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.api.callback.DocumentHolder
import app.api.callback.FuelControlQuestionsLoadedEvent
import app.api.callback.NetworkErrorEvent
import listeners.RegisterCallbacks
import base.RegisterClickListener
import fx.RecyclerViewHelper
import app.session2.SessionManager2
import app.base.BaseActivity2
import ui.LayoutPagerAdapter

class FuelControlRegisterActivity : BaseActivity2() {
    /**
     * Read from the bundle in onCreate; its type keys the questions request, and its type and
     * title seed the first answer.
     */
    var fuelType: FuelType? = null

    lateinit var binding: ActivityFuelControlRegisterBinding
    lateinit var lockableViewPager: LockableViewPager
    var pillAdapter: ActivationBalanceAdapter? = null

    /**
     * Only read when questions load, to give the first input focus and the soft keyboard.
     */
    val fieldViews: MutableList<MaskedInputItem> = mutableListOf()

    /**
     * Zero-based pager index; the step shown is always this plus pageOffset.
     */
    var currentPage = INITIAL_INDEX
    val pageOffset = 1

    /**
     * Replies are accepted only when their target or request equals this object, so each new post
     * replaces the request that replies must match.
     */
    var pendingRequest: DocumentHolder? = null
    var bundle: Bundle? = null

    var questions: ArrayList<FuelType>? = null
    var answers: ArrayList<FuelType>? = null
    var items2: List<*>? = null

    override fun onConnectivityChanged(isConnected: Boolean) {
        binding.loading.show()
        // A null fuelType gives a request with a null type.
        pendingRequest = DocumentHolder(fuelType?.type)
        EventBus.getDefault().post(pendingRequest)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, dataIntent: Intent?) {
        // Removes one answer and question pair; empty lists are left as they are.
        answers?.apply { if (isNotEmpty()) removeAt(size - 1) }
        questions?.apply { if (isNotEmpty()) removeAt(size - 1) }

        super.onActivityResult(requestCode, resultCode, dataIntent)
    }

    override fun onBackPressed() {
        // Example: on page 2, back removes the last pair, refreshes the pills, moves to page 1 and
        // shows step 2.
        if (currentPage > 0) {
            answers?.apply { if (isNotEmpty()) removeAt(size - 1) }
            questions?.apply { if (isNotEmpty()) removeAt(size - 1) }

            pillAdapter?.setItems(answers)

            currentPage--

            binding.setStep(currentPage + pageOffset)
            lockableViewPager.setCurrentItem(currentPage, true)
        } else {
            // On the first page, back cancels the whole form instead of stepping.
            setResult(RESULT_CANCELED)
            super.onBackPressed()
            applyExitTransition()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_fuel_control_register)

        val soBottomSpacing = AppUtils.getBottomInset(this)

        binding.submit.layoutParams = (binding.submit.layoutParams as ViewGroup.MarginLayoutParams).apply {
            bottomMargin = soBottomSpacing
        }

        setSupportActionBar(binding.navigationBar.getToolbar())
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // A missing extra becomes an empty Bundle, so fuelType is null and the seed pill has a
        // null type and title.
        bundle = intent.getBundleExtra("bundle") ?: Bundle()

        fuelType = bundle?.getParcelable("fuelType")

        questions = ArrayList()
        answers = ArrayList()
        // This seed stays at index 0; every trim of answers keeps it.
        answers?.add(FuelType(fuelType?.type, title = fuelType?.title))

        binding.setStep(pageOffset)

        binding.navigationBar.getTitleView().text = getString(R.string.fuel_control_navigation_title)

        binding.navigationBar.getHelpButton().setOnClickListener(RegisterClickListener(this, 0))

        screenName = AnalyticsTracker.screenName(null, R.string.screen_fuel_control, this)

        if (currentUser == null) currentUser = SessionManager2.getCurrentUser()
        AnalyticsTracker.identify("FUEL_CONTROL", currentUser)

        pillAdapter = ActivationBalanceAdapter(
            this, R.layout.item_register_fuel_pill, 79, null
        )

        binding.recyclerView.setAdapter(pillAdapter)

        RecyclerViewHelper.setupLayout(binding.recyclerView, 0)
        binding.recyclerView.addItemDecoration(
            SpacingItemDecoration(
                AppUtils.dpToPx(5f).toInt(),
                AppUtils.dpToPx(5f).toInt(),
                0,
                0,
                false
            )
        )

        binding.recyclerView.setAdapter(pillAdapter)
        pillAdapter?.formInputListener = RegisterCallbacks(this)
        pillAdapter?.setItems(answers)

        lockableViewPager = binding.pager
        lockableViewPager.setScrollDuration(400)

        binding.submit.setOnClickListener(RegisterClickListener(this, 1))

        ViewCompat.setOnApplyWindowInsetsListener(binding.content, RegisterCallbacks(this))

        // The first load is started directly, whatever the connectivity state.
        onConnectivityChanged(true)
    }

    @Subscribe
    fun onEvent(event: FuelControlQuestionsLoadedEvent) {
        if (event.target == pendingRequest) {
            binding.loading.hide()

            items2 = event.tickets

            // Null tickets count as zero pages, so the step count is just pageOffset.
            val itemSize = event.tickets?.size ?: 0

            // Example: 4 questions give a step count of 5, the seed step plus one per question.
            binding.setStepCount(pageOffset + itemSize)

            val layouts = IntArray(itemSize)

            // With itemSize 0 the range 0..-1 is empty and the pager gets no pages.
            for (i in 0..itemSize - 1) {
                layouts[i] = R.layout.component_item_text_edit
            }

            lockableViewPager.setAdapter(LayoutPagerAdapter(this, layouts))
            lockableViewPager.setCurrentItem(0, false)

            currentPage = INITIAL_INDEX
            binding.setStep(currentPage + pageOffset)
            // A reload restarts the form, keeping only the seed answer and dropping every
            // question.
            answers?.apply { while (size > 1) removeAt(size - 1) }
            questions?.clear()
            pillAdapter?.setItems(answers)

            // INICIA O TECLADO
            if (fieldViews.isNotEmpty() && fieldViews.size == 1) {
                val firstPage = fieldViews[0]

                val view = firstPage.maskedText

                // The keyboard is shown only if the input actually took focus.
                if (view != null && view.binding.input.requestFocus()) {
                    val imm =
                        view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

                    imm.showSoftInput(view.binding.input, InputMethodManager.SHOW_IMPLICIT)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        AnalyticsTracker.getInstance(this).trackScreen(this, screenName)
    }

    @Subscribe
    fun onEvent(event: NetworkErrorEvent) {
        if (event.request == pendingRequest) {
            binding.loading.hide()

            handleNetworkError(event)
        }
    }

    companion object {
        private const val INITIAL_INDEX = 0
    }
}
