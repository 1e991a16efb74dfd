/*
 * Maps an index to one single-argument behaviour, so one class can serve many call sites. Each
 * instance fixes its index at construction, and invoke casts its argument to the type that branch
 * expects, then returns that branch's result. Several branches only cast and return Unit. Nullable
 * casts accept null, while casts to non-null types such as Context, String, Long or
 * NavigationOptions throw on null or on a wrong type. Other branches validate a CPF, show or hide
 * a loading view, build a gradient overlay, log a map marker click, look up serializers by class,
 * or set navigation options.
 */
package app.booking.compose

import android.content.Context
import android.util.Log
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Placeable
import app.draw.GradientDrawAction
import app.entries.EntryItem
import app.maps.MapPoi
import app.navigation.NavigationOptions
import app.serial.InterfaceSerializer
import app.serial.builtins.SerializerWrappers
import app.serial.internal.ClassChecks
import theme.AppColors
import app.ui.UiStateHolder
import app.util.SerializerLookup
import br.com.dormerix.zonaazul.model.MagazineFeed
import br.com.dormerix.zonaazul.model.booking.Booked
import br.com.dormerix.zonaazul.model.booking.BookedTicket
import br.com.dormerix.zonaazul.model.booking.BookingOrder
import br.com.dormerix.zonaazul.model.parking.access.ParkingAccessStatementItem
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.dormerix.zonaazul.view.LoadingView
import kotlin.reflect.KClass

class BookingLambdaDispatcher1(index: Int) : Function1<Any?, Any?> {
   val index: Int

   init {
      this.index = index
   }

   override fun invoke(p1: Any?): Any? {
      return when (index) {
         // Indices 0 and 1 behave the same: each returns the result of DialogUtils.isValidCpf for
         // the given text.
         0 -> {
            val cpf = p1 as String?
            DialogUtils.isValidCpf(cpf)
         }
         1 -> {
            val cpf = p1 as String?
            DialogUtils.isValidCpf(cpf)
         }
         2 -> {
            val ticket = p1 as BookedTicket?
            Unit
         }
         3 -> {
            val it = p1 as Booked?
            Unit
         }
         4 -> {
            // Builds a LoadingView for the given context and sets its first visibility from the
            // shared state. Branch 5 applies the same rule to an existing view, so both branches
            // must change together.
            val it = p1 as Context
            val loading = LoadingView(it)
            // The state's value is cast to a non-null Boolean, so a null or non-Boolean value
            // throws here.
            if (UiStateHolder.visibleState.value as Boolean) {
               loading.show()
            } else {
               loading.hide()
            }
            loading
         }
         5 -> {
            val it = p1 as LoadingView
            if (UiStateHolder.visibleState.value as Boolean) {
               it.show()
            } else {
               it.hide()
            }
            Unit
         }
         6 -> {
            val it = p1 as Placeable.PlacementScope?
            Unit
         }
         // Returns the entry unchanged.
         7 -> p1 as EntryItem?
         8 -> {
            val it = p1 as Placeable.PlacementScope?
            Unit
         }
         9 -> {
            val scope = p1 as CacheDrawScope
            // Transparent to dark gradient over the lower half of the content
            val brush = Brush.verticalGradient(
               listOf(
                  Color.Transparent,
                  AppColors.overlayColor.copy(alpha = 0.8f)
               ),
               scope.size.height / 2,
               scope.size.height
            )
            // Example: with a height of 800, the gradient runs from transparent at 400 to the
            // overlay colour at 80% alpha at 800. With the default clamp mode, the upper half
            // stays transparent. The brush is built in the cache block, so it is rebuilt only when
            // the size or a read state changes, not on every draw.
            scope.onDrawWithContent(GradientDrawAction(brush, 1))
         }
         10 -> {
            val marker = p1 as MapPoi
            // Logs only the marker's label; nothing else happens on the click.
            Log.d("HERE>>", "POI clicked: " + marker.label)
            Unit
         }
         11 -> {
            val it = p1 as String
            Unit
         }
         12 -> {
            val x = p1 as String
            Unit
         }
         13 -> {
            (p1 as Long).toLong()
            Unit
         }
         14 -> {
            val it = p1 as BookingOrder?
            Unit
         }
         15 -> {
            val it = p1 as String
            Unit
         }
         16 -> {
            val it = p1 as String?
            Unit
         }
         17 -> {
            val it = p1 as String?
            Unit
         }
         18 -> {
            val it = p1 as MagazineFeed?
            Unit
         }
         19 -> {
            val segment = p1 as KClass<*>
            // Falls back to an InterfaceSerializer only for interfaces. Any other class without a
            // found serializer yields null.
            var serializerOrNull = SerializerLookup.serializerOrNull(segment)
            if (serializerOrNull == null) {
               if (ClassChecks.isInterface(segment)) {
                  serializerOrNull = InterfaceSerializer(segment)
               } else {
                  serializerOrNull = null
               }
            }
            serializerOrNull
         }
         20 -> {
            val segment = p1 as KClass<*>
            var serializerOrNull = SerializerLookup.serializerOrNull(segment)
            if (serializerOrNull == null && ClassChecks.isInterface(segment)) {
               serializerOrNull = InterfaceSerializer(segment)
            }
            // Uses the same lookup as index 19, but a found serializer is wrapped so it also
            // accepts null values. Null is still returned when nothing is found.
            if (serializerOrNull != null) SerializerWrappers.nullable(serializerOrNull) else null
         }
         21 -> {
            val item = p1 as ParkingAccessStatementItem?
            Unit
         }
         22 -> {
            val item = p1 as ParkingAccessStatementItem?
            Unit
         }
         23 -> {
            val options = p1 as NavigationOptions
            Unit
         }
         24 -> {
            val options = p1 as NavigationOptions
            Unit
         }
         25 -> {
            val options = p1 as NavigationOptions
            // Indices 25 to 27 set identical options: pop up to destination id 0, not inclusive,
            // without saving state, and launch as single top.
            options.popUpToId = 0
            options.inclusive = false
            options.inclusive = false
            options.saveState = false
            options.launchSingleTop = true
            Unit
         }
         26 -> {
            val options = p1 as NavigationOptions
            options.popUpToId = 0
            options.inclusive = false
            options.inclusive = false
            options.saveState = false
            options.launchSingleTop = true
            Unit
         }
         27 -> {
            val options = p1 as NavigationOptions
            options.popUpToId = 0
            options.inclusive = false
            options.inclusive = false
            options.saveState = false
            options.launchSingleTop = true
            Unit
         }
         28 -> {
            val options = p1 as NavigationOptions
            Unit
         }
         else -> {
            // Every index above 28, and any negative index, lands here.
            val options = p1 as NavigationOptions
            Unit
         }
      }
   }
}
