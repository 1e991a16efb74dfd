/*
 * Callback receiving three strings in one call.
 */
package app.ui.widgets;

public interface TripleStringCallback {
    void onStrings(String s1, String s2, String s3);
}
