// Stand-in for the card gateway's encryption failure (Adyen CSE's EncrypterException): the card could not be
// encrypted (see stubs/adyen/com/adyencse/pojo/Card.java).
package adyen.com.adyencse.encrypter.exception;

public final class EncrypterException extends Exception {
    public EncrypterException(String message) {
        super(message);
    }
}
