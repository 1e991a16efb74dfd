package br.com.dormerix.zonaazul.model;

/**
 * What the card form holds while a card is added (the holder's name, the card number, its
 * security code, the holder's document and the "MM/20YY" expiry), read when the card data is
 * encrypted for the payment gateway.
 */
public class GatewayPaymentInfo {
    private String name;
    private String cardNumber;
    private String code;
    private String cpf;
    private String expire;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getCardNumber() { return cardNumber; }
    public void setCardNumber(String cardNumber) { this.cardNumber = cardNumber; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getCpf() { return cpf; }
    public void setCpf(String cpf) { this.cpf = cpf; }
    public String getExpire() { return expire; }
    public void setExpire(String expire) { this.expire = expire; }
}
