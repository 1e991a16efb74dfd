/*
 * Click handler for the vehicle market value screen where the flag picks the button. The click
 * opens a section, the vehicle selector or valuation sheet, a model search, the sell flow, a web
 * page or deep link, or the screen for the vehicle's next missing detail, and several paths log
 * analytics events first.
 */
package app.base;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.session2.SessionManager2;
import app.dispatch.AnalyticsTracker;
import br.com.dormerix.zonaazul.activity.UploadGalleryDashboardActivity;
import br.com.dormerix.zonaazul.activity.VehicleMarketValueActivity;
import br.com.dormerix.zonaazul.activity.VehicleModelVersionActivity;
import br.com.dormerix.zonaazul.activity.VehicleModelYearActivity;
import br.com.dormerix.zonaazul.activity.VehicleSearchModelActivity;
import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.dormerix.zonaazul.utils.DeepLinkRouter;

public final class VehicleMarketValueClickListener implements View.OnClickListener {

    public final int flag;
    public final VehicleMarketValueActivity caller;

    public VehicleMarketValueClickListener(VehicleMarketValueActivity vehicleMarketValueActivity, int i) {
        flag = i;
        caller = vehicleMarketValueActivity;
    }

    public final void onClick(View view) {
        int i = flag;
        Intent intent = null;
        VehicleMarketValueActivity ctx = caller;
        boolean launchedFromHistory = false;
        switch (i) {
            case 0:
                int i3 = VehicleMarketValueActivity.DEFAULT_FLAG;
                ctx.openSection("CAR_VALUATION", null);
                return;
            case 1:
                // With a vehicle already chosen, the valuation sheet opens and the click is
                // tracked; otherwise the user is sent to pick a vehicle first.
                if (ctx.vehicle != null) {
                    ctx.valuationSheet.show();
                    AnalyticsTracker.getInstance(ctx).track(ctx.logTag, "car-valuation", "click", "car-selector", null, false);
                    return;
                } else {
                    ctx.openVehicleSelection();
                    return;
                }
            case 2:
                int i4 = VehicleMarketValueActivity.DEFAULT_FLAG;
                AnalyticsTracker.getInstance(ctx).track(ctx.logTag, "car-valuation", "click", "find-new-car", null, false);

                Intent intent2 = new Intent(ctx, VehicleSearchModelActivity.class);
                // A blank Vehicle is sent when none is chosen, and the selected model goes under
                // the brand extra key.
                intent2.putExtra("VEHICLE_EXTRA", ctx.vehicle != null ? ctx.vehicle : new Vehicle());
                intent2.putExtra("SEARCH_VEHICLE_MODEL", true);
                intent2.putExtra("USER_VEHICLE_BRAND_EXTRA", ctx.selectedModel);
                ctx.startActivity(intent2);
                ctx.animateBackTransition();
                return;
            case 3: {
                // The sell flow opens only for a non-empty sellerUrl, with request code 223;
                // otherwise the click does nothing.
                if (ctx.sellerUrl != null && !ctx.sellerUrl.isEmpty()) {
                    intent2 = new Intent(ctx, UploadGalleryDashboardActivity.class);
                    intent2.putExtra("typeformCallback", false);
                    ctx.startActivityForResult(intent2, 223);
                    ctx.animateForwardTransition();
                    AnalyticsTracker.getInstance(ctx).trackAction("car_valuation_sell");
                    return;
                }
                return;
            }
            case 4:
                ctx.openWebView(ctx.lendingUrl, null, ctx.vehicle, false);
                return;
            case 5:
                if (ctx.wildcardLink != null) {
                    // The "http" prefix also matches "https" links; both go to openWebView.
                    if (ctx.wildcardLink.startsWith("http")) {
                        ctx.openWebView(ctx.wildcardLink, null, ctx.vehicle, false);
                        return;
                    }
                    if (ctx.wildcardLink.startsWith("zul-digital")) {
                        // Flag bit 1048576 of the launching intent sets launchedFromHistory, which
                        // is passed on to the deep-link router.
                        if ((ctx.getIntent().getFlags() & 1048576) > 0) {
                            launchedFromHistory = true;
                        }
                        DeepLinkRouter.routeDeepLink(ctx, Uri.parse(ctx.wildcardLink), launchedFromHistory, true, true);
                        // handledDeepLink is set only after routing; links with neither prefix are
                        // ignored.
                        ctx.handledDeepLink = true;
                        return;
                    }
                    return;
                }
                return;
            default:
                int i5 = VehicleMarketValueActivity.DEFAULT_FLAG;
                AnalyticsTracker.getInstance(ctx).track(ctx.logTag, "car-valuation", "click", "completion", null, false);

                // The activity's vehicle comes first, the saved session vehicle is the fallback,
                // and with neither nothing opens.
                Vehicle savedVehicle = ctx.vehicle == null ? SessionManager2.getSavedVehicle(ctx) : ctx.vehicle;
                if (savedVehicle != null) {
                    // The first missing detail picks the screen: no model opens the model search,
                    // a null or negative year opens the year screen, and a known year with no
                    // version opens the version screen.
                    if (savedVehicle.getModel() == null) {
                        intent = new Intent(ctx, VehicleSearchModelActivity.class);
                        intent.putExtra("SEARCH_VEHICLE_MODEL", false);
                    } else if (savedVehicle.getYear() != null) {
                        if (savedVehicle.getYear() < 0) {
                            intent = new Intent(ctx, VehicleModelYearActivity.class);
                        } else {
                            // For example model set, year 2019 and version null leads to
                            // VehicleModelVersionActivity; with a version too, no intent is built
                            // and the click only logs the event.
                            if (savedVehicle.getVersion() == null) {
                                intent = new Intent(ctx, VehicleModelVersionActivity.class);
                                intent.putExtra("VEHICLE_EXTRA", savedVehicle);
                            }
                        }
                    } else {
                        intent = new Intent(ctx, VehicleModelYearActivity.class);
                    }
                    if (intent != null) {
                        // Each chosen screen gets PENDING_VEHICLE_INFO and the vehicle, and
                        // reports back with request code 938.
                        intent.putExtra("PENDING_VEHICLE_INFO", true);
                        intent.putExtra("VEHICLE_EXTRA", savedVehicle);
                        ctx.startActivityForResult(intent, 938);
                    }
                }
        }
    }
}
