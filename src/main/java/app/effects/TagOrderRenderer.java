/*
 * Captures the data for one order row and replays it when called as a three-argument Kotlin
 * function with a layout scope, a Composer and an Integer. Each of the three constructors fixes
 * the variant to 0, 1 or 2 and fills the shared Object and Parcelable fields. invoke then casts
 * those fields back to the types that constructor stored. Variants 0 and 1 draw a tag order in a
 * column or a lazy list; variant 2 draws a tax debit order with padding values.
 */
package app.effects;

import android.os.Parcelable;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import app.debits.DocumentStatusComposables;
import app.vehicletaxes.model.ItemCountHolder;

import br.com.dormerix.zonaazul.model.TagOrder;
import br.com.dormerix.zonaazul.model.TaxDebitOrder;
import br.com.dormerix.zonaazul.model.VehicleTaxesCheckout;

import java.util.List;

import kotlin.jvm.functions.Function3;

public final class TagOrderRenderer implements Function3 {
    public final int variant;
    public final boolean flag;
    public final Parcelable order;
    /**
     * A String for variants 0 and 1, a VehicleTaxesCheckout for variant 2; the cast in invoke must
     * match the constructor used.
     */
    public final Object data;
    public final String text;
    /**
     * A List for variants 0 and 1, an ItemCountHolder for variant 2.
     */
    public final Object payload;

    public TagOrderRenderer(String str, TagOrder tagOrder, String str2, List list, boolean z) {
        this.variant = 0;
        this.text = str;
        this.order = tagOrder;
        this.data = str2;
        this.payload = list;
        this.flag = z;
    }

    public TagOrderRenderer(boolean z, VehicleTaxesCheckout vehicleTaxesCheckout, TaxDebitOrder taxDebitOrder, String str, ItemCountHolder itemCountHolder) {
        this.variant = 2;
        this.flag = z;
        this.data = vehicleTaxesCheckout;
        this.order = taxDebitOrder;
        this.text = str;
        this.payload = itemCountHolder;
    }

    /**
     * Differs from the variant 0 constructor only in parameter order: the TagOrder comes first,
     * and the first String still lands in text and the second in data.
     */
    public TagOrderRenderer(TagOrder tagOrder, String orderId, String str, List list, boolean z) {
        this.variant = 1;
        this.order = tagOrder;
        this.text = orderId;
        this.data = str;
        this.payload = list;
        this.flag = z;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.variant;
        Object obj4 = this.payload;
        String str = this.text;
        Object obj5 = this.data;
        Parcelable obj6 = this.order;
        switch (i) {
            case 0:
                TagOrder tagOrder = (TagOrder) obj6;
                String str2 = (String) obj5;
                List list = (List) obj4;
                ColumnScope columnScope = (ColumnScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = ((Integer) obj3).intValue();
                return ItemCardContent.tagOrderColumnItem(str, tagOrder, str2, list, this.flag, columnScope, composer, intValue);
            case 1:
                TagOrder tagOrder2 = (TagOrder) obj6;
                String str3 = (String) obj5;
                List list2 = (List) obj4;
                LazyItemScope lazyItemScope = (LazyItemScope) obj;
                Composer composer2 = (Composer) obj2;
                int intValue2 = ((Integer) obj3).intValue();
                // The callee takes the order before text, the reverse of the column builder in
                // variant 0.
                return ItemCardContent.tagOrderLazyItem(tagOrder2, str, str3, list2, this.flag, lazyItemScope, composer2, intValue2);
            // Only the variant 2 constructor reaches this branch, and it is the one that stores a
            // VehicleTaxesCheckout in data and a TaxDebitOrder in order.
            default:
                VehicleTaxesCheckout vehicleTaxesCheckout = (VehicleTaxesCheckout) obj5;
                TaxDebitOrder taxDebitOrder = (TaxDebitOrder) obj6;
                ItemCountHolder itemCountHolder = (ItemCountHolder) obj4;
                PaddingValues paddingValues = (PaddingValues) obj;
                Composer composer3 = (Composer) obj2;
                int intValue3 = ((Integer) obj3).intValue();
                return DocumentStatusComposables.debitOrderItem(this.flag, vehicleTaxesCheckout, taxDebitOrder, str, itemCountHolder, paddingValues, composer3, intValue3);
        }
    }
}
