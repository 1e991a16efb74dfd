/*
 * Routes callbacks from many screens and helpers through one class. Each instance holds an owner
 * object and an integer kind, and each interface method casts the owner to the type it needs;
 * where several owners share a method, it branches on kind to choose the behaviour. Activity
 * results, list and form clicks, window insets, rating steps, a Realm transaction, reloads,
 * location task completion, task success and OkHttp event listener creation all arrive here. No
 * state is kept beyond the two constructor values, so every effect lands on the owner, the default
 * EventBus, SessionManager2 or analytics. A caller must pair each kind with the owner type its
 * branch casts to, or the first callback throws ClassCastException.
 */
package app.base

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.location.Address
import android.location.Location
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.WindowInsetsCompat
import app.ui.widgets.ItemEventListener
import app.api.callback.RatingChangedEvent
import app.api.callback.Sentinel
import app.api.callback.VehicleBodyHolder
import app.session2.SessionManager2
import app.dispatch.AnalyticsTracker
import app.events2.UiTask
import adapters.FormInputListener
import app.location.GeoLocationManager
import androidx.activity.result.ActivityResult
import app.media.MediaServices
import app.ui.widgets.NotificationView
import app.ui.widgets.ReloadListener
import app.ui.widgets.StepCallback
import br.com.dormerix.zonaazul.activity.PDFRendererActivity
import br.com.dormerix.zonaazul.activity.RegisterUnknownModelActivity
import br.com.dormerix.zonaazul.activity.TrafficRestrictionActivity
import br.com.dormerix.zonaazul.activity.TrafficRestrictionSearchActivity
import br.com.dormerix.zonaazul.activity.UploadGalleryActivity
import br.com.dormerix.zonaazul.activity.UserBalanceActivity
import br.com.dormerix.zonaazul.activity.ValidatePaymentSecurityCodeActivity
import br.com.dormerix.zonaazul.activity.VehicleFinesDetailActivity
import br.com.dormerix.zonaazul.activity.VehicleModelValueActivity
import br.com.dormerix.zonaazul.activity.VehicleModelVersionActivity
import br.com.dormerix.zonaazul.activity.VehicleModelYearActivity
import br.com.dormerix.zonaazul.activity.VehicleSearchBrandActivity
import br.com.dormerix.zonaazul.activity.VehicleSelectYearActivity
import br.com.dormerix.zonaazul.activity.WebViewActivity
import br.com.dormerix.zonaazul.activity.WelcomeActivity
import br.com.dormerix.zonaazul.activity.booking.BookingAvailabilityDetailActivity
import br.com.dormerix.zonaazul.activity.booking.BookingEditVehicleRegistrationPlateActivity
import br.com.dormerix.zonaazul.activity.booking.BookingFeatureActivity
import br.com.dormerix.zonaazul.activity.booking.BookingSearchLocalActivity
import br.com.dormerix.zonaazul.activity.booking.BookingTicketActivity
import br.com.dormerix.zonaazul.activity.booking.BookingUserActivity
import br.com.dormerix.zonaazul.activity.vehicle.VehicleEditRegisterActivity
import br.com.dormerix.zonaazul.activity.vehicle.VehicleRegisterActivity
import br.com.dormerix.zonaazul.activity.zulform.ZulFormUploadActivity
import br.com.dormerix.zonaazul.model.AddressSearchResult
import br.com.dormerix.zonaazul.model.BasicOption
import br.com.dormerix.zonaazul.model.GenericItem
import br.com.dormerix.zonaazul.model.TaxDebitInfo
import br.com.dormerix.zonaazul.model.TrafficRestrictionWeekDay
import br.com.dormerix.zonaazul.model.UploadMask
import br.com.dormerix.zonaazul.model.VehicleBody
import br.com.dormerix.zonaazul.model.VehicleBrand
import br.com.dormerix.zonaazul.model.VehiclePriceYear
import br.com.dormerix.zonaazul.model.VehicleVersion
import br.com.dormerix.zonaazul.model.booking.BookingAvailabilityItem
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.DelayedTasks
import br.com.dormerix.zonaazul.utils.PermissionUtils
import br.com.jalravo.R
import io.realm.Realm
import java.util.ArrayList
import okhttp3.Call
import okhttp3.EventListener
import listeners.DialogClickListener

