package br.com.dormerix.zonaazul.model;

/**
 * The error body of a ticket's checkout that can't be paid (e.g. not found): the checkout data it
 * still carries, the message to show and the ticket's reference date.
 */
public class ParkingCheckoutError {
    private ParkingCheckout data;
    private String message;
    private String referenceDate;

    public ParkingCheckout getData() { return data; }
    public String getMessage() { return message; }
    public String getReferenceDate() { return referenceDate; }
}
