/*
 * Picks an insets strategy once, at construction, from the device API level and keeps it in
 * insetsStrategy. Devices on API 34 or later get ImageLoading.instance, and older devices get
 * LegacyImageLoading.instance.
 */
package app.ui.insets;

import kotlin.collections.CollectionsKt;
import android.os.Build;

import androidx.core.view.WindowInsetsCompat;


import app.ui.insets.strategy.ImageLoading;
import app.ui.insets.strategy.LegacyImageLoading;
import app.ui.insets.strategy.TokenHolder;

public final class WindowInsetsSetup implements ParcelListWriter {
    public final TokenHolder insetsStrategy;

    public WindowInsetsSetup() {
        // Both choices are static instances read at construction, so every WindowInsetsSetup on
        // the same device holds the same strategy object.
        this.insetsStrategy = Build.VERSION.SDK_INT >= 34 ? ImageLoading.instance : LegacyImageLoading.instance;
        // The list of inset types is built but not kept
        CollectionsKt.listOf(new Integer[]{WindowInsetsCompat.Type.statusBars(), WindowInsetsCompat.Type.navigationBars(), WindowInsetsCompat.Type.captionBar(), WindowInsetsCompat.Type.ime(), WindowInsetsCompat.Type.systemGestures(), WindowInsetsCompat.Type.mandatorySystemGestures(), WindowInsetsCompat.Type.tappableElement(), WindowInsetsCompat.Type.displayCutout()});
    }
}
