/*
 * Holds one code string in a final field set by the constructor.
 */
package app.api.callback;

public final class CodeHolder3 {

    public final String code;

    public CodeHolder3(String code) {
        this.code = code;
    }
}
