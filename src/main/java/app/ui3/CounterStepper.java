/*
 * Zero-argument action that steps a shared integer counter by one: down when mode is 0, up for any
 * other mode. After each change it rewrites the text field state to the new number and then hands
 * the new value to the optional change callback. The count and text states belong to the caller,
 * so both are updated in the same call to keep the shown text equal to the count.
 */
package app.ui3;

import android.util.Log;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.text.TextRangeKt;
import androidx.compose.ui.text.input.TextFieldValue;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CounterStepper implements Function0 {
   // 0 decrements the counter, any other value increments it
   public final int mode;
   public final MutableIntState count;
   public final Function1 onCounterChanged;
   public final MutableState textValue;

   public CounterStepper(MutableIntState count, Function1 onCounterChanged, MutableState textValue, int mode) {
      this.mode = mode;
      this.count = count;
      this.onCounterChanged = onCounterChanged;
      this.textValue = textValue;
   }

   @Override
   public final Object invoke() {
      switch (this.mode) {
         case 0:
            return this.decrement();
         default:
            return this.increment();
      }
   }

   private Unit increment() {
      MutableState count = this.count;
      count.setValue(((Number) count.getValue()).intValue() + 1);
      // The selection is collapsed at the end of the new text. For example, a count of 9 becomes
      // 10, giving the text "10" with TextRange(2), so the cursor sits after the last digit.
      this.textValue.setValue(new TextFieldValue(String.valueOf(((Number) count.getValue()).intValue()), TextRangeKt.TextRange(String.valueOf(((Number) count.getValue()).intValue()).length()), null, 4, null));
      Function1 onCounterChanged = this.onCounterChanged;
      // With a null callback, only the two states change.
      if (onCounterChanged != null) {
         onCounterChanged.invoke(count.getValue());
      }

      return Unit.INSTANCE;
   }

   private Unit decrement() {
      MutableState count = this.count;
      count.setValue(((Number) count.getValue()).intValue() - 1);
      this.textValue.setValue(new TextFieldValue(String.valueOf(((Number) count.getValue()).intValue()), TextRangeKt.TextRange(String.valueOf(((Number) count.getValue()).intValue()).length()), null, 4, null));
      Function1 onCounterChanged = this.onCounterChanged;
      // This log runs before the null check, so it records the callback reference even when that
      // reference is null.
      Log.i(" >> COUNTER>>", " >>>RELEASE: " + onCounterChanged);
      if (onCounterChanged != null) {
         onCounterChanged.invoke(count.getValue());
         Log.i(" >> COUNTER>>", "RELEASE: " + count.getValue());
      }

      return Unit.INSTANCE;
   }
}
