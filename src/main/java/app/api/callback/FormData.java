package app.api.callback;

import java.math.BigDecimal;

/**
 * Every field is public, mutable and boxed, so unset values read as null rather than zero or
 * false.
 */
public final class FormData {
    public String code;
    public String label;
    public String description;
    public Long number;
    public String title;
    public Float rating;
    public Integer count;
    public String url;
    public Integer position;
    public String observation;
    public String street;
    public Boolean active;
    public BigDecimal amount;
    public String zipCode;
    public String state;
    public String city;
    public String complement;
    public String district;
    public String reference;
}
