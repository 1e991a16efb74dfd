/*
 * Single-method contract for dismissing whatever implements it.
 */
package app.sheet;

public interface DismissCallback {
    void dismiss();
}
