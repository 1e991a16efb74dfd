package br.com.dormerix.zonaazul.model;

/**
 * A kind of product that the product list offers first (the server's 428 reply lists them): its
 * type, sent back as the list's filter, and the title that the row shows.
 */
public class ProductType {
    private String type;
    private String title;

    public String getType() { return type; }
    public String getTitle() { return title; }
}
