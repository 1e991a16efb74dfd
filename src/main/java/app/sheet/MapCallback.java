/*
 * Callback that hands back a result as a HashMap.
 */
package app.sheet;

import java.util.HashMap;

public interface MapCallback {
    void onResult(HashMap hashMap);
}
