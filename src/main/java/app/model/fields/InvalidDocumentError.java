/*
 * Validator whose message is fixed and final, set once in its constructor.
 */
package app.model.fields;

public final class InvalidDocumentError implements FieldValidator {
    public final String message;

    public InvalidDocumentError() {
        this.message = "invalid document address";
    }
}
