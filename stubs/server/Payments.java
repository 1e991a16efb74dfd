// Part of the stand-in for the app's servers (see Server.java): the company account of a corporate master (the
// products it buys for the company, data.json's "company" on the account) and the card vault, which keeps a card,
// encrypted with the key that the user carries (publicKey), for a token that stands for it.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

import javax.crypto.Cipher;

import static server.Server.Reply;
import static server.Server.obj;
import static server.Store.list;
import static server.Store.text;

final class Payments {
    /** The vault's keys for the run: the app encrypts a card with the public one. */
    private static final KeyPair VAULT;

    static {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            VAULT = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static String vaultKey() {
        return Base64.getEncoder().encodeToString(VAULT.getPublic().getEncoded());
    }

    static void register(Server server) {
        Store store = server.store;

        server.signedIn("GET", "/corporate/corporate", call -> {
            JsonObject company = call.account.getAsJsonObject("company");
            if (company == null) return Reply.error(404, "Sem conta empresarial", "Esta conta não é a de uma empresa.");
            JsonArray products = new JsonArray();
            for (JsonElement id : company.getAsJsonArray("productIds")) {
                JsonObject product = StreetParking.productOf(store, call, id.getAsString());
                if (product != null) products.add(product);
            }
            return obj("name", text(company, "name"), "products", products);
        });

        // A card (the app's JSON of holder, number and expiry, RSA-encrypted in Base64) for a token; an unreadable one is refused.
        server.signedIn("POST", "/card-vault/card-tokenizer", call -> {
            JsonObject card;
            try {
                Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                rsa.init(Cipher.DECRYPT_MODE, VAULT.getPrivate());
                card = JsonParser.parseString(new String(rsa.doFinal(Base64.getDecoder().decode(call.text.trim())), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (GeneralSecurityException | RuntimeException e) {
                return Reply.error(400, "Cartão inválido", "Não foi possível ler os dados do cartão.");
            }
            if (!String.valueOf(text(card, "number")).matches("\\d{12,19}")) return Reply.error(400, "Cartão inválido", "Confira o número do cartão.");
            String token = "card-" + store.nextId();
            list(call.account, "vault").add(obj("token", token, "lastDigits", text(card, "number").substring(text(card, "number").length() - 4)));
            return obj("token", token);
        });
    }
}
