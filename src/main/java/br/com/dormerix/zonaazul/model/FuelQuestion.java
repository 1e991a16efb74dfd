package br.com.dormerix.zonaazul.model;

/**
 * A question the fueling asks before it starts (FuelingService): the form field it fills, its
 * subtitle and placeholder, and the decimal places of a numeric answer.
 */
public class FuelQuestion {
    private String field;
    private String subtitle;
    private String placeholder;
    private Integer decimal;

    public String getField() { return field; }
    public String getSubtitle() { return subtitle; }
    public String getPlaceholder() { return placeholder; }
    public Integer getDecimal() { return decimal; }
}
