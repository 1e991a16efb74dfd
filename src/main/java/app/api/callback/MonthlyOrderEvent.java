/*
 * Result event with fixed kind 9, owned by the MonthlyParkingRequest and carrying the
 * MonthlyParkingOrder it is paired with.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.parking.monthly.MonthlyParkingOrder;

public final class MonthlyOrderEvent extends AttributeBuilder {
   public final MonthlyParkingOrder monthlyOrder;

   public MonthlyOrderEvent(MonthlyParkingRequest request, MonthlyParkingOrder monthlyOrder) {
      super(request, 9);
      this.monthlyOrder = monthlyOrder;
   }
}
