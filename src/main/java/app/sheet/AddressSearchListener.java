package app.sheet;

/**
 * The listener an AddressSearchSheet is given (its screen's ActionDispatcher). Declares no methods:
 * the sheet's delayed choice task casts it to the screen's dispatcher.
 */
public interface AddressSearchListener {
}
