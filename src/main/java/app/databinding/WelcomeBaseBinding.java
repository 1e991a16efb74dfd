/*
 * Holds the welcome screen's views as final fields, plus a hasAccount flag. It looks up no views
 * itself: the constructor takes every view as an argument, in a fixed order, and stores each one
 * as given. A subclass must therefore find the views and pass them in that order. The class is
 * abstract, so setVariable, executeBindings and the rest of the binding work are left to that
 * subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dormerix.zonaazul.view.LoadingView;

/**
 * Base of the welcome screen's binding (activity_welcome): its views, in the order WelcomeBinding
 * hands them over, and the hasAccount variable (id 85) that switches the login views.
 */
public abstract class WelcomeBaseBinding extends ViewDataBinding {
    public final LinearLayout loginContainer;
    /** The screen's root; WelcomeActivity pads it. */
    public final RelativeLayout contentLayout;
    public final TextView subtitle;
    public final View dim;
    public final AppCompatButton primaryButton;
    public final LinearLayout firstBlock;
    public final RelativeLayout giftButton;
    public final AppCompatTextView giftMessage;
    public final ImageButton helpButton;
    public final LinearLayout holder;
    public final LoadingView loadingView;
    public final ImageView logoView;
    public final RecyclerView recycler;
    public final RecyclerView zulPlusBlock;
    public final LinearLayout secondBlock;
    public final TextView loginButtonText;
    public final TextView titleView;
    public final RelativeLayout top;

    // variables
    public boolean hasAccount;

    /**
     * The parameters are positional, and several share a type (LinearLayout, RelativeLayout,
     * TextView, RecyclerView). Swapping two of the same type still compiles but stores the wrong
     * view.
     */
    public WelcomeBaseBinding(DataBindingComponent component, View root, LinearLayout loginContainer,
            RelativeLayout contentLayout, TextView subtitle, View dim, AppCompatButton primaryButton,
            LinearLayout firstBlock, RelativeLayout giftButton, AppCompatTextView giftMessage,
            ImageButton helpButton, LinearLayout holder, LoadingView loadingView, ImageView logoView,
            RecyclerView recycler, RecyclerView zulPlusBlock, LinearLayout secondBlock,
            TextView loginButtonText, TextView titleView, RelativeLayout top) {
        // The 0 is the number of observable local fields this binding tracks.
        super((Object) component, root, 0);
        this.loginContainer = loginContainer;
        this.contentLayout = contentLayout;
        this.subtitle = subtitle;
        this.dim = dim;
        this.primaryButton = primaryButton;
        this.firstBlock = firstBlock;
        this.giftButton = giftButton;
        this.giftMessage = giftMessage;
        this.helpButton = helpButton;
        this.holder = holder;
        this.loadingView = loadingView;
        this.logoView = logoView;
        this.recycler = recycler;
        this.zulPlusBlock = zulPlusBlock;
        this.secondBlock = secondBlock;
        this.loginButtonText = loginButtonText;
        this.titleView = titleView;
        this.top = top;
    }
}
