package helpers;

import app.validation.InputValidator;

/** The vehicle number (RENAVAM) check of the older vehicle detail form: eleven characters, as InputValidator kind 18. */
public final class DocumentValidator {

    private DocumentValidator() {
    }

    public static boolean isValid(String number) {
        return new InputValidator(18).matches2(number, number);
    }
}
