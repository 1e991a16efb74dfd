/*
 * Runs one of several deferred actions as a no-argument function object, chosen by kind, with
 * target and value cast to whatever that kind expects. Kinds 0 and 1 forward a pager page or a
 * garage plan to an optional callback. Kind 2 builds the map of alternative JSON names for a
 * serial descriptor, and kind 3 maps plans against garages. The remaining kinds drive tag screens:
 * they open a contract URL, open a help center topic after tracking the screen, or launch a sheet
 * action in the activity's scope.
 */
package parking.monthly.ui

import app.dispatch.AnalyticsTracker
import android.content.Context
import android.net.Uri
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.SheetState
import androidx.compose.runtime.State
import app.tag.TagSheetAction
import br.com.dormerix.zonaazul.activity.tag.TagCheckoutActivity
import br.com.dormerix.zonaazul.activity.tag.TagDashboardActivity
import br.com.dormerix.zonaazul.activity.tag.TagRequestActivity
import br.com.dormerix.zonaazul.activity.tag.TollTagStatementActivity
import br.com.dormerix.zonaazul.model.parking.monthly.ParkingGaragePlans
import br.com.jalravo.R
import ui.ComposeSpacers
import db.AddressUiState
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNames
import plans.PlanMapper
import plans.PlanRequest

class TagActionRunner(
    val kind: Int,
    val target: Any?,
    val value: Any?,
) : () -> Any? {
    /**
     * Callers must pair each kind with target and value of the types its branch casts to, or the
     * casts fail at run time.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val onPageChange = target as ((Int) -> Unit)?
                val pagerState = value as PagerState
                // A null callback is skipped, and then currentPage is not read at all.
                onPageChange?.invoke(pagerState.currentPage)
                return Unit
            }
            1 -> {
                val onSelect = target as ((ParkingGaragePlans) -> Unit)?
                val plan = value as ParkingGaragePlans
                onSelect?.invoke(plan)
                return Unit
            }
            2 -> {
                // Maps every alternative JSON name to the index of its element, rejecting duplicates
                val descriptor = target as SerialDescriptor
                val json = value as Json
                val originalNames = json.configuration
                val builder = LinkedHashMap<String, Int>()
                vv.l_2.m(descriptor, json)
                val elementsCount = descriptor.elementsCount
                var i = 0
                while (i < elementsCount) {
                    // singleOrNull gives null when an element has no JsonNames annotation or has
                    // several, so such elements contribute no names.
                    val jsonNames = descriptor.getElementAnnotations(i).filterIsInstance<JsonNames>().singleOrNull()
                    val names = jsonNames?.names
                    if (names != null) {
                        for (name in names) {
                            // This local kind shadows the constructor field and only feeds the
                            // error message.
                            val kind = if (descriptor.kind == SerialKind.ENUM) "enum value" else "property"
                            // For example, if elements 0 and 2 both list "id", the check on
                            // element 2 throws, naming both elements.
                            if (builder.containsKey(name)) {
                                throw pv.j_2("The suggested name '$name' for $kind ${descriptor.getElementName(i)} is already one of the names for $kind " +
                                    "${descriptor.getElementName(builder.getValue(name))} in $descriptor")
                            }
                            builder[name] = i
                        }
                    }
                    i++
                }
                // The builder is returned only when at least one name was collected, and it keeps
                // insertion order.
                return if (builder.isEmpty()) kotlin.collections.emptyMap<String, Int>() else builder
            }
            3 -> {
                val planRequest = target as PlanRequest
                val garages = value as List<*>
                return PlanMapper.mapPlans(planRequest.plans, garages)
            }
            4 -> {
                val activity = target as TagCheckoutActivity
                val contract = value as String
                ComposeSpacers.customTabs().openUrl(activity, Uri.parse(contract))
                return Unit
            }
            5 -> {
                val activity = target as TagDashboardActivity
                val response = value as State<AddressUiState>
                AnalyticsTracker.trackScreen(null, R.string.screen_toll_tag_how_it_works, activity)
                val status = response.value.dashboard?.tagStatus
                // A "SHIPPED" or "DELIVERED" status gives "TAG_SHIPPING". A null dashboard, a null
                // status or any other status gives "TAG_TOLL".
                val tagType = if (status != null && (status == "DELIVERED" || status == "SHIPPED")) "TAG_SHIPPING" else "TAG_TOLL"
                activity.openHelpCenter(tagType, "TAG")
                return Unit
            }
            6 -> {
                val activity = target as TagRequestActivity
                val sheetState = value as SheetState
                ev.k0_2.q(activity.scope, null, null, TagSheetAction(sheetState, activity, null, 0), 3)
                return Unit
            }
            else -> {
                // Any kind outside 0 to 6 lands here. Unlike kind 5, it always opens the TAG_TOLL
                // topic and tracks the screen with a separate Context.
                val context = target as Context
                val activity = value as TollTagStatementActivity
                AnalyticsTracker.trackScreen(null, R.string.screen_toll_tag_how_it_works, context)
                activity.openHelpCenter("TAG_TOLL", "TAG")
                return Unit
            }
        }
    }
}
