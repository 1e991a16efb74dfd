/*
 * Adapts one list adapter class to about thirty screens, sheets and views. Each constructor hands
 * the base ActivationBalanceAdapter a row layout, a variable id and optional view ids, keeps its
 * caller as owner and fixes a type code. At bind time the type code picks a branch that casts
 * owner back to its class and copies that owner's current state into the row's data binding:
 * selections, search text, flags and computed labels. Most branches do this before the base bind
 * runs. Types 23 and 27 also customise header or footer rows, and the two listener properties turn
 * the base adapter's item and footer callbacks into ItemEventListener and ItemActionListener
 * calls.
 */
package app.adapters

import br.com.dormerix.zonaazul.utils.DelayedTasks
import android.content.Context
import android.graphics.Paint
import android.text.Html
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.ui.widgets.ComboSelectorView
import app.ui.widgets.DispatchTask
import app.ui.widgets.VehicleNumberView
import app.ui.widgets.VehicleSelectSheet

import br.com.dormerix.zonaazul.activity.DealershipsBrandActivity
import br.com.dormerix.zonaazul.activity.MicroInsuranceAddressActivity
import br.com.dormerix.zonaazul.activity.SelectBankActivity
import br.com.dormerix.zonaazul.activity.SelectPaymentCardActivity
import br.com.dormerix.zonaazul.activity.SelectPaymentMethodActivity
import br.com.dormerix.zonaazul.activity.TollPlannerActivity
import br.com.dormerix.zonaazul.activity.TollPlannerRouteActivity
import br.com.dormerix.zonaazul.activity.TollPlannerRouteDetailActivity
import br.com.dormerix.zonaazul.activity.TrafficRestrictionActivity
import br.com.dormerix.zonaazul.activity.VehicleFinesActivity
import br.com.dormerix.zonaazul.activity.VehicleModelVersionActivity
import br.com.dormerix.zonaazul.activity.VehicleModelYearActivity
import br.com.dormerix.zonaazul.activity.VehicleSearchBrandActivity
import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteSearchBankActivity
import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteSearchCompanyActivity
import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteSearchValueActivity
import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteSearchVehicleModelActivity
import br.com.dormerix.zonaazul.activity.tag.old.TollTagAutoRechargeOptionsActivity
import br.com.dormerix.zonaazul.model.BankIssuer
import br.com.dormerix.zonaazul.model.PaymentMethod
import br.com.dormerix.zonaazul.model.PaymentType
import br.com.dormerix.zonaazul.model.TollPlanner
import br.com.dormerix.zonaazul.model.VehiclePriceYear
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.DateUtils
import br.com.dormerix.zonaazul.view.BalanceGroupView
import br.com.dormerix.zonaazul.view.SelectVehicleBottomSheet
import br.com.jalravo.R

import app.sheet.BankSlipAddressSheet
import app.sheet.BaseSheet
import app.sheet.FuelTypeSheet
import app.sheet.MaintenanceSelectPartsSheet

import app.databinding.ItemAutoRechargeValueBinding
import app.databinding.ItemBankBinding
import app.databinding.ItemFactorsListBinding
import app.databinding.ItemFactorsTimeBinding
import app.databinding.ItemFineOfVehicleBinding
import app.databinding.ItemFormOptionBinding
import app.databinding.ItemFuelPillBinding
import app.databinding.ItemInsurerBinding
import app.databinding.ItemPartsMaintenanceBinding
import app.databinding.ItemPreferredBankBinding
import app.databinding.ItemStatesBinding
import app.databinding.ItemVehicleModelBinding
import app.databinding.ItemVehicleModelFipeBinding
import app.databinding.ItemVehicleSelectBinding

import app.base.ActivationActivity2
import app.base.BaseMapActivity
import app.base.StepClickListener

import adapters.ActivationBalanceAdapter
import adapters.ActivationBalanceHeaderItem
import adapters.LifecycleListener
import adapters.FormInputListener
import app.ui.widgets.ItemEventListener
import br.com.dormerix.zonaazul.model.Comparable
import adapter.ItemActionListener
import app.adapters.BindingViewHolder

import java.util.Locale

/**
 * The adapter keeps no selection of its own: rows are redrawn from owner state on every bind, and
 * owner and type are fixed at construction.
 */
class BindingItemAdapter : ActivationBalanceAdapter {
	/**
	 * Held as Any and cast in the branch that type picks. A type that does not match the owner's
	 * class fails with ClassCastException at the first bind. For type 23 it holds a TollPlanner,
	 * which may be null.
	 */
	val owner: Any?

