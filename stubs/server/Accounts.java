// Part of the stand-in for the app's servers (see Server.java): accounts (register, login, the user's data and
// address), sessions (X-Auth-Token, refresh), the user's vehicles and inbox.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.Server.Reply;
import static server.Server.obj;
import static server.Store.find;
import static server.Store.list;
import static server.Store.text;

final class Accounts {
    /** The User members that an answer carries (the account also keeps its password and its lists). */
    private static final List<String> USER = List.of("id", "name", "email", "document", "phoneNumber", "birthdate",
        "socialProvider", "refreshToken", "timeZone", "roles", "funds", "referral", "vehicles", "pendingOrder",
        "referralCode", "acceptTermsOfUse", "configs");
    /** What a register or a profile edit may set. */
    private static final Set<String> EDITABLE = Set.of("name", "email", "document", "phoneNumber", "birthdate", "timeZone");
    private static final Set<String> VEHICLE = Set.of("type", "registrationPlate", "brand", "brandId", "model", "modelId",
        "version", "versionId", "year", "state", "renavam", "ownersDocument", "uniqueIdentifier", "trafficRestrictionAlertEnabled");

    static JsonObject user(JsonObject account) {
        JsonObject user = new JsonObject();
        for (String key : USER) if (account.has(key)) user.add(key, account.get(key).deepCopy());
        // The birthdate as the profile screen shows and checks it (dd/MM/yyyy); the sign-up sends yyyy-MM-dd.
        String birthdate = text(account, "birthdate");
        if (birthdate != null && birthdate.matches("\\d{4}-\\d{2}-\\d{2}"))
            user.addProperty("birthdate", birthdate.substring(8) + "/" + birthdate.substring(5, 7) + "/" + birthdate.substring(0, 4));
        user.addProperty("publicKey", Payments.vaultKey()); // what the app encrypts a card with for the card vault
        return user;
    }

    /** The signed-in answer: the user, with a new access token in X-Auth-Token. */
    static Reply signIn(Store store, JsonObject account) {
        return new Reply(200, user(account)).header("X-Auth-Token", store.newToken(account));
    }

