/*
 * Runs one of two tasks on BookingSearchLocalActivity when executed as a Runnable. Variant 0 calls
 * the static runScheduledTask with the activity, and any other value calls the activity's
 * refreshList. The activity stays referenced for as long as this Runnable is.
 */
package app.booking.compose;

import br.com.dormerix.zonaazul.activity.booking.BookingSearchLocalActivity;

public final class BookingSearchLocalRunnable implements Runnable {
    public final int variant;
    public final BookingSearchLocalActivity activity;

    public BookingSearchLocalRunnable(BookingSearchLocalActivity bookingSearchLocalActivity, int i) {
        this.variant = i;
        this.activity = bookingSearchLocalActivity;
    }

    @Override
    public final void run() {
        int i = this.variant;
        BookingSearchLocalActivity bookingSearchLocalActivity = this.activity;
        switch (i) {
            case 0:
                BookingSearchLocalActivity.runScheduledTask(bookingSearchLocalActivity);
                return;
            default:
                bookingSearchLocalActivity.refreshList();
                return;
        }
    }
}
