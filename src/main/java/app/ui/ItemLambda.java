/*
 * Re-enters one of two item composables whose item is held in one Parcelable field: a VehiclePlate
 * for kind 0 or an Intercom BlockAttachment for kind 1. Kind 1 passes the captured values, the
 * composer and the received int straight to PdfAttachmentBlockKt.b and returns its result. Every
 * other kind casts the item to VehiclePlate and calls VehicleSelectItemKt.VehicleItem_ww6aTOc with
 * the changed flags' bit 0 set, returning Unit.
 */
package app.ui;

import android.os.Parcelable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import br.com.dormerix.zonaazul.model.VehiclePlate;

import io.intercom.android.sdk.blocks.lib.models.BlockAttachment;
import io.intercom.android.sdk.survey.block.PdfAttachmentBlockKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ItemLambda implements Function2 {
    public final Modifier modifier;
    public final Parcelable item;
    public final boolean selected;
    public final long tint;
    public final int changed;
    public final int flags;
    public final int kind;

    /**
     * Sets kind 0; the item cast in the default branch relies on this constructor having stored a
     * VehiclePlate.
     */
    public ItemLambda(Modifier modifier, VehiclePlate vehiclePlate, boolean z, long j, int i, int i2) {
        this.kind = 0;
        this.modifier = modifier;
        this.item = vehiclePlate;
        this.selected = z;
        this.tint = j;
        this.changed = i;
        this.flags = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 1:
                return PdfAttachmentBlockKt.b((BlockAttachment) this.item, this.selected, this.modifier, this.tint, this.changed, this.flags, (Composer) obj, ((Integer) obj2).intValue());
            default:
                VehiclePlate vehiclePlate = (VehiclePlate) this.item;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                VehicleSelectItemKt.VehicleItem_ww6aTOc(this.modifier, vehiclePlate, this.selected, this.tint, composer, iUpdateChangedFlags, this.flags);
                return Unit.INSTANCE;
        }
    }



    /**
     * Sets kind 1 and takes the attachment first and the modifier third, a different order from
     * the vehicle constructor.
     */
    public ItemLambda(BlockAttachment blockAttachment, boolean z, Modifier modifier, long j, int i, int i2) {
        this.kind = 1;
        this.item = blockAttachment;
        this.selected = z;
        this.modifier = modifier;
        this.tint = j;
        this.changed = i;
        this.flags = i2;
    }
}
