/*
 * Handles user input on a map screen's place cards and tabs by writing into fields of the
 * BaseMapActivity it wraps. Tab changes cancel any pending search and record the tab. Navigation
 * option picks launch an external navigation app for the selected card's address. Clicks on a
 * card's phone, route and plans controls dial, trace a route or open the monthly plan screen. Any
 * other card click replaces the selected card, shows its card view, draws a custom marker when the
 * card qualifies and moves the camera to the card. selectedCard is the state these paths share.
 */
package app.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import adapters.FormInputListener;

import app.ui.anim.ViewAnimator;

import app.databinding.MarkerClusterBinding;
import app.dispatch.AnalyticsTracker;
import app.fueling.ComposeStateHelper;
import app.ui.widgets.ItemEventListener;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlySelectPlanActivity;
import br.com.dormerix.zonaazul.model.BasicOption;
import br.com.dormerix.zonaazul.model.BusinessCard;
import br.com.dormerix.zonaazul.utils.DelayedTasks;
import br.com.jalravo.R;

import com.google.android.gms.maps.model.LatLng;
import com.squareup.picasso.Picasso;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.MarkerOptions;

import tabs.OnTabSelectedListener;

public final class MapCardListener implements OnTabSelectedListener, FormInputListener, ItemEventListener {
    /**
     * Every handler reads and mutates this activity's fields, such as selectedCard, selectedTab,
     * skipNextSearch, binding and map.
     */
    public final BaseMapActivity activity;

    @Override
    public void onPageSelected(int position) {
        BaseMapActivity activity = this.activity;
        // Cancelling pendingSearch before storing the new tab keeps a delayed search queued on the
        // old tab from running afterwards.
        DelayedTasks.cancelDelayed(activity.pendingSearch);

        activity.selectedTab = position;
        // Position 1 is treated as the list page. skipNextSearch is cleared there so the
        // camera-target search in MapLocationRunnable is not suppressed next time.
        if (position == 1) {
            activity.onListPageSelected();
            activity.skipNextSearch = false;
        }
    }

