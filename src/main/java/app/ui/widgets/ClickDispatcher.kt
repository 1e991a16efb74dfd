/*
 * One click listener routes each click by kind to a separate action, casting target and arg to the
 * types that kind expects. A mismatched pair therefore fails with ClassCastException only when the
 * click happens. The secondary constructor puts the banner in target and the activity in arg,
 * which is the layout kinds 6, 8 and 9 read. Several kinds hide a NotificationView; kind 0 clears
 * its dismiss listener first, so AnimationEndListener2 finds none to call when the slide ends.
 */
package app.ui.widgets

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import analytics2.ApiErrorTracker
import adapters.ActivationBalanceAdapter
import adapters.ActivationBalanceHeaderItem
import app.adapters.BindingViewHolder
import adapters.FormInputListener
import adapters.LifecycleListener
import app.adapters.ResultListener
import app.api.callback.VehiclePictureHolder2
import app.base.BaseActivity2
import app.base.CallbackRouter
import ui.ComposeSpacers
import app.compose2.DatePickerListener
import app.dispatch.AnalyticsTracker
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.snackbar.Snackbar
import app.sheet.DispatchRunnable
import app.sheet.InsurerBonusSheet
import app.sheet.MaintenanceSelectPartsSheet
import app.sheet.UploadProgressSheet
import app.support.ScreenLambda
import br.com.dormerix.zonaazul.activity.BankSlipActivity
import br.com.dormerix.zonaazul.activity.NoConnectionActivity
import br.com.dormerix.zonaazul.activity.NoConnectionDetailActivity
import br.com.dormerix.zonaazul.activity.PixPaymentActivity
import br.com.dormerix.zonaazul.activity.ProductListActivity
import br.com.dormerix.zonaazul.activity.UploadGalleryActivity
import br.com.dormerix.zonaazul.model.Link
import br.com.dormerix.zonaazul.model.ProductOrder
import br.com.dormerix.zonaazul.model.UploadMask
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.model.VehiclePictureBody
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.DateUtils
import br.com.jalravo.R
import java.util.Date
import java.util.HashMap
import java.util.regex.Pattern

class ClickDispatcher(val kind: Int, val target: Any?, val arg: Any?) : View.OnClickListener {