    static void register(Server server) {
        Store store = server.store;

        server.on("POST", "/api/login", call -> {
            String login = call.get("email", call.get("document", call.get("phone")));
            JsonObject account = store.accountWhere("email", login);
            if (account == null) account = store.accountWhere("document", digits(login));
            if (account == null) account = store.accountWhere("phoneNumber", phone(login));
            if (account == null) return Reply.error(406, "Conta não encontrada", "Não há conta com esse e-mail ou CPF.");
            boolean known = call.get("code") != null ? code(text(account, "phoneNumber"), call.get("code"))
                : String.valueOf(call.get("password")).equals(text(account, "password"));
            if (!known) return Reply.error(406, "Senha incorreta", "A senha ou o código não confere. Tente de novo.");
            return signIn(store, account);
        });
        server.on("POST", "/api/logout", call -> null);
        server.on("POST", "/api/user/social-login", call ->
            Reply.error(406, "Indisponível", "Entrar com uma rede social não está disponível. Use e-mail e senha."));
        // The session's refresh token for a new access token (ApiClientInterceptor), on the dashboard's base.
        server.on("POST", "/dashboard/user/refresh-token", call -> {
            JsonObject account = store.accountWhere("refreshToken", call.get("refreshToken"));
            return account == null ? Reply.error(400, "Sessão expirada", "Entre na sua conta de novo.")
                : new Reply(200, "").header("X-Auth-Token", store.newToken(account));
        });

        // A new account (the register, PUT api/user with no session): this device is not yet known to it, so it is
        // answered 426 with the phone that the code goes to (the sheet's maskedPhoneNumber); the code signs it in.
        Server.Handler register = call -> {
            JsonObject body = call.body();
            String email = text(body, "email"), document = digits(text(body, "document"));
            if (email == null || text(body, "password") == null)
                return Reply.error(400, "Cadastro incompleto", "Informe e-mail e senha.");
            if (store.accountWhere("email", email) != null || store.accountWhere("document", document) != null)
                return Reply.error(409, "Conta existente", "Já existe uma conta com esse e-mail ou CPF.");
            JsonObject account = new JsonObject();
            long id = store.nextId();
            account.addProperty("id", id);
            copy(body, account, EDITABLE);
            if (document != null) account.addProperty("document", document);
            if (account.has("phoneNumber")) account.addProperty("phoneNumber", phone(text(account, "phoneNumber")));
            account.addProperty("password", text(body, "password"));
            account.addProperty("refreshToken", "refresh-" + id);
            account.add("roles", store.data.get("roles").deepCopy());
            account.add("funds", obj("amount", 0, "cads", 0));
            account.addProperty("acceptTermsOfUse", true);
            account.add("vehicles", new JsonArray());
            store.list("accounts").add(account);
            Reply device = Reply.error(426, "Valide este aparelho", "Enviamos um código por SMS para o seu celular.");
            ((JsonObject) device.body).add("meta", obj("title", "Valide este aparelho", "maskedPhoneNumber", text(body, "phoneNumber")));
            return device;
        };
        // Signed in, it is the profile's save (the edit screen's saveUser): the account's data, as PUT edits it.
        server.on("POST", "/api/user", call -> call.account != null ? saveProfile(store, call) : register.handle(call));
        server.signedIn("GET", "/api/user", call -> user(call.account));
        server.on("PUT", "/api/user", call -> {
            if (call.account == null) return register.handle(call);
            copy(call.body(), call.account, EDITABLE);
            return user(call.account);
        });
        server.on("GET", "/api/user/validate", call -> {
            boolean taken = store.accountWhere("email", call.get("email")) != null
                || store.accountWhere("document", digits(call.get("document"))) != null;
            return taken ? Vehicles.ok() : null;
        });
        server.on("POST", "/api/user/validate-document", call -> {
            String document = digits(call.get("document"));
            return validCpf(document) ? obj("document", document) : Reply.error(400, "CPF inválido", "Confira o CPF informado.");
        });
        for (String path : new String[]{"/api/user/opt-in", "/api/user/nps", "/api/user/device", "/api/user/brand-ambassador-requested"})
            server.on("POST", path, call -> null);
        server.on("PUT", "/api/user/review-requested", call -> null);
        server.signedIn("GET", "/api/user/request-delete", call -> null);
        // A phone's code: the SMS that would carry it goes to the stand-in's log.
        for (String path : new String[]{"/api/user/request-otp", "/api/user/resend-otp"})
            server.on("POST", path, call -> {
                String phone = phone(call.get("phoneNumber", ""));
                String code = text(store.data, "smsCode"); // the code every SMS carries (data.json's "smsCode")
                codes.put(phone, code);
                System.out.println("SMS to " + phone + ": code " + code);
                return obj("remainingTime", 60, "canChangeNumber", true);
            });
        server.on("POST", "/api/user/verify-otp", call -> code(call.get("phoneNumber"), call.get("otp"))
            ? Vehicles.ok() : Reply.error(406, "Código inválido", "O código não confere. Peça outro."));
        // The check that an e-mail and a CPF (the register's, or an edit's; either order) are no other account's.
        server.on("PUT", "/api/user/credentials", call -> {
            for (String value : new String[]{call.get("current"), call.get("password")}) {
                JsonObject other = store.accountWhere("email", value);
                if (other == null) other = store.accountWhere("document", digits(value));
                if (other != null && other != call.account)
                    return Reply.error(409, "Conta existente", "Já existe uma conta com esse e-mail ou CPF.");
            }
            return Vehicles.ok();
        });
        server.signedIn("POST", "/api/password", call -> {
            if (!String.valueOf(call.get("password")).equals(text(call.account, "password")))
                return Reply.error(406, "Senha incorreta", "A senha atual não confere.");
            call.account.addProperty("password", call.get("newPassword"));
            return Vehicles.ok();
        });
        server.on("POST", "/api/password/forgot", call -> obj("title", "E-mail enviado",
            "body", "Se houver uma conta com esse dado, enviamos as instruções para trocar a senha."));
        for (String path : new String[]{"/api/password/phone", "/api/password/phone/resend"})
            server.on("POST", path, call -> obj("title", "SMS enviado", "body", "Enviamos um código para " + call.get("maskedPhone", "o seu telefone") + "."));
        // A code of data.json's "redeemCodes", once an account: what it gives (CADs, reais) goes to the account's funds,
        // which the answer carries (RedeemOrder: message, data.userFunds).
        server.signedIn("POST", "/api/user/redeem-code", call -> {
            JsonObject code = find(store.list("redeemCodes"), "code", call.get("code", ""));
            JsonArray redeemed = list(call.account, "redeemedCodes");
            if (code == null || redeemed.contains(code.get("code")))
                return Reply.error(406, "Código inválido", "Esse código não existe ou já expirou.");
            redeemed.add(code.get("code"));
            JsonObject funds = call.account.getAsJsonObject("funds");
            int cads = (int) Store.number(code, "cads");
            double amount = Store.number(code, "amount");
            funds.addProperty("cads", StreetParking.cads(call.account) + cads);
            funds.addProperty("amount", Store.number(funds, "amount") + amount);
            String given = (cads > 0 ? cads + " CADs" : "") + (cads > 0 && amount > 0 ? " e " : "") + (amount > 0 ? StreetParking.money(amount) : "");
            return obj("message", "Código " + text(code, "code") + " resgatado: " + given + " no seu saldo.", "data", obj("userFunds", funds));
        });
        server.on("GET", "/api/version", call -> null);
        server.on("GET", "/api/types", call -> store.list("vehicleTypes"));

        // The user's address; a zip code is looked up in data.json's "zipCodes".
        server.signedIn("GET", "/api/user/address", call -> call.account.has("address")
            ? call.account.get("address") : Reply.error(404, "Sem endereço", "Cadastre o seu endereço."));
        server.signedIn("POST", "/api/user/address", call -> setAddress(call));
        server.signedIn("PUT", "/api/user/address", call -> setAddress(call));
        server.signedIn("DELETE", "/api/user/address", call -> {
            call.account.remove("address");
            return null;
        });
        server.on("GET", "/api/user/address/form/{zipcode}", call -> {
            JsonObject address = find(store.list("zipCodes"), "zipCode", digits(call.get("zipcode")));
            return address == null ? Reply.error(404, "CEP não encontrado", "Confira o CEP informado.") : address;
        });
        // As a zip code lookup, for the forms that post the zip code as a label.
        server.on("POST", "/api/user/label", call -> {
            JsonObject address = find(store.list("zipCodes"), "zipCode", digits(call.get("zipCode", call.get("label"))));
            return address == null ? Reply.error(404, "CEP não encontrado", "Confira o CEP informado.") : address;
        });

        // Vehicles.
        server.signedIn("POST", "/api/user/vehicle/validate", call -> {
            String plate = plate(call.get("registrationPlate"));
            if (!plate.matches("[A-Z]{3}[0-9][A-Z0-9][0-9]{2}")) return Reply.error(400, "Placa inválida", "Confira a placa informada.");
            return find(list(call.account, "vehicles"), "registrationPlate", plate) != null
                ? Reply.error(409, "Veículo já cadastrado", "Essa placa já está na sua conta.") : null;
        });
        server.signedIn("POST", "/api/user/vehicle", call -> {
            JsonObject body = call.body();
            String plate = plate(text(body, "registrationPlate"));
            if (!plate.matches("[A-Z]{3}[0-9][A-Z0-9][0-9]{2}")) return Reply.error(400, "Placa inválida", "Confira a placa informada.");
            if (find(list(call.account, "vehicles"), "registrationPlate", plate) != null)
                return Reply.error(409, "Veículo já cadastrado", "Essa placa já está na sua conta.");
            JsonObject vehicle = new JsonObject();
            vehicle.addProperty("id", store.nextId());
            copy(body, vehicle, VEHICLE);
            vehicle.addProperty("registrationPlate", plate);
            if (!vehicle.has("type")) vehicle.addProperty("type", "CAR");
            list(call.account, "vehicles").add(vehicle);
            return new Reply(201, vehicle);
        });
        server.signedIn("PATCH", "/api/user/vehicle/{id}", call -> {
            JsonObject vehicle = vehicle(call);
            if (vehicle == null) return Reply.error(404, "Veículo não encontrado", "Esse veículo não está na sua conta.");
            copy(call.body(), vehicle, VEHICLE);
            return vehicle;
        });
        server.signedIn("DELETE", "/api/user/vehicle/{id}", call -> {
            JsonObject vehicle = vehicle(call);
            if (vehicle == null) return Reply.error(404, "Veículo não encontrado", "Esse veículo não está na sua conta.");
            list(call.account, "vehicles").remove(vehicle);
            return Vehicles.ok();
        });
        inbox(server);
    }

