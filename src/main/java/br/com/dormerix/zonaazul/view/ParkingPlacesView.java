/*
 * FrameLayout hosting a ComposeView, built from this view and the value 25. It exposes two public
 * Compose state holders: placesState starts as null and enabledState starts as false.
 */
package br.com.dormerix.zonaazul.view;

import kotlin.jvm.internal.Intrinsics;

import W.ComposeViewContent;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;

import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class ParkingPlacesView extends FrameLayout {

    public final MutableState enabledState;

    public final MutableState placesState;

    public ParkingPlacesView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        // Under structural equality, writing a value equal by equals() to the current one does not
        // count as a change. Such a write therefore triggers no recomposition.
        SnapshotMutationPolicy mutationPolicy = SnapshotStateKt.structuralEqualityPolicy();
        // Both state holders are created before the content is built from this view, so they
        // already exist when that content is set.
        this.placesState = SnapshotStateKt.mutableStateOf(null, mutationPolicy);
        this.enabledState = SnapshotStateKt.mutableStateOf(Boolean.FALSE, mutationPolicy);
        ComposeView composeView = new ComposeView(context, null, 6);
        ComposeViewContent v_contentView = new ComposeViewContent(this, 25);
        Function2 v_contentViewComposableLambda = ComposableLambdaKt.composableLambdaInstance(-391337079, true, v_contentView);
        composeView.setContent(v_contentViewComposableLambda);
        this.addView(composeView);
    }
}
