/*
 * Abstract base holding an image, a container layout and a RecyclerView handed in by the subclass;
 * it declares no variables and gives ViewDataBinding 0 observable fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListHeaderBinding extends ViewDataBinding {
    // views
    public final ImageView imageView;
    public final RelativeLayout container;
    public final RecyclerView recyclerView;

    public ListHeaderBinding(DataBindingComponent component, View view, ImageView imageView,
            RelativeLayout container, RecyclerView recyclerView) {
        super((Object) component, view, 0);
        this.imageView = imageView;
        this.container = container;
        this.recyclerView = recyclerView;
    }
}
