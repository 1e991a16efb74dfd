/*
 * Writes the session's selected vehicle and the "DOTS" payment type into the shared BookingState,
 * then attaches BookingOptionsContent. Back hides the back dialog while BookingState marks it
 * visible, and finishes the screen otherwise.
 */
package br.com.dormerix.zonaazul.activity.booking.old;

import a7.BookingOptionsContent;

import android.os.Bundle;

import d.g_2;

import hf.t0_2;

import v7.BookingState;

import app.base.BaseActivity2;

import app.session2.SessionManager2;

/**
 * Booking Options screen
 */

public final class BookingOptionsActivity extends BaseActivity2 {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BookingState.vehicle.setValue(SessionManager2.getSelectedVehicle(this));

        // Written on every creation, replacing any payment type that an earlier screen left in the
        // shared state.
        BookingState.paymentType.setValue("DOTS");

        g_2.a(
                this,
                t0_2.o(
                        new BookingOptionsContent(this, 2),
                        true,
                        -673463377
                )
        );
    }

    @Override
    public final void onBackPressed() {
        if ((Boolean) BookingState.backDialogVisible.getValue()) {
            BookingState.backDialogVisible.setValue(false);
            return;
        }

        finish();
        afterFinish();
    }

}
