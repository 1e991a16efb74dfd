/*
 * Callback that receives the integer index of a chosen item.
 */
package app.sheet;

public interface IndexCallback {
    void onIndexSelected(int i);
}
