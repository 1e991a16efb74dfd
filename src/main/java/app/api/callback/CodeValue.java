/*
 * Holds a single code string, set once in the constructor.
 */
package app.api.callback;

public final class CodeValue {
    public final String code;

    public CodeValue(String code) {
        this.code = code;
    }
}
