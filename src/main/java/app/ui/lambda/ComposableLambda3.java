/*
 * Adapts one of two list-item composables to a three-argument function, so it can be stored as
 * item content. The constructor's last argument picks which composable; the other three are held
 * until invoke supplies the item scope, composer and integer.
 */
package app.ui.lambda;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import br.com.dormerix.zonaazul.model.Insurer;
import br.com.dormerix.zonaazul.model.parking.monthly.MigrateSummaryResponse;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import parking.monthly.ui.MigrateSummaryComposables;

public final class ComposableLambda3 implements Function3 {
  public final Object first;
  public final Object second;
  public final int index;
  public final int variant;

  public ComposableLambda3(Object object, Object object2, int value, int value2) {
    this.variant = value2;
    this.first = object;
    this.second = object2;
    this.index = value;
  }

  @Override
  public final Object invoke(Object obj, Object object, Object object2) {
    // Variant 0 builds an insurer row from first as Insurer and second as Function2. Every other
    // value builds the migrate summary card from first as Function0 and second as
    // MigrateSummaryResponse, so a mismatched pairing fails with ClassCastException at invoke.
    switch (this.variant) {
      default: {
        return MigrateSummaryComposables.MigrateSummaryCard((Function0)this.first, (MigrateSummaryResponse)this.second, this.index, (LazyItemScope)obj, (Composer)object, (Integer)object2);
      }
      case 0: 
        return FormQuoteLambda.InsurerIndexedRow((Insurer)this.first, (Function2)this.second, this.index, (LazyItemScope)obj, (Composer)object, (Integer)object2);
    }
  }
}
