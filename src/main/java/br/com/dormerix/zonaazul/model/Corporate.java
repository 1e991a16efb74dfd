package br.com.dormerix.zonaazul.model;

import java.util.List;

/**
 * The company account of a corporate master user: the products it may buy.
 */
public class Corporate {
    private List<Product> products;

    public List<Product> getProducts() { return products; }
}
