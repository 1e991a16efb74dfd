/*
 * Validator carrying just a mutable message string, null by default.
 */
package app.model.fields;

public final class DocumentValidationError implements FieldValidator {
    public String message;
}