    /** A profile edit: an e-mail of another account is refused (412, as the edit screen reads it). */
    private static Object saveProfile(Store store, Server.Call call) {
        JsonObject body = call.body();
        JsonObject other = store.accountWhere("email", text(body, "email"));
        if (other != null && other != call.account) return Reply.error(412, "E-mail já cadastrado", "E-mail já existe na base de dados.");
        copy(body, call.account, EDITABLE);
        return user(call.account);
    }

    /** The account's inbox (its "inbox" in data.json): a message, and its read mark (205, as the app takes it). */
    static void inbox(Server server) {
        server.signedIn("GET", "/inbox/inbox/{id}", call -> {
            JsonObject message = find(list(call.account, "inbox"), "id", call.get("id"));
            return message == null ? Reply.error(404, "Mensagem não encontrada", "Essa mensagem não existe.") : message;
        });
        server.signedIn("PUT", "/inbox/inbox/{id}/read", call -> {
            JsonObject message = find(list(call.account, "inbox"), "id", call.get("id"));
            if (message == null) return Reply.error(404, "Mensagem não encontrada", "Essa mensagem não existe.");
            message.addProperty("status", "READ");
            return new Reply(205, null);
        });
    }

    /** The codes sent to each phone for the run. */
    private static final Map<String, String> codes = new java.util.concurrent.ConcurrentHashMap<>();

