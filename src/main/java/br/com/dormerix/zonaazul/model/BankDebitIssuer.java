package br.com.dormerix.zonaazul.model;

import java.util.List;

/** The banks that offer direct debit (the bank selection screen): the banks and a footer message. */
public class BankDebitIssuer {
    private List<BankIssuer> items;
    private String message;

    public List<BankIssuer> getItems() { return items; }
    public String getMessage() { return message; }
}