    /**
     * The argument order differs from the primary constructor: the notification becomes target and
     * the activity becomes arg.
     */
    constructor(activity: BaseActivity2, notification: NotificationView, kind: Int) : this(kind, notification, activity)

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val notification = target as NotificationView
                val listener = arg as View.OnClickListener?
                notification.dismissListener = null
                notification.hide()
                listener?.onClick(view)
            }
            1 -> {
                val vehicleNumberView = target as VehicleNumberView
                val context = arg as Context
                AnalyticsTracker.getInstance(vehicleNumberView.context).trackEvent(AnalyticsTracker.screenName(null, R.string.screen_renavam, context), "renavam", "click", "back", null, false)
                vehicleNumberView.hideKeyboard()
                // Posts DeferredUiAction with code 3 on the main thread 300 ms after the keyboard
                // hide call.
                Handler(Looper.getMainLooper()).postDelayed(DeferredUiAction(vehicleNumberView, 3), 300)
            }
            2 -> {
                var endpoint = target as String?
                val message = arg as String?
                val map = HashMap<String, String?>()
                // The timestamp is taken at click time, not when the error happened.
                map["timestamp"] = DateUtils.formatTimestamp(Date())
                // Only the text after the first version segment is kept, so "/api/v2/users"
                // becomes "/users". A null endpoint is stored as null, and one without a match
                // stays whole.
                if (endpoint != null) {
                    val matcher = Pattern.compile("/v\\d{1,2}").matcher(endpoint)
                    if (matcher.find()) {
                        endpoint = endpoint.substring(matcher.end())
                    }
                }
                map["endpoint"] = endpoint
                map["response_body"] = "{\"message\":\"$message\"}"
                ApiErrorTracker.track(view.context, map)
            }
            3 -> {
                val sheet = target as InsurerBonusSheet
                val layouts = arg as Array<RelativeLayout>
                sheet.clearSelection()
                // Positions are one-based: the first layout gives 1, and a view missing from the
                // array gives indexOf -1, so 0.
                val position = layouts.indexOf(view) + 1
                sheet.selected = position
                sheet.binding.setPosition(position)
                // The sheet's follow-up action runs 200 ms later through DispatchRunnable with
                // code 1.
                Handler(Looper.getMainLooper()).postDelayed(DispatchRunnable(sheet, 1), 200)
            }
            4 -> {
                val partsSheet = target as MaintenanceSelectPartsSheet
                val context = arg as Context
                // Nothing happens in edit mode or when the sheet has no fragment manager.
                if (!partsSheet.isEditMode) {
                    partsSheet.hideKeyboard()
                    if (partsSheet.fragmentManager != null) {
                        val builder = MaterialDatePicker.Builder.datePicker()
                        builder.setTitleText("Selecione a data")
                        val picker = builder.build()
                        val fragmentManager: FragmentManager? = partsSheet.fragmentManager

                        picker.show(fragmentManager!!, "")
                        val screenLambda = ScreenLambda(4, partsSheet, context)
                        val dateListener = DatePickerListener(screenLambda, 1)
                        // The picked date reaches ScreenLambda with code 4 through
                        // DatePickerListener, and only when the positive button is pressed.
                        picker.addOnPositiveButtonClickListener(dateListener)
                    }
                }
            }
            5 -> {
                val progressSheet = target as UploadProgressSheet
                val context = arg as Context
                val binding = progressSheet.binding
                binding.setBusy(false)
                binding.setLocked(true)
                val image = binding.image
                // Snapshot of the whole image view at its current size, which must be nonzero for
                // createBitmap.
                val bitmap = Bitmap.createBitmap(image.width, image.height, Bitmap.Config.ARGB_8888)
                image.draw(Canvas(bitmap))
                val rect = Rect()
                val anchor = binding.anchor
                anchor.getDrawingRect(rect)
                // Moves the anchor rect into the scroll view's coordinate space so it can index
                // the snapshot.
                binding.scrollView.offsetDescendantRectToMyCoords(anchor, rect)
                val offset = AppUtils.dpToPx(20.0f)
                // Crops an anchor-sized region starting 20 dp above the anchor. At a density of 2
                // and an anchor top of 300 px, the crop starts at y 260. The region must lie
                // inside the snapshot, or createBitmap throws IllegalArgumentException.
                val cropped = Bitmap.createBitmap(bitmap, rect.left, rect.top - offset.toInt(), rect.width(), rect.height())
                binding.preview.setImageDrawable(BitmapDrawable(progressSheet.resources, cropped))
                // 8 is View.GONE, so the preview replaces the full image; the 0 set on the action
                // view below is View.VISIBLE.
                image.setVisibility(8)
                progressSheet.imageFile = if (cropped != null) AppUtils.saveBitmapToFile(context, cropped) else null
                binding.actionView.setVisibility(0)
                val listener = progressSheet.listener
                if (listener != null) {
                    val imageFile = progressSheet.imageFile
                    val path = imageFile?.absolutePath
                    // The listener must be a CallbackRouter wrapping an UploadGalleryActivity;
                    // otherwise these casts throw.
                    val galleryActivity = (listener as CallbackRouter).obj as UploadGalleryActivity
                    galleryActivity.imagePath = path
                    val galleryBinding = galleryActivity.binding
                    galleryBinding.loading.show()
                    val vehicle: Vehicle? = galleryActivity.vehicle
                    val mask: UploadMask? = galleryActivity.uploadMask
                    // The request holds the vehicle id and the mask position, each null when its
                    // source is null. It is kept on the activity and then posted on the default
                    // EventBus.
                    galleryActivity.uploadRequestId = VehiclePictureHolder2(
                            vehicle?.id,
                            VehiclePictureBody(
                                    mask?.position
                            )

                    )

                    org.greenrobot.eventbus.EventBus.getDefault().post(galleryActivity.uploadRequestId)
                }
            }
            6 -> {
                val bankSlipActivity = arg as BankSlipActivity
                val notification = target as NotificationView
                // Result code 0 is Activity.RESULT_CANCELED, returned with the activity's own
                // intent before it finishes. Kind 8 repeats this for PixPaymentActivity.
                bankSlipActivity.setResult(0, bankSlipActivity.intent)
                bankSlipActivity.finish()
                notification.hide()
            }
            7 -> {
                val context = target as NoConnectionActivity
                val plate = arg as String

                val intent = Intent(context, NoConnectionDetailActivity::class.java)
                // The detail screen receives the plate under the "plate" extra.
                intent.putExtra("plate", plate)
                context.startActivity(intent)
            }
            8 -> {
                val pixPaymentActivity = arg as PixPaymentActivity
                val notification = target as NotificationView
                pixPaymentActivity.setResult(0, pixPaymentActivity.intent)
                pixPaymentActivity.finish()
                notification.hide()
            }
            9 -> {
                val productListActivity = arg as ProductListActivity
                val notification = target as NotificationView
                val order: ProductOrder? = productListActivity.productOrder
                if (order != null) {
                    val type = order.type
                    // The preference flag is set only for orders of type "CAD". The payment method
                    // selection opens in every case, with request code 301.
                    if (type != null && type.equals("CAD")) {
                        Log.i("SECOND>>", "SECOND_PAYMENT_DENIED -> INTERACT!")
                        AppUtils.setPrefBoolean(productListActivity, "SECOND_PAYMENT_DENIED", true)
                    }
                }
                productListActivity.openPaymentMethodSelection(productListActivity.selectedProduct, null, 301)
                notification.hide()
            }
            10 -> {
                val holder = target as BindingViewHolder<*>
                val adapter = arg as ActivationBalanceAdapter
                // The form input listener takes priority; the item click listener is used only
                // when it is null.
                val formInputListener: FormInputListener? = adapter.formInputListener ?: adapter.itemClickListener
                val resultListener: ResultListener? = adapter.resultListener
                val lifecycleListener: LifecycleListener? = adapter.lifecycleListener
                // Rows run as headers, then items, then footers. With 2 headers and 3 items,
                // positions 0 and 1 are headers, 2 to 4 map to items 0 to 2, and 5 maps to footer
                // 0. A position of -1 (no position) is ignored.
                val adapterPosition = holder.adapterPosition
                if (adapterPosition != -1) {
                    val headerCount = adapter.headerCount()
                    val itemCount = adapter.items.size
                    if (headerCount > 0 && adapterPosition < headerCount) {
                        if (resultListener != null) {
                            val header = adapter.headerItems[adapterPosition] as ActivationBalanceHeaderItem?
                            resultListener.onResult()
                        }
                    } else {
                        if (itemCount > 0) {
                            val position = adapterPosition - headerCount
                            if (position < itemCount) {
                                if (formInputListener != null) {
                                    formInputListener.onItemClick(view, adapter.getItem(position), position)
                                }
                                // Returns once the click falls on an item, even when no listener
                                // is set, so footer handling is reached only past the last item.
                                return
                            }
                        }
                        if (lifecycleListener != null) {
                            // The footer index subtracts both headers and items. With no items,
                            // every non-header position lands here.
                            val position = adapterPosition - headerCount - itemCount
                            lifecycleListener.onFooterClick(view, adapter.footerItems[position] as ActivationBalanceHeaderItem?, position)
                        }
                    }
                }
            }
            11 -> {
                val snackbar = target as Snackbar
                val listener = arg as View.OnClickListener
                // The action runs before the snackbar is dismissed.
                listener.onClick(view)
                snackbar.dismiss()
            }
            else -> {
                val link = target as Link
                val textView = arg as TextView
                val url = link.url
                // A null or empty url does nothing. Any other url opens through the custom tabs
                // helper with the text view's context.
                if (url != null && !url.isEmpty()) {
                    ComposeSpacers.customTabs().openUrl(textView.context, Uri.parse(url))
                }
            }
        }
    }
}
