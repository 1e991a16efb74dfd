/*
 * Provides one function object whose behaviour is picked by an integer kind, with every value
 * other than 0 to 14 falling to the last branch. Each constructor fills the same three slots, and
 * invoke casts the slots and its argument back to the types that kind expects, so kind and
 * contents must match or a ClassCastException follows. Kinds 0 and 1 route or rewrite image
 * states, 2 to 4 register lifecycle observers and return an object holding them, 5 drives a
 * WebView, 10 flips a toggle, and the rest add items to a lazy list or grid scope.
 */
package app.ui.image

import android.webkit.WebView
import androidx.activity.e_2
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.material3.carousel.a_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.painter.Painter
import androidx.core.view.p_2
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.s_2
import br.com.dormerix.zonaazul.model.Benefits
import br.com.dormerix.zonaazul.model.CheckPrice
import br.com.dormerix.zonaazul.model.TaxDebitOrder
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.model.VehicleTaxes
import br.com.dormerix.zonaazul.model.VehicleTaxesCheckout
import br.com.dormerix.zonaazul.model.parking.monthly.PaymentHistory
import app.model.fields.ButtonContent
import cards.CardContent
import contenttypes.ItemContentType
import disposables.ObserverDisposable
import effects.DisposeCallback
import kotlin.jvm.internal.Ref
import monthly.ColumnListItem
import monthly.GridItem
import monthly.PaymentHistoryRow
import monthly.PaymentHistorySpacers
import panels.PanelActions
import panels.PanelState
import request.ResultMarker
import results.ResultHandler
import results.ResultLauncher
import rows.RowSpacers
import rows.SelectableRowItem
import rows.TextItem
import rowtypes.RowContentType
import screens.StateContent
import screens.VehicleListContent
import selection.GridItemHandler

/** Function object whose body is picked by [kind]; [first], [second] and [third] are the values it works on. */
class ImageListenerHolder : (Any?) -> Any? {
  /**
   * Selects the branch of invoke; a val, so it never changes after construction.
   */
  val kind: Int
  val second: Any?
  val third: Any?
  val first: Any?

  constructor(kind: Int, second: Any?, third: Any?, first: Function1<*, *>?) {
    // Parameter order here is kind, second, third, first, unlike the next constructor; callers
    // must place values to match.
    this.kind = kind
    this.second = second
    this.third = third
    this.first = first
  }

  constructor(first: Any?, second: Any?, kind: Int, third: Any?) {
    // Order here is first, second, kind, third, the order ofListeners and ofPainters pass their
    // arguments in.
    this.kind = kind
    this.first = first
    this.second = second
    this.third = third
  }

  constructor(second: List<*>?, first: Function1<*, *>?, third: PaymentHistory?) {
    // Always kind 13: payments go to second, the row callback to first and the history to third.
    this.kind = 13
    this.second = second
    this.first = first
    this.third = third
  }

