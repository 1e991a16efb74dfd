/*
 * Creates a new MapViewWrapper on each call from the given context, passing the options through
 * even when they are null.
 */
package app.ui.interop

import android.content.Context
import com.google.android.gms.maps.GoogleMapOptions
import kotlin.jvm.functions.Function2
import mapview.MapViewWrapper

public object MapViewFactory : Function2<Context, GoogleMapOptions?, MapViewWrapper> {
    override fun invoke(ctx: Context, options: GoogleMapOptions?): MapViewWrapper {
        return MapViewWrapper(ctx, options)
    }
}
