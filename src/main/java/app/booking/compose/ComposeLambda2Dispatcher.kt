/*
 * Routes two-argument calls by a fixed index. Most indices render a Compose section by passing the
 * composer and changed flags to a singleton's render function. A few branches implement
 * coroutine-context folds and parametrized serializer lookups. Each instance fixes its index at
 * construction, and invoke casts both arguments to what that branch needs, so a wrong type throws
 * ClassCastException. Any index outside 0 to 28 renders the additional fee content.
 */
package app.booking.compose

import androidx.compose.runtime.Composer
import app.screens.common.CommonSingletons
import app.screens.content.ContentSingletons
import app.screens.details.DetailsSingletons
import app.screens.items.ItemSingletons
import app.screens.panels.PanelBodySingletons
import app.screens.panels.PanelFooterSingletons
import app.screens.panels.PanelHeaderSingletons
import app.screens.plans.PlanSingletons
import app.screens.scaffold.MainScaffoldSingletons
import app.screens.scaffold.ScreenSingletons
import app.screens.scaffold.SecondaryScaffoldSingletons
import app.screens.toolbar.ToolbarActionSingletons
import app.screens.toolbar.ToolbarSingletons
import app.screens.toolbar.ToolbarTitleSingletons
import app.serial.builtins.SerializerWrappers
import app.serial.modules.SerializerModules
import app.util.SerializerLookup
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.reflect.KClass

class ComposeLambda2Dispatcher(val index: Int) : Function2<Any?, Any?, Any?> {
   override fun invoke(p1: Any?, p2: Any?): Any? {
      return when (index) {
         0 -> BookingComposableSingletons.renderToolbar(p1 as Composer, p2 as Int)
         1 -> BookingListSingletons.renderToolBarContent(p1 as Composer, p2 as Int)
         2 -> BookingListSingletons.renderScaffoldContent(p1 as Composer, p2 as Int)
         3 -> BookingSheetSingletons.renderToolBarContent(p1 as Composer, p2 as Int)
         4 -> BookingSheetSingletons.renderScaffoldContent(p1 as Composer, p2 as Int)
         5 -> CommonSingletons.renderContent(p1 as Composer, p2 as Int)
         6 -> {
            val acc = p1 as String
            val element = p2 as CoroutineContext.Element
            // Fold step for printing a context: the first element is printed alone, and later ones
            // are appended after a comma. Example: "" with A gives "A"; "A" with B gives "A, B".
            if (acc.length == 0) element.toString() else "$acc, $element"
         }
         7 -> {
            val acc = p1 as CoroutineContext
            val element = p2 as CoroutineContext.Element
            val key = element.key
            // Removing the element's key first means an existing element with the same key is
            // replaced rather than kept alongside.
            var context = acc.minusKey(key)
            if (context === EmptyCoroutineContext) {
               // If nothing else is left, the element alone is the result.
               element
            } else {
               // Adds the element to the context, keeping the interceptor last
               val interceptor = context[ContinuationInterceptor.Key] as ContinuationInterceptor?
               if (interceptor == null) {
                  CombinedContext(context, element)
               } else {
                  // The interceptor is taken out and added back last, so it stays at the outer end
                  // of the chain. Example: acc holds a Job and a dispatcher, and the element is a
                  // name. The rest is the Job, which is combined with the name, and then the
                  // dispatcher goes last. If the dispatcher was alone, the result is the name
                  // followed by the dispatcher.
                  context = context.minusKey(ContinuationInterceptor.Key)
                  if (context === EmptyCoroutineContext) {
                     CombinedContext(element, interceptor)
                  } else {
                     val combined = CombinedContext(context, element)
                     CombinedContext(combined, interceptor)
                  }
               }
            }
         }
         8 -> PanelHeaderSingletons.renderContent(p1 as Composer, p2 as Int)
         9 -> PanelBodySingletons.renderContent(p1 as Composer, p2 as Int)
         10 -> PanelFooterSingletons.renderContent(p1 as Composer, p2 as Int)
         11 -> ToolbarSingletons.toolbarLogoItem(p1 as Composer, p2 as Int)
         12 -> ToolbarTitleSingletons.renderContent(p1 as Composer, p2 as Int)
         13 -> ToolbarActionSingletons.renderContent(p1 as Composer, p2 as Int)
         14 -> {
            val segment = p1 as KClass<*>
            val typeArgumentsSerializers = p2 as List<*>
            // Serializers for the type arguments are looked up in the empty module. The not-null
            // assertion below throws NullPointerException if this lookup returns null.
            val serializerOrNull = SerializerLookup.serializersForParameters(
               SerializerModules.emptyModule,
               typeArgumentsSerializers,
               true
            )
            // Returns null when no parametrized serializer is found for the class.
            SerializerLookup.parametrizedSerializerOrNull(
               segment,
               serializerOrNull!!,
               okhttp3.b_2(typeArgumentsSerializers, 2)
            )
         }
         15 -> {
            val segment = p1 as KClass<*>
            val typeArgumentsSerializers = p2 as List<*>
            val serializerOrNull = SerializerLookup.serializersForParameters(
               SerializerModules.emptyModule,
               typeArgumentsSerializers,
               true
            )
            val kTypeWrapper = SerializerLookup.parametrizedSerializerOrNull(
               segment,
               serializerOrNull!!,
               okhttp3.b_2(typeArgumentsSerializers, 3)
            )
            // Uses the same lookup as index 14, but a found serializer is wrapped to accept null
            // values.
            if (kTypeWrapper != null) SerializerWrappers.nullable(kTypeWrapper) else null
         }
         16 -> DetailsSingletons.renderContent(p1 as Composer, p2 as Int)
         17 -> MainScaffoldSingletons.renderToolBarContent(p1 as Composer, p2 as Int)
         18 -> MainScaffoldSingletons.renderScaffoldContent(p1 as Composer, p2 as Int)
         19 -> SecondaryScaffoldSingletons.renderToolBarContent(p1 as Composer, p2 as Int)
         20 -> SecondaryScaffoldSingletons.renderScaffoldContent(p1 as Composer, p2 as Int)
         21 -> ScreenSingletons.topBar(p1 as Composer, p2 as Int)
         22 -> ScreenSingletons.screen(p1 as Composer, p2 as Int)
         23 -> ContentSingletons.Content(p1 as Composer, p2 as Int)
         24 -> ItemSingletons.renderContent(p1 as Composer, p2 as Int)
         25 -> PlanSingletons.day1Content(p1 as Composer, p2 as Int)
         26 -> PlanSingletons.day5Content(p1 as Composer, p2 as Int)
         27 -> PlanSingletons.planValueContent(p1 as Composer, p2 as Int)
         28 -> PlanSingletons.discountContent(p1 as Composer, p2 as Int)
         else -> PlanSingletons.additionalFeeContent(p1 as Composer, p2 as Int)
      }
   }
}
