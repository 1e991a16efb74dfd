/*
 * Serves ActivationActivity2 as its click, item, form and remote-config callback, and writes each
 * selection back into the activity's state. The config and click paths load the promotion bottom
 * sheet from JSON config and push it into the activity and into any existing confirm sheet. Item
 * selection applies a zone type or a schedule date, depending on kind. An item click either
 * applies a zone type at once, or records it as the pending option and refreshes the list and the
 * confirm button.
 */
package app.base

import android.os.Bundle
import android.view.View
import app.core.SessionManager3
import app.dispatch.AnalyticsTracker
import app.ui.widgets.ItemEventListener
import adapters.FormInputListener
import br.com.dormerix.zonaazul.model.ScheduleDate
import br.com.dormerix.zonaazul.model.ZoneType
import br.com.dormerix.zonaazul.model.promotion.BottomSheet
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.RemoteConfigListener
import br.com.dormerix.zonaazul.utils.ViewClickCallback
import com.google.gson.Gson
import java.util.Locale

class SelectionListener(val target: ActivationActivity2, val kind: Int) : ViewClickCallback, ItemEventListener, FormInputListener, RemoteConfigListener {
    /** Kind 0 (ActivationActivity2's fetchRemoteConfig): the promotion sheet's config is read once the config is ready. */
    override fun onRemoteConfigReady() = onViewClick()

    override fun onViewClick() {
        val country = SessionManager3.getCountry()
        // The country-specific key is tried first; for example, country "BR" reads
        // "gpay_promotion_bottom_sheet_br". A null result falls back to the generic key.
        var sheet = AppUtils.getJsonConfig("gpay_promotion_bottom_sheet_${country.lowercase(Locale.getDefault())}")
        if (sheet == null) {
            sheet = AppUtils.getJsonConfig("gpay_promotion_bottom_sheet")
        }
        // An empty config leaves the current promotion sheet unchanged.
        if (sheet != null && sheet.length() > 0) {
            val promotionSheet = Gson().fromJson(sheet.toString(), BottomSheet::class.java)
            target.promotionSheet = promotionSheet
            val confirmSheet = target.confirmSheet
            if (confirmSheet != null) {
                confirmSheet.promotion = promotionSheet
                confirmSheet.binding.setPromotionSheet(promotionSheet)
            }
        }
    }

    override fun onItemSelected(view: View?, comparable: br.com.dormerix.zonaazul.model.Comparable) {
        // Kind 1 expects a ZoneType and every other kind a ScheduleDate; an item of a different
        // type throws on the cast.
        when (kind) {
            1 -> {
                val zoneType = comparable as ZoneType
                val bundle = Bundle()
                bundle.putString("zonetype", zoneType.name)
                AnalyticsTracker.getInstance(target).logEvent(bundle, "select_zonetype")
                target.startupSent = true
                target.userSelectedZoneType = zoneType
                target.updateZoneType(zoneType)
            }
            else -> {
                target.initialStartPending = true
                target.setSelectedSchedule(comparable as ScheduleDate)
            }
        }
    }

    override fun onItemClick(view: View?, item: Any?, position: Int) {
        val zoneType = item as ZoneType?
        if (target.zoneTypeOnlyMode) {
            // In zoneTypeOnlyMode the choice is applied at once, as in onItemSelected's kind 1,
            // but without its select_zonetype event.
            target.startupSent = true
            target.userSelectedZoneType = zoneType
            target.updateZoneType(zoneType)
        } else {
            target.selectedOption = zoneType
            target.binding.setSelectedPosition(position)
            target.factorsAdapter?.notifyDataSetChanged()
            target.updateConfirmButton()
        }

        val bundle = Bundle()
        // For a null item the option is logged as the string "null", because the safe call yields
        // null and toString turns it into text.
        bundle.putString("option", zoneType?.getFactor().toString())
        AnalyticsTracker.getInstance(target).logEvent(bundle, "select_option")
    }
}
