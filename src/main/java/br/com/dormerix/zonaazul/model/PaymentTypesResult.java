package br.com.dormerix.zonaazul.model;

import java.util.List;

/** The ways a product can be paid (the payment type list): the types, a footer message and a warning. */
public class PaymentTypesResult {
    private List<PaymentTypeItem> items;
    private String message;
    private String warningMessage;

    public List<PaymentTypeItem> getItems() { return items; }
    public String getMessage() { return message; }
    public String getWarningMessage() { return warningMessage; }
}
