/*
 * Validator whose final message matches RequiredFieldError's fixed text.
 */
package app.model.fields;

public final class RequiredValueError implements FieldValidator {
    public final String message;

    public RequiredValueError() {
        this.message = "this field is required";
    }
}
