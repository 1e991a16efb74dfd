/*
 * Final record of a card token, a primitive expiry value and a Boolean save flag that may be null.
 */
package app.api.callback;

public final class CardTokenData {
    public final String cardToken;
    public final long expiryTime;
    public final Boolean saveCard;

    public CardTokenData(String cardToken, long expiryTime, Boolean saveCard) {
        this.cardToken = cardToken;
        this.expiryTime = expiryTime;
        this.saveCard = saveCard;
    }
}