    @Override
    public final void onItemSelected(View view, br.com.dormerix.zonaazul.model.Comparable comparable) {
        BasicOption basicOption = (BasicOption) comparable;
        BaseMapActivity activity = this.activity;
        BusinessCard businessCard = activity.selectedCard;
        String type = basicOption.getType();
        // Nothing happens without a selected card that has a non-empty address, and no event is
        // logged in that case either.
        if (businessCard != null) {
            String address = businessCard.getAddress();
            if (address != null && !address.isEmpty()) {
                // Defaults target the Google Maps app with a navigation URI. A type of exactly
                // "WAZE" swaps in the Waze web link, its package and its event name. The address
                // is URI-encoded, so for example "Rua A, 10" becomes "Rua%20A%2C%2010".
                String str = "google.navigation:q=" + Uri.encode(address);
                String str2 = "navigation_google_maps";
                String str3 = "com.google.android.apps.maps";
                if (type.equals("WAZE")) {
                    str = "https://waze.com/ul?q=" + Uri.encode(address);
                    str2 = "navigation_waze";
                    str3 = "com.waze";
                }
                Uri parse = Uri.parse(str);
                Intent intent = new Intent("android.intent.action.VIEW", parse);
                // setPackage pins the intent to one app. resolveActivity returns null when that
                // app is not installed; then nothing starts, but the event below is still logged.
                intent.setPackage(str3);
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(intent);
                }
                AnalyticsTracker.getInstance(activity).logEvent(str2);
            }
        }
    }

    @Override
    public final void onItemClick(View view, Object obj, int i) {
        // The clicked view id selects the action. The card may be null for the phone, route and
        // plans paths, but the final branch reads its lat and lng, so that branch needs a non-null
        // card.
        BusinessCard businessCard = (BusinessCard) obj;

        int id = view.getId();
        BaseMapActivity activity = this.activity;
        // Dialling happens only when the card has a non-empty phone number.
        if (id == R.id.phone) {
            if (businessCard != null) {
                String telephone = businessCard.getTelephone();
                if (telephone != null && !telephone.isEmpty()) {
                    activity.dialPhone(telephone);
                }
            }
        } else if (id == R.id.route) {
            AnalyticsTracker.getInstance(activity).logEvent("trace_route_icon");
            // selectedCard is set before traceRoute is called, so traceRoute sees the clicked card
            // in the shared field.
            activity.selectedCard = businessCard;
            activity.traceRoute();
        } else if (id == R.id.see_plans_list) {
            Bundle bundle = ComposeStateHelper.bundleOf("visualization_type", "list");
            AnalyticsTracker.getInstance(activity).logEventWithParams(bundle, "view_plans");
            activity.selectedCard = businessCard;
            Intent intent = new Intent(activity, ParkingMonthlySelectPlanActivity.class);
            // GARAGE_ID is the card id parsed as an int, or -1 when there is no card or no id; for
            // example, id "57" gives 57. A non-numeric id makes parseInt throw
            // NumberFormatException.
            intent.putExtra("GARAGE_ID", Integer.valueOf((businessCard == null || businessCard.getId() == null) ? -1 : Integer.parseInt(businessCard.getId())));
            activity.startActivity(intent);
            activity.applyOpenTransition();
        } else {
            activity.resetSelection();

            // wait for the open card to close before showing the new one
            int multiplier = activity.binding.cardContainer.getVisibility() == 0 ? 1000 : 0;
            // The delay is 1000 when the container was VISIBLE (value 0) and 0 otherwise. It is
            // posted before the new card is bound below.
            DelayedTasks.postDelayed(activity, new FlagToggleRunnable(activity, 0), multiplier, false);

            activity.selectedCard = businessCard;
            activity.binding.cardView.setCard(businessCard);
            ConstraintLayout card = activity.binding.cardContainer;

            // The container is unhidden only after the new card has been bound, so it appears with
            // the new content.
            ViewAnimator.setHidden(card, false, true);
            // Lat and lng are narrowed to float before building LatLng, so the position carries
            // only float precision.
            LatLng latLng = new LatLng(businessCard.getLat().floatValue(), businessCard.getLng().floatValue());

            BusinessCard c = activity.selectedCard;

            String brandUrl = null;
            if (!(c == null || c.getGasStationBrand() == null)) {
                brandUrl = activity.selectedCard.getGasStationBrand().getImageUrl();
            }

            BusinessCard c2 = activity.selectedCard;
            String provider = (c2 != null) ? c2.getProvider() : null;

            boolean isEstapar = provider != null && provider.equals("ESTAPAR");

            BusinessCard c3 = activity.selectedCard;
            boolean electric = c3 != null && c3.getElectricRecharging() != null && activity.selectedCard.getElectricRecharging();

            // A custom marker is drawn only when the card has a gas station brand image or its
            // provider string matches. Other cards get no added marker, only the camera move.
            if (brandUrl != null || isEstapar) {
                MarkerOptions markerSpec = new MarkerOptions();
                markerSpec.position(latLng);

                final Marker marker = activity.map.addMarker(markerSpec);

                LayoutInflater inflater = LayoutInflater.from(activity);
                final MarkerClusterBinding markerBack = (MarkerClusterBinding)
                        DataBindingUtil.inflate(inflater, R.layout.marker_cluster, null, false);

                // The marker background comes from markerBackgroundRes. The inflated layout
                // becomes the icon generator's content view, so makeIcon renders this view.
                int stateIcon = activity.markerBackgroundRes;
                markerBack.markerBackground.setBackground(activity.getDrawable(stateIcon));
                activity.markerHelper.iconGenerator.setContentView(markerBack.getRoot());

                if (brandUrl != null) {
                    // The brand image loads asynchronously through Picasso. This method does not
                    // set the marker icon on this path; MarkerImageTarget is given the binding and
                    // the marker for that.
                    Picasso.get().load(brandUrl).into(new MarkerImageTarget(activity, markerBack, marker));
                } else {
                    // Without a brand, the pin image depends on whether the card supports electric
                    // recharging. The icon is rendered at once and applied only if addMarker
                    // returned a marker.
                    markerBack.markerImage.setImageResource(electric ? R.drawable.ic_pin_parking_garages_electric : R.drawable.ic_pin_parking_garages);

                    BitmapDescriptor iconDescriptor = BitmapDescriptorFactory.fromBitmap(activity.markerHelper.iconGenerator.makeIcon(""));
                    if (marker != null) {
                        marker.setIcon(iconDescriptor);
                    }
                }
            }

            // The bounds are built from a single point, so the camera update handed to moveCamera
            // targets the card's position.
            LatLngBounds.Builder cameraUpdateFactory = new LatLngBounds.Builder();
            cameraUpdateFactory.include(latLng);
            activity.moveCamera(cameraUpdateFactory);
        }
    }

    public MapCardListener(BaseMapActivity baseMapActivity) {
        this.activity = baseMapActivity;
    }
}