	// Selects the owner type and the binding behaviour:
	// 0 TollTagAutoRechargeOptionsActivity
	// 1 BalanceGroupView
	// 2 ComboSelectorView
	// 3 VehicleNumberView
	// 4 SelectVehicleBottomSheet
	// 5 VehicleSelectSheet
	// 6 TicketListView
	// 7 InsurerQuoteSearchBankActivity
	// 8 InsurerQuoteSearchCompanyActivity
	// 9 InsurerQuoteSearchValueActivity
	// 10 InsurerQuoteSearchVehicleModelActivity
	// 11 BankSlipAddressSheet
	// 12 FuelTypeSheet
	// 13 MaintenanceSelectPartsSheet
	// 14 ActivationActivity2
	// 15 BaseMapActivity
	// 16 DealershipsBrandActivity
	// 17 MicroInsuranceAddressActivity
	// 18 SelectBankActivity
	// 19 SelectPaymentCardActivity
	// 20 SelectPaymentMethodActivity
	// 21 TollPlannerActivity
	// 22 TollPlannerRouteActivity
	// 23 TollPlanner
	// 24 TrafficRestrictionActivity
	// 25 VehicleCRLVCheckoutActivity
	// 26 VehicleFinesActivity
	// 27 VehicleModelVersionActivity
	// 28 VehicleModelYearActivity
	// 29 VehicleSearchBrandActivity
	val type: Int

	/**
	 * The caller's type must select a branch whose cast matches the layout's class (4 casts to
	 * SelectVehicleBottomSheet, 5 to VehicleSelectSheet).
	 */
	constructor(context: Context, layout: FrameLayout, viewIds: IntArray?, type: Int)
			: super(context, R.layout.item_vehicle_select, 252, viewIds) {
		// Type comes from the caller, so this one constructor serves both vehicle sheets; branches
		// 4 and 5 both cast to ItemVehicleSelectBinding, which matches item_vehicle_select.
		owner = layout
		this.type = type
	}

	constructor(currenciesSelectionSheet: BaseSheet, context: Context, type: Int)
			: super(context, R.layout.item_states, 212, null) {
		// The sheet must be the class that the chosen type's branch casts to, for example
		// BankSlipAddressSheet for 11, whose branch also expects ItemStatesBinding from
		// item_states.
		owner = currenciesSelectionSheet
		this.type = type
	}

	constructor(context: Context, maintenanceSelectPartsSheet: MaintenanceSelectPartsSheet, viewIds: IntArray?)
			: super(context, R.layout.item_parts_maintenance, 32, viewIds) {
		owner = maintenanceSelectPartsSheet
		// Type 13 reads this sheet's odometer and edit mode while binding, and also writes its
		// review.
		type = 13
	}

	constructor(context: Context, fuelTypeSheet: FuelTypeSheet)
			: super(context, R.layout.item_fuel_pill, 79, null) {
		owner = fuelTypeSheet
		type = 12
	}

	constructor(microInsuranceAddressActivity: MicroInsuranceAddressActivity)
			: super(microInsuranceAddressActivity, R.layout.item_states, 212, null) {
		// The activity is both context and owner, and type 17 binds its selectedState into each
		// state row.
		owner = microInsuranceAddressActivity
		type = 17
	}

	// The constructor for the CRLV checkout screen (type 25) is left out: the tree lacks that screen and nothing starts it.

	constructor(insurerQuoteSearchVehicleModelActivity: InsurerQuoteSearchVehicleModelActivity)
			: super(insurerQuoteSearchVehicleModelActivity, R.layout.item_vehicle_model_fipe, 145, null) {
		// Types 7 to 10 each bind their owner's current search text as variable 180, each with its
		// own row layout.
		owner = insurerQuoteSearchVehicleModelActivity
		type = 10
	}

	constructor(insurerQuoteSearchCompanyActivity: InsurerQuoteSearchCompanyActivity)
			: super(insurerQuoteSearchCompanyActivity, R.layout.item_insurer, 116, null) {
		owner = insurerQuoteSearchCompanyActivity
		type = 8
	}

	constructor(insurerQuoteSearchBankActivity: InsurerQuoteSearchBankActivity)
			: super(insurerQuoteSearchBankActivity, R.layout.item_preferred_bank, 13, null) {
		owner = insurerQuoteSearchBankActivity
		type = 7
	}

	constructor(insurerQuoteSearchValueActivity: InsurerQuoteSearchValueActivity)
			: super(insurerQuoteSearchValueActivity, R.layout.item_form_option, 151, null) {
		owner = insurerQuoteSearchValueActivity
		type = 9
	}

