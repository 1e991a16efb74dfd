package br.com.dormerix.zonaazul.model;

/** A product with the payment type to buy it with, which the product list opens the payment for. */
public class ProductAndPaymentTypeResult {
    private Product product;
    private PaymentTypeItem paymentType;

    public Product getProduct() { return product; }
    public PaymentTypeItem getPaymentType() { return paymentType; }
}
