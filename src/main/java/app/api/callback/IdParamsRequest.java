/*
 * Pairs a boxed Long id with a raw HashMap of params, both final and constructor-set.
 */
package app.api.callback;

import java.util.HashMap;

public final class IdParamsRequest {
   public final Long id;
   public final HashMap params;

   public IdParamsRequest(Long id, HashMap params) {
      this.id = id;
      this.params = params;
   }
}