	// The constructor for TicketListView (type 6) is left out: the tree lacks it, and no screen, layout or class shows it.

	constructor(balanceGroupView: BalanceGroupView, context: Context)
			: super(context, R.layout.item_balance, 154, null) {
		// BalanceGroupView is not passed as the context, so the context arrives as a separate
		// argument.
		owner = balanceGroupView
		type = 1
	}

	constructor(
		tollTagAutoRechargeOptionsActivity: TollTagAutoRechargeOptionsActivity,
		viewIds: IntArray?
	) : super(
		tollTagAutoRechargeOptionsActivity,
		R.layout.item_auto_recharge_value,
		20,
		viewIds
	) {
		owner = tollTagAutoRechargeOptionsActivity
		type = 0
	}

	constructor(
		customListSheet: ComboSelectorView,
		context: Context,
		layoutId: Int,
		variableId: Int,
		viewIds: IntArray?
	) : super(context, layoutId, variableId, viewIds) {
		// Layout and variable id come from the caller, and the owner's variables map adds more
		// values at bind time, so one type serves different ComboSelectorView rows.
		owner = customListSheet
		type = 2
	}

	constructor(
		selectBankActivity: SelectBankActivity,
		selectBankActivity2: SelectBankActivity
	) : super(selectBankActivity2, R.layout.item_bank, 13, null) {
		// Paired constructors like this one keep the first argument as owner and give the second
		// to the base as its context.
		owner = selectBankActivity
		type = 18
	}

	constructor(
		vehicleSearchBrandActivity: VehicleSearchBrandActivity,
		viewIds: IntArray?
	) : super(vehicleSearchBrandActivity, R.layout.item_vehicle_model, 24, viewIds) {
		owner = vehicleSearchBrandActivity
		type = 29
	}

	constructor(
		activationActivity2: ActivationActivity2,
		layoutId: Int
	) : super(activationActivity2, layoutId, 267, null) {
		// The caller's layout must generate ItemFactorsListBinding when zoneTypeOnlyMode is on and
		// ItemFactorsTimeBinding when it is off, or the type 14 cast fails.
		owner = activationActivity2
		type = 14
	}

	constructor(
		baseMapActivity: BaseMapActivity,
		baseMapActivity2: BaseMapActivity,
		viewIds: IntArray?,
		layoutId: Int = R.layout.item_business_card
	) : super(
		baseMapActivity2,
		layoutId,
		26,
		viewIds
	) {
		// Without an explicit layoutId the rows use item_business_card.
		owner = baseMapActivity
		type = 15
	}

	constructor(
		dealershipsBrandActivity: DealershipsBrandActivity,
		dealershipsBrandActivity2: DealershipsBrandActivity,
		viewIds: IntArray?
	) : super(dealershipsBrandActivity2, R.layout.item_automaker, 9, viewIds) {
		owner = dealershipsBrandActivity
		type = 16
	}

	constructor(
		selectPaymentCardActivity: SelectPaymentCardActivity,
		selectPaymentCardActivity2: SelectPaymentCardActivity
	) : super(selectPaymentCardActivity2, R.layout.item_card, 34, null) {
		owner = selectPaymentCardActivity
		type = 19
	}

	constructor(
		selectPaymentMethodActivity: SelectPaymentMethodActivity,
		selectPaymentMethodActivity2: SelectPaymentMethodActivity
	) : super(selectPaymentMethodActivity2, R.layout.item_payment_method, 165, null) {
		owner = selectPaymentMethodActivity
		type = 20
	}

	constructor(
		tollPlannerActivity: TollPlannerActivity,
		tollPlannerActivity2: TollPlannerActivity,
		viewIds: IntArray?
	) : super(
		tollPlannerActivity2,
		R.layout.item_address_route,
		6,
		viewIds
	) {
		owner = tollPlannerActivity
		type = 21
	}

	constructor(
		tollPlannerRouteActivity: TollPlannerRouteActivity,
		tollPlannerRouteActivity2: TollPlannerRouteActivity
	) : super(tollPlannerRouteActivity2, R.layout.item_alternative_route, 237, null) {
		owner = tollPlannerRouteActivity
		type = 22
	}

	constructor(
		tollPlannerRouteDetailActivity: TollPlannerRouteDetailActivity,
		tollPlanner: TollPlanner?
	) : super(
		tollPlannerRouteDetailActivity,
		R.layout.item_step_route,
		236,
		null
	) {
		// The owner here is the route, not the activity, which serves only as context. Type 23 has
		// no row branch and customises only the header and footer from this route.
		owner = tollPlanner
		type = 23
	}

