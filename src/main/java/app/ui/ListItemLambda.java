/*
 * Replays one of two list-row composables from a stored pair of objects, a width and a long color
 * value. Kind 0 calls VideoListItem_EfRbmQ0 with two Strings and returns Unit, while any other
 * kind forwards a List and a Modifier to AvatarGroupKt.a and returns its result.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import io.intercom.android.sdk.m5.components.AvatarGroupKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The two-object layout suits both targets because both take width and color right after their two
 * leading arguments.
 */
public final class ListItemLambda implements Function2 {
    public final int kind;
    public final Object primary;
    public final Object secondary;
    public final float width;
    /**
     * Passed as a raw long to both targets, never converted here.
     */
    public final long color;
    /**
     * Captured change bitmask. Kind 0 sets its lowest bit before updateChangedFlags, while the
     * other kind passes it as is.
     */
    public final int changedFlags;
    public final int defaultFlags;

    public ListItemLambda(Object primary, Object secondary, float width, long color, int changedFlags, int defaultFlags, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.width = width;
        this.color = color;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        int defaults = this.defaultFlags;
        long color = this.color;
        float width = this.width;
        int changed = this.changedFlags;
        switch (this.kind) {
            case 0:
                // primary and secondary must both be Strings, or the casts throw.
                SubMenuItemComposables.VideoListItem_EfRbmQ0((String) this.primary, (String) this.secondary, width, color, (Composer) composerObj, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            default:
                // Only this branch reads changedObj, unboxing it, so a null value throws
                // NullPointerException here.
                return AvatarGroupKt.a((List) this.primary, (Modifier) this.secondary, width, color, changed, defaults, (Composer) composerObj, ((Integer) changedObj).intValue());
        }
    }
}
