/*
 * Binds one user address to a three-argument Kotlin function. Depending on the variant fixed at
 * construction, it draws the address inside a column or as a lazy list item.
 */
package app.effects;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import br.com.dormerix.zonaazul.model.UserAddress;

import kotlin.jvm.functions.Function3;

public final class UserAddressRenderer implements Function3 {
    public final int variant;
    public final UserAddress address;

    public UserAddressRenderer(UserAddress userAddress, int i) {
        this.variant = i;
        this.address = userAddress;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.variant;
        UserAddress userAddress = this.address;
        // Variant 0 expects a ColumnScope as first argument; any other value expects a
        // LazyItemScope. Passing the other scope type throws ClassCastException before anything is
        // drawn.
        switch (i) {
            case 0:
                ColumnScope columnScope = (ColumnScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = ((Integer) obj3).intValue();
                return ItemCardContent.addressColumnItem(userAddress, columnScope, composer, intValue);
            default:
                LazyItemScope lazyItemScope = (LazyItemScope) obj;
                return ItemCardContent.addressLazyItem(userAddress, lazyItemScope, (Composer) obj2, ((Integer) obj3).intValue());
        }
    }
}
