package br.com.dormerix.zonaazul.model;

import java.util.List;

/** The products on sale (the product list screen): the products, a message, a warning and a banner text. */
public class ProductList {
    private List<Product> products;
    private String message;
    private String warningMessage;
    private String bannerMessage;

    public List<Product> getProducts() { return products; }
    public String getMessage() { return message; }
    public String getWarningMessage() { return warningMessage; }
    public String getBannerMessage() { return bannerMessage; }
}
