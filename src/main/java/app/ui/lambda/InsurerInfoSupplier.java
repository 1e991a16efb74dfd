/*
 * Reports one insurer value to a two-argument callback under a string tag, choosing the bonus or
 * the policy URL by variant. A null callback makes invoke return null without doing anything.
 */
package app.ui.lambda;

import br.com.dormerix.zonaazul.model.Insurer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class InsurerInfoSupplier implements Function0 {
  public final Function2 callback;
  public final Insurer insurer;
  public final int variant;

  public InsurerInfoSupplier(Function2 function2, Insurer insurer, int value) {
    this.variant = value;
    this.callback = function2;
    this.insurer = insurer;
  }

  @Override
  public final Object invoke() {
    switch (this.variant) {
      case 0: {
        if (this.callback != null) {
          Insurer insurer = this.insurer;
          // A null insurer or a missing bonus yields a null string; a bonus of 15 becomes "15".
          Integer bonus = insurer == null ? null : insurer.getBonus();
          String string = bonus == null ? null : String.valueOf(bonus.intValue());
          return (Unit) this.callback.invoke("BONUS", string);
        }
        return null;
      }
    }
    // Any variant other than 0 reports the policy URL.
    if (this.callback != null) {
      Insurer insurer = this.insurer;
      String string = insurer == null ? null : insurer.getInsurancePolicyUrl();
      return (Unit) this.callback.invoke("POLICY", string);
    }
    return null;
  }
}
