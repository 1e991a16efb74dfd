@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.effects

import androidx.lifecycle.j1
import db.TagOrderViewModel
import db.ViewModelTask
import ev.k0_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

// Coroutine body run for a TagOrderViewModel:
//   caseIndex 0 → set the zipcode field to "" via setField(ZipcodeProperty.ZIPCODE)
//   caseIndex 1 → launch ViewModelTask op 6 on the view model's scope
//   caseIndex 2 → launch ViewModelTask op 3 on the view model's scope
//   otherwise   → launch ViewModelTask op 0 on the view model's scope
class ViewModelLaunchLambda(
   val viewModel: TagOrderViewModel,
   continuation: Continuation<Any?>?,
   val caseIndex: Int,
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {

   /**
    * Only viewModel and caseIndex carry over, and the value argument is ignored.
    */
   override fun create(value: Any?, continuation: Continuation<*>): Continuation<Unit> =
      ViewModelLaunchLambda(viewModel, continuation as Continuation<Any?>, caseIndex) as Continuation<Unit>

   override fun invoke(p1: Any?, p2: Any?): Any? =
      (create(p1, p2 as Continuation<*>) as ViewModelLaunchLambda).invokeSuspend(Result.success(Unit))

   /**
    * The result argument is unused and the body never suspends. Any caseIndex other than 0 to 2
    * launches op 0.
    */
   override fun invokeSuspend(result: Result<Any?>): Any? {
      when (caseIndex) {
         0 ->
            viewModel.setField("", ZipcodeProperty.ZIPCODE)
         // The launch cases differ only in the op code. Scope, null arguments and the trailing 3
         // are identical.
         1 ->
            k0_2.q(
               j1.d(viewModel), null, null, ViewModelTask(viewModel, null, 6), 3,
            )
         2 ->
            k0_2.q(
               j1.d(viewModel), null, null, ViewModelTask(viewModel, null, 3), 3,
            )
         else ->
            k0_2.q(
               j1.d(viewModel), null, null, ViewModelTask(viewModel, null, 0), 3,
            )
      }
      return Unit
   }
}