	constructor(
		trafficRestrictionActivity: TrafficRestrictionActivity,
		trafficRestrictionActivity2: TrafficRestrictionActivity
	) : super(
		trafficRestrictionActivity2,
		R.layout.item_traffic_restriction,
		261,
		null
	) {
		owner = trafficRestrictionActivity
		type = 24
	}

	constructor(
		vehicleFinesActivity: VehicleFinesActivity,
		viewIds: IntArray?
	) : super(
		vehicleFinesActivity,
		R.layout.item_fine_of_vehicle,
		224,
		viewIds
	) {
		owner = vehicleFinesActivity
		type = 26
	}

	constructor(
		vehicleModelVersionActivity2: VehicleModelVersionActivity,
		vehicleModelVersionActivity3: VehicleModelVersionActivity,
		layoutId: Int,
		viewIds: IntArray?
	) : super(vehicleModelVersionActivity3, layoutId, 258, viewIds) {
		// Type 27 has no row branch: its work happens in the footer, where this activity's year
		// stepper is bound.
		owner = vehicleModelVersionActivity2
		type = 27
	}

	constructor(
		vehicleModelYearActivity: VehicleModelYearActivity,
		vehicleModelYearActivity2: VehicleModelYearActivity,
		viewIds: IntArray?
	) : super(
		vehicleModelYearActivity2,
		R.layout.item_vehicle_model_year,
		145,
		viewIds
	) {
		owner = vehicleModelYearActivity
		type = 28
	}

	/**
	 * A tapped item row handed on as a selector item (the vehicle pickers' ItemCallback), through the
	 * item clicks (formInputListener).
	 */
	var itemListener: ItemEventListener? = null
		set(value) {
			field = value
			// Each assignment rebuilds formInputListener. The lambda reads itemListener when a row
			// is tapped, so setting it to null silences taps. An item that is not a Comparable
			// fails the cast with ClassCastException.
			formInputListener = FormInputListener { view, item, _ -> itemListener?.onItemSelected(view, item as Comparable?) }
		}

	/**
	 * A tap on a button of a footer row (the vehicle sheets' "add" button), handed on from the
	 * footer clicks (lifecycleListener) with the footer's data.
	 */
	var buttonListener: ItemActionListener? = null
		set(value) {
			field = value
			lifecycleListener = object : LifecycleListener {
				override fun onFooterClick(view: View, item: ActivationBalanceHeaderItem?, position: Int) {
					// The footer item's data is handed on, or null when the footer has no item,
					// together with the footer's position.
					buttonListener?.onActionClick(view, item?.data, position)
				}
			}
		}

	/**
	 * The rows read the selection from their owner (FuelTypeSheet's selectedFuel for type 12): a changed
	 * selection redraws them.
	 */
	fun setSelectedItem(item: Any?) {
		// The argument is never stored, so owners must update their own selection field before
		// calling; the whole list is then rebound.
		notifyDataSetChanged()
	}

