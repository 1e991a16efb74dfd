package app.model.fields;

/**
 * A rule that a form field is checked against; each one carries the message shown when it fails.
 */
public interface FieldValidator {
}
