package shared;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import kotlin.jvm.functions.Function0;

/** A Picasso target that only preloads an image: onComplete runs once the bitmap is in. */
public final class PlaceholderTarget implements Target {
    public final Function0<?> onComplete;

    public PlaceholderTarget(Function0<?> onComplete) {
        this.onComplete = onComplete;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        onComplete.invoke();
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
