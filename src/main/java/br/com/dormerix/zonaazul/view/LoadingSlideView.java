/*
 * FrameLayout that hosts one ComposeView as its only child. The ComposeView's content is built
 * from this view together with the value 24. The view also exposes a fixed infoTag string.
 */
package br.com.dormerix.zonaazul.view;

import kotlin.jvm.internal.Intrinsics;

import W.ComposeViewContent;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class LoadingSlideView extends FrameLayout {
    public final String infoTag;

    public LoadingSlideView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        this.infoTag = "taxes_loading_info";
        ComposeView composeView = new ComposeView(context, null, 6);
        ComposeViewContent v_contentView = new ComposeViewContent(this, 24);
        // Wraps the content in a composable lambda with a fixed key and tracking enabled, which is
        // the form setContent accepts.
        Function2 v_contentViewComposableLambda = ComposableLambdaKt.composableLambdaInstance(42811213, true, v_contentView);
        composeView.setContent(v_contentViewComposableLambda);
        this.addView(composeView);
    }

    @Override
    public void setVisibility(int n) {
        // Only delegates to FrameLayout, so visibility behaves as for any other view.
        super.setVisibility(n);
    }
}
