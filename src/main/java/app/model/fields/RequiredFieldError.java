/*
 * Validator whose final message matches RequiredValueError's fixed text.
 */
package app.model.fields;

public final class RequiredFieldError implements FieldValidator {
    public final String message;

    public RequiredFieldError() {
        this.message = "this field is required";
    }
}
