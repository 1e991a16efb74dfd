/*
 * Runs the booking screen on state held in static fields of shared.BookingState, which the other
 * booking activities also read and write. onCreate clears the selected option, loads the current
 * vehicle, sets the page indicator, and fills in a date label from today if none is set. It then
 * makes pt-BR the default locale, builds the date picker, and installs the Compose content. Each
 * composition that is not skipped starts a Picasso preload of the vehicle image and draws
 * BookingScreenContent inside AppScaffold. Back hides an open sheet before it ever finishes the
 * activity.
 */
package br.com.dormerix.zonaazul.activity.booking;

import static shared.BookingState.dateLabel;
import static shared.BookingState.pageIndicator;
import static shared.BookingState.selectedOption;
import static shared.BookingState.sheetVisible;
import static shared.BookingState.vehicle;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import br.com.dormerix.zonaazul.model.Vehicle;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.squareup.picasso.Picasso;

import java.util.Calendar;
import java.util.Locale;

import app.base.BaseActivity2;
import callable.BinaryFunction;
import common.UnitValue;
import compat.ResourceCompat;
import composable.LambdaFactory;
import dates.MonthNames;
import design.AppScaffold;
import functional.ArityLambda;
import androidx.compose.runtime.Composer;
import runtime.ComposerTrace;
import setup.ContentHost;
import shared.PlaceholderTarget;
import util.VehicleProvider;

public final class BookingActivity extends BaseActivity2 {

    /**
     * Captured when the activity object is constructed. onCreate reads today's day, month and year
     * from it only when the shared date label is still null.
     */
    public final Calendar calendar = Calendar.getInstance();

    /**
     * Built anew on every onCreate. It is public, so other classes can reach the instance.
     */
    public MaterialDatePicker<Long> datePicker;

    /** Held here so the image library, which keeps targets weakly, still reaches it on completion. */
    private PlaceholderTarget imageTarget;

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not only after creation. So the shared indicator
        // is back to "DOTS" even if another screen changed it in the meantime.
        pageIndicator.setValue("DOTS");
    }

    @Override
    public final void onBackPressed() {
        // The shared value must be a non-null Boolean, because unboxing null throws. An open sheet
        // is closed and the activity stays. Only when the sheet is already hidden does back finish
        // the activity and then call afterFinish.
        if ((Boolean) sheetVisible.getValue()) sheetVisible.setValue(false);
        else {
            finish();
            afterFinish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Cleared on every creation, so a choice left in the shared state by an earlier screen
        // does not carry over into this one.
        selectedOption.setValue(null);

        vehicle.setValue(VehicleProvider.currentVehicle(this));

        pageIndicator.setValue("DOTS");

        // A label already in the shared state is kept. Calendar.MONTH is zero-based, so January
        // maps to MONTHS.get(0). The 5th of March gives "5 " + MONTHS.get(2) + " / " + the year.
        if (dateLabel.getValue() == null) {
            final int day = calendar.get(Calendar.DAY_OF_MONTH);
            final int month = calendar.get(Calendar.MONTH);
            final int year = calendar.get(Calendar.YEAR);
            dateLabel.setValue(day + " " + MonthNames.Holder.MONTHS.get(month) + " / " + year);
        }

        // Changes the default locale for the whole process, not just this screen. It is set before
        // the picker below is built.
        Locale.setDefault(new Locale("pt", "BR"));

        MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();
        builder.setTitleText("Qual dia?");
        datePicker = builder.build();

        final class Content extends ArityLambda implements BinaryFunction {
            Content() {
                super(2);
            }

            @Override
            public final Object invoke(Object o, Object o2) {
                Composer composer = (Composer) o;
                int intValue = ((Number) o2).intValue();
                // Nothing changed: skip this group
                if ((intValue & 11) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    ComposerTrace.Token token = ComposerTrace.TOKEN;
                    Vehicle value = (Vehicle) vehicle.getValue();
                    final String imageUrl = (value != null) ? value.getImageUrl() : null;
                    BookingImageCallback onComplete = BookingImageCallback.INSTANCE;
                    BookingActivity activity = BookingActivity.this;
                    // Preload the vehicle image with a transparent placeholder
                    if (imageUrl != null && imageUrl.length() != 0) {
                        Object lock = ResourceCompat.lock;
                        Drawable drawable = ResourceCompat.Drawables.getDrawable(activity, br.com.jalravo.R.drawable.transparent_placeholder);
                        Picasso picasso = Picasso.get();
                        if (drawable != null) {
                            activity.imageTarget = new PlaceholderTarget(onComplete);
                            picasso.load(imageUrl).placeholder(drawable).into(activity.imageTarget);
                        }
                    }
                    AppScaffold.Scaffold(null, null, LambdaFactory.composableLambda(composer, 1902881799, new BookingScreenContent(activity)), composer, 384, 3);
                }
                return UnitValue.INSTANCE;
            }
        }

        ContentHost.setContent(this, LambdaFactory.composableLambdaInstance(1437529360, new Content(), true));
    }
}
