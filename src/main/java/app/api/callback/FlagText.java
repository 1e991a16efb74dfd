/*
 * Pairs a name with a boxed Boolean, so enabled may be true, false or null.
 */
package app.api.callback;

public final class FlagText {
    public final String name;
    public final Boolean enabled;

    public FlagText(String name, Boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }
}