/**
 * Single dispatcher class implementing multiple callback interfaces identified by [kind].
 */
@Suppress("UNCHECKED_CAST", "USELESS_CAST")
class CallbackDispatcher2(
	val owner: Any,
	val kind: Int
) : ItemEventListener, FormInputListener, androidx.core.view.OnApplyWindowInsetsListener, StepCallback,
    Realm.Transaction, ReloadListener, OnCompleteListener<Any?>,
    ActivityResultCallback<Any?>, OnSuccessListener<Any?>, EventListener.Factory {
    // The R8 merge also held library members (media3's cue consumer and track-selection factory,
    // concurrent-futures' resolver over a kotlinx Deferred); no app code creates those kinds (the
    // cue builder, track parameters and Deferred owners, kind 29), so they are dropped.

    // ActivityResultCallback
    override fun onActivityResult(result: Any?) {
        // Kinds 16, 17 and 20 have their own branches and every other kind is cast to
        // BookingUserActivity, so a new kind must get its own branch here or it falls into that
        // cast.
        when (kind) {
            16 -> {
                val a = owner as BookingEditVehicleRegistrationPlateActivity
                val data = result as ActivityResult
                // reqCode is null when the result carries no Intent and -1 when the extra is
                // absent, so only an OK result whose REQUEST_CODE is exactly 205 reloads the
                // vehicles.
                val reqCode = data.data?.getIntExtra("REQUEST_CODE", -1)
                if (data.resultCode == Activity.RESULT_OK &&
                    reqCode != null && reqCode == 205
                ) {
                    // Replaces the held vehicle list with the result of
                    // SessionManager2.loadVehicles(null).
                    a.vehicles.value = SessionManager2.loadVehicles(null)
                }
            }
            17 -> {
                val a = owner as BookingFeatureActivity
                val data = result as ActivityResult
                if (data.resultCode == Activity.RESULT_OK) {
                    // feature is null when the result has no Intent or no FEATURE extra; the
                    // branch then still runs, with a null search text and localId. The extra is
                    // the one put by BookingSearchLocalActivity in the last branch of onItemClick.
                    val feature = data.data?.getParcelableExtra<BookingAvailabilityItem>("FEATURE")
                    a.searchQueryState.value = feature?.title
                    a.localId = feature?.localId
                    // Runs after the search text and localId have been updated, so it sees the new
                    // values if it reads them.
                    a.publishBookingRequest(false)

                    val params = Bundle()
                    // The chosen title is logged under the key filter in a filter_event, even when
                    // it is null.
                    params.putString("filter", feature?.title)
                    AnalyticsTracker.getInstance(a).logEvent(params, "filter_event")

                    val value = a.bookingLocalState.value
                    // sectionsSize is null when there is no local state or no sections list, and
                    // the log then shows the text null.
                    val sectionsSize = if (value != null) value.sections?.size else null
                    Log.i("BOOKING>>", "SECTIONS SIZE: " + sectionsSize + " ")
                }
            }
            20 -> {
                val a = owner as BookingTicketActivity
                val data = result as ActivityResult
                // The whole result, with the activity, goes to the static handler; this dispatcher
                // does not inspect it.
                BookingTicketActivity.handleResult(a, data)
            }
            else -> {
                val a = owner as BookingUserActivity
                val data = result as ActivityResult
                // Same pattern as kind 16 but with request code 350: the result must be OK and
                // carry that exact code, or nothing happens.
                val reqCode = data.data?.getIntExtra("REQUEST_CODE", -1)
                if (data.resultCode == Activity.RESULT_OK &&
                    reqCode != null && reqCode == 350
                ) {
                    // The bookings reload with true before the success banner is shown, so the
                    // banner appears while the list refreshes.
                    a.loadBookings(true)
                    // The banner text comes from booking_edit_success; 600L, SUCCESS and 16 are
                    // passed through unchanged to showNotification.
                    NotificationView.showNotification(
                        MediaServices.createBanner(a, null), null,
                        a.getString(R.string.booking_edit_success),
                        600L, "SUCCESS", 16
                    )
                }
            }
        }
    }

    // StepCallback
    override fun onStepChanged(value: Int) {
        // The new value is compared with the star count the rating bar shows. Only a differing
        // value posts a RatingChangedEvent and tracks a click. For example, 3 stars shown and a
        // value of 5 posts RatingChangedEvent(5) and tracks the label 5-estrelas.
        val a = owner as WebViewActivity
        val rating = value
        if (a.binding!!.rateLayout.ratingBar.getStars() != rating) {
            org.greenrobot.eventbus.EventBus.getDefault().post(RatingChangedEvent(rating))
            AnalyticsTracker.getInstance(a).trackEvent(a.screenName, "alerta", "click", rating.toString() + "-estrelas", null, false)
        }
        // The rate panel is made visible on every step, even when the rating did not change.
        a.binding!!.ratePanel.setVisibility(View.VISIBLE)
    }

    // EventListener.Factory
    override fun create(call: Call): EventListener {
        // The same owner object is returned for every Call, so all calls made through this factory
        // share one listener instance and any state it keeps.
        return owner as EventListener
    }

    // Transaction
    override fun execute(realm: Realm) {
        // Runs inside the Realm transaction that invokes it; getInstance is called only to have
        // the session manager ready for the activity, and its result is not used.
        val a = owner as WelcomeActivity
        SessionManager2.getInstance(a)
        // Clears the given Realm, passing true, within the open transaction.
        SessionManager2.clearRealm(realm, true)
    }

    // ReloadListener
    override fun onReload() {
        val a = owner as UserBalanceActivity
        // A fresh Sentinel is stored on the activity before it is posted, so the activity holds
        // the very object that went out on the bus.
        a.requestToken = Sentinel()
        org.greenrobot.eventbus.EventBus.getDefault().post(a.requestToken)
    }

    // ItemEventListener
    override fun onItemSelected(view: View, item: br.com.dormerix.zonaazul.model.Comparable?) {
        // Kind 12 handles the upload options menu; every other kind is cast to
        // BookingAvailabilityDetailActivity.
        when (kind) {
            12 -> {
                val a = owner as ZulFormUploadActivity
                // A null item gives a null id, which matches none of the cases below, so the tap
                // is ignored.
                val genericItem = item as GenericItem?
                when (genericItem?.getId()) {
                    "CAMERA" -> a.openSource("CAMERA")
                    "CAMERA_FRONT" -> a.openSource("CAMERA_FRONT")
                    "PHOTO_VIDEO" -> a.openSource("PHOTO_VIDEO")
                    "ARCHIVE" -> a.openSource("ARCHIVE")
                    "REMOVE" -> {
                        // REMOVE deletes the local file when there is one, then clears the shown
                        // image and both upload fields, so the form no longer holds an upload.
                        val file = a.selectedFile
                        file?.delete()
                        a.binding.setImageUrl(null)
                        a.uploadImageUrl = null
                        a.uploadFileName = null
                    }
                    "VISUALIZER" -> {
                        // VISUALIZER opens the PDF renderer with the current upload URL, which may
                        // be null.
                        val i = Intent(a, PDFRendererActivity::class.java)
                        i.putExtra("uploadImageUrl", a.uploadImageUrl)
                        a.startActivity(i)
                        a.animateEnter()
                    }
                    "CHANGE" -> {
                        val sheet = a.optionsSheet
                        // While the options sheet is shown it is slid away first, and UiTask kind
                        // 18 is posted to run 300 ms later. Without a visible sheet the upload
                        // button is clicked at once.
                        if (sheet != null && sheet.shown) {
                            sheet.animateSlide(true)
                            DelayedTasks.postDelayed(a, UiTask(a, 18), 300L, false)
                        } else {
                            a.binding.uploadButton.performClick()
                        }
                    }
                }
            }
            else -> {
                // Opens a navigation app with the error state value, cast to String, and the type
                // of the chosen option. A null option passes a null type.
                val a = owner as BookingAvailabilityDetailActivity
                val item2 = item as BasicOption?
                a.openNavigationApp(a.errorState.value as String?, item2?.type)
            }
        }
    }

    // androidx.core.view.OnApplyWindowInsetsListener
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Keeps the submit button above the keyboard: it is shown only while the IME is visible,
        // and its bottom margin tracks the keyboard height.
        val a = owner as ValidatePaymentSecurityCodeActivity
        val imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
        val imeHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        // Only the navigation bar inset is used for the fallback margin; the status bar and other
        // insets are ignored.
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        a.binding.submit.setVisibility(if (imeVisible) View.VISIBLE else View.GONE)
        val paramsMF = a.binding.submit.getLayoutParams() as ViewGroup.MarginLayoutParams
        // The margin follows the keyboard while it is shown and falls back to the system bar inset
        // otherwise. For example, an imeHeight of 800 gives a bottomMargin of 800, and a hidden
        // keyboard gives systemBars.bottom.
        paramsMF.bottomMargin = if (!imeVisible) systemBars.bottom else imeHeight
        // The layout params are set again so the changed margin is applied to the button.
        a.binding.submit.setLayoutParams(paramsMF)
        // The insets go back unconsumed, so views further down still receive them.
        return insets
    }

    // OnCompleteListener<Location>
    override fun onComplete(task: Task<Any?>) {
        // The location task counts only when it succeeded and returned a non-null result; any
        // other outcome hands null to handleLocation, so the manager always gets a call.
        val m = owner as GeoLocationManager
        if (task.isSuccessful && task.result != null) {
            val location = task.result as Location
            m.handleLocation(location)
        } else {
            m.handleLocation(null as Location?)
            // The warning is logged with task.exception, which is null when the task succeeded
            // with a null location.
            Log.w("GeoLocationManager::", "getLastLocation:exception", task.exception)
        }
    }

    // OnSuccessListener
    override fun onSuccess(token: Any?) {
        // Every kind (19 and 23 to 25 among them) hands the token to its owner, a function.
        (owner as (Any?) -> Any?).invoke(token)
    }

    // FormInputListener
    override fun onItemClick(view: View?, item: Any?, position: Int) {
        // Kinds 0, 1, 2, 5, 6, 7, 8 and 9 have branches; every other kind is cast to
        // BookingSearchLocalActivity.
        when (kind) {
            0 -> {
                // Kind 0: the loading view replaces the content and the results flag is cleared
                // before the new day is set. A null day throws at day!!.
                val a = owner as TrafficRestrictionActivity
                val day = item as TrafficRestrictionWeekDay?
                a.binding!!.loadingView.setVisibility(View.VISIBLE)
                a.binding!!.contentView.setVisibility(View.GONE)
                a.binding!!.setHasResults(false)
                // The tapped day becomes the selected one and its restriction loads again
                // (RestrictionManager brings the content back when it is answered).
                a.weekDayId = day!!.id
                a.refreshVehicleUi()
            }
            // Kind 1: a chosen address search result fills the search box, closes the list and
            // keyboard, and moves the map location to the geocoded point.
            1 -> {
                val a = owner as TrafficRestrictionSearchActivity
                val addressSearchResult = item as AddressSearchResult
                a.b.loadingView.hide()
                a.b.resultsList.setVisibility(View.GONE)
                // The input listener is detached before setText, so the text written here is not
                // passed to it.
                a.b.searchInput.listener = null
                a.b.searchInput.getInputText().setText(addressSearchResult.getAddressStreet().toString())
                val imm = a.getSystemService("input_method") as InputMethodManager
                imm.hideSoftInputFromWindow(a.b.getRoot().getWindowToken(), 0)
                // Geocoding tries the full address first; only if that fails does it try the
                // location text, or the street when there is no location. For example, a failed
                // full address with a null location and a non-null street geocodes the street.
                var address: Address? = a.locationClient.geocodeAddress(addressSearchResult.getFullAddress().toString())
                if (address == null) {
                    if (addressSearchResult.getAddressLocation() != null) {
                        address = a.locationClient.geocodeAddress(addressSearchResult.getAddressLocation().toString())
                    } else if (addressSearchResult.getAddressStreet() != null) {
                        address = a.locationClient.geocodeAddress(addressSearchResult.getAddressStreet().toString())
                    }
                }
                // When every geocode attempt fails, lastLocation stays as it was and neither
                // ActivityTask runs.
                if (address != null) {
                    a.lastLocation = Location("")
                    a.lastLocation!!.setLatitude(address.getLatitude())
                    a.lastLocation!!.setLongitude(address.getLongitude())
                    // ActivityTask kind 1 runs on the UI thread now, and kind 2 is posted to run
                    // 300 ms later.
                    a.runOnUiThread(ActivityTask(a, 1))
                    DelayedTasks.postDelayed(a, ActivityTask(a, 2), 300L, false)
                }
            }
            // Kind 2: uploads whose status is PROCESSING ignore taps. The polling runnable is
            // stopped before a dialog or sheet opens.
            2 -> {
                val a = owner as UploadGalleryActivity
                val runnable = a.poolingRunnable
                val handler = a.handler
                val upload = item as UploadMask?
                if ("PROCESSING" != upload?.status) {
                    // A tap on the trash icon of an upload that has a URL asks for confirmation;
                    // any other tap, including trash on an upload without a URL, opens the chooser
                    // sheet. view must be non-null here.
                    if (view!!.getId() == R.id.trash && upload?.url != null) {
                        val dialog = AppUtils.createDialogBuilder(a)
                            .setTitle(a.getString(R.string.global_confirmation))
                            .setMessage("Deseja mesmo excluir a foto?")
                            .setPositiveButton(R.string.global_yes, GalleryDialogClickListener(a, upload, 1))
                            .setNeutralButton(R.string.global_no, DialogClickListener(a, 4))
                            .create()
                        // Polling is stopped and the dialog shown only while the activity is not
                        // finishing; the permission check below runs in either case.
                        if (!a.isFinishing()) {
                            handler.removeCallbacks(runnable)
                            dialog.show()
                        }
                        PermissionUtils.check(a, PermissionUtils.DEFAULT)
                    } else {
                        // The tapped upload becomes the current one and its position is
                        // highlighted in the adapter after the sheet opens.
                        a.uploadMask = upload
                        handler.removeCallbacks(runnable)
                        a.chooseBottomSheet.setUploadMask(upload)
                        a.chooseBottomSheet.show()
                        a.uploadAdapter.setSelectedPosition(position)
                    }
                }
            }
            // Kind 5: a tap on the copy button copies the debit's reference code as plain text;
            // other views or a missing code do nothing.
            5 -> {
                val a = owner as VehicleFinesDetailActivity
                val info = item as TaxDebitInfo?
                if (view != null && view.getId() == R.id.copy_button && info?.referenceCode != null) {
                    val code = info.referenceCode
                    val clipboard = a.getSystemService("clipboard") as ClipboardManager
                    val clip = ClipData.newPlainText("", code)
                    // A failure to set the clipboard is recorded, not thrown, and the copied toast
                    // is still shown.
                    try {
                        clipboard.setPrimaryClip(clip)
                    } catch (e: Exception) {
                        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e)
                    }
                    Toast.makeText(a, R.string.global_copy_past_tense, Toast.LENGTH_LONG).show()
                }
            }
            // Kind 6: a chosen version is tracked when it has a name. In edit mode it updates the
            // stored vehicle; otherwise it opens the value screen.
            6 -> {
                val a = owner as VehicleModelVersionActivity
                val version = item as VehicleVersion?
                if (version != null) {
                    if (version.version != null) {
                        AnalyticsTracker.getInstance(a).trackEvent(a.screenName, "car-valuation", "click", version.version, null, false)
                    }
                    // Edit mode needs a vehicle; the chosen year, version and versionId are
                    // written into it before the request body is built from its fields.
                    if (a.isEditing && a.vehicle != null) {
                        a.binding.loading.show()
                        a.vehicle.year = a.selectedYear
                        a.vehicle.version = version.version
                        a.vehicle.versionId = version.id
                        val vehicleBody = VehicleBody(a.vehicle.year, a.vehicle.brand, a.vehicle.brandId, a.vehicle.model, a.vehicle.modelId, a.vehicle.version, a.vehicle.versionId)
                        // When the vehicle has no id, the session's selected vehicle supplies it.
                        // With neither, no update is posted and an exception is recorded instead.
                        var id: Long? = a.vehicle.id
                        if (id == null) {
                            val vehicle = SessionManager2.getSelectedVehicle(a)
                            id = if (vehicle != null) vehicle.id else null
                        }
                        if (id != null) {
                            // The holder is kept on the activity and then posted, so the activity
                            // holds the same request object that went out on the bus.
                            a.updateRequest = VehicleBodyHolder(id, vehicleBody)
                            org.greenrobot.eventbus.EventBus.getDefault().post(a.updateRequest)
                        } else {
                            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(RuntimeException("VehicleModelVersionActivity getId: " + id))
                        }
                    } else {
                        // Outside edit mode the value screen gets the brand, the selected year,
                        // the chosen version and, when present, the vehicle.
                        val intent = Intent(a, VehicleModelValueActivity::class.java)
                        intent.putExtra("USER_VEHICLE_BRAND_EXTRA", a.userVehicleBrand)
                        val vehicle = a.vehicle
                        if (vehicle != null) {
                            intent.putExtra("vehicle", vehicle)
                        }
                        intent.putExtra("year", a.selectedYear)
                        intent.putExtra("vehicleVersion", version)
                        a.startActivity(intent)
                        a.animateEnter()
                    }
                }
            }
            // Kind 7: a chosen year either updates the vehicle being edited or opens the version
            // screen for that year.
            7 -> {
                val a = owner as VehicleModelYearActivity
                val year = item as VehiclePriceYear?
                if (year != null) {
                    if (a.isEditing) {
                        a.vehicle.year = year.year
                        // Editing the year sets versionId to unknown and keeps the version name,
                        // so the version must be chosen again.
                        a.vehicle.versionId = "unknown"
                        val vehicleBody = VehicleBody(
                            a.vehicle.renavam, a.vehicle.state, a.vehicle.ownersDocument, a.vehicle.year,
                            a.vehicle.brand, a.vehicle.brandId, a.vehicle.model, a.vehicle.modelId,
                            a.vehicle.version, a.vehicle.versionId, a.vehicle.type, a.vehicle.registrationPlate
                        )
                        // Fuel types are sent as their type strings in order; for example, fuel
                        // types with types a and b become the list a, b. With no fuel types the
                        // body keeps its default.
                        if (a.vehicle.fuelTypes != null) {
                            val ft = ArrayList<String?>()
                            for (f in a.vehicle.fuelTypes!!) {
                                ft.add(f.type)
                            }
                            vehicleBody.fuelTypes = ft
                        }
                        a.binding.loading.show()
                        a.updateRequest = VehicleBodyHolder(a.vehicle.id, vehicleBody)
                        org.greenrobot.eventbus.EventBus.getDefault().post(a.updateRequest)
                    } else {
                        // The analytics label is read from brandModelYears at position, not from
                        // the tapped item, so position must index that list.
                        if (a.brandModelYears != null && a.brandModelYears.years != null &&
                            a.brandModelYears.years!!.get(position) != null &&
                            a.brandModelYears.years!!.get(position).year != null) {
                            AnalyticsTracker.getInstance(a).trackEvent(a.screenName, "car-valuation", "click",
                                a.brandModelYears.years!!.get(position).year.toString(), null, false)
                        }
                        val i = Intent(a, VehicleModelVersionActivity::class.java)
                        i.putExtra("position", position)
                        i.putExtra("year", year.year)
                        i.putExtra("vehicleBrandModelYears", a.brandModelYears)
                        i.putExtra("PENDING_VEHICLE_INFO", a.pendingVehicleInfo)
                        i.putExtra("VEHICLE_EXTRA", a.vehicle)
                        i.putExtra("USER_VEHICLE_BRAND_EXTRA", a.userVehicleBrand)
                        // With pending vehicle info the version screen is started for a result
                        // with request code 938; otherwise it is started without one.
                        if (a.pendingVehicleInfo) {
                            a.startActivityForResult(i, 938)
                        } else {
                            a.startActivity(i)
                        }
                        a.animateEnter()
                    }
                }
            }
            // Kind 8: a chosen brand is copied into the vehicle, when there is one, and the
            // unknown-model screen is started for a result with request code 0.
            8 -> {
                val a = owner as VehicleSearchBrandActivity
                val brand = item as VehicleBrand?
                if (brand != null) {
                    val intent = Intent(a, RegisterUnknownModelActivity::class.java)
                    if (a.vehicle != null) {
                        a.vehicle!!.brand = brand.brand
                    }
                    if (a.vehicle != null) {
                        a.vehicle!!.brandId = brand.brandId
                    }
                    intent.putExtra("VEHICLE_EXTRA", a.vehicle)
                    intent.putExtra("VEHICLE_BRAND_EXTRA", brand)
                    intent.putExtra("VEHICLE_UNKNOWN", a.vehicleUnknown)
                    intent.putExtra("ADD_VEHICLE_EXTRA", a.addVehicle)
                    a.startActivityForResult(intent, 0)
                    a.animateEnter()
                }
            }
            // Kind 9: a chosen year completes the vehicle and hands it to the register screen for
            // a new vehicle or the edit screen otherwise, then this screen closes.
            9 -> {
                val a = owner as VehicleSelectYearActivity
                val year = item as Int?
                if (year != null) {
                    val intent = if (a.isNewVehicle)
                        Intent(a, VehicleRegisterActivity::class.java)
                    else
                        Intent(a, VehicleEditRegisterActivity::class.java)
                    if (a.vehicle != null) {
                        // A custom model marks the version as unknown and becomes the model name;
                        // without one, versionId is cleared and the model comes from the brand.
                        a.vehicle!!.versionId = if (a.customModel != null) "unknown" else null
                    }
                    if (a.vehicle != null) {
                        a.vehicle!!.model =
                            if (a.customModel != null) a.customModel else (if (a.brand != null) a.brand?.model else null)
                    }
                    if (a.vehicle != null) {
                        // modelId and imageUrl are cleared, so no earlier model's id or picture
                        // stays with the vehicle.
                        a.vehicle!!.modelId = null
                    }
                    if (a.vehicle != null) {
                        a.vehicle!!.imageUrl = null
                    }
                    if (a.vehicle != null) {
                        a.vehicle!!.brandImageUrl =
                            if (a.brand == null) null else a.brand?.image?.get(AppUtils.getDensitySuffix())
                    }
                    if (a.vehicle != null) {
                        a.vehicle!!.year = year
                    }
                    intent.putExtra("VEHICLE_EXTRA", a.vehicle)
                    intent.putExtra("VEHICLE_YEAR_EXTRA", year.toInt())
                    // FLAG_ACTIVITY_CLEAR_TOP makes an existing instance of the target screen on
                    // the back stack come to the front, and the screens above it close.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    a.startActivity(intent)
                    a.finishAfterTransition()
                    a.animateClose()
                }
            }
            else -> {
                // Last kind: the search is cleared and the chosen availability is either shown
                // here in navigation mode or returned to the caller.
                val a = owner as BookingSearchLocalActivity
                val item2 = item as BookingAvailabilityItem?
                if (item2 != null) {
                    a.clearSearch()
                    // cnt is 0 when the item has no dates list, so the log always shows a number.
                    val cnt = if (item2.dates != null) item2.dates?.size else 0
                    Log.i(
                        "BOOKING>>", "select-> navigation:" + a.isNavigation + " id:" + item2.id +
                            " type:" + item2.type + " calendarType:" + item2.calendarType +
                            " eventType:" + item2.eventType + " dateSize:" + cnt
                    )
                    if (a.isNavigation) {
                        a.showAvailability(item2, false)
                    } else {
                        // The item is put into the activity's own Intent as FEATURE and returned
                        // with RESULT_OK; kind 17 of onActivityResult reads that extra.
                        a.getIntent().putExtra("FEATURE", item2)
                        a.setResult(Activity.RESULT_OK, a.getIntent())
                        a.finish()
                        a.animateExit()
                    }
                }
            }
        }
    }

    companion object {
        /** The result a sheet or list hands its screen when the user goes ahead; any other value = closed. */
        const val SUCCESS = 1
    }
}
