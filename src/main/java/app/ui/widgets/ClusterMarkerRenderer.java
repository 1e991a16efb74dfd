/*
 * Draws map markers for LocationMarker items with the maps clustering library. One inflated
 * marker_cluster layout and one IconGenerator are shared by every marker: each render clears or
 * sets the layout's image and then snapshots it with makeIcon into a bitmap descriptor, so the
 * image must be set right before each snapshot. Single items first get a blank placeholder icon.
 * onClusterItemRendered then replaces it, either at once or, for items with a brand image URL,
 * through an asynchronous Picasso load into ImageLoadCallback. Groups of two or more items are
 * drawn as clusters.
 */
package app.ui.widgets;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.base.BaseMapActivity;
import app.databinding.MarkerClusterBinding;

import br.com.dormerix.zonaazul.model.BusinessCard;
import br.com.dormerix.zonaazul.utils.AppUtils;
import br.com.jalravo.R;

import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;

import com.squareup.picasso.Picasso;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public final class ClusterMarkerRenderer extends DefaultClusterRenderer<LocationMarker> {
    public final BaseMapActivity context;
    public int defaultIconRes;
    public int electricIconRes;
    public final IconGenerator iconGenerator;
    public final MarkerClusterBinding binding;
    /**
     * The resource defaults assigned first are overwritten by the arguments a few lines later; the
     * marker background always comes from the electricIconRes argument.
     */
    public ClusterMarkerRenderer(BaseMapActivity context, GoogleMap mapController, ClusterManager mapPresenter, int electricIconRes, int defaultIconRes) {
        super(context, mapController, mapPresenter);
        this.defaultIconRes = R.drawable.ic_pin_automaker_off;
        this.electricIconRes = R.drawable.ic_pin_automaker_on;
        this.context = context;
        IconGenerator iconGenerator = new IconGenerator(context);
        this.iconGenerator = iconGenerator;
        // With no generator background, the icon consists only of the inflated content view.
        iconGenerator.setBackground(null);
        this.defaultIconRes = defaultIconRes;
        this.electricIconRes = electricIconRes;
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.marker_cluster, null, false);
        MarkerClusterBinding markerClusterBinding = (MarkerClusterBinding) binding;
        this.binding = markerClusterBinding;
        markerClusterBinding.markerBackground.setBackground(context.getDrawable(electricIconRes));
        iconGenerator.setContentView(markerClusterBinding.getRoot());
    }

    @Override
    public void onBeforeClusterItemRendered(LocationMarker item, MarkerOptions markerOptions) {
        // Clearing the shared image stops a picture left over from an earlier marker from
        // appearing in this placeholder.
        this.binding.markerImage.setImageBitmap(null);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(this.iconGenerator.makeIcon("")));
    }

    @Override
    public void onBeforeClusterRendered(Cluster cluster, MarkerOptions markerOptions) {
        this.binding.markerImage.setImageBitmap(null);
        // For example, a cluster of 5 items passes "5" to makeIcon.
        String text = String.valueOf(cluster.getSize());
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(this.iconGenerator.makeIcon(text)));
    }

    @Override
    public void onClusterItemRendered(LocationMarker item, Marker cacheKey) {
        boolean isElectric;
        ClusterMarkerRenderer this1 = this;
        LocationMarker cluster = item;
        Marker data = cacheKey;
        BusinessCard businessCard = cluster.businessCard;
        // A null card or a null brand yields no URL, which skips the Picasso branch below.
        String carBrandImageUrl = (businessCard == null || businessCard.getGasStationBrand() == null) ? null : cluster.businessCard.getGasStationBrand().getImageUrl();
        String provider = cluster.businessCard != null ? cluster.businessCard.getProvider() : null;
        boolean isPub = false;
        boolean isZletric;
        isElectric = false;
        if (provider != null) {
            isZletric = provider.equals("ESTAPAR") || provider.equals("ZLETRIC");
        } else {
            isZletric = false;
        }
        if (cluster.businessCard != null) {
            // A null getElectricRecharging value counts as false.
            isElectric = cluster.businessCard.getElectricRecharging() != null && cluster.businessCard.getElectricRecharging();
        }
        if (isElectric || (provider != null && provider.equals("ZLETRIC"))) {
            isPub = true;
        }
        // Outcome examples: provider ZLETRIC gives ic_pin_electric_recharge; ESTAPAR with electric
        // recharging gives ic_pin_parking_garages_electric; ESTAPAR without it gives
        // ic_pin_parking_garages; any other provider, even an electric one, falls through to the
        // enabled check below.
        if (carBrandImageUrl != null) {
            Picasso.get().load(carBrandImageUrl).into(new ImageLoadCallback(0, this1, data));
        } else if (isZletric) {
            if (isPub) {
                this1.binding.markerImage.setImageResource(provider.equals("ZLETRIC") ? R.drawable.ic_pin_electric_recharge : R.drawable.ic_pin_parking_garages_electric);
            } else {
                this1.binding.markerImage.setImageResource(R.drawable.ic_pin_parking_garages);
            }
            data.setIcon(BitmapDescriptorFactory.fromBitmap(this1.iconGenerator.makeIcon("")));
        } else {
            Context context = this1.context;
            if (cluster.businessCard != null) {
                // Enabled cards use electricIconRes and disabled ones use defaultIconRes; these
                // plain drawables bypass the shared layout.
                data.setIcon(BitmapDescriptorFactory.fromBitmap(AppUtils.drawableToBitmap(context.getDrawable(cluster.businessCard.getEnabled() ? this1.electricIconRes : this1.defaultIconRes))));
            } else {
                data.setIcon(BitmapDescriptorFactory.fromBitmap(AppUtils.drawableToBitmap(context.getDrawable(this1.defaultIconRes))));
            }
        }
    }

    @Override
    public boolean shouldRenderAsCluster(Cluster cluster) {
        // A cluster of exactly one item is drawn as a single marker.
        return cluster.getSize() > 1;
    }
}
