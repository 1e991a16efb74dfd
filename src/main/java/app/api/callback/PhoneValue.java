/*
 * Holds a single phone string, set once in the constructor.
 */
package app.api.callback;

public final class PhoneValue {
    public final String phone;

    public PhoneValue(String phone) {
        this.phone = phone;
    }
}
