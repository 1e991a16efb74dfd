// Stand-in for the card gateway's client-side card encryption (Adyen CSE's Card, adyen-cse-android;
// the library is not served and a payment service is not rebuilt), with the one-letter field names
// the card screen sets: it keeps the card's fields and serialize(publicKey)
// encrypts them for the gateway with the public key it is given (Base64 X.509 RSA), as JSON under a
// fresh AES-GCM key that the RSA key wraps. A key that can't be read, or a failed encryption, is
// EncrypterException, and the card screen shows its error.
package adyen.com.adyencse.pojo;

import android.util.Base64;

import adyen.com.adyencse.encrypter.exception.EncrypterException;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public final class Card {
    /** The card number, expiry month, expiry year, holder's name, security code and when it was made. */
    public String a;
    public String b;
    public String c;
    public String d;
    public String e;
    public Date f;

    /** The card encrypted with the gateway's public key: "wrapped AES key$IV and cipher text", each Base64. */
    public String serialize(String publicKey) throws EncrypterException {
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.NO_WRAP)));
            SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            time.setTimeZone(TimeZone.getTimeZone("UTC"));
            JSONObject card = new JSONObject()
                    .putOpt("number", a).putOpt("expiryMonth", b).putOpt("expiryYear", c)
                    .putOpt("holderName", d).putOpt("cvc", e).put("generationtime", time.format(f));

            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(256);
            SecretKey aesKey = generator.generateKey();
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            Cipher aes = Cipher.getInstance("AES/GCM/NoPadding");
            aes.init(Cipher.ENCRYPT_MODE, aesKey, new GCMParameterSpec(128, iv));
            byte[] sealed = aes.doFinal(card.toString().getBytes(StandardCharsets.UTF_8));
            byte[] body = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, body, 0, iv.length);
            System.arraycopy(sealed, 0, body, iv.length, sealed.length);

            Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
            rsa.init(Cipher.ENCRYPT_MODE, key);
            byte[] wrapped = rsa.doFinal(aesKey.getEncoded());
            return Base64.encodeToString(wrapped, Base64.NO_WRAP) + "$" + Base64.encodeToString(body, Base64.NO_WRAP);
        } catch (GeneralSecurityException | JSONException | IllegalArgumentException | NullPointerException failure) {
            EncrypterException error = new EncrypterException("Card encryption failed: " + failure.getMessage());
            error.initCause(failure);
            throw error;
        }
    }
}