    private static boolean code(String phone, String code) {
        return code != null && code.equals(codes.get(phone(String.valueOf(phone))));
    }

    /** A phone as the accounts keep it: its digits without Brazil's +55 (the app sends it with, the login without). */
    static String phone(String text) {
        String digits = digits(text);
        return digits != null && digits.matches("55\\d{10,11}") ? digits.substring(2) : digits;
    }

    static JsonObject vehicle(Server.Call call) {
        return find(list(call.account, "vehicles"), "id", call.get("id"));
    }

    private static Object setAddress(Server.Call call) {
        JsonObject address = call.body().deepCopy();
        call.account.add("address", address);
        return new Reply("POST".equals(call.method) ? 201 : 200, "");
    }

    static void copy(JsonObject from, JsonObject to, Set<String> keys) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) if (keys.contains(e.getKey())) to.add(e.getKey(), e.getValue().deepCopy());
    }

    static String digits(String text) {
        return text == null ? null : text.replaceAll("\\D", "");
    }

    static String plate(String text) {
        return text == null ? "" : text.replaceAll("[^A-Za-z0-9]", "").toUpperCase();
    }

    /** A CPF's two check digits. */
    static boolean validCpf(String cpf) {
        if (cpf == null || !cpf.matches("\\d{11}") || cpf.chars().distinct().count() == 1) return false;
        for (int n = 9; n <= 10; n++) {
            int sum = 0;
            for (int i = 0; i < n; i++) sum += (cpf.charAt(i) - '0') * (n + 1 - i);
            if ((sum * 10 % 11) % 10 != cpf.charAt(n) - '0') return false;
        }
        return true;
    }
}
