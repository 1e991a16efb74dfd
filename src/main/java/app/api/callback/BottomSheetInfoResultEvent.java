/*
 * Keeps a BottomSheetInfo beside its BillingFirst request; the request and the fixed value 9 go to
 * AttributeBuilder.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.parking.monthly.BottomSheetInfo;

public final class BottomSheetInfoResultEvent extends AttributeBuilder {
    public final BottomSheetInfo sheetInfo;
    public BottomSheetInfoResultEvent(BillingFirst obj, BottomSheetInfo sheetInfo) {
        super(obj, 9);
        this.sheetInfo = sheetInfo;
    }
}
