package app.databinding

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.Spanned
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.Converters
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.databinding.adapters.ViewBindingAdapter
import androidx.recyclerview.widget.RecyclerView
import br.com.dormerix.zonaazul.model.Discount
import br.com.dormerix.zonaazul.model.History
import br.com.dormerix.zonaazul.model.HistoryReceipt
import br.com.dormerix.zonaazul.model.HistoryReceiptItem
import br.com.dormerix.zonaazul.model.HistorySummary
import br.com.dormerix.zonaazul.model.InvoiceInfo
import br.com.dormerix.zonaazul.model.Location
import br.com.dormerix.zonaazul.model.MicroInsurance
import br.com.dormerix.zonaazul.model.ParkingReceipt
import br.com.dormerix.zonaazul.model.PaymentProfile
import br.com.dormerix.zonaazul.model.PrebookingReceipt
import br.com.dormerix.zonaazul.model.Ticket
import br.com.dormerix.zonaazul.model.UnivatesReceipt
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.DateUtils
import br.com.dormerix.zonaazul.view.LoadingView
import br.com.dormerix.zonaazul.view.appBar.CustomAppBarHelp
import br.com.dormerix.zonaazul.view.compose.FooterCity
import br.com.jalravo.R
import app.util.DrawableLoader
import app.text.StringFormat
import adapters.BindingAdapters
import bindings.ViewLayoutListener
import com.google.android.gms.internal.vision.q0_2
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Binds a nullable HistoryReceipt and a nullable highlighted flag onto the history detail layout.
 * It holds 85 view slots. Slots 76 to 84 are the id-only views listed in sViewsWithIds, and the
 * views bound by expression occupy the other slots.
 */
class HistoryDetailBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : BaseHistoryDetailBinding(
    bindingComponent,
    root,
    bindings[76] as CustomAppBarHelp,
    bindings[72] as TextView,
    bindings[75] as FooterCity,
    bindings[70] as TextView,
    bindings[5] as ImageView,
    bindings[4] as ImageView,
    bindings[84] as LoadingView,
    bindings[18] as RelativeLayout,
    bindings[68] as LinearLayout,
    bindings[82] as RecyclerView,
    bindings[52] as RecyclerView,
    bindings[71] as TextView,
    bindings[73] as AppCompatButton,
    bindings[80] as RecyclerView,
    bindings[81] as RecyclerView,
    bindings[74] as AppCompatButton
) {

    /**
     * This starts with all bits set, so hasPendingBindings reports true until init calls
     * invalidateAll and narrows it to bit 4. Bit 1 is highlighted, bit 2 is receipt and bit 4 is
     * everything. Higher bits are set only inside executeBindings, to record which branch each
     * condition took.
     */
    @JvmField
    var mDirtyFlags: Long = -1L
    /**
     * This is a second 64-bit word for branch records that do not fit in mDirtyFlags.
     * invalidateAll clears it, and so does each pass of executeBindings.
     */
    @JvmField
    var mDirtyFlags_1: Long = -1L

    @JvmField
    val contentLayout: RelativeLayout
    @JvmField
    val plateLayout: LinearLayout
    @JvmField
    val plateText: TextView
    @JvmField
    val actCodeLayout: LinearLayout
    @JvmField
    val actCodeText: TextView
    @JvmField
    val genericDetailsLayout: LinearLayout
    @JvmField
    val paymentLayout: LinearLayout
    @JvmField
    val paymentImage: ImageView
    @JvmField
    val paymentNameText: TextView
    @JvmField
    val mapLoadingView: LoadingView
    @JvmField
    val actionMessageLayout: RelativeLayout
    @JvmField
    val mapImage: ImageView
    @JvmField
    val accuracyImage: ImageView
    @JvmField
    val descriptionText: TextView
    @JvmField
    val cadActivateLayout: LinearLayout
    @JvmField
    val dateText: TextView
    @JvmField
    val parkingLayout: LinearLayout
    @JvmField
    val parkingNameText: TextView
    @JvmField
    val parkingAddressText: TextView
    @JvmField
    val entranceDateText: TextView
    @JvmField
    val exitLayout: LinearLayout
    @JvmField
    val actionMessageText: TextView
    @JvmField
    val exitDateText: TextView
    @JvmField
    val serviceFeeLayout: LinearLayout
    @JvmField
    val serviceFeeLabelText: TextView
    @JvmField
    val serviceFeeText: TextView
    @JvmField
    val discountLayout: LinearLayout
    @JvmField
    val discountText: TextView
    @JvmField
    val prebookingLayout: LinearLayout
    @JvmField
    val prebookingTitleText: TextView
    @JvmField
    val initialDateLabelText: TextView
    @JvmField
    val initialDateText: TextView
    @JvmField
    val finishDateLayout: LinearLayout
    @JvmField
    val finishDateText: TextView
    @JvmField
    val univatesLayout: LinearLayout
    @JvmField
    val univatesDetailText: TextView
    @JvmField
    val vehicleTypeText: TextView
    @JvmField
    val summaryLayout: LinearLayout
    @JvmField
    val summaryImage: ImageView
    @JvmField
    val summaryDetailText: TextView
    @JvmField
    val installmentsLayout: LinearLayout
    @JvmField
    val installmentsText: TextView
    @JvmField
    val subtotalLayout: LinearLayout
    @JvmField
    val subtotalText: TextView
    @JvmField
    val totalPaidLayout: LinearLayout
    @JvmField
    val totalPaidText: TextView
    @JvmField
    val cadDetailLayout: LinearLayout
    @JvmField
    val cadDetailText: TextView
    @JvmField
    val cadValueLayout: LinearLayout
    @JvmField
    val cadValueText: TextView
    @JvmField
    val valueLayout: LinearLayout
    @JvmField
    val cityText: TextView
    @JvmField
    val undiscountedValueText: TextView
    @JvmField
    val valueText: TextView
    @JvmField
    val prebookingPlateLayout: LinearLayout
    @JvmField
    val prebookingPlateText: TextView
    @JvmField
    val discountLegalTextView: TextView
    @JvmField
    val referenceLayout: LinearLayout
    @JvmField
    val referenceLabelText: TextView
    @JvmField
    val referenceNumberText: TextView
    @JvmField
    val ticketTitleText: TextView
    @JvmField
    val titleText: TextView
    @JvmField
    val relativeDateText: TextView
    @JvmField
    val timeText: TextView

    /**
     * mapBindings fills the 85-slot array. The slot count and the sViewsWithIds indexes must stay
     * in step with the casts in the primary constructor.
     */
    constructor(root: View, bindingComponent: DataBindingComponent?) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 85, null, sViewsWithIds)
    )

    /**
     * Data binding finds bound views through their layout tags. Each tag is cleared once its view
     * is captured, which leaves the view's tag free for other use.
     */
    init {
        cancelLinkText.setTag(null)
        footerCity.setTag(null)
        footerNotesText.setTag(null)
        iconImage.setTag(null)
        iconBackgroundImage.setTag(null)
        statusLayout.setTag(null)
        (bindings[0] as RelativeLayout).setTag(null)
        contentLayout = bindings[1] as RelativeLayout
        contentLayout.setTag(null)
        plateLayout = bindings[10] as LinearLayout
        plateLayout.setTag(null)
        plateText = bindings[11] as TextView
        plateText.setTag(null)
        actCodeLayout = bindings[12] as LinearLayout
        actCodeLayout.setTag(null)
        actCodeText = bindings[13] as TextView
        actCodeText.setTag(null)
        genericDetailsLayout = bindings[14] as LinearLayout
        genericDetailsLayout.setTag(null)
        paymentLayout = bindings[15] as LinearLayout
        paymentLayout.setTag(null)
        paymentImage = bindings[16] as ImageView
        paymentImage.setTag(null)
        paymentNameText = bindings[17] as TextView
        paymentNameText.setTag(null)
        mapLoadingView = bindings[19] as LoadingView
        mapLoadingView.setTag(null)
        actionMessageLayout = bindings[2] as RelativeLayout
        actionMessageLayout.setTag(null)
        mapImage = bindings[20] as ImageView
        mapImage.setTag(null)
        accuracyImage = bindings[21] as ImageView
        accuracyImage.setTag(null)
        descriptionText = bindings[22] as TextView
        descriptionText.setTag(null)
        cadActivateLayout = bindings[23] as LinearLayout
        cadActivateLayout.setTag(null)
        dateText = bindings[24] as TextView
        dateText.setTag(null)
        parkingLayout = bindings[25] as LinearLayout
        parkingLayout.setTag(null)
        parkingNameText = bindings[26] as TextView
        parkingNameText.setTag(null)
        parkingAddressText = bindings[27] as TextView
        parkingAddressText.setTag(null)
        entranceDateText = bindings[28] as TextView
        entranceDateText.setTag(null)
        exitLayout = bindings[29] as LinearLayout
        exitLayout.setTag(null)
        actionMessageText = bindings[3] as TextView
        actionMessageText.setTag(null)
        exitDateText = bindings[30] as TextView
        exitDateText.setTag(null)
        serviceFeeLayout = bindings[31] as LinearLayout
        serviceFeeLayout.setTag(null)
        serviceFeeLabelText = bindings[32] as TextView
        serviceFeeLabelText.setTag(null)
        serviceFeeText = bindings[33] as TextView
        serviceFeeText.setTag(null)
        discountLayout = bindings[34] as LinearLayout
        discountLayout.setTag(null)
        discountText = bindings[35] as TextView
        discountText.setTag(null)
        prebookingLayout = bindings[36] as LinearLayout
        prebookingLayout.setTag(null)
        prebookingTitleText = bindings[37] as TextView
        prebookingTitleText.setTag(null)
        initialDateLabelText = bindings[38] as TextView
        initialDateLabelText.setTag(null)
        initialDateText = bindings[39] as TextView
        initialDateText.setTag(null)
        finishDateLayout = bindings[40] as LinearLayout
        finishDateLayout.setTag(null)
        finishDateText = bindings[41] as TextView
        finishDateText.setTag(null)
        univatesLayout = bindings[42] as LinearLayout
        univatesLayout.setTag(null)
        univatesDetailText = bindings[43] as TextView
        univatesDetailText.setTag(null)
        vehicleTypeText = bindings[44] as TextView
        vehicleTypeText.setTag(null)
        summaryLayout = bindings[45] as LinearLayout
        summaryLayout.setTag(null)
        summaryImage = bindings[46] as ImageView
        summaryImage.setTag(null)
        summaryDetailText = bindings[47] as TextView
        summaryDetailText.setTag(null)
        installmentsLayout = bindings[48] as LinearLayout
        installmentsLayout.setTag(null)
        installmentsText = bindings[49] as TextView
        installmentsText.setTag(null)
        subtotalLayout = bindings[50] as LinearLayout
        subtotalLayout.setTag(null)
        subtotalText = bindings[51] as TextView
        subtotalText.setTag(null)
        totalPaidLayout = bindings[53] as LinearLayout
        totalPaidLayout.setTag(null)
        totalPaidText = bindings[54] as TextView
        totalPaidText.setTag(null)
        cadDetailLayout = bindings[55] as LinearLayout
        cadDetailLayout.setTag(null)
        cadDetailText = bindings[56] as TextView
        cadDetailText.setTag(null)
        cadValueLayout = bindings[57] as LinearLayout
        cadValueLayout.setTag(null)
        cadValueText = bindings[58] as TextView
        cadValueText.setTag(null)
        valueLayout = bindings[59] as LinearLayout
        valueLayout.setTag(null)
        cityText = bindings[6] as TextView
        cityText.setTag(null)
        undiscountedValueText = bindings[60] as TextView
        undiscountedValueText.setTag(null)
        valueText = bindings[61] as TextView
        valueText.setTag(null)
        prebookingPlateLayout = bindings[62] as LinearLayout
        prebookingPlateLayout.setTag(null)
        prebookingPlateText = bindings[63] as TextView
        prebookingPlateText.setTag(null)
        discountLegalTextView = bindings[64] as TextView
        discountLegalTextView.setTag(null)
        referenceLayout = bindings[65] as LinearLayout
        referenceLayout.setTag(null)
        referenceLabelText = bindings[66] as TextView
        referenceLabelText.setTag(null)
        referenceNumberText = bindings[67] as TextView
        referenceNumberText.setTag(null)
        ticketTitleText = bindings[69] as TextView
        ticketTitleText.setTag(null)
        titleText = bindings[7] as TextView
        titleText.setTag(null)
        relativeDateText = bindings[8] as TextView
        relativeDateText.setTag(null)
        timeText = bindings[9] as TextView
        timeText.setTag(null)
        ticketLayout.setTag(null)
        discountsRecycler.setTag(null)
        termsText.setTag(null)
        receiptButton.setTag(null)
        invoiceButton.setTag(null)
        // This attaches the binding to the root view. invalidateAll then schedules the first
        // complete pass.
        setRootTag(root)
        invalidateAll()
    }

    /**
     * The field is written before bit 2 is raised, so any pass that sees the bit reads this
     * receipt or a newer one. 181 is the same id that setVariable routes to this setter.
     */
    override fun setReceipt(receipt: HistoryReceipt?) {
        mReceipt = receipt
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 2L
        }
        notifyPropertyChanged(181)
        super.requestRebind()
    }

    /**
     * safeUnbox turns a null here into false during binding. 192 matches the id in setVariable,
     * and bit 1 marks only the highlight-dependent work.
     */
    override fun setHighlighted(highlighted: Boolean?) {
        mHighlighted = highlighted
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1L
        }
        notifyPropertyChanged(192)
        super.requestRebind()
    }

    public override fun executeBindings() {
        // Snapshot and clear the pending dirty flags.
        var dirtyFlags = 0L
        var dirtyFlags1 = 0L
        // Copying and zeroing the flags under the same lock as the setters means a set during this
        // pass raises bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
            dirtyFlags1 = mDirtyFlags_1
            mDirtyFlags_1 = 0L
        }
        val highlighted = mHighlighted
        val receipt = mReceipt
        // Bit 1 is highlighted and bit 4 is a full rebind, so mask 5 matches either. For example,
        // after invalidateAll the flags are 4, 4 and 5 = 4, so the highlight styling is
        // recomputed.
        val highlightedDirty = dirtyFlags and 5L
        val invoiceButtonBackground: Drawable?
        val receiptButtonBackground: Drawable?
        val receiptButtonTextColor: Int
        val iconTint: Int
        if (highlightedDirty != 0L) {
            // safeUnbox treats a null highlighted as false.
            val isHighlighted = ViewDataBinding.safeUnbox(highlighted)
            if (highlightedDirty != 0L) {
                if (isHighlighted) {
                    dirtyFlags = dirtyFlags or 0x100000004100L
                    dirtyFlags1 = dirtyFlags1 or 0x4000000000L
                } else {
                    dirtyFlags = dirtyFlags or 0x80000002080L
                    dirtyFlags1 = dirtyFlags1 or 0x2000000000L
                }
            }
            if ((dirtyFlags1 and 0x8000000000L) != 0L) {
                if (isHighlighted) {
                    dirtyFlags1 = dirtyFlags1 or 0x10000000L
                } else {
                    dirtyFlags1 = dirtyFlags1 or 0x8000000L
                }
            }
            // Highlighted gives black text on the secondary-brand button, a secondary stroke on
            // the invoice button and a secondary-brand icon tint. Otherwise these are white, brand
            // and the default stroke.
            if (isHighlighted) {
                receiptButtonTextColor = ViewDataBinding.getColorFromResource(receiptButton, R.color.black)
            } else {
                receiptButtonTextColor = ViewDataBinding.getColorFromResource(receiptButton, R.color.white)
            }
            if (isHighlighted) {
                invoiceButtonBackground = DrawableLoader.getDrawable(invoiceButton.context, R.drawable.curved_button_stroke_secondary_brand)
            } else {
                invoiceButtonBackground = DrawableLoader.getDrawable(invoiceButton.context, R.drawable.curved_button_stroke_default)
            }
            receiptButtonBackground = DrawableLoader.getDrawable(
                receiptButton.context,
                if (isHighlighted) R.drawable.rounded_button_brand_secondary else R.drawable.rounded_button_brand
            )
            val iconBackground = iconBackgroundImage
            if (isHighlighted) {
                iconTint = ViewDataBinding.getColorFromResource(iconBackground, R.color.secondary_brand_color)
            } else {
                iconTint = ViewDataBinding.getColorFromResource(iconBackground, R.color.brand_color)
            }
        } else {
            // These placeholders never reach the views, because the writes that use them sit under
            // the same mask 5.
            receiptButtonTextColor = 0
            invoiceButtonBackground = null
            receiptButtonBackground = null
            iconTint = 0
        }
        var isRegularization: Boolean
        var isCadActivate: Boolean
        var isFines: Boolean
        var isPrebookingType: Boolean
        var isParking: Boolean
        var hasMonthlyInstallments: Boolean
        var noPrebooking: Boolean
        var parking: ParkingReceipt?
        var discountsVisibility: Int
        var invoiceVisibility: Int
        var subtotal: String?
        var referenceNumber: String?
        var prebookingVisibility: Int
        var formattedDate: String?
        var subtotalVisibility: Int
        var referenceLabelUpper: String?
        var prebookingPlate: String?
        var initialDateLabel: String?
        var univatesDetail: String?
        var vehicleTypeDescription: String?
        var relativeDate: String?
        var undiscountedValue: String?
        var discount: String?
        var serviceFee: String?
        var discountLegalText: String?
        var image: Map<String, String>?
        var parkingName: String?
        var parkingAddress: String?
        var exitDateFormatted: String?
        var ticketVisibility: Int
        var finishDateVisibility: Int
        var univatesVisibility: Int
        var linkText: Spanned?
        var parkingVisibility: Int
        var receiptButtonText: String?
        var initialDateFormatted: String?
        var discountVisibility: Int
        var serviceFeeVisibility: Int
        var discountLegalVisibility: Int
        var finishDateFormatted: String?
        var lat: Float?
        var installmentsFormatted: String?
        var type: History.Type?
        var title: String?
        var prebookingTitle: String?
        var univates: UnivatesReceipt?
        var bonusVisibility: Int
        var formattedTime: String?
        var ticketTitle: String?
        var cityName: String?
        var actCode: String?
        var paymentVisibility: Int
        var cadActivateVisibility: Int
        var cityVisibility: Int
        var footerVisibility: Int
        var entranceDateFormatted: String?
        var monthlyInstallmentValue: String?
        var contentVisibility: Int
        var actionMessage: String?
        var undiscountedVisibility: Int
        var referenceNumberLabel: String?
        var actionNeeded: Boolean
        var registrationPlate: String?
        var totalPaid: String?
        var description: String?
        var noReferenceLabel: Boolean
        var isBonus: Boolean
        var cancelButtonVisibility: Int
        var icon: Map<String, String>?
        var valueVisibility: Int
        var footerNotes: String?
        var prebookingPlateVisibility: Int
        var footerNotesVisibility: Int
        var exitVisibility: Int
        var accuracy: Float?
        var mapUrl: String?
        var paymentName: String?
        var imageUrl: String?
        var summaryDetail: String?
        var value: String?
        if ((dirtyFlags and 7L) != 0L) {
            if ((dirtyFlags and 6L) != 0L) {
                val microInsurance: MicroInsurance?
                val cancelButtonVisible: Boolean?
                val prebooking: PrebookingReceipt?
                val invoiceInfo: InvoiceInfo?
                val summary: HistorySummary?
                val discounts: List<Discount>?
                val item: HistoryReceiptItem?
                val paymentProfile: PaymentProfile?
                val date: Date?
                if (receipt != null) {
                    registrationPlate = receipt.registrationPlate
                    mapUrl = receipt.mapUrl
                    microInsurance = receipt.microInsurance
                    date = receipt.date
                    cancelButtonVisible = receipt.cancelButtonVisible
                    description = receipt.description
                    referenceNumberLabel = receipt.referenceNumberLabel
                    title = receipt.title
                    actionMessage = receipt.actionMessage
                    cityName = receipt.cityName
                    prebooking = receipt.prebooking
                    univates = receipt.univates
                    invoiceInfo = receipt.invoiceInfo
                    summary = receipt.summary
                    discounts = receipt.discounts
                    type = receipt.type
                    footerNotes = receipt.footerNotes
                    value = receipt.value
                    actCode = receipt.actCode
                    item = receipt.item
                    icon = receipt.icon
                    paymentProfile = receipt.paymentProfile
                    subtotal = receipt.subtotal
                    parking = receipt.parking
                    referenceNumber = receipt.referenceNumber
                } else {
                    type = null
                    date = null
                    registrationPlate = null
                    mapUrl = null
                    microInsurance = null
                    cancelButtonVisible = null
                    description = null
                    referenceNumberLabel = null
                    title = null
                    actionMessage = null
                    cityName = null
                    prebooking = null
                    univates = null
                    invoiceInfo = null
                    summary = null
                    discounts = null
                    footerNotes = null
                    value = null
                    actCode = null
                    item = null
                    icon = null
                    paymentProfile = null
                    subtotal = null
                    parking = null
                    referenceNumber = null
                }
                // contentVisibility and footerVisibility below both follow receipt presence. With
                // no receipt both are GONE.
                val hasReceipt = receipt != null
                val noReceipt = receipt == null
                if ((dirtyFlags and 6L) != 0L) {
                    dirtyFlags = dirtyFlags or (if (hasReceipt) 1152921504606846976L else 576460752303423488L)
                }
                if ((dirtyFlags and 6L) != 0L) {
                    dirtyFlags = dirtyFlags or (if (noReceipt) 1048576L else 524288L)
                }
                val ticket: Ticket?
                if (microInsurance != null) {
                    ticket = microInsurance.ticket
                } else {
                    ticket = null
                }
                relativeDate = DateUtils.getRelativeDate(root.context, date)
                if (date != null) {
                    // DateUtils.LOCALE fixes the month and day formatting independently of the
                    // device locale. The quoted letter in the pattern is printed literally between
                    // the date and the HH:mm time.
                    val format: DateFormat = SimpleDateFormat("dd/MM/yy \u00e0's' HH:mm", DateUtils.LOCALE)
                    Locale.getDefault()
                    formattedDate = "" + format.format(date)
                } else {
                    // A null date gives an empty date text, not null.
                    formattedDate = ""
                }
                formattedTime = DateUtils.formatTime(date)
                val cancelButtonShown = ViewDataBinding.safeUnbox(cancelButtonVisible)
                noReferenceLabel = referenceNumberLabel == null
                val hasCity = cityName != null
                val hasPrebooking = prebooking != null
                noPrebooking = prebooking == null
                val calendarType: String?
                if (prebooking != null) {
                    calendarType = prebooking.calendarType
                } else {
                    calendarType = null
                }
                // Only the exact string "DATETIME" counts. Any other calendarType, or no
                // prebooking at all, hides the finish date and uses the taxes-date label.
                val isDateTime = calendarType == "DATETIME"
                val hasUnivates = univates != null
                val hasInvoiceInfo = invoiceInfo != null
                val hasDiscounts = discounts != null
                isBonus = type == History.Type.BONUS
                isRegularization = type == History.Type.REGULARIZATION
                isCadActivate = type == History.Type.CAD_ACTIVATE
                isFines = type == History.Type.FINES
                isPrebookingType = type == History.Type.PREBOOKING
                isParking = type == History.Type.PARKING
                val hasFooterNotes = footerNotes != null
                val hasPaymentProfile = paymentProfile != null
                val hasSubtotal = subtotal != null
                // 0 is View.VISIBLE and 8 is View.GONE, the values used by every visibility in
                // this pass.
                contentVisibility = if (hasReceipt) 0 else 8
                footerVisibility = if (noReceipt) 8 else 0
                if ((dirtyFlags and 6L) != 0L) {
                    dirtyFlags = dirtyFlags or (if (cancelButtonShown) 17179869184L else 8589934592L)
                }
                if ((dirtyFlags and 6L) != 0L) {
                    if (noReferenceLabel) {
                        dirtyFlags1 = dirtyFlags1 or 0x1000000L
                    } else {
                        dirtyFlags1 = dirtyFlags1 or 0x800000L
                    }
                }
                if ((dirtyFlags and 6L) != 0L) {
                    dirtyFlags = dirtyFlags or (if (hasCity) 288230376151711744L else 144115188075855872L)
                }
                if ((dirtyFlags and 6L) != 0L) {
                    if (hasPrebooking) {
                        dirtyFlags1 = dirtyFlags1 or 0x10000L
                    } else {
                        dirtyFlags1 = dirtyFlags1 or 0x8000L
                    }
                }
                if ((dirtyFlags and 6L) != 0L) {
                    if (noPrebooking) {
                        dirtyFlags1 = dirtyFlags1 or 0x1000L
                    } else {
                        dirtyFlags1 = dirtyFlags1 or 0x800L
                    }
                }
                if ((dirtyFlags and 6L) != 0L) {
                    dirtyFlags1 = dirtyFlags1 or (if (isDateTime) 1048580L else 524290L)
                }
                if ((dirtyFlags and 6L) != 0L) {
                    if (hasUnivates) {
                        dirtyFlags1 = dirtyFlags1 or 0x400L
                    } else {
                        dirtyFlags1 = dirtyFlags1 or 0x200L
                    }
                }
                if ((dirtyFlags and 6L) != 0L) {
                    if (hasInvoiceInfo) {
                        dirtyFlags1 = dirtyFlags1 or 1L
                    } else {
                        dirtyFlags = dirtyFlags or Long.MIN_VALUE
                    }
                }
                if ((dirtyFlags and 6L) != 0L) {
                    dirtyFlags = dirtyFlags or (if (hasDiscounts) 281474976710656L else 140737488355328L)
                }
                if ((dirtyFlags and 6L) != 0L) {
                    val bonusFlags: Long
                    if (isBonus) {
                        dirtyFlags = dirtyFlags or 0x40000L
                        bonusFlags = 73014444032L
                    } else {
                        dirtyFlags = dirtyFlags or 0x20000L
                        bonusFlags = 36507222016L
                    }
                    dirtyFlags1 = dirtyFlags1 or bonusFlags
                }
                if ((dirtyFlags and 6L) != 0L) {
                    if (isRegularization) {
                        dirtyFlags = dirtyFlags or 0x400L
                    } else {
                        dirtyFlags = dirtyFlags or 0x200L
                    }
                }
                if ((dirtyFlags and 6L) != 0L) {
                    dirtyFlags = dirtyFlags or (if (isCadActivate) 18014402804449296L else 9007201402224648L)
                }
                if ((dirtyFlags and 6L) != 0L) {
                    if (isFines) {
                        dirtyFlags1 = dirtyFlags1 or 0x40L
                    } else {
                        dirtyFlags1 = dirtyFlags1 or 0x20L
                    }
                }
                if ((dirtyFlags and 6L) != 0L) {
                    if (isPrebookingType) {
                        dirtyFlags1 = dirtyFlags1 or 0x40000000L
                    } else {
                        dirtyFlags1 = dirtyFlags1 or 0x20000000L
                    }
                }
                if ((dirtyFlags and 6L) != 0L) {
                    dirtyFlags = dirtyFlags or (if (isParking) 274877972480L else 137438986240L)
                }
                if ((dirtyFlags and 6L) != 0L) {
                    if (hasFooterNotes) {
                        dirtyFlags1 = dirtyFlags1 or 0x4000000L
                    } else {
                        dirtyFlags1 = dirtyFlags1 or 0x2000000L
                    }
                }
                if ((dirtyFlags and 6L) != 0L) {
                    dirtyFlags1 = dirtyFlags1 or (if (hasPaymentProfile) 16384L else 8192L)
                }
                if ((dirtyFlags and 6L) != 0L) {
                    if (hasSubtotal) {
                        dirtyFlags = dirtyFlags or 0x40000000L
                    } else {
                        dirtyFlags = dirtyFlags or 0x20000000L
                    }
                }
                // uppercase uses the device's default locale, so the label's casing can differ
                // between locales.
                referenceLabelUpper = if (referenceNumberLabel != null) referenceNumberLabel.uppercase(Locale.getDefault()) else null
                val initialDateTime: String?
                val finishDateTime: String?
                if (prebooking != null) {
                    initialDateTime = prebooking.initialDateTime
                    prebookingPlate = prebooking.registrationPlate
                    finishDateTime = prebooking.finishDateTime
                    prebookingTitle = prebooking.title
                } else {
                    initialDateTime = null
                    finishDateTime = null
                    prebookingTitle = null
                    prebookingPlate = null
                }
                if (univates != null) {
                    univatesDetail = univates.detail
                    vehicleTypeDescription = univates.vehicleTypeDescription
                } else {
                    univatesDetail = null
                    vehicleTypeDescription = null
                }
                val monthlyInstallments: Int?
                if (summary != null) {
                    summaryDetail = summary.detail
                    monthlyInstallmentValue = summary.monthlyInstallmentValue
                    undiscountedValue = summary.undiscountedValue
                    discount = summary.discount
                    serviceFee = summary.serviceFee
                    discountLegalText = summary.discountLegalText
                    image = summary.image
                    monthlyInstallments = summary.monthlyInstallments
                } else {
                    monthlyInstallments = null
                    monthlyInstallmentValue = null
                    summaryDetail = null
                    undiscountedValue = null
                    discount = null
                    serviceFee = null
                    discountLegalText = null
                    image = null
                }
                val location: Location?
                if (item != null) {
                    location = item.location
                } else {
                    location = null
                }
                if (paymentProfile != null) {
                    imageUrl = paymentProfile.imageUrl
                    paymentName = paymentProfile.name
                } else {
                    paymentName = null
                    imageUrl = null
                }
                val entranceDate: String?
                val exitDate: String?
                if (parking != null) {
                    parkingName = parking.name
                    parkingAddress = parking.address
                    totalPaid = parking.totalPaid
                    entranceDate = parking.entranceDate
                    exitDate = parking.exitDate
                } else {
                    parkingName = null
                    parkingAddress = null
                    totalPaid = null
                    entranceDate = null
                    exitDate = null
                }
                val hasTicket = ticket != null
                cancelButtonVisibility = if (cancelButtonShown) 0 else 8
                cityVisibility = if (hasCity) 0 else 8
                prebookingVisibility = if (hasPrebooking) 0 else 8
                finishDateVisibility = if (isDateTime) 0 else 8
                // The label text depends on isDateTime: the entry-time title for DATETIME, and the
                // taxes-date title otherwise.
                initialDateLabel = initialDateLabelText.resources.getString(
                    if (isDateTime) R.string.history_detail_fields_parking_entry_time_title
                    else R.string.history_detail_fields_taxes_date_title
                )
                univatesVisibility = if (hasUnivates) 0 else 8
                invoiceVisibility = if (hasInvoiceInfo) 0 else 8
                discountsVisibility = if (hasDiscounts) 0 else 8
                bonusVisibility = if (isBonus) 0 else 8
                val resources: Resources
                val linkResId: Int
                // Bonus receipts link to the terms, and all others link to problem reporting. The
                // string is parsed with Html.fromHtml so that markup in the resource shows as
                // styled text.
                if (isBonus) {
                    resources = termsText.resources
                    linkResId = R.string.global_terms_link
                } else {
                    resources = termsText.resources
                    linkResId = R.string.global_report_problem_link
                }
                linkText = Html.fromHtml(resources.getString(linkResId))
                if (isBonus) {
                    receiptButtonText = receiptButton.resources.getString(R.string.history_detail_button_bonus_title)
                } else {
                    receiptButtonText = receiptButton.resources.getString(R.string.history_detail_button_send_receipt_mail_title)
                }
                // For CAD_ACTIVATE, valueLayout is GONE and cadValueLayout shows the same value.
                // Each other type shows valueLayout only.
                valueVisibility = if (isCadActivate) 8 else 0
                cadActivateVisibility = if (isCadActivate) 0 else 8
                parkingVisibility = if (isParking) 0 else 8
                footerNotesVisibility = if (hasFooterNotes) 0 else 8
                paymentVisibility = if (hasPaymentProfile) 0 else 8
                subtotalVisibility = if (hasSubtotal) 0 else 8
                initialDateFormatted = DateUtils.formatDate(initialDateTime, "dd/MM/yyyy")
                val hasPrebookingPlate = prebookingPlate != null
                finishDateFormatted = DateUtils.formatDate(finishDateTime, "dd/MM/yyyy")
                val hasUndiscountedValue = undiscountedValue != null
                val hasDiscount = discount != null
                val hasServiceFee = serviceFee != null
                val hasDiscountLegalText = discountLegalText != null
                hasMonthlyInstallments = monthlyInstallments != null
                // For example, 3 gives "3x ". A null count gives "nullx ", but showInstallments is
                // false in that case, so the installments layout stays GONE.
                val installmentsPrefix = "${monthlyInstallments}x "
                entranceDateFormatted = DateUtils.formatDateTime(entranceDate)
                val hasExitDate = exitDate != null
                exitDateFormatted = DateUtils.formatDateTime(exitDate)
                if ((dirtyFlags and 6L) != 0L) {
                    if (hasTicket) {
                        dirtyFlags1 = dirtyFlags1 or 0x400000L
                    } else {
                        dirtyFlags1 = dirtyFlags1 or 0x200000L
                    }
                }
                if ((dirtyFlags and 6L) != 0L) {
                    dirtyFlags = dirtyFlags or (if (hasPrebookingPlate) 4611686018427387904L else 2305843009213693952L)
                }
                if ((dirtyFlags and 6L) != 0L) {
                    if (hasUndiscountedValue) {
                        dirtyFlags = dirtyFlags or 0x40000000000L
                    } else {
                        dirtyFlags = dirtyFlags or 0x20000000000L
                    }
                }
                if ((dirtyFlags and 6L) != 0L) {
                    if (hasDiscount) {
                        dirtyFlags = dirtyFlags or 0x10000000L
                    } else {
                        dirtyFlags = dirtyFlags or 0x8000000L
                    }
                }
                if ((dirtyFlags and 6L) != 0L) {
                    if (hasServiceFee) {
                        dirtyFlags1 = dirtyFlags1 or 0x40000000000L
                    } else {
                        dirtyFlags1 = dirtyFlags1 or 0x20000000000L
                    }
                }
                if ((dirtyFlags and 6L) != 0L) {
                    dirtyFlags = dirtyFlags or (if (hasDiscountLegalText) 1125899906842624L else 562949953421312L)
                }
                if ((dirtyFlags and 6L) != 0L) {
                    if (hasMonthlyInstallments) {
                        dirtyFlags1 = dirtyFlags1 or 0x100L
                    } else {
                        dirtyFlags1 = dirtyFlags1 or 0x80L
                    }
                }
                if ((dirtyFlags and 6L) != 0L) {
                    dirtyFlags = dirtyFlags or (if (hasExitDate) 4503599627370496L else 2251799813685248L)
                }
                ticketTitle = if (ticket != null) ticket.title else null
                if (location != null) {
                    lat = location.lat
                    accuracy = location.accuracy
                } else {
                    accuracy = null
                    lat = null
                }
                ticketVisibility = if (hasTicket) 0 else 8
                prebookingPlateVisibility = if (hasPrebookingPlate) 0 else 8
                undiscountedVisibility = if (hasUndiscountedValue) 0 else 8
                discountVisibility = if (hasDiscount) 0 else 8
                serviceFeeVisibility = if (hasServiceFee) 0 else 8
                discountLegalVisibility = if (hasDiscountLegalText) 0 else 8
                installmentsFormatted = StringFormat.concat(installmentsPrefix, monthlyInstallmentValue)
                exitVisibility = if (hasExitDate) 0 else 8
            } else {
                // Only the highlight changed. These placeholders are never written, because every
                // receipt-driven write below is gated on mask 6.
                isRegularization = false
                isCadActivate = false
                isFines = false
                isPrebookingType = false
                isParking = false
                hasMonthlyInstallments = false
                noPrebooking = false
                parking = null
                discountsVisibility = 0
                invoiceVisibility = 0
                subtotal = null
                referenceNumber = null
                prebookingVisibility = 0
                formattedDate = null
                subtotalVisibility = 0
                referenceLabelUpper = null
                prebookingPlate = null
                initialDateLabel = null
                univatesDetail = null
                vehicleTypeDescription = null
                relativeDate = null
                undiscountedValue = null
                discount = null
                serviceFee = null
                discountLegalText = null
                image = null
                parkingName = null
                parkingAddress = null
                exitDateFormatted = null
                ticketVisibility = 0
                finishDateVisibility = 0
                univatesVisibility = 0
                linkText = null
                parkingVisibility = 0
                receiptButtonText = null
                initialDateFormatted = null
                discountVisibility = 0
                serviceFeeVisibility = 0
                discountLegalVisibility = 0
                finishDateFormatted = null
                lat = null
                installmentsFormatted = null
                type = null
                title = null
                prebookingTitle = null
                univates = null
                bonusVisibility = 0
                formattedTime = null
                ticketTitle = null
                cityName = null
                actCode = null
                paymentVisibility = 0
                cadActivateVisibility = 0
                cityVisibility = 0
                footerVisibility = 0
                entranceDateFormatted = null
                monthlyInstallmentValue = null
                contentVisibility = 0
                actionMessage = null
                undiscountedVisibility = 0
                referenceNumberLabel = null
                registrationPlate = null
                totalPaid = null
                description = null
                noReferenceLabel = false
                isBonus = false
                cancelButtonVisibility = 0
                icon = null
                valueVisibility = 0
                footerNotes = null
                prebookingPlateVisibility = 0
                footerNotesVisibility = 0
                exitVisibility = 0
                accuracy = null
                mapUrl = null
                paymentName = null
                imageUrl = null
                summaryDetail = null
                value = null
            }
            // This is recomputed even when only the highlight changed, because the value colour
            // depends on both actionNeeded and the highlight.
            actionNeeded = ViewDataBinding.safeUnbox(if (receipt != null) receipt.actionNeeded else null)
            if ((dirtyFlags and 6L) != 0L) {
                if (actionNeeded) {
                    dirtyFlags1 = dirtyFlags1 or 0x10L
                } else {
                    dirtyFlags1 = dirtyFlags1 or 8L
                }
            }
            if ((dirtyFlags and 7L) != 0L) {
                if (actionNeeded) {
                    dirtyFlags1 = dirtyFlags1 or 0x10000000000L
                } else {
                    dirtyFlags1 = dirtyFlags1 or 0x8000000000L
                }
            }
        } else {
            // No bit matched, so nothing below is applied and these defaults stay unused.
            isRegularization = false
            isCadActivate = false
            isFines = false
            isPrebookingType = false
            isParking = false
            hasMonthlyInstallments = false
            noPrebooking = false
            parking = null
            discountsVisibility = 0
            invoiceVisibility = 0
            subtotal = null
            referenceNumber = null
            prebookingVisibility = 0
            formattedDate = null
            subtotalVisibility = 0
            referenceLabelUpper = null
            prebookingPlate = null
            initialDateLabel = null
            univatesDetail = null
            vehicleTypeDescription = null
            relativeDate = null
            undiscountedValue = null
            discount = null
            serviceFee = null
            discountLegalText = null
            image = null
            parkingName = null
            parkingAddress = null
            exitDateFormatted = null
            ticketVisibility = 0
            finishDateVisibility = 0
            univatesVisibility = 0
            linkText = null
            parkingVisibility = 0
            receiptButtonText = null
            initialDateFormatted = null
            discountVisibility = 0
            serviceFeeVisibility = 0
            discountLegalVisibility = 0
            finishDateFormatted = null
            lat = null
            installmentsFormatted = null
            type = null
            title = null
            prebookingTitle = null
            univates = null
            bonusVisibility = 0
            formattedTime = null
            ticketTitle = null
            cityName = null
            actCode = null
            paymentVisibility = 0
            cadActivateVisibility = 0
            cityVisibility = 0
            footerVisibility = 0
            entranceDateFormatted = null
            monthlyInstallmentValue = null
            contentVisibility = 0
            actionMessage = null
            undiscountedVisibility = 0
            referenceNumberLabel = null
            actionNeeded = false
            registrationPlate = null
            totalPaid = null
            description = null
            noReferenceLabel = false
            isBonus = false
            cancelButtonVisibility = 0
            icon = null
            valueVisibility = 0
            footerNotes = null
            prebookingPlateVisibility = 0
            footerNotesVisibility = 0
            exitVisibility = 0
            accuracy = null
            mapUrl = null
            paymentName = null
            imageUrl = null
            summaryDetail = null
            value = null
        }
        val summaryVisibility: Int
        if ((dirtyFlags and 6L) != 0L) {
            // This overwrites isBonus after bonusVisibility, the terms link and the receipt button
            // text were already taken from it. CAD_ACTIVATE therefore only hides the summary and
            // does not switch the description or the button to the bonus variant. Moving this
            // earlier would change those views too.
            if (isCadActivate) {
                isBonus = true
            }
            if ((dirtyFlags and 6L) != 0L) {
                if (isBonus) {
                    dirtyFlags = dirtyFlags or 0x1000000L
                } else {
                    dirtyFlags = dirtyFlags or 0x800000L
                }
            }
            summaryVisibility = if (isBonus) 8 else 0
        } else {
            summaryVisibility = 0
        }
        // Bit 0x20 of dirtyFlags1 is raised only when the type is not FINES, so this test matches
        // IPVA alone. The FINES check further down then forces it true. The result is true for
        // IPVA or FINES.
        var isTaxOrFine = (dirtyFlags1 and 0x20L) != 0L && type == History.Type.IPVA
        var valueTextColor: Int
        // This runs when actionNeeded is false. The value turns secondary_brand_color when
        // highlighted and brand_color otherwise.
        if ((dirtyFlags1 and 0x8000000000L) != 0L) {
            val isHighlighted = ViewDataBinding.safeUnbox(highlighted)
            if ((dirtyFlags and 5L) != 0L) {
                if (isHighlighted) {
                    dirtyFlags = dirtyFlags or 0x100000004100L
                    dirtyFlags1 = dirtyFlags1 or 0x4000000000L
                } else {
                    dirtyFlags = dirtyFlags or 0x80000002080L
                    dirtyFlags1 = dirtyFlags1 or 0x2000000000L
                }
            }
            if ((dirtyFlags1 and 0x8000000000L) != 0L) {
                dirtyFlags1 = if (isHighlighted) dirtyFlags1 or 0x10000000L else dirtyFlags1 or 0x8000000L
            }
            if (isHighlighted) {
                valueTextColor = ViewDataBinding.getColorFromResource(valueText, R.color.secondary_brand_color)
            } else {
                valueTextColor = ViewDataBinding.getColorFromResource(valueText, R.color.brand_color)
            }
        } else {
            valueTextColor = 0
        }
        // Parking totals need type PARKING and parking data. The isParking check below clears this
        // for any other type.
        var hasParking = (dirtyFlags and 0x10000L) != 0L && parking != null
        // The reference row is hidden when the label is empty. The null case is forced to hide
        // below.
        var hideReference = if ((dirtyFlags1 and 0x800000L) != 0L && referenceNumberLabel != null) referenceNumberLabel.isEmpty() else false
        // Installments need both the count and the per-installment value. A missing count clears
        // this below.
        var showInstallments = (dirtyFlags1 and 0x100L) != 0L && monthlyInstallmentValue != null
        // The message row needs actionNeeded and a non-null message.
        var showActionMessage = (dirtyFlags1 and 0x10L) != 0L && actionMessage != null
        // Generic details show only when there is neither prebooking nor univates data.
        var showGenericDetails = (dirtyFlags1 and 0x1000L) != 0L && univates == null
        // Non-PREBOOKING types read the label from remote strings. PREBOOKING overrides it below
        // with fixed text.
        var serviceFeeLabel: String? = if ((dirtyFlags1 and 0x20000000L) != 0L) AppUtils.getRemoteString("fines_service_fee_label") else null
        // The activation code shows only for REGULARIZATION with a non-null actCode.
        var showActCode = (dirtyFlags and 0x400L) != 0L && actCode != null
        val genericDetailsVisibility: Int
        val installmentsVisibility: Int
        val actionMessageVisibility: Int
        val referenceVisibility: Int
        val actCodeVisibility: Int
        // Each show value above tests its second condition. This block applies the first condition
        // and overrides where it fails. The else branch's defaults are never written to views.
        if ((dirtyFlags and 6L) != 0L) {
            if (!isRegularization) {
                showActCode = false
            }
            if (!isParking) {
                hasParking = false
            }
            if (!actionNeeded) {
                showActionMessage = false
            }
            if (isFines) {
                isTaxOrFine = true
            }
            if (!hasMonthlyInstallments) {
                showInstallments = false
            }
            if (!noPrebooking) {
                showGenericDetails = false
            }
            if (noReferenceLabel) {
                hideReference = true
            }
            if (isPrebookingType) {
                serviceFeeLabel = "SERVI\u00c7O ZUL+"
            }
            if ((dirtyFlags and 6L) != 0L) {
                if (showActCode) {
                    dirtyFlags = dirtyFlags or 0x1000L
                } else {
                    dirtyFlags = dirtyFlags or 0x800L
                }
            }
            if ((dirtyFlags and 6L) != 0L) {
                if (hasParking) {
                    dirtyFlags = dirtyFlags or 0x40L
                } else {
                    dirtyFlags = dirtyFlags or 0x20L
                }
            }
            if ((dirtyFlags and 6L) != 0L) {
                dirtyFlags = dirtyFlags or (if (showActionMessage) 68719476736L else 34359738368L)
            }
            if ((dirtyFlags and 6L) != 0L) {
                if (isTaxOrFine) {
                    dirtyFlags = dirtyFlags or 0x10000000000L
                } else {
                    dirtyFlags = dirtyFlags or 0x8000000000L
                }
            }
            if ((dirtyFlags and 6L) != 0L) {
                dirtyFlags = if (showInstallments) dirtyFlags or 0x4000000L else dirtyFlags or 0x2000000L
            }
            genericDetailsVisibility = if (showGenericDetails) 0 else 8
            installmentsVisibility = if (showInstallments) 0 else 8
            actionMessageVisibility = if (showActionMessage) 0 else 8
            referenceVisibility = if (hideReference) 8 else 0
            actCodeVisibility = if (showActCode) 0 else 8
        } else {
            actCodeVisibility = 0
            genericDetailsVisibility = 0
            isTaxOrFine = false
            hasParking = false
            referenceVisibility = 0
            installmentsVisibility = 0
            actionMessageVisibility = 0
            serviceFeeLabel = null
        }
        // Red wins over the highlight colour. The highlight colour is computed only when bit
        // 0x8000000000 of dirtyFlags1 is set, and that bit is raised only when actionNeeded is
        // false, so exactly one of the two colours applies.
        if ((dirtyFlags and 7L) != 0L) {
            if (actionNeeded) {
                valueTextColor = ViewDataBinding.getColorFromResource(valueText, R.color.red)
            }
        } else {
            valueTextColor = 0
        }
        // Total paid needs hasParking and a non-null totalPaid.
        var showTotalPaid = (dirtyFlags and 0x40L) != 0L && totalPaid != null
        // Bit 0x8000000000 of dirtyFlags is raised only when isTaxOrFine is false, so this test
        // matches LICENSING alone. isTaxOrFine is OR-ed in below, so the result is true for
        // LICENSING, IPVA or FINES.
        var isVehicleDebit = (dirtyFlags and 0x8000000000L) != 0L && type == History.Type.LICENSING
        val totalPaidVisibility: Int
        if ((dirtyFlags and 6L) != 0L) {
            if (!hasParking) {
                showTotalPaid = false
            }
            if (isTaxOrFine) {
                isVehicleDebit = true
            }
            if ((dirtyFlags and 6L) != 0L) {
                dirtyFlags = dirtyFlags or (if (showTotalPaid) 72057594037927936L else 36028797018963968L)
            }
            if ((dirtyFlags and 6L) != 0L) {
                dirtyFlags = if (isVehicleDebit) dirtyFlags or 0x400000000000L else dirtyFlags or 0x200000000000L
            }
            totalPaidVisibility = if (showTotalPaid) 0 else 8
        } else {
            totalPaidVisibility = 0
            isVehicleDebit = false
        }
        // Bit 0x200000000000 is raised only when isVehicleDebit is false, so this test matches
        // CRLV alone. Vehicle debits are OR-ed in below, so the plate shows for CRLV, LICENSING,
        // IPVA and FINES, and through plateVisibility also for REGULARIZATION.
        var showPlate = (dirtyFlags and 0x200000000000L) != 0L && type == History.Type.CRLV
        if ((dirtyFlags and 6L) != 0L) {
            if (isVehicleDebit) {
                showPlate = true
            }
            if ((dirtyFlags and 6L) != 0L) {
                if (showPlate) {
                    dirtyFlags = dirtyFlags or 0x400000L
                } else {
                    dirtyFlags = dirtyFlags or 0x200000L
                }
            }
        } else {
            showPlate = false
        }
        val receiptChanged = (dirtyFlags and 6L) != 0L
        // The 0 for an unchanged receipt is unused, because plateLayout is written only under
        // receiptChanged.
        val plateVisibility = if (receiptChanged) (if (showPlate || isRegularization) 0 else 8) else 0
        // Bit 4 is raised only by invalidateAll. These fixed resources are therefore applied on a
        // full rebind, not on every receipt or highlight change.
        if ((dirtyFlags and 4L) != 0L) {
            val cancelLink = cancelLinkText
            q0_2.v(cancelLink, R.string.history_detail_cancel_button_link, cancelLink)
            val iconBackground = iconBackgroundImage
            q0_2.t(iconBackground, R.drawable.ic_circle, iconBackground)
            mapLoadingView.setTopPosition(27)
        }
        // Every receipt-driven view write sits under this one gate. A highlight-only change leaves
        // these views as they were.
        if (receiptChanged) {
            cancelLinkText.visibility = cancelButtonVisibility
            footerCity.visibility = footerVisibility
            TextViewBindingAdapter.setText(footerNotesText, footerNotes)
            footerNotesText.visibility = footerNotesVisibility
            BindingAdapters.loadImage(iconImage, icon)
            // The status layout and cadActivateLayout share a visibility, so both appear only for
            // CAD_ACTIVATE.
            statusLayout.visibility = cadActivateVisibility
            contentLayout.visibility = contentVisibility
            plateLayout.visibility = plateVisibility
            TextViewBindingAdapter.setText(plateText, registrationPlate)
            actCodeLayout.visibility = actCodeVisibility
            TextViewBindingAdapter.setText(actCodeText, actCode)
            genericDetailsLayout.visibility = genericDetailsVisibility
            paymentLayout.visibility = paymentVisibility
            val payment = paymentImage
            q0_2.u(payment, R.drawable.ic_payment_profile_placeholder, payment, imageUrl)
            TextViewBindingAdapter.setText(paymentNameText, paymentName)
            actionMessageLayout.visibility = actionMessageVisibility
            BindingAdapters.loadImageUrl(mapImage, mapUrl)
            val view = accuracyImage
            // A null accuracy removes the overlay (GONE = 8). Otherwise it is set INVISIBLE (4),
            // which keeps its space. Before the first layout the parent's measured width is 0, so
            // the update waits for a layout-change listener instead of positioning against a zero
            // width.
            if (accuracy != null) {
                view.visibility = 4
                if ((view.parent as ViewGroup).measuredWidth > 0) {
                    BindingAdapters.updateAccuracyView(null, view, accuracy, lat)
                } else {
                    view.addOnLayoutChangeListener(ViewLayoutListener(view, accuracy, lat))
                }
            } else {
                view.visibility = 8
            }
            TextViewBindingAdapter.setText(descriptionText, description)
            // The description shows only for BONUS. The later isBonus override for CAD_ACTIVATE
            // does not reach it.
            descriptionText.visibility = bonusVisibility
            cadActivateLayout.visibility = cadActivateVisibility
            TextViewBindingAdapter.setText(dateText, formattedDate)
            parkingLayout.visibility = parkingVisibility
            TextViewBindingAdapter.setText(parkingNameText, parkingName)
            TextViewBindingAdapter.setText(parkingAddressText, parkingAddress)
            TextViewBindingAdapter.setText(entranceDateText, entranceDateFormatted)
            exitLayout.visibility = exitVisibility
            TextViewBindingAdapter.setText(actionMessageText, actionMessage)
            TextViewBindingAdapter.setText(exitDateText, exitDateFormatted)
            serviceFeeLayout.visibility = serviceFeeVisibility
            TextViewBindingAdapter.setText(serviceFeeLabelText, serviceFeeLabel)
            TextViewBindingAdapter.setText(serviceFeeText, serviceFee)
            discountLayout.visibility = discountVisibility
            TextViewBindingAdapter.setText(discountText, discount)
            prebookingLayout.visibility = prebookingVisibility
            TextViewBindingAdapter.setText(prebookingTitleText, prebookingTitle)
            TextViewBindingAdapter.setText(initialDateLabelText, initialDateLabel)
            TextViewBindingAdapter.setText(initialDateText, initialDateFormatted)
            finishDateLayout.visibility = finishDateVisibility
            TextViewBindingAdapter.setText(finishDateText, finishDateFormatted)
            univatesLayout.visibility = univatesVisibility
            TextViewBindingAdapter.setText(univatesDetailText, univatesDetail)
            TextViewBindingAdapter.setText(vehicleTypeText, vehicleTypeDescription)
            // The summary is GONE for BONUS and CAD_ACTIVATE.
            summaryLayout.visibility = summaryVisibility
            BindingAdapters.loadImage(summaryImage, image)
            TextViewBindingAdapter.setText(summaryDetailText, summaryDetail)
            installmentsLayout.visibility = installmentsVisibility
            TextViewBindingAdapter.setText(installmentsText, installmentsFormatted)
            subtotalLayout.visibility = subtotalVisibility
            TextViewBindingAdapter.setText(subtotalText, subtotal)
            totalPaidLayout.visibility = totalPaidVisibility
            TextViewBindingAdapter.setText(totalPaidText, totalPaid)
            cadDetailLayout.visibility = cadActivateVisibility
            // The CAD block repeats summaryDetail, which summaryDetailText also shows.
            TextViewBindingAdapter.setText(cadDetailText, summaryDetail)
            cadValueLayout.visibility = cadActivateVisibility
            TextViewBindingAdapter.setText(cadValueText, value)
            valueLayout.visibility = valueVisibility
            TextViewBindingAdapter.setText(cityText, cityName)
            cityText.visibility = cityVisibility
            undiscountedValueText.visibility = undiscountedVisibility
            // The original price is shown struck through, next to the discounted value.
            BindingAdapters.setStrikeThroughText(undiscountedValueText, undiscountedValue)
            TextViewBindingAdapter.setText(valueText, value)
            prebookingPlateLayout.visibility = prebookingPlateVisibility
            TextViewBindingAdapter.setText(prebookingPlateText, prebookingPlate)
            TextViewBindingAdapter.setText(discountLegalTextView, discountLegalText)
            discountLegalTextView.visibility = discountLegalVisibility
            referenceLayout.visibility = referenceVisibility
            TextViewBindingAdapter.setText(referenceLabelText, referenceLabelUpper)
            TextViewBindingAdapter.setText(referenceNumberText, referenceNumber)
            TextViewBindingAdapter.setText(ticketTitleText, ticketTitle)
            TextViewBindingAdapter.setText(titleText, title)
            TextViewBindingAdapter.setText(relativeDateText, relativeDate)
            TextViewBindingAdapter.setText(timeText, formattedTime)
            ticketLayout.visibility = ticketVisibility
            discountsRecycler.visibility = discountsVisibility
            TextViewBindingAdapter.setText(termsText, linkText)
            TextViewBindingAdapter.setText(receiptButton, receiptButtonText)
            invoiceButton.visibility = invoiceVisibility
        }
        // Highlight styling is reapplied on a highlight change or a full rebind.
        if ((dirtyFlags and 5L) != 0L) {
            // setImageTintList needs API 21. Older builds keep the untinted background.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                iconBackgroundImage.setImageTintList(Converters.convertColorToColorStateList(iconTint))
            }
            ViewBindingAdapter.setBackground(receiptButton, receiptButtonBackground)
            receiptButton.setTextColor(receiptButtonTextColor)
            ViewBindingAdapter.setBackground(invoiceButton, invoiceButtonBackground)
        }
        // The value colour depends on the receipt's actionNeeded and on the highlight, so any
        // change rewrites it.
        if ((dirtyFlags and 7L) != 0L) {
            valueText.setTextColor(valueTextColor)
        }
    }

    /**
     * Pending while either word still has bits set.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L || mDirtyFlags_1 != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * Bit 4 alone means everything: masks 5, 6 and 7 all include it, so the next pass recomputes
     * every view.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 4L
            mDirtyFlags_1 = 0L
        }
        requestRebind()
    }

    /**
     * No observable fields are tracked, so field changes never request a rebind.
     */
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    /**
     * The ids match the ones passed to notifyPropertyChanged. Returning false tells the caller
     * this layout has no such variable. A value of the wrong type fails the cast.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (192 == variableId) {
            setHighlighted(variable as Boolean?)
            return true
        }
        if (181 == variableId) {
            setReceipt(variable as HistoryReceipt?)
            return true
        }
        return false
    }

    /**
     * Views that have an id but no bound expression. Their slots 76 to 84 follow every
     * expression-bound slot.
     */
    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        /**
         * Slots 76, 80, 81, 82 and 84 are handed to the base constructor. Slots 77, 78, 79 and 83
         * are only located and never stored.
         */
        init {
            sViewsWithIds.put(R.id.app_bar_include, 76)
            sViewsWithIds.put(R.id.scroll_view, 77)
            sViewsWithIds.put(R.id.icon_group, 78)
            sViewsWithIds.put(R.id.header_date, 79)
            sViewsWithIds.put(R.id.vehicle_debits_recycler, 80)
            sViewsWithIds.put(R.id.vehicle_taxes_recycler, 81)
            sViewsWithIds.put(R.id.recycler, 82)
            sViewsWithIds.put(R.id.bottom, 83)
            sViewsWithIds.put(R.id.loading_view, 84)
        }
    }
}
