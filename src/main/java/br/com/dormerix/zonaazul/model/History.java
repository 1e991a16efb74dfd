package br.com.dormerix.zonaazul.model;

import java.util.Date;

/**
 * One entry of the purchase history: its id, kind and date. The history list also shows a month
 * header as a History that holds only the date.
 */
public class History {

    /** The kinds of purchase the history lists and filters by; ALL stands for no filter. */
    public enum Type implements br.com.dormerix.zonaazul.model.Comparable {
        ALL, BALANCE, BONUS, CAD_ACTIVATE, CAD_BUY, CRLV, FINES, FUEL, INSURANCE, INSURANCE_ASSISTANCE,
        IPVA, LICENSING, PARKING, PREBOOKING, REGULARIZATION, TAG, TAXES
    }

    private Long id;
    private Type type;
    private Date date;

    public History(Date date) {
        this.date = date;
    }

    public Long getId() {
        return id;
    }

    public Type getType() {
        return type;
    }

    public Date getDate() {
        return date;
    }
}
