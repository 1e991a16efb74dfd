package br.com.dormerix.zonaazul.model;

import java.util.List;

/**
 * Reply of the wallet's product list (fuel credits): the products on offer and an order still
 * pending payment, if any.
 */
public class FuelProducts {
    private List<Product> products;
    private Order pendingOrder;

    public List<Product> getProducts() { return products; }

    public Order getPendingOrder() { return pendingOrder; }
}