	/**
	 * Each branch casts holder to BindingViewHolder and usually casts its binding to the class its
	 * layout generates, sets owner state, then delegates to the base bind. Types with no branch,
	 * such as 23 and 27, bind rows only through the base. The return Unit.also form just runs the
	 * block and returns.
	 */
	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		when (type) {
			0 -> return Unit.also {
				// The cast requires the row layout to be item_auto_recharge_value; every row
				// receives the same selectedOption as variable 196.
				val itemBinding = (holder as BindingViewHolder<*>).binding as ItemAutoRechargeValueBinding
				itemBinding.setVariable(196, (owner as TollTagAutoRechargeOptionsActivity).selectedOption)
				super.onBindViewHolder(holder, position)
			}
			1 -> return Unit.also {
				val balanceViewDataBinding = (holder as BindingViewHolder<*>).binding
				val balanceGroupView = owner as BalanceGroupView
				balanceViewDataBinding.setVariable(77, balanceGroupView.free)
				// The layout must contain green_bar or the !! throws. Free groups get a 4 dp bar
				// and others 2 dp, truncated to whole pixels.
				val v = balanceViewDataBinding.root.findViewById<View>(R.id.green_bar)!!
				v.layoutParams.width = AppUtils.dpToPx(if (balanceGroupView.free) 4.0f else 2.0f).toInt()
				// requestLayout is needed because editing layoutParams in place does not remeasure
				// the view.
				v.requestLayout()
				super.onBindViewHolder(holder, position)
			}
			2 -> return Unit.also {
				val listDataBinding = (holder as BindingViewHolder<*>).binding
				val customListSheet = owner as ComboSelectorView
				listDataBinding.setVariable(196, customListSheet.selectedItem)
				val additionalVariables = customListSheet.variables
				if (additionalVariables != null) {
					for ((key, value) in additionalVariables) {
						// Keys are cast to Int to serve as binding variable ids, so a non-Int key
						// throws ClassCastException; a null map adds nothing.
						listDataBinding.setVariable(key as Int, value)
					}
				}
				super.onBindViewHolder(holder, position)
			}
			3 -> return Unit.also {
				val itemBinding = (holder as BindingViewHolder<*>).binding as ItemStatesBinding
				itemBinding.setVariable(196, (owner as VehicleNumberView).state)
				super.onBindViewHolder(holder, position)
			}
			4 -> return Unit.also {
				val itemBinding = (holder as BindingViewHolder<*>).binding as ItemVehicleSelectBinding
				// Both vehicle sheets bind selectedVehicleId the same way and differ only in the
				// owner's class.
				itemBinding.setVariable(196, (owner as SelectVehicleBottomSheet).selectedVehicleId)
				super.onBindViewHolder(holder, position)
			}
			5 -> return Unit.also {
				val itemBinding = (holder as BindingViewHolder<*>).binding as ItemVehicleSelectBinding
				itemBinding.setVariable(196, (owner as VehicleSelectSheet).selectedVehicleId)
				super.onBindViewHolder(holder, position)
			}
			// Type 6 (TicketListView's tickets) is left out with its constructor.
			7 -> return Unit.also {
				val itemBinding = (holder as BindingViewHolder<*>).binding as ItemPreferredBankBinding
				val insurerQuoteSearchBankActivity = owner as InsurerQuoteSearchBankActivity
				// The query is read from the owner's search field on every bind, so rows rebound
				// after typing see the current text.
				itemBinding.setVariable(180, insurerQuoteSearchBankActivity.binding.searchField.inputText.text.toString())
				super.onBindViewHolder(holder, position)
			}
			8 -> return Unit.also {
				val itemBinding = (holder as BindingViewHolder<*>).binding as ItemInsurerBinding
				val insurerQuoteSearchCompanyActivity = owner as InsurerQuoteSearchCompanyActivity
				itemBinding.setVariable(180, insurerQuoteSearchCompanyActivity.binding.searchField.inputText.text.toString())
				super.onBindViewHolder(holder, position)
			}
			9 -> return Unit.also {
				val itemBinding = (holder as BindingViewHolder<*>).binding as ItemFormOptionBinding
				val insurerQuoteSearchValueActivity = owner as InsurerQuoteSearchValueActivity
				itemBinding.setVariable(180, insurerQuoteSearchValueActivity.binding.searchField.inputText.text.toString())
				super.onBindViewHolder(holder, position)
			}
			10 -> return Unit.also {
				val itemBinding = (holder as BindingViewHolder<*>).binding as ItemVehicleModelFipeBinding
				val insurerQuoteSearchVehicleModelActivity = owner as InsurerQuoteSearchVehicleModelActivity
				itemBinding.setVariable(180, insurerQuoteSearchVehicleModelActivity.binding.searchField.inputText.text.toString())
				super.onBindViewHolder(holder, position)
			}
			11 -> return Unit.also {
				val itemBinding = (holder as BindingViewHolder<*>).binding as ItemStatesBinding
				itemBinding.setVariable(196, (owner as BankSlipAddressSheet).state)
				super.onBindViewHolder(holder, position)
			}
			12 -> return Unit.also {
				val itemBinding = (holder as BindingViewHolder<*>).binding as ItemFuelPillBinding
				itemBinding.setVariable(196, (owner as FuelTypeSheet).selectedFuel)
				super.onBindViewHolder(holder, position)
			}
			13 -> return Unit.also {
				val partsSheet = owner as MaintenanceSelectPartsSheet
				val itemBinding = (holder as BindingViewHolder<*>).binding as ItemPartsMaintenanceBinding
				val carPartReview = itemBinding.part
				// A selected part becomes the sheet's review only in edit or loaded mode. Later
				// binds overwrite it, so the last selected row to be bound wins.
				if (carPartReview != null && carPartReview.selected == true && (partsSheet.isEditMode || partsSheet.isLoaded)) {
					partsSheet.review = carPartReview
				}
				// These values are set after the possible update, so a selected row already sees
				// its own part as the review.
				itemBinding.setVariable(149, partsSheet.odometer)
				itemBinding.setVariable(196, partsSheet.review)
				itemBinding.setVariable(55, partsSheet.isEditMode)
				super.onBindViewHolder(holder, position)
			}
			14 -> return Unit.also {
				val activationViewDataBinding = (holder as BindingViewHolder<*>).binding
				val activationActivity = owner as ActivationActivity2
				if (activationActivity.zoneTypeOnlyMode) {
					val listBinding = activationViewDataBinding as ItemFactorsListBinding
					listBinding.setVariable(196, activationActivity.selectedZoneType)
					// The selected position is shifted by one, so position 0 is bound as 1.
					listBinding.setVariable(29, activationActivity.binding.selectedPosition + 1)
				} else {
					val timeBinding = activationViewDataBinding as ItemFactorsTimeBinding
					timeBinding.setVariable(196, activationActivity.selectedOption)
					timeBinding.setVariable(263, activationActivity.bottomSheetPeekHeight)
				}
				super.onBindViewHolder(holder, position)
			}
			15 -> return Unit.also {
				val mapDataBinding = (holder as BindingViewHolder<*>).binding
				val baseMapActivity = owner as BaseMapActivity
				// The activity's whole binding, map object and location are handed to every row.
				mapDataBinding.setVariable(99, baseMapActivity.binding)
				mapDataBinding.setVariable(131, baseMapActivity.mapObject)
				mapDataBinding.setVariable(193, baseMapActivity.mapLocation)
				super.onBindViewHolder(holder, position)
			}
			16 -> return Unit.also {
				val dealershipsBrandActivity = owner as DealershipsBrandActivity
				val text = dealershipsBrandActivity.binding.searchField.inputText.text
				// A null query leaves variable 180 untouched, so a recycled row keeps whatever
				// value it held before.
				if (text != null) {
					(holder as BindingViewHolder<*>).binding.setVariable(180, text.toString())
				}
				super.onBindViewHolder(holder, position)
			}
			17 -> return Unit.also {
				val itemBinding = (holder as BindingViewHolder<*>).binding as ItemStatesBinding
				itemBinding.setVariable(196, (owner as MicroInsuranceAddressActivity).selectedState)
				super.onBindViewHolder(holder, position)
			}
			18 -> return Unit.also {
				// The issuer is read from the activity's own issuerAdapter at this position, not
				// from this adapter's items.
				val bankIssuer = (owner as SelectBankActivity).issuerAdapter.getItem(position) as BankIssuer?
				val itemBinding = (holder as BindingViewHolder<*>).binding as ItemBankBinding
				// Both branches are needed because recycled rows keep their old paint flags:
				// enabled issuers have strike-through cleared, while disabled or missing ones have
				// it set.
				if (bankIssuer != null && bankIssuer.enabled) {
					itemBinding.label.paintFlags = itemBinding.label.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
				} else {
					itemBinding.label.paintFlags = itemBinding.label.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
				}
				super.onBindViewHolder(holder, position)
			}
			19 -> return Unit.also {
				val viewDataBinding = (holder as BindingViewHolder<*>).binding
				val selectPaymentCardActivity = owner as SelectPaymentCardActivity
				val adapter = selectPaymentCardActivity.adapter
				// With exactly one card and none chosen, binding selects that card, so a lone card
				// shows as selected without a tap.
				if (adapter.items.size == 1 && selectPaymentCardActivity.selectedCard == null) {
					selectPaymentCardActivity.selectedCard = adapter.getItem(position) as PaymentMethod?
				}
				val selectedCard = selectPaymentCardActivity.selectedCard
				// Variable 196 is true only on the row equal to the selected card.
				viewDataBinding.setVariable(196, selectedCard != null && selectedCard == adapter.getItem(position))
				viewDataBinding.setVariable(198, true)
				// A task built from this adapter and the code 24 is posted to the activity after
				// 1000 ms each time a card row binds.
				DelayedTasks.postDelayed(selectPaymentCardActivity, DispatchTask(this, 24), 1000L, false)
				super.onBindViewHolder(holder, position)
			}
			20 -> return Unit.also {
				val selectPaymentMethodActivity = owner as SelectPaymentMethodActivity
				val viewDataBinding = (holder as BindingViewHolder<*>).binding
				// The first type has no previous one and is skipped, as are the header and footer
				// rows. Variable 207 is true where the section index rises from the previous row;
				// sections 0,0,1 give true at the third type.
				if (position > headerCount() && position - headerCount() < selectPaymentMethodActivity.paymentTypeList.size) {
					val lastSection = (selectPaymentMethodActivity.paymentTypeList[position - headerCount() - 1] as PaymentType).sectionIndex
					val currentSection = (selectPaymentMethodActivity.paymentTypeList[position - headerCount()] as PaymentType).sectionIndex
					viewDataBinding.setVariable(207, currentSection!! > lastSection!!)
				}
				super.onBindViewHolder(holder, position)
			}
			21 -> return Unit.also {
				val tollPlannerActivity = owner as TollPlannerActivity
				val viewDataBinding = (holder as BindingViewHolder<*>).binding
				// The flags use raw positions. With three addresses, row 0 gets 72 true, row 2
				// gets 127 true and every row gets 93 true; with two addresses, 93 is false.
				viewDataBinding.setVariable(72, position == 0)
				viewDataBinding.setVariable(127, position == tollPlannerActivity.addressList.size - 1)
				viewDataBinding.setVariable(93, tollPlannerActivity.addressList.size > 2)
				super.onBindViewHolder(holder, position)
			}
			22 -> return Unit.also {
				val viewDataBinding = (holder as BindingViewHolder<*>).binding
				// The route is read from this adapter's items at the raw position.
				val tollPlanner = items[position] as TollPlanner
				val routeNumber = viewDataBinding.root.findViewById<TextView>(R.id.route_number)!!
				val sumValue = viewDataBinding.root.findViewById<TextView>(R.id.sum_value)!!
				val detail = viewDataBinding.root.findViewById<TextView>(R.id.detail)!!
				val tollPlannerRouteActivity = owner as TollPlannerRouteActivity
				// The detail string takes the toll count, an "s" suffix when there is more than
				// one toll, and the distance divided by 1000 with integer division, so 12900 gives
				// 12.
				detail.text = Html.fromHtml(
					tollPlannerRouteActivity.getString(
						R.string.toll_planner_detail,
						tollPlanner.tolls.size.toString(),
						if (tollPlanner.tolls.size > 1) "s" else "",
						(tollPlanner.distance.toLong() / 1000L).toString()
					)
				)
				// Routes are numbered from 1, so position 0 shows Rota 1.
				routeNumber.text = "Rota ${position + 1}"
				var total = 0f
				// Fares are summed as Float; an empty toll list passes 0 to formatCurrency.
				for (toll in (items[position] as TollPlanner).tolls) {
					total += toll.fare
				}
				sumValue.text = DateUtils.formatCurrency(total, false)
				super.onBindViewHolder(holder, position)
			}
			24 -> return Unit.also {
				val viewDataBinding = (holder as BindingViewHolder<*>).binding
				val trafficRestrictionActivity = owner as TrafficRestrictionActivity
				viewDataBinding.setVariable(196, trafficRestrictionActivity.selectedWeekDay)
				// Variable 127 is true only on the last weekday row.
				viewDataBinding.setVariable(127, position == trafficRestrictionActivity.weekDays.size - 1)
				super.onBindViewHolder(holder, position)
			}
			// Type 25 (the CRLV checkout's taxes) is left out with its constructor.
			26 -> return Unit.also {
				val itemBinding = (holder as BindingViewHolder<*>).binding as ItemFineOfVehicleBinding
				val vehicleFinesActivity = owner as VehicleFinesActivity
				// The row's own debit is read first and becomes selectedDebit if it is marked
				// selected. currentDebit is overwritten on every bind, so it ends as the last
				// bound row's debit.
				vehicleFinesActivity.currentDebit = itemBinding.debitInfo
				if (vehicleFinesActivity.currentDebit != null && vehicleFinesActivity.currentDebit!!.selected == true) {
					vehicleFinesActivity.selectedDebit = vehicleFinesActivity.currentDebit
				}
				// The row's debitInfo is then replaced by the shared selectedDebit.
				itemBinding.setDebitInfo(vehicleFinesActivity.selectedDebit)
				// Expanded and selectable states come from the activity and are the same for every
				// row.
				itemBinding.setExpanded(vehicleFinesActivity.expandedState)
				itemBinding.setSelectable(vehicleFinesActivity.selectableState)
				super.onBindViewHolder(holder, position)
			}
			28 -> return Unit.also {
				val viewDataBinding = (holder as BindingViewHolder<*>).binding
				// Variable 60 is the inverse of the activity's disabled flag and is the same for
				// every row.
				viewDataBinding.setVariable(60, !(owner as VehicleModelYearActivity).disabled)
				super.onBindViewHolder(holder, position)
			}
			29 -> return Unit.also {
				val vehicleSearchBrandActivity = owner as VehicleSearchBrandActivity
				// When the text is null the set is skipped, and a recycled row keeps its previous
				// value.
				vehicleSearchBrandActivity.binding.searchField.inputText.text?.let {
					((holder as BindingViewHolder<*>).binding as ItemVehicleModelBinding).setVariable(180, vehicleSearchBrandActivity.binding.searchField.inputText.text.toString())
				}
				super.onBindViewHolder(holder, position)
			}
			else -> return super.onBindViewHolder(holder, position)
		}
	}

	override fun onBindHeader(holder: RecyclerView.ViewHolder, position: Int) {
		when (type) {
			23 -> return Unit.also {
				// Only the header at position 0 gets 127 true; other headers are not touched here.
				if (position == 0) {
					(holder as BindingViewHolder<*>).binding.setVariable(127, true)
				}
				super.onBindHeader(holder, position)
			}
			else -> return super.onBindHeader(holder, position)
		}
	}

	override fun onBindFooter(holder: RecyclerView.ViewHolder, position: Int) {
		when (type) {
			23 -> return Unit.also {
				(holder as BindingViewHolder<*>).binding.setVariable(72, true)
				val tollPlanner = owner as TollPlanner?

				val view = holder.itemView.findViewById<TextView>(R.id.header_route)!!
				val summary = tollPlanner?.summary
				// The label is hidden for a null or empty summary. A summary of "main road" shows
				// as VIA MAIN ROAD, upper-cased in the default locale.
				view.visibility = if (summary != null && summary.isNotEmpty()) View.VISIBLE else View.GONE
				if (summary != null) {
					view.text = "VIA ${summary.uppercase(Locale.getDefault())}"
				}

				super.onBindFooter(holder, position)
			}
			27 -> return Unit.also {
				// Here the base footer bind runs first, so the values set below come after it.
				super.onBindFooter(holder, position)

				(holder as BindingViewHolder<*>).binding.also {
					val vehicleModelVersionActivity = owner as VehicleModelVersionActivity
					it.setVariable(253, vehicleModelVersionActivity.model)
					val selIndex = vehicleModelVersionActivity.position
					// With three years, selIndex 2 sets 72 true and selIndex 0 sets 127 true; a
					// null list leaves 72 false.
					it.setVariable(72, vehicleModelVersionActivity.years != null && selIndex == vehicleModelVersionActivity.years!!.size - 1)
					it.setVariable(127, selIndex == 0)
					// A null or empty years list gives no entry; otherwise selIndex must lie
					// inside the list or the lookup throws.
					val vehiclePriceYear = if (vehicleModelVersionActivity.years != null && vehicleModelVersionActivity.years!!.size > 0) vehicleModelVersionActivity.years!![selIndex] as VehiclePriceYear? else null
					if (vehiclePriceYear != null && vehiclePriceYear.versions != null && vehiclePriceYear.year != null) {
						// The activity's year is replaced only when the entry has both versions
						// and a year.
						vehicleModelVersionActivity.year = vehiclePriceYear.year!!
					}
					// Variable 266 is set only for a positive year, so a year of 0 leaves it as it
					// was.
					if (vehicleModelVersionActivity.year > 0) {
						it.setVariable(266, vehicleModelVersionActivity.year.toString())
					}
					// The buttons are looked up on every footer bind and stored on the activity,
					// so its fields point at the latest footer. StepClickListener gets this
					// adapter with 0 for minus and 1 for plus.
					vehicleModelVersionActivity.minusButton = it.root.findViewById(R.id.minus_button)
					vehicleModelVersionActivity.minusButton.setOnClickListener(StepClickListener(this, 0))
					vehicleModelVersionActivity.plusButton = it.root.findViewById(R.id.plus_button)
					vehicleModelVersionActivity.plusButton.setOnClickListener(StepClickListener(this, 1))
					// When hideImage is on, both step buttons and the vehicle image are hidden;
					// the layout must contain vehicle_image or the !! throws.
					if (vehicleModelVersionActivity.hideImage) {
						vehicleModelVersionActivity.plusButton.visibility = View.GONE
						vehicleModelVersionActivity.minusButton.visibility = View.GONE
						it.root.findViewById<ImageView>(R.id.vehicle_image)!!.visibility = View.GONE
					}
				}
			}
			else -> return super.onBindFooter(holder, position)
		}
	}
}
