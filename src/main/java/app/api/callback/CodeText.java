/*
 * Immutable carrier for one code string, which may be null.
 */
package app.api.callback;

public final class CodeText {
    public final String code;

    public CodeText(String code) {
        this.code = code;
    }
}
