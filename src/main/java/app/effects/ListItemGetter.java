/*
 * Wraps a list in a one-argument Kotlin function that reads the element at the given index,
 * discards it and always returns null.
 */
package app.effects;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class ListItemGetter implements Function1 {
    public final int variant;
    public final ArrayList items;

    public ListItemGetter(ArrayList arrayList, int i) {
        this.variant = i;
        this.items = arrayList;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.variant;
        ArrayList arrayList = this.items;
        // All branches do the same read, so the variant never changes the outcome; an index
        // outside the list makes get throw IndexOutOfBoundsException.
        switch (i) {
            case 0:
                arrayList.get(((Number) obj).intValue());
                return null;
            case 1:
                arrayList.get(((Number) obj).intValue());
                return null;
            case 2:
                arrayList.get(((Number) obj).intValue());
                return null;
            case 3:
                arrayList.get(((Number) obj).intValue());
                return null;
            default:
                arrayList.get(((Number) obj).intValue());
                return null;
        }
    }
}
