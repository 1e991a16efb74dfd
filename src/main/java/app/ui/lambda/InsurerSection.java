/*
 * Wraps an insurer and a content callback as three-argument item content, rendering either the
 * plain insurer row or the policy row.
 */
package app.ui.lambda;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import br.com.dormerix.zonaazul.model.Insurer;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class InsurerSection implements Function3 {
  public final int variant;
  public final Function2 content;
  public final Insurer insurer;

  /**
   * Parameter order selects the variant. Insurer first gives 1, the policy row; callback first, as
   * in the other constructor, gives 0, the plain row.
   */
  public InsurerSection(Insurer insurer, Function2 function2) {
    this.variant = 1;
    this.insurer = insurer;
    this.content = function2;
  }

  public InsurerSection(Function2 function2, Insurer insurer) {
    this.variant = 0;
    this.content = function2;
    this.insurer = insurer;
  }

  @Override
  public final Object invoke(Object obj, Object object, Object object2) {
    switch (this.variant) {
      default: {
        return FormQuoteLambda.InsurerPolicyRow(insurer, content, (LazyItemScope)obj, (Composer)object, (Integer)object2);
      }
      case 0: 
        return FormQuoteLambda.InsurerRow(insurer, content, (LazyItemScope)obj, (Composer)object, (Integer)object2);
    }
  }
}
