/*
 * Immutable wrapper exposing a MonthlyParkingOrderRequest through its request field, set once in
 * the constructor.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.parking.monthly.MonthlyParkingOrderRequest;

public final class MonthlyParkingRequest {
    public final MonthlyParkingOrderRequest request;

    public MonthlyParkingRequest(MonthlyParkingOrderRequest orderRequest) {
        this.request = orderRequest;
    }
}
