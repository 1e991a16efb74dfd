package app.base;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import app.databinding.MarkerClusterBinding;
import br.com.jalravo.R;

/**
 * Loads a garage's brand image into its map pin (MapCardListener): the image goes into the pin's
 * layout, which the map's icon generator renders as the marker's icon; when the image fails the
 * plain garage pin is used.
 */
public final class MarkerImageTarget implements Target {
    public final BaseMapActivity activity;
    public final MarkerClusterBinding binding;
    public final Marker marker;

    public MarkerImageTarget(BaseMapActivity activity, MarkerClusterBinding binding, Marker marker) {
        this.activity = activity;
        this.binding = binding;
        this.marker = marker;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        binding.markerImage.setImageBitmap(bitmap);
        setIcon();
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        binding.markerImage.setImageResource(R.drawable.ic_pin_parking_garages);
        setIcon();
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }

    private void setIcon() {
        activity.markerHelper.iconGenerator.setContentView(binding.getRoot());
        if (marker != null) {
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(activity.markerHelper.iconGenerator.makeIcon("")));
        }
    }
}
