/*
 * Packs many unrelated one-argument callbacks into one class: the integer selector picks a branch,
 * first and second are the values captured at construction, and invoke's argument is cast to
 * whatever that branch expects. Most branches fill a LazyListScope with fixed header items,
 * per-element items and a trailing item, skipping each section whose nullable model field is null.
 * Other branches write a picked date into a sheet, cancel a posted runnable, set navigation
 * options, register navigation routes, track the tallest measured height and filter a three-letter
 * text input. A selector paired with the wrong captured or argument types fails with
 * ClassCastException at the first cast.
 */
package app.support

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.compose.composableLambdaInstance
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.compose.composable
import app.base.BalanceItemContent
import app.base.BalanceListComposables
import app.base.ComposableSingletonsElectricRecharging
import app.base.DeviceSummaryItems
import app.effects.SubMenuItemContent
import app.ui.lambda.ServiceOptionsItemsLambda
import app.compose.LazyItemContent
import app.compose.ListItemAccessLambda
import app.compose.ScreenContentDispatcher
import app.compose.StateScopeLambda
import app.compose2.DetailItems
import app.compose2.InsuranceBulletPointItems
import app.compose2.InsuranceTextItems
import app.compose2.PortoItems
import app.host.ViewHost
import app.layout.WidthHolder
import app.otp.view.AnimatedItemLambda
import app.places.CarouselItemContent
import app.places.ItemHeader
import app.places.PlaceItemContent
import app.routes.AnimatedContentState
import regions.StateList
import app.sheet.DispatchRunnable2
import app.sheet.MaintenanceSelectPartsSheet
import app.ui.ScopedComposableLambda
import br.com.dormerix.zonaazul.activity.SubMenuPaymentActivity
import br.com.dormerix.zonaazul.model.BusinessCard
import br.com.dormerix.zonaazul.model.SubMenu
import br.com.dormerix.zonaazul.model.form.FormPorto
import br.com.dormerix.zonaazul.model.form.FormPortoMoreInfoDetail
import br.com.dormerix.zonaazul.model.insurance.assistance.Assistance
import br.com.dormerix.zonaazul.view.ParkingPlacesView

import java.util.Calendar
import java.util.Locale

/**
 * Shared callback whose behaviour is chosen by [selector]; [first] and [second] are the captured values.
 */
