package br.com.dormerix.zonaazul.model;

import io.realm.RealmObject;

/**
 * A bank account of the user kept in Realm for debit payments (the issuer, agency, account and
 * holder document that the order bodies carry); cleared with the session.
 */
public class BankAccount extends RealmObject {
    private String issuer;
    private String agency;
    private String account;
    private String document;

    public BankAccount() {
    }

    public String getIssuer() { return issuer; }
    public String getAgency() { return agency; }
    public String getAccount() { return account; }
    public String getDocument() { return document; }
}