  @Suppress("UNCHECKED_CAST")
  override fun invoke(o: Any?): Any? {
    return when (kind) {
      // Sends the state to the matching callback, skipping a null one; loading states reach no
      // callback, and the result is always Unit.
      0 -> {
        val onFocusGained = first as Function1<Any?, Any?>?
        val onSuccess = second as Function1<Any?, Any?>?
        val onError = third as Function1<Any?, Any?>?
        when (val state = o as ImageState) {
          is FocusGainedEvent -> onFocusGained?.invoke(state)
          is ImageSuccess -> onSuccess?.invoke(state)
          is ImageError -> onError?.invoke(state)
          is ImageLoading -> {}
        }
        Unit
      }
      // A focus-gained state gets the placeholder; an error state gets the fallback when its
      // request marker is a ResultMarker and the error painter otherwise. If the chosen painter is
      // null, or for any other state, the input state is returned unchanged.
      1 -> {
        val placeholder = first as Painter?
        val fallback = second as Painter?
        val error = third as Painter?
        when (val state = o as ImageState) {
          is FocusGainedEvent -> placeholder?.let { FocusGainedEvent(it) } ?: state
          is ImageError -> {
            when {
              state.request.marker is ResultMarker -> fallback?.let { ImageError(it, state.request) }
              else -> error?.let { ImageError(it, state.request) }
            } ?: state
          }
          else -> state
        }
      }
      // Adds an observer built from the callback and state to the owner's lifecycle and returns a
      // DisposeCallback holding owner and observer.
      2 -> {
        val owner = first as LifecycleOwner
        val callback = second as s_2?
        val currentState = third as State<*>?
        val observer = e_2(2, callback, currentState)
        owner.lifecycle.addObserver(observer)
        DisposeCallback(6, owner, observer)
      }
      3 -> {
        val owner = second as LifecycleOwner
        val launcher = third as ResultLauncher?
        val onResult = first as Function1<*, *>?
        val ref = Ref.ObjectRef<Any?>()
        val observer = p_2(launcher, ref, onResult, 1)
        owner.lifecycle.addObserver(observer)
        ObserverDisposable(owner, observer, 2, ref)
      }
      // Same shape as kind 3, but with a ResultHandler and different tag numbers passed to the
      // observer and the disposable.
      4 -> {
        val owner = second as LifecycleOwner
        val handler = third as ResultHandler?
        val onResult = first as Function1<*, *>?
        val ref = Ref.ObjectRef<Any?>()
        val observer = p_2(handler, ref, onResult, 2)
        owner.lifecycle.addObserver(observer)
        ObserverDisposable(owner, observer, 1, ref)
      }
      5 -> {
        val html = first as String?
        val loadAsUrl = second as Ref.BooleanRef
        val baseUrl = third as Ref.ObjectRef<*>
        val view = o as WebView
        // With null html the view is left untouched.
        if (html != null) {
          view.setPadding(0, 0, 0, 0)
          view.clipToPadding = false
          // The refs are read at invocation, so the latest flag and base URL apply. In URL mode a
          // null URL loads nothing; otherwise the html loads as UTF-8 text/html against that base,
          // which may be null.
          if (loadAsUrl.element) {
            val url = baseUrl.element as String?
            if (url != null) {
              view.loadUrl(url)
            }
          } else {
            view.loadDataWithBaseURL(baseUrl.element as String?, html, "text/html", "utf-8", null)
          }
        }
        Unit
      }
      6 -> {
        val options = second as ArrayList<*>
        val selected = third as MutableState<*>?
        val onSelect = first as Function1<*, *>?
        val scope = o as LazyListScope
        // Layout is leading spacer, one row per option, trailing spacer; with no options only the
        // two spacers remain. Null keys make rows identified by position.
        scope.item(content = RowSpacers.leading)
        scope.items(
          options.size,
          null,
          RowContentType(options, 2),
          composableLambdaInstance(2039820996, true, SelectableRowItem(options, selected, onSelect)) as @Composable LazyItemScope.(Int) -> Unit,
        )
        scope.item(content = RowSpacers.trailing)
        Unit
      }
      7 -> {
        val checkPrice = first as CheckPrice?
        val text = second as String?
        val dialogState = third as MutableState<*>?
        val scope = o as LazyListScope
        // Each of image, title, text and disclaimer adds an item only when checkPrice and that
        // field are non-null; the dialog item is always added last, so a null checkPrice yields
        // exactly one item.
        checkPrice?.image?.let { image ->
          scope.item(content = composableLambdaInstance(1680935127, true, CardContent(20, image, text)) as @Composable LazyItemScope.() -> Unit)
        }
        checkPrice?.title?.let { title ->
          scope.item(content = composableLambdaInstance(-1887557147, true, TextItem(title, 4)) as @Composable LazyItemScope.() -> Unit)
        }
        checkPrice?.text?.let { body ->
          scope.item(content = composableLambdaInstance(-834520380, true, TextItem(body, 5)) as @Composable LazyItemScope.() -> Unit)
        }
        checkPrice?.disclaimer?.let { disclaimer ->
          scope.item(content = composableLambdaInstance(218516387, true, TextItem(disclaimer, 6)) as @Composable LazyItemScope.() -> Unit)
        }
        scope.item(content = composableLambdaInstance(-2086532132, true, StateContent(dialogState, 23)) as @Composable LazyItemScope.() -> Unit)
        Unit
      }
      8 -> {
        val benefits = first as Benefits?
        val expanded = second as MutableState<*>?
        val dialogState = third as MutableState<*>?
        val scope = o as LazyListScope
        scope.item(content = composableLambdaInstance(660759743, true, CardContent(22, benefits, expanded)) as @Composable LazyItemScope.() -> Unit)
        scope.item(content = composableLambdaInstance(-426982346, true, StateContent(dialogState, 24)) as @Composable LazyItemScope.() -> Unit)
        Unit
      }
      9 -> {
        val checkout = first as VehicleTaxesCheckout?
        val order = second as TaxDebitOrder?
        val label = third as String?
        val scope = o as LazyListScope
        scope.item(content = composableLambdaInstance(-277602846, true, a_2(checkout, order, 13, label)) as @Composable LazyItemScope.() -> Unit)
        Unit
      }
      // The state is flipped first, so it changes even when no callback fires. Example: false
      // becomes true, and an action named a gives the map {a=true}.
      10 -> {
        val checked = second as MutableState<Boolean>
        val taxes = third as VehicleTaxes
        val onToggle = first as ((Map<String, Boolean>) -> Unit)?
        checked.value = !checked.value
        val action = taxes.action
        if (action != null) {
          val map = HashMap<String, Boolean>()
          map[action] = checked.value
          val valueType = taxes.valueType
          // Called only for a non-null action, a value type exactly "toggle" and a non-null
          // onToggle.
          if (valueType != null && valueType == "toggle" && onToggle != null) {
            onToggle.invoke(map)
          }
        }
        Unit
      }
      11 -> {
        // A null list counts as empty, so the grid gets no items instead of failing the cast.
        val items = (first as List<*>?) ?: emptyList<Any?>()
        val state = second as State<*>?
        val handler = third as GridItemHandler?
        val scope = o as LazyGridScope
        scope.items(
          items.size,
          null,
          null,
          ItemContentType(items, 22),
          composableLambdaInstance(-1117249557, true, GridItem(items, state, handler)) as @Composable LazyGridItemScope.(Int) -> Unit,
        )
        Unit
      }
      12 -> {
        val panelState = first as PanelState?
        val actions = second as PanelActions?
        val onClick = third as Function0<*>?
        val scope = o as LazyListScope
        scope.item(content = composableLambdaInstance(-1233052971, true, a_2(panelState, actions, 15, onClick)) as @Composable LazyItemScope.() -> Unit)
        Unit
      }
      13 -> {
        val payments = second as List<*>
        val onSelect = first as Function1<*, *>?
        val history = third as PaymentHistory?
        val scope = o as LazyListScope
        // Same spacer, rows, spacer layout as kind 6, over a payments list that must be non-null.
        scope.item(content = PaymentHistorySpacers.start)
        scope.items(
          payments.size,
          null,
          ItemContentType(payments, 23),
          composableLambdaInstance(2039820996, true, PaymentHistoryRow(payments, onSelect, history)) as @Composable LazyItemScope.(Int) -> Unit,
        )
        scope.item(content = PaymentHistorySpacers.end)
        Unit
      }
      14 -> {
        // Entries must be non-null; unlike kinds 6 and 13, no spacers surround the rows.
        val entries = first as List<*>
        val onEntry = second as Function2<*, *, *>?
        val column = third as ColumnScope?
        val scope = o as LazyListScope
        scope.items(
          entries.size,
          null,
          ItemContentType(entries, 24),
          composableLambdaInstance(2039820996, true, ColumnListItem(entries, onEntry, column)) as @Composable LazyItemScope.(Int) -> Unit,
        )
        Unit
      }
      else -> {
        // Reached for every kind not matched above, negatives included: adds the vehicle item,
        // then the button item.
        val onVehicleClick = first as Function0<*>?
        val vehicle = second as Vehicle?
        val onButtonClick = third as Function0<*>?
        val scope = o as LazyListScope
        scope.item(content = composableLambdaInstance(-1857369781, true, VehicleListContent(onVehicleClick, vehicle, 6)) as @Composable LazyItemScope.() -> Unit)
        scope.item(content = composableLambdaInstance(-1124955212, true, ButtonContent(5, onButtonClick)) as @Composable LazyItemScope.() -> Unit)
        Unit
      }
    }
  }
}
