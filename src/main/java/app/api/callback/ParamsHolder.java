/*
 * Wraps a raw HashMap that is shared, not copied, so later changes to it show through.
 */
package app.api.callback;

import java.util.HashMap;

public final class ParamsHolder {

    public final HashMap params;

    public ParamsHolder(HashMap params) {
        this.params = params;
    }
}