class ScreenLambda(val selector: Int, val first: Any?, val second: Any?) : Function1<Any?, Any?> { override fun invoke(value: Any?): Any? {
        // Any selector not matched below, including unused numbers, falls into the final else
        // branch, which expects a sub-menu list and a SubMenuPaymentActivity. Most branches return
        // Unit. Branch 12 returns the onDispose result, and branch 26 returns the callback's
        // result or null.
        return when (selector) {
            // Kind 0 was a menu-item selection channel internal (cancel a pending future, forward the
            // item); no app code builds it.
            1 -> {
                // Builds the Porto form screen in this order: a leading item that is always
                // present, an optional bullet section, an optional more-info entry and a fixed
                // footer item.
                val porto = first as FormPorto?
                val function = second as Function0<*>
                val scope = value as LazyListScope
                scope.item(content = composableLambdaInstance(-1851056944, true, ScreenContentDispatcher(porto, 8)) as @Composable LazyItemScope.() -> Unit)
                if (porto != null) {
                    val bullets = porto.bullets
                    // The bullet header is added only together with its list, so a null list
                    // leaves no header without content.
                    if (bullets != null) {
                        scope.item(content = PortoItems.bulletsHeader)
                        scope.items(bullets.size, null, ListItemAccessLambda(bullets, 8), composableLambdaInstance(2039820996, true, InsuranceBulletPointItems(bullets)) as @Composable LazyItemScope.(Int) -> Unit)
                    }
                }
                if (porto != null) {
                    val moreInfo = porto.moreInfo
                    if (moreInfo != null) {
                        val title = moreInfo.title
                        if (title != null) {
                            // The captured zero-argument function is passed only to this item
                            // together with the title, so it takes no part in the screen when
                            // there is no more-info title.
                            scope.item(content = composableLambdaInstance(253157927, true, ScopedComposableLambda(1, title, function)) as @Composable LazyItemScope.() -> Unit)
                        }
                    }
                }
                scope.item(content = PortoItems.footerItem)
                Unit
            }
            2 -> {
                // Every content section of the detail screen is optional, but the trailing state
                // item is always added, so a null detail still yields one item.
                val detail = first as FormPortoMoreInfoDetail?
                val state = second as MutableState<Any?>
                val scope = value as LazyListScope
                if (detail != null && detail.title != null) {
                    scope.item(content = DetailItems.titleHeader)
                }
                if (detail != null) {
                    val bullets = detail.bullets
                    if (bullets != null) {
                        scope.items(bullets.size, null, ListItemAccessLambda(bullets, 9), composableLambdaInstance(2039820996, true, InsuranceBulletPointItems(bullets)) as @Composable LazyItemScope.(Int) -> Unit)
                    }
                }
                if (detail != null) {
                    val footerNotes = detail.footerNotes
                    if (footerNotes != null) {
                        // The footer header is added only when footer notes exist, directly before
                        // them.
                        scope.item(content = DetailItems.footerHeader)
                        scope.items(footerNotes.size, null, ListItemAccessLambda(footerNotes, 10), composableLambdaInstance(2039820996, true, InsuranceTextItems(footerNotes)) as @Composable LazyItemScope.(Int) -> Unit)
                    }
                }
                scope.item(content = composableLambdaInstance(1968726586, true, StateScopeLambda(state, 9)) as @Composable LazyItemScope.() -> Unit)
                Unit
            }
            3 -> {
                // The assistance screen always has its leading item and its trailing state item.
                // The services title and the services list are checked separately, so either one
                // can appear without the other.
                val assistance = first as Assistance?
                val state = second as MutableState<Any?>
                val scope = value as LazyListScope
                // The nullable assistance value is passed on as is, so this leading item is added
                // even when assistance is null.
                scope.item(content = composableLambdaInstance(1936482963, true, ScreenContentDispatcher(assistance, 16)) as @Composable LazyItemScope.() -> Unit)
                if (assistance != null) {
                    val services = assistance.services
                    if (services != null) {
                        val title = services.title
                        if (title != null) {
                            scope.item(content = composableLambdaInstance(-922820232, true, LazyItemContent(title, 18)) as @Composable LazyItemScope.() -> Unit)
                        }
                        val items = services.items
                        if (items != null) {
                            scope.items(items.size, null, ListItemAccessLambda(items, 14), composableLambdaInstance(2039820996, true, ServiceOptionsItemsLambda(items)) as @Composable LazyItemScope.(Int) -> Unit)
                        }
                    }
                }
                if (assistance != null) {
                    val footer = assistance.footer
                    if (footer != null) {
                        val text = footer.text
                        if (text != null) {
                            scope.item(content = composableLambdaInstance(-1922748502, true, LazyItemContent(text, 19)) as @Composable LazyItemScope.() -> Unit)
                        }
                    }
                }
                scope.item(content = composableLambdaInstance(1040598218, true, StateScopeLambda(state, 11)) as @Composable LazyItemScope.() -> Unit)
                Unit
            }
            4 -> {
                val sheet = first as MaintenanceSelectPartsSheet
                val context = second as Context
                // The argument is epoch milliseconds. Calendar.getInstance uses the default time
                // zone, so the month and year shown depend on the device zone.
                val millis = value as Long
                val instance = Calendar.getInstance()
                instance.setTimeInMillis(millis)
                sheet.date = instance.getTime()
                // Calendar field 2 is MONTH, counted from zero, and field 1 is YEAR. A pick in the
                // third month of year Y reads months[2] and labels it as that name, a slash and Y.
                val month = instance.get(2)
                val year = instance.get(1)
                val s = "${StateList.months[month]}/$year"
                val binding = sheet.binding
                binding.monthLabel.setText(s)
                // Visibility 8 is GONE and 0 is VISIBLE, so the placeholder hides and the date
                // icon shows once a date is stored.
                binding.placeholder.setVisibility(if (sheet.date != null) 8 else 0)
                binding.dateIcon.setVisibility(if (sheet.date != null) 0 else 8)
                binding.container.setBackgroundColor(context.getColor(br.com.jalravo.R.color.colorAccent))
                Unit
            }
            // Kinds 5 and 6 were activity-compose result-launcher registration effects (library
            // internals, obfuscated registry and cleanup classes).
            7 -> {
                // Removes the captured runnable from the host view's queue if it is still pending.
                val host = first as ViewHost
                val runnable = second as DispatchRunnable2
                val cause = value as Throwable?
                host.view.removeCallbacks(runnable)
                Unit
            }
            8 -> {
                val destination = first as NavDestination
                val controller = second as NavController
                val builder = value as NavOptionsBuilder
                // Setting enter and exit to 0 means that no animation resource is used for this
                // navigation.
                builder.anim {
                    enter = 0
                    exit = 0
                }
                // Walks the graph's hierarchy, starting with the graph and moving outward, and
                // re-reads the current destination on each step. If any entry equals the parent of
                // the current destination, the loop ends without popping. Otherwise it pops up to
                // the start destination with saveState. For example, when the current
                // destination's parent is this graph, the first step matches and no popUpTo is
                // set. A destination that is not a graph never gets popUpTo.
                if (destination is NavGraph) {
                    val iterator = destination.hierarchy.iterator()
                    do {
                        if (!iterator.hasNext()) {
                            // None of the graph's destinations is the current parent: pop back to the start destination
                            builder.popUpTo(controller.graph.findStartDestination().id) {
                                saveState = true
                            }
                            break
                        }
                        val next = iterator.next()
                        val current = controller.currentDestination
                    } while (next != current?.parent)
                }
                Unit
            }
            9 -> {
                val list = first as List<Any?>
                val state = second as MutableIntState
                val scope = value as LazyListScope
                // One carousel item per list element, each sharing the captured MutableIntState.
                scope.items(list.size, null, ListItemAccessLambda(list, 15), composableLambdaInstance(2039820996, true, CarouselItemContent(list, state)) as @Composable LazyItemScope.(Int) -> Unit)
                Unit
            }
            10 -> {
                val view = first as ParkingPlacesView
                val state = second as MutableIntState
                val scope = value as LazyListScope
                // Places are read from the view's state when this runs. A null value adds nothing,
                // not even the header, while an empty list adds only the header.
                val places = view.placesState.value as List<Any?>?
                if (places != null) {
                    scope.item(content = ItemHeader.content)
                    scope.items(places.size, null, ListItemAccessLambda(places, 16), composableLambdaInstance(2039820996, true, PlaceItemContent(places, state)) as @Composable LazyItemScope.(Int) -> Unit)
                }
                Unit
            }
            // Kind 11 was media3-compose's player event listener cleanup (library internal).
            12 -> {
                val navController = first as NavHostController
                val owner = second as LifecycleOwner
                val effect = value as DisposableEffectScope
                // Gives the nav controller the owner's lifecycle while the effect is active. The
                // dispose block is empty, so nothing is undone when the effect leaves the
                // composition.
                navController.setLifecycleOwner(owner)
                effect.onDispose { }
            }
            // Kinds 13-20 were WorkManager's Room DAO writes (id, preference, progress, workspec
            // state/output rows) merged in here; only the library's own DAO copies build them.
            21 -> {
                val list = first as List<Any?>
                val values = second as PaddingValues
                val host = value as NavGraphBuilder
                // Each entry registers one route with its own arguments, or an empty list when
                // they are null, and all routes share the captured padding values.
                for (item in list as List<AnimatedContentState>) {
                    host.composable(
                        item.destination,
                        arguments = item.arguments ?: emptyList(),
                        content = composableLambdaInstance(1409417610, true, AnimatedItemLambda(0, item, values)) as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
                    )
                }
                Unit
            }
            22 -> {
                val density = first as Density
                val holder = second as WidthHolder
                // Converts the measured pixel height to dp with the captured density. For example,
                // 300 px at density 2.0 gives 150.dp.
                val heightDp = with(density) { (value as IntSize).height.toDp() }
                val state = holder.width
                val current = state.value as Dp?
                if (heightDp > (current ?: 0.dp)) {
                    state.value = heightDp
                }
                Unit
            }
            // Kind 23 was Intercom's survey choice-answer update (an internal class of the SDK).
            // Kind 24 was Compose UI's AndroidView factory holder (memory callbacks, view tag, attach
            // listener), a library internal that no app code builds.
            25 -> {
                val requester = first as FocusRequester
                val state = second as MutableState<String>
                val s = value as String
                // Keeps only the characters that Character.isLetter accepts, which includes
                // accented and non-Latin letters, and drops digits, spaces and symbols.
                val builder = StringBuilder()
                val length = s.length
                var i = 0
                while (i < length) {
                    val charAt = s[i]
                    if (java.lang.Character.isLetter(charAt)) {
                        builder.append(charAt)
                    }
                    i++
                }
                val s1 = builder.toString()
                val isThreeLetters = 3 == s1.length
                // Examples: "a1b c" filters to "abc", is stored as "ABC" and moves focus. "abcd"
                // leaves the state unchanged, so letters past the third are ignored. "ab" is
                // stored as "AB" and focus does not move.
                if (s1.length <= 3) {
                    // Locale.ROOT keeps the uppercase mapping independent of the device language.
                    val s2 = s1.uppercase(Locale.ROOT)
                    state.value = s2
                }
                if (isThreeLetters) {
                    requester.requestFocus()
                }
                Unit
            }
            26 -> {
                val function = first as Function3<String?, String?, String?, *>?
                val s = second as String?
                val s1 = value as String
                // Forwards the captured string and the argument with a fixed "ADDRESS" tag. A null
                // callback makes this branch do nothing and return null.
                function?.invoke(s, s1, "ADDRESS") as Unit?
            }
            27 -> {
                val list = first as List<Any?>?
                val function = second as Function1<*, *>
                val scope = value as LazyListScope
                // Two fixed header items always come first, followed by one item per balance entry
                // when the list is not null.
                scope.item(content = BalanceListComposables.itemLambda)
                scope.item(content = BalanceListComposables.subtitleItemLambda)
                if (list != null) {
                    scope.items(list.size, null, ListItemAccessLambda(list, 29), composableLambdaInstance(2039820996, true, BalanceItemContent(list, function)) as @Composable LazyItemScope.(Int) -> Unit)
                }
                Unit
            }
            28 -> {
                // The business card screen has a fixed icon item, then the name, the address, the
                // opening hours and the device summaries, each only when present, and always a
                // trailing state item.
                val card = first as BusinessCard?
                val state = second as MutableState<Any?>
                val scope = value as LazyListScope
                scope.item(content = ComposableSingletonsElectricRecharging.itemIconLambda)
                if (card != null) {
                    val name = card.name
                    if (name != null) {
                        scope.item(content = composableLambdaInstance(698340047, true, LazyItemContent(name, 25)) as @Composable LazyItemScope.() -> Unit)
                    }
                }
                if (card != null) {
                    val address = card.address
                    if (address != null) {
                        scope.item(content = composableLambdaInstance(310374904, true, LazyItemContent(address, 26)) as @Composable LazyItemScope.() -> Unit)
                    }
                }
                if (card != null) {
                    val openingTime = card.openingTime
                    if (openingTime != null) {
                        // The opening-hours header is added only together with the opening-time
                        // value that follows it.
                        scope.item(content = ComposableSingletonsElectricRecharging.openingHoursLambda)
                        scope.item(content = composableLambdaInstance(-1878265522, true, LazyItemContent(openingTime, 27)) as @Composable LazyItemScope.() -> Unit)
                    }
                }
                if (card != null) {
                    val devicesSummary = card.devicesSummary
                    if (devicesSummary != null) {
                        // The key is null, so items are keyed by position, and the content-type
                        // lambda returns null for every index.
                        scope.items(devicesSummary.size, null, { _: Int -> null }, composableLambdaInstance(2039820996, true, DeviceSummaryItems(devicesSummary)) as @Composable LazyItemScope.(Int) -> Unit)
                    }
                }
                scope.item(content = composableLambdaInstance(-212127528, true, StateScopeLambda(state, 18)) as @Composable LazyItemScope.() -> Unit)
                Unit
            }
            else -> {
                // This fallback branch also serves every unlisted selector. When first is not null
                // it must be an ArrayList of SubMenu, because the content item casts it to that
                // type.
                val list = first as List<Any?>?
                val activity = second as SubMenuPaymentActivity
                val scope = value as LazyListScope
                if (list != null) {
                    scope.items(list.size, null, { _: Int -> null }, composableLambdaInstance(2039820996, true, SubMenuItemContent(list as ArrayList<SubMenu>, activity)) as @Composable LazyItemScope.(Int) -> Unit)
                }
                Unit
            }
        }
    }
}
