/*
 * Implements a two-argument function whose behavior is fixed by the arity value given at
 * construction, with each value picking one branch of the when in invoke. Most branches cast the
 * arguments to a Composer and changed flags and run a composable bridge. Others compare the two
 * arguments, pass them to TextFieldSaver, read a camera position, or set one property of a map
 * marker node. Branch 4 instead turns a NavHostController's back queue, back-stack map, saved back
 * stacks and deep-link flag into a Bundle. An argument of the wrong type fails at its cast, so
 * whoever creates an instance must pair the arity with matching arguments.
 */
package forgotpassword

import android.os.Bundle
import androidx.compose.runtime.Composer
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.input.TextFieldValue
import banners.BannerComposables
import androidx.core.os.bundleOf
import cards.CardComposables
import collectionutils.MapCopies
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import headers.HeaderComposables
import io.intercom.android.sdk.m5.utils.TextFieldSaver
import lists.ListComposables
import parking.monthly.ui.ListItemComposables
import lists.ListRowComposables
import com.google.android.gms.maps.model.BitmapDescriptor
import mapscompose.CameraPositionState
import mapscompose.MapComposables
import mapscompose.MarkerNode
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.Navigator
import savedstate.SavedStateLists
import savedstate.SavedStateWriter

/**
 * arity is checked on every call, and any value outside 0 to 28, such as 29 or 40, falls into the
 * marker-snippet branch.
 */
