/*
 * Names the types of booking sheet; each constant stores a string equal to its own name and
 * returns it from getValue, so getValue() and name() give the same text.
 */
package app.booking.compose;

public enum BookingSheetType {
    MENU("MENU"),
    PICKER("PICKER"),
    WARNING("WARNING"),
    OPTIONS("OPTIONS"),
    DELETE("DELETE"),
    DOCUMENT("DOCUMENT"),
    REGISTRATION_PLATE("REGISTRATION_PLATE"),
    GENERIC("GENERIC"),
    COUPON("COUPON"),
    INFORMATION("INFORMATION"),
    SERVICE_FEE_INFO("SERVICE_FEE_INFO"),
    NON_CANCELLABLE("NON_CANCELLABLE");

    private final String value;

    BookingSheetType(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }
}
