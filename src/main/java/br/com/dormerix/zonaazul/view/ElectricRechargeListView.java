/*
 * Wraps a Compose UI in a FrameLayout. The constructor first creates selectedState, an observable
 * value that starts as null and uses the default equality policy. It then builds a
 * ComposableContent that receives this view and the ComposeView, and sets it as the ComposeView's
 * content.
 */
package br.com.dormerix.zonaazul.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;

import composables.ComposableContent;

import composition.ComposableLambdas;

import state.EqualityPolicy;
import state.ObservableState;

import stateutil.StateFactory;

public final class ElectricRechargeListView extends FrameLayout
{
    public final ObservableState selectedState;

    public ElectricRechargeListView(Context context, AttributeSet attrs)
    {
        super(context, attrs, 0);
        // Assigned before the ComposableContent is built, because that object is handed this view.
        selectedState = StateFactory.create(null, EqualityPolicy.DEFAULT);

        ComposeView composeView = new ComposeView(context);
        composeView.setContent(ComposableLambdas.create(new ComposableContent(18, this, composeView), true, -1028092371));
        addView(composeView);
    }
}
