/*
 * Abstract base pairing an ImageView with a TextEditControl and four variables (text, icon, size
 * and enabled), each set through an abstract setter that the subclass implements.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import br.com.dormerix.zonaazul.view.TextEditControl;

public abstract class TextEditBinding extends ViewDataBinding {
    // variables
    public String text;
    public Drawable icon;
    /**
     * A primitive float, so it starts at 0 rather than null, unlike the three reference variables.
     */
    public float size;
    public Boolean enabled;

    // views
    public final ImageView imageView;
    public final TextEditControl editControl;

    public TextEditBinding(DataBindingComponent component, View view, ImageView imageView,
            TextEditControl editControl) {
        super((Object) component, view, 0);
        this.imageView = imageView;
        this.editControl = editControl;
    }

    public abstract void setText(String text);

    public abstract void setIcon(Drawable icon);

    public abstract void setEnabled(Boolean enabled);

    public abstract void setSize(float size);
}
