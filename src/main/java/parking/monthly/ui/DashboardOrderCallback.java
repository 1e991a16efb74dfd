/*
 * Gives the dashboard activity two one-argument callbacks selected by kind. Kind 0 receives a
 * MonthlyParkingOrder, copies its fields into a generic Order and opens that order. Any other kind
 * receives a garage id and starts plan selection for it. Both branches log an analytics event
 * first, then navigate.
 */
package parking.monthly.ui;

import android.content.Intent;

import app.dispatch.AnalyticsTracker;
import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlyDashboardActivity;
import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlySelectPlanActivity;
import br.com.dormerix.zonaazul.model.Order;
import br.com.dormerix.zonaazul.model.parking.monthly.MonthlyParkingOrder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DashboardOrderCallback implements Function1 {
    public final int kind;
    public final ParkingMonthlyDashboardActivity activity;

    public DashboardOrderCallback(ParkingMonthlyDashboardActivity parkingMonthlyDashboardActivity, int i) {
        this.kind = i;
        this.activity = parkingMonthlyDashboardActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                MonthlyParkingOrder monthlyParkingOrder = (MonthlyParkingOrder) obj;
                int i = ParkingMonthlyDashboardActivity.$stable;
                // Kind 0 logs edit_plan, the same event DashboardLambda logs when it opens
                // credential details.
                AnalyticsTracker.getInstance(this.activity).logEvent("edit_plan");
                Order order = new Order();
                // Each field is copied behind its own null check. A null monthlyParkingOrder still
                // produces a fresh Order with all seven copied fields set to null, and openOrder
                // is still called.
                order.setId(monthlyParkingOrder != null ? monthlyParkingOrder.getId() : null);
                order.setQrCode(monthlyParkingOrder != null ? monthlyParkingOrder.getQrCode() : null);
                order.setStatus(monthlyParkingOrder != null ? monthlyParkingOrder.getStatus() : null);
                order.setCategory(monthlyParkingOrder != null ? monthlyParkingOrder.getCategory() : null);
                order.setPaymentType(monthlyParkingOrder != null ? monthlyParkingOrder.getPaymentType() : null);
                order.setRemainingTime(monthlyParkingOrder != null ? monthlyParkingOrder.getRemainingTime() : null);
                order.setTotal(monthlyParkingOrder != null ? monthlyParkingOrder.getTotal() : null);
                // Only id, QR code, status, category, payment type, remaining time and total are
                // carried over. Any other Order field keeps whatever value a new Order starts
                // with.
                this.activity.openOrder(order);
                return Unit.INSTANCE;
            }
            default: {
                int i = ParkingMonthlyDashboardActivity.$stable;
                AnalyticsTracker.getInstance(this.activity).logEvent("start_digitalization");
                // The argument is cast to Integer and stored under GARAGE_ID. TRACKING_MIGRATION
                // is set to true, so every select-plan launch from this branch carries the
                // migration flag.
                Intent putExtra = new Intent(this.activity, ParkingMonthlySelectPlanActivity.class).putExtra("GARAGE_ID", (Integer) obj).putExtra("TRACKING_MIGRATION", true);
                ParkingMonthlyDashboardActivity parkingMonthlyDashboardActivity = this.activity;
                parkingMonthlyDashboardActivity.startActivity(putExtra);
                // Order here is log, then startActivity, then onActivityLaunched on the same
                // activity.
                parkingMonthlyDashboardActivity.onActivityLaunched();
                return Unit.INSTANCE;
            }
        }
    }
}
