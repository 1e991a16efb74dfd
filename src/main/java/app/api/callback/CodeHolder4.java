/*
 * Immutable holder of one String code, which MicroInsuranceEvent2 takes as its request.
 */
package app.api.callback;

public final class CodeHolder4 {
    public final String code;

    public CodeHolder4(String code) {
        this.code = code;
    }
}