class LambdaDispatcher(@JvmField val arity: Int) : Function2<Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Setter branches end with Unit so they still yield a value, while branch 4 yields null
        // when it finds nothing to save.
        return when (arity) {
            0 -> ForgotPasswordComposables.confirmationDialog(p1 as Composer, p2 as Int)
            1 -> ForgotPasswordComposables.notFoundDialog(p1 as Composer, p2 as Int)
            2 -> CardComposables.content(p1 as Composer, p2 as Int)
            3 -> CardComposables.footer(p1 as Composer, p2 as Int)
            4 -> {
                // p1 is unused here. The controller's impl supplies the back queue, the map of
                // destination ids to back-stack ids, and the saved back stacks read below.
                val controller: NavController = p2 as NavHostController
                val impl = controller.impl
                val backStackStates = impl.backStackStates
                val backQueue = impl.backQueue
                val backStackMap = impl.backStackMap
                val navigatorNames = ArrayList<String>()
                val navigatorState = bundleOf()
                for (navigator in MapCopies.copyOf(impl.navigatorProvider.navigators).values) {
                    // The navigators keep no state of their own, so no name is added.
                    navigator as Navigator<*>
                }
                // savedState is created only by the first section that has data to write, so a
                // controller with nothing to save makes this branch return null.
                var savedState: Bundle?
                if (!navigatorNames.isEmpty()) {
                    savedState = bundleOf()
                    SavedStateWriter.putStringList(navigatorState, "android-support-nav:controller:navigatorState:names", navigatorNames)
                    SavedStateWriter.putSavedState(savedState, "android-support-nav:controller:navigatorState", navigatorState)
                } else {
                    savedState = null
                }

                if (!backQueue.isEmpty()) {
                    if (savedState == null) {
                        savedState = bundleOf()
                    }
                    // Holds one Bundle per entry, in the same order as backQueue.
                    val messageTransportList = ArrayList<Bundle>()
                    for (entry in backQueue) {
                        val id = entry.destination.impl.id
                        val entryId = entry.id
                        val entryImpl = entry.impl
                        val retainedArgs = entryImpl.arguments()
                        val retainedSavedState = bundleOf()
                        // performSave writes the entry's registered saved-state providers into
                        // retainedSavedState, which is then stored under
                        // nav-entry-state:saved-state.
                        entryImpl.savedStateRegistryController.performSave(retainedSavedState)

                        val entryState = bundleOf()
                        SavedStateWriter.putString(entryState, "nav-entry-state:id", entryId)
                        entryState.putInt("nav-entry-state:destination-id", id)
                        // Null arguments become an empty Bundle, so every entry bundle holds all
                        // four keys.
                        SavedStateWriter.putSavedState(entryState, "nav-entry-state:args", retainedArgs ?: bundleOf())
                        SavedStateWriter.putSavedState(entryState, "nav-entry-state:saved-state", retainedSavedState)

                        messageTransportList.add(entryState)
                    }

                    savedState.putParcelableArrayList("android-support-nav:controller:backStack", SavedStateLists.toArrayList(messageTransportList))
                }

                if (!backStackMap.isEmpty()) {
                    if (savedState == null) {
                        savedState = bundleOf()
                    }
                    // The map is flattened into two parallel lists whose position i comes from the
                    // same entry. For example, {5 to "a", 9 to null} gives [5, 9] and ["a", ""].
                    val destinationArray = IntArray(backStackMap.size)
                    val list = ArrayList<String>()
                    var index = 0
                    for ((destinationId, backStackId) in backStackMap) {
                        destinationArray[index] = destinationId
                        index++
                        list.add(backStackId ?: "")
                    }
                    // Both lists are written together, so a reader can zip them back into the map.
                    SavedStateWriter.putIntArray(savedState, "android-support-nav:controller:backStackDestIds", destinationArray)
                    SavedStateWriter.putStringList(savedState, "android-support-nav:controller:backStackIds", list)
                }

                if (!backStackStates.isEmpty()) {
                    if (savedState == null) {
                        savedState = bundleOf()
                    }
                    // Each navigator name gets its own list key; for example, name x uses
                    // android-support-nav:controller:backStackStates:x. The names are then stored
                    // as a list, so a reader knows which suffixed keys to look up.
                    val navigatorNameList = ArrayList<String>()
                    for ((navigatorName, backStack) in backStackStates) {
                        navigatorNameList.add(navigatorName)
                        val backStackStateList = ArrayList<Bundle>()
                        for (holder in backStack) {
                            // A saved back stack already holds a captured state, so its id,
                            // destination, args and saved state are copied as they are instead of
                            // calling performSave.
                            val state = holder.state
                            val controllerState = bundleOf()
                            SavedStateWriter.putString(controllerState, "nav-entry-state:id", state.id)
                            controllerState.putInt("nav-entry-state:destination-id", state.destinationId)
                            SavedStateWriter.putSavedState(controllerState, "nav-entry-state:args", state.args ?: bundleOf())
                            SavedStateWriter.putSavedState(controllerState, "nav-entry-state:saved-state", state.savedState)

                            backStackStateList.add(controllerState)
                        }

                        savedState.putParcelableArrayList("android-support-nav:controller:backStackStates:$navigatorName", SavedStateLists.toArrayList(backStackStateList))
                    }
                    SavedStateWriter.putStringList(savedState, "android-support-nav:controller:backStackStates", navigatorNameList)
                }

                // The flag is written only when true, so a missing key stands for false.
                if (controller.deepLinkHandled) {
                    if (savedState == null) {
                        savedState = bundleOf()
                    }
                    savedState.putBoolean("android-support-nav:controller:deepLinkHandled", controller.deepLinkHandled)
                }
                savedState
            }
            5 -> HeaderComposables.content(p1 as Composer, p2 as Int)
            6 -> ListComposables.content(p1 as Composer, p2 as Int)
            7 -> ListItemComposables.content(p1 as Composer, p2 as Int)
            8 -> ListRowComposables.titleContent(p1 as Composer, p2 as Int)
            9 -> ListRowComposables.subtitleContent(p1 as Composer, p2 as Int)
            10 -> ListRowComposables.iconContent(p1 as Composer, p2 as Int)
            11 -> ListRowComposables.actionContent(p1 as Composer, p2 as Int)
            12 -> ListRowComposables.dividerContent(p1 as Composer, p2 as Int)
            13 -> ListRowComposables.emptyContent(p1 as Composer, p2 as Int)
            14 -> BannerComposables.content(p1 as Composer, p2 as Int)
            // Compares the two arguments with equals and returns the Boolean.
            15 -> p1 == p2
            16 -> TextFieldSaver.b(p1 as SaverScope, p2 as TextFieldValue)
            // p1 is ignored, and the value held in positionState is returned as a CameraPosition.
            17 -> (p2 as CameraPositionState).positionState.value as CameraPosition
            18 -> MapComposables.content(p1 as Composer, p2 as Int)
            19 -> MapComposables.infoContent(p1 as Composer, p2 as Int)
            // p1 is the marker node and p2 the new info-window content, which may be null. The
            // node stores it as a three-argument function.
            20 -> {
                (p1 as MarkerNode).infoWindow = p2 as Function3<Any?, Any?, Any?, Any?>?
                Unit
            }
            // Branches 21 to 28 each pass p2 to one setter on the node's marker.
            21 -> {
                (p1 as MarkerNode).marker.setAlpha(p2 as Float)
                Unit
            }
            // The Offset is split into the two floats that setAnchor takes.
            22 -> {
                val offset = p2 as Offset
                (p1 as MarkerNode).marker.setAnchor(offset.x, offset.y)
                Unit
            }
            23 -> {
                (p1 as MarkerNode).marker.setDraggable(p2 as Boolean)
                Unit
            }
            24 -> {
                (p1 as MarkerNode).marker.setFlat(p2 as Boolean)
                Unit
            }
            25 -> {
                (p1 as MarkerNode).marker.setIcon(p2 as BitmapDescriptor?)
                Unit
            }
            26 -> {
                val offset = p2 as Offset
                (p1 as MarkerNode).marker.setInfoWindowAnchor(offset.x, offset.y)
                Unit
            }
            27 -> {
                (p1 as MarkerNode).marker.setPosition(p2 as LatLng)
                Unit
            }
            28 -> {
                (p1 as MarkerNode).marker.setRotation(p2 as Float)
                Unit
            }
            else -> {
                // Changing the snippet does not redraw an info window that is already open, so an
                // open window is shown again to pick up the new text.
                val marker = (p1 as MarkerNode).marker
                marker.setSnippet(p2 as String?)
                if (marker.isInfoWindowShown()) {
                    marker.showInfoWindow()
                }
                Unit
            }
        }
    }
}
