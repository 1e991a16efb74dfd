/*
 * Shows the booking options screen on the same shared.BookingState fields the other booking
 * activities use. onCreate clears the chosen option, reloads the current vehicle and sets the page
 * indicator, then installs Compose content. Each composition that is not skipped preloads the
 * vehicle image through Picasso and draws BookingOptionsScreenContent inside AppScaffold.
 */
package br.com.dormerix.zonaazul.activity.booking;

import static shared.BookingState.pageIndicator;
import static shared.BookingState.selectedOption;
import static shared.BookingState.sheetVisible;
import static shared.BookingState.vehicle;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import br.com.dormerix.zonaazul.model.Vehicle;

import com.squareup.picasso.Picasso;

import app.base.BaseActivity2;
import callable.BinaryFunction;
import common.UnitValue;
import compat.ResourceCompat;
import composable.LambdaFactory;
import design.AppScaffold;
import functional.ArityLambda;
import androidx.compose.runtime.Composer;
import runtime.ComposerTrace;
import setup.ContentHost;
import shared.PlaceholderTarget;
import util.VehicleProvider;

public final class BookingOptionsActivity extends BaseActivity2 {

    // Strong reference so the image target is not collected while the load is pending.
    private PlaceholderTarget imageTarget;

    @Override
    public final void onBackPressed() {
        // Back first hides a visible sheet and keeps the activity open. Only a hidden sheet lets
        // back finish the activity and call afterFinish. The shared sheet value must not be null,
        // because unboxing null throws.
        if ((Boolean) sheetVisible.getValue()) sheetVisible.setValue(false);
        else {
            finish();
            afterFinish();
        }
    }

    @SuppressLint("UnusedMaterialScaffoldPaddingParameter")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Clearing the option and reloading the vehicle from VehicleProvider on each opening keeps
        // values that an earlier screen left in the shared state out of this one.
        selectedOption.setValue(null);

        vehicle.setValue(VehicleProvider.currentVehicle(this));

        // Set only here. This class has no onResume, so a change made elsewhere while it is paused
        // is not undone when it comes back.
        pageIndicator.setValue("DOTS");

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
                    OptionsImageCallback onComplete = OptionsImageCallback.INSTANCE;
                    BookingOptionsActivity activity = BookingOptionsActivity.this;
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
                    AppScaffold.Scaffold(null, null, LambdaFactory.composableLambda(composer, 183814207, new BookingOptionsScreenContent(activity)), composer, 384, 3);
                }
                return UnitValue.INSTANCE;
            }
        }

        ContentHost.setContent(this, LambdaFactory.composableLambdaInstance(2012941704, new Content(), true));
    }
}
