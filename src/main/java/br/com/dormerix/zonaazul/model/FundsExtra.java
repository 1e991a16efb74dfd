package br.com.dormerix.zonaazul.model;

import io.realm.RealmObject;

/**
 * A further balance line of the user beside {@link Funds} (its label and amount), kept in Realm
 * and cleared with the session.
 */
public class FundsExtra extends RealmObject {
    private String label;
    private Float amount;

    public FundsExtra() {
    }

    public String getLabel() { return label; }
    public Float getAmount() { return amount; }
}
