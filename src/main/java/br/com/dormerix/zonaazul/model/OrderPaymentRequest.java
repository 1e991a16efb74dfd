/*
 * Collects one payment choice and carries it back through a Parcel to the screen that pays the
 * order. Apart from the useFunds constructor, callers start from the no-argument constructor and
 * then set the method, installments, product, product order and activation. The Parcel constructor
 * that CREATOR calls reads the twenty values in writeToParcel's order, with the nested
 * PaymentMethod, MonthlyPayment, ProductOrder and Product carried as their own Parcelables.
 */
package br.com.dormerix.zonaazul.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How the user chose to pay an order (saved method, wallet token, bank debit, installments, redeem code), handed back by the payment dialog.
 */
public class OrderPaymentRequest implements Parcelable {
    /**
     * Boxed, so null stays distinct from false; writeValue and readValue keep that distinction
     * across the Parcel.
     */
    private Boolean useFunds;
    private PaymentMethod paymentMethod;
    /**
     * methodId has a setter below, while paymentMethodId is set in this class only when it is read
     * from a Parcel.
     */
    private Long methodId;
    private Long paymentMethodId;
    private String paymentMethodType;
    private String walletCardType;
    private String walletCardProcessor;
    /**
     * A Double, unlike the Float totals elsewhere. The cast in the Parcel constructor must match
     * it, because readValue returns the boxed type that was written.
     */
    private Double walletAuthorizationAmount;
    private String token;
    private String tokenType;
    private String tfa;
    private String redeemCode;
    private String account;
    private String agency;
    private String issuer;
    private String document;
    private MonthlyPayment monthlyPayment;
    private ProductOrder productOrder;
    private Product product;
    private Long activationId;

    public static final Creator<OrderPaymentRequest> CREATOR = new Creator<OrderPaymentRequest>() {
        @Override
        public OrderPaymentRequest createFromParcel(Parcel in) {
            return new OrderPaymentRequest(in);
        }

        @Override
        public OrderPaymentRequest[] newArray(int size) {
            return new OrderPaymentRequest[size];
        }
    };

    public OrderPaymentRequest() {
    }

    /** A request that pays from the user's funds when useFunds is true. */
    public OrderPaymentRequest(Boolean useFunds) {
        this.useFunds = useFunds;
    }

    /**
     * Reads in the order writeToParcel writes; both methods must change together.
     */
    protected OrderPaymentRequest(Parcel in) {
        // The same loader serves both readValue and the nested readParcelable calls, which need it
        // to find PaymentMethod, MonthlyPayment, ProductOrder and Product.
        ClassLoader loader = OrderPaymentRequest.class.getClassLoader();
        this.useFunds = (Boolean) in.readValue(loader);
        // A null that writeParcelable wrote comes back as null here, so a request without a saved
        // method stays without one.
        this.paymentMethod = in.readParcelable(loader);
        this.methodId = (Long) in.readValue(loader);
        this.paymentMethodId = (Long) in.readValue(loader);
        this.paymentMethodType = in.readString();
        this.walletCardType = in.readString();
        this.walletCardProcessor = in.readString();
        this.walletAuthorizationAmount = (Double) in.readValue(loader);
        this.token = in.readString();
        this.tokenType = in.readString();
        this.tfa = in.readString();
        this.redeemCode = in.readString();
        this.account = in.readString();
        this.agency = in.readString();
        this.issuer = in.readString();
        this.document = in.readString();
        // The nested objects must be read in the order monthlyPayment, productOrder, product,
        // matching the writes. Swapping two of them would hand each field the wrong class.
        this.monthlyPayment = in.readParcelable(loader);
        this.productOrder = in.readParcelable(loader);
        this.product = in.readParcelable(loader);
        // activationId is the last value. Any field added to writeToParcel needs its read at the
        // same position here.
        this.activationId = (Long) in.readValue(loader);
    }

    /**
     * Boxed values use writeValue so null survives, text uses writeString, and nested objects use
     * writeParcelable with the caller's flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.useFunds);
        dest.writeParcelable(this.paymentMethod, flags);
        dest.writeValue(this.methodId);
        dest.writeValue(this.paymentMethodId);
        dest.writeString(this.paymentMethodType);
        dest.writeString(this.walletCardType);
        dest.writeString(this.walletCardProcessor);
        dest.writeValue(this.walletAuthorizationAmount);
        dest.writeString(this.token);
        dest.writeString(this.tokenType);
        dest.writeString(this.tfa);
        dest.writeString(this.redeemCode);
        dest.writeString(this.account);
        dest.writeString(this.agency);
        dest.writeString(this.issuer);
        dest.writeString(this.document);
        dest.writeParcelable(this.monthlyPayment, flags);
        dest.writeParcelable(this.productOrder, flags);
        dest.writeParcelable(this.product, flags);
        dest.writeValue(this.activationId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only the fields with setters below can change after construction. The rest come from the
     * constructors alone.
     */
    public Boolean getUseFunds() { return useFunds; }
    public PaymentMethod getPaymentMethod() { return paymentMethod; }
    public Long getMethodId() { return methodId; }
    public Long getPaymentMethodId() { return paymentMethodId; }
    public String getPaymentMethodType() { return paymentMethodType; }
    public String getWalletCardType() { return walletCardType; }
    public String getWalletCardProcessor() { return walletCardProcessor; }
    public Double getWalletAuthorizationAmount() { return walletAuthorizationAmount; }
    public String getToken() { return token; }
    public String getTokenType() { return tokenType; }
    public String getTfa() { return tfa; }
    public String getRedeemCode() { return redeemCode; }
    public String getAccount() { return account; }
    public String getAgency() { return agency; }
    public String getIssuer() { return issuer; }
    public String getDocument() { return document; }
    public MonthlyPayment getMonthlyPayment() { return monthlyPayment; }
    public ProductOrder getProductOrder() { return productOrder; }
    public Product getProduct() { return product; }
    public Long getActivationId() { return activationId; }

    // Filled by BaseActivity2 from the payment screens' result (request codes 235 and 321).
    public void setPaymentMethod(PaymentMethod paymentMethod) { this.paymentMethod = paymentMethod; }
    public void setMethodId(Long methodId) { this.methodId = methodId; }
    public void setPaymentMethodType(String paymentMethodType) { this.paymentMethodType = paymentMethodType; }
    public void setMonthlyPayment(MonthlyPayment monthlyPayment) { this.monthlyPayment = monthlyPayment; }
    public void setProductOrder(ProductOrder productOrder) { this.productOrder = productOrder; }
    public void setProduct(Product product) { this.product = product; }
    public void setActivationId(Long activationId) { this.activationId = activationId; }
}
