// Part of the stand-in for the app's servers (see Server.java): fuel, over data.json's records. The fuel dashboard's
// menu, fuel types and their questions, the fuel control (the fuelings logged for the account's vehicles), and paying
// at the pump: a pump's code opens a fueling session that fills at the pump's rate up to its record's litres, and the
// order that pays it stays PAYMENT_PENDING (no payment reaches this stand-in).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static server.Server.Reply;
import static server.Server.obj;
import static server.Store.filter;
import static server.Store.find;
import static server.Store.list;
import static server.Store.number;
import static server.Store.text;

final class Fuel {
    /** Litres a pump delivers each second once the pump is released (after its first seconds). */
    private static final double LITRES_PER_SECOND = 0.5;
    private static final int RELEASE_SECONDS = 5;

    static void register(Server server) {
        Store store = server.store;

        // The fuel dashboard's menu, for one of the account's vehicles.
        server.signedIn("GET", "/fuel/fuel/dashboard", call -> {
            if (call.get("registrationPlate") != null && vehicleOf(call, call.get("registrationPlate")) == null)
                return Reply.error(404, "Veículo não encontrado", "Esse veículo não está na sua conta.");
            return store.list("fuelMenu");
        });

        // Fuel types, their subtypes and the questions a logged fueling asks.
        server.on("GET", "/fuel/fuel-type", call -> {
            JsonArray types = new JsonArray();
            for (JsonElement e : store.list("fuelTypes"))
                types.add(obj("type", e.getAsJsonObject().get("type"), "title", e.getAsJsonObject().get("title")));
            return types;
        });
        server.on("GET", "/fuel/fuel-type/subtypes", call -> {
            JsonArray subtypes = new JsonArray();
            for (String type : call.get("types", "").split(",")) {
                JsonObject fuel = type.isBlank() ? null : find(store.list("fuelTypes"), "type", type.trim());
                if (fuel != null) for (JsonElement e : fuel.getAsJsonArray("subtypes")) {
                    JsonObject subtype = e.getAsJsonObject().deepCopy();
                    subtype.add("type", fuel.get("type"));
                    subtypes.add(subtype);
                }
            }
            return subtypes;
        });
        server.on("GET", "/fuel/fuel-control/questions/{fuelType}", call -> find(store.list("fuelTypes"), "type", call.get("fuelType")) == null
            ? Reply.error(404, "Combustível não encontrado", "Escolha um dos combustíveis da lista.") : store.list("fuelQuestions"));

        // The fuel control: a vehicle's logged fuelings (data.json's "fuelControls" and those sent), newest first.
        server.signedIn("GET", "/fuel/fuel-control/dashboard", call -> {
            JsonObject vehicle = vehicleOf(call, call.get("registrationPlate"));
            if (vehicle == null) return obj("fuelingList", new JsonArray());
            List<JsonObject> fuelings = new ArrayList<>();
            for (JsonObject f : filter(store.list("fuelControls"), f -> text(vehicle, "registrationPlate").equals(text(f, "registrationPlate"))))
                fuelings.add(fueling(store, f));
            fuelings.sort(Comparator.comparing((JsonObject f) -> text(f, "date")).reversed());
            int page = Math.max(0, Integer.parseInt(call.get("page", "0"))), size = 20;
            return obj("fuelingList", Server.array(fuelings.subList(Math.min(fuelings.size(), page * size), Math.min(fuelings.size(), page * size + size))));
        });
        server.signedIn("POST", "/fuel/fuel-control", call -> {
            JsonObject body = call.body();
            JsonObject vehicle = find(list(call.account, "vehicles"), "id", text(body, "vehicleId"));
            if (vehicle == null) return Reply.error(404, "Veículo não encontrado", "Escolha um dos seus veículos.");
            Object invalid = invalid(store, body);
            if (invalid != null) return invalid;
            JsonObject saved = obj("id", store.nextId(), "registrationPlate", text(vehicle, "registrationPlate"),
                "date", text(body, "date") == null ? LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")) : text(body, "date"),
                "vehicleType", text(body, "vehicleType") == null ? text(vehicle, "type") : text(body, "vehicleType"));
            for (String key : new String[]{"gasStationId", "fuelType", "value", "volume"}) if (body.has(key)) saved.add(key, body.get(key));
            store.list("fuelControls").add(saved);
            return new Reply(201, null);
        });
        Server.Handler detail = call -> {
            JsonObject saved = fuelControl(store, call);
            return saved == null ? Reply.error(404, "Abastecimento não encontrado", "Esse abastecimento não está no seu controle.") : fueling(store, saved);
        };
        server.signedIn("GET", "/fuel/fuel-control/{id}", detail);
        server.signedIn("GET", "/fuel/fuel-control/{id}/summary", detail);
        server.signedIn("PATCH", "/fuel/fuel-control/{id}", call -> {
            JsonObject saved = fuelControl(store, call);
            if (saved == null) return Reply.error(404, "Abastecimento não encontrado", "Esse abastecimento não está no seu controle.");
            JsonObject changed = saved.deepCopy();
            for (Map.Entry<String, JsonElement> e : call.body().entrySet())
                if (List.of("date", "gasStationId", "fuelType", "fuelSubtype", "value", "volume", "odometer").contains(e.getKey())) changed.add(e.getKey(), e.getValue());
            Object invalid = invalid(store, changed);
            if (invalid != null) return invalid;
            changed.entrySet().forEach(e -> saved.add(e.getKey(), e.getValue()));
            return Vehicles.ok();
        });
        server.signedIn("DELETE", "/fuel/fuel-control/{id}", call -> {
            JsonObject saved = fuelControl(store, call);
            if (saved == null) return Reply.error(404, "Abastecimento não encontrado", "Esse abastecimento não está no seu controle.");
            store.list("fuelControls").remove(saved);
            return Vehicles.ok();
        });

        // Paying at the pump: the home (an open session, a pending order, the questions), the step before fueling.
        server.signedIn("GET", "/fuel/fueling/home", call -> {
            JsonObject session = openSession(store, call.account);
            JsonObject pending = null;
            for (JsonObject s : filter(list(call.account, "fuelSessions"), s -> s.has("order"))) {
                JsonObject order = s.getAsJsonObject("order");
                if ("PAYMENT_PENDING".equals(text(order, "status"))) pending = order;
            }
            return obj("sessionId", session == null ? null : session.get("sessionId"), "serviceUnavailable", false,
                "pendingOrder", pending, "info", obj("questions", store.data.getAsJsonObject("fueling").get("questions")));
        });
        server.signedIn("GET", "/fuel/fueling/prepare", call -> {
            JsonObject session = openSession(store, call.account);
            JsonObject method = preferredMethod(call);
            return obj("action", method == null ? "ADD_CARD" : null, "sessionId", session == null ? null : session.get("sessionId"),
                "preferredPaymentMethod", method, "showStoreLocator", true);
        });
        // A pump's code (data.json's "fuelPumps") opens a session for the vehicle (the same code: the open one); one at a time.
        server.signedIn("POST", "/fuel/fueling/start", call -> {
            JsonObject pump = find(store.list("fuelPumps"), "code", call.get("code", ""));
            if (pump == null) return Reply.error(404, "Código não encontrado", "Confira o código mostrado na bomba.");
            JsonObject vehicle = vehicleOf(call, call.get("registrationPlate"));
            if (vehicle == null) return Reply.error(404, "Veículo não encontrado", "Escolha um dos seus veículos.");
            JsonObject open = openSession(store, call.account);
            if (open != null && text(pump, "code").equals(text(open, "code"))) return open;
            if (open != null) return Reply.error(409, "Abastecimento em andamento", "Conclua ou cancele o abastecimento aberto na bomba " + text(open, "code") + ".");
            long id = store.nextId();
            JsonObject session = obj("id", id, "sessionId", id, "status", "PROCESSING", "units", 0, "total", 0,
                "code", text(pump, "code"), "registrationPlate", text(vehicle, "registrationPlate"), "startDate", Store.now(),
                "preferredPaymentMethod", preferredMethod(call));
            list(call.account, "fuelSessions").add(session);
            return session;
        });
        server.signedIn("GET", "/fuel/fueling/status/{sessionId}", call -> {
            JsonObject read = find(list(call.account, "fuelSessions"), "id", call.get("sessionId", ""));
            if (read != null) read.addProperty("reads", read.has("reads") ? read.get("reads").getAsInt() + 1 : 1);
            JsonObject session = session(store, call.account, call.get("sessionId"));
            return session == null ? Reply.error(404, "Abastecimento não encontrado", "Essa sessão de abastecimento não existe.") : session;
        });
        server.signedIn("GET", "/fuel/fueling/code/{code}", call -> {
            JsonObject open = openSession(store, call.account);
            return open == null || !call.get("code").equals(text(open, "code"))
                ? Reply.error(404, "Abastecimento não encontrado", "Não há abastecimento aberto nessa bomba.") : session(store, call.account, text(open, "id"));
        });
        // The answers given during the session (the odometer, ...), kept on it.
        server.signedIn("PATCH", "/fuel/fueling/session/{sessionId}", call -> {
            JsonObject session = session(store, call.account, call.get("sessionId"));
            if (session == null) return Reply.error(404, "Abastecimento não encontrado", "Essa sessão de abastecimento não existe.");
            JsonObject answers = session.has("answers") ? session.getAsJsonObject("answers") : new JsonObject();
            call.body().entrySet().forEach(e -> answers.add(e.getKey(), e.getValue()));
            session.add("answers", answers);
            return null;
        });
        server.signedIn("POST", "/fuel/fueling/cancel/{sessionId}", call -> {
            JsonObject session = session(store, call.account, call.get("sessionId"));
            if (session == null) return Reply.error(404, "Abastecimento não encontrado", "Essa sessão de abastecimento não existe.");
            if (!"PROCESSING".equals(text(session, "status")))
                return Reply.error(406, "Não cancelável", "O abastecimento já terminou: pague o pedido dele.");
            session.addProperty("status", "CANCELED");
            return null;
        });

        // The order that pays a finished session: pending, whatever the payment type.
        server.signedIn("POST", "/fuel/fueling/order", call -> {
            JsonObject session = session(store, call.account, call.get("sessionId"));
            if (session == null) return Reply.error(404, "Abastecimento não encontrado", "Essa sessão de abastecimento não existe.");
            if (!"FUELED".equals(text(session, "status")))
                return Reply.error(406, "Abastecimento em andamento", "O pedido sai quando a bomba terminar.");
            if (session.has("order") && !"CANCELED".equals(text(session.getAsJsonObject("order"), "status")))
                return session.get("order");
            JsonObject order = Vehicles.pendingOrder(store, call, "FUEL", number(session, "total"));
            if (order == null) return Reply.error(406, "Saldo insuficiente", "O seu saldo não cobre " + StreetParking.money(number(session, "total")) + ".");
            order.addProperty("externalReference", order.get("id").getAsLong());
            session.add("order", order);
            session.add("orderId", order.get("id"));
            return order;
        });
        server.signedIn("GET", "/fuel/fueling/order/{id}", call -> {
            JsonObject order = find(list(call.account, "orders"), "id", call.get("id"));
            return order == null || !"FUEL".equals(text(order, "category")) ? Reply.error(404, "Pedido não encontrado", "Esse pedido não existe.") : order;
        });
        server.signedIn("POST", "/fuel/fueling/order/{id}/cancel", call -> StreetParking.cancel(call.account, call.get("id")) instanceof Reply r ? r : Vehicles.ok());
        server.signedIn("GET", "/fuel/fueling/order/{id}/receipt", call -> {
            JsonObject order = find(list(call.account, "orders"), "id", call.get("id"));
            if (order == null || !"FUEL".equals(text(order, "category"))) return Reply.error(404, "Pedido não encontrado", "Esse pedido não existe.");
            return obj("promotionText", "PAYMENT_PENDING".equals(text(order, "status")) ? "Pagamento pendente: o recibo sai quando o pagamento for confirmado." : null);
        });
    }

    static JsonObject vehicleOf(Server.Call call, String plate) {
        return plate == null ? null : find(list(call.account, "vehicles"), "registrationPlate", Accounts.plate(plate));
    }

    /** A logged fueling of one of the account's vehicles. */
    static JsonObject fuelControl(Store store, Server.Call call) {
        JsonObject saved = find(store.list("fuelControls"), "id", call.get("id"));
        return saved != null && vehicleOf(call, text(saved, "registrationPlate")) != null ? saved : null;
    }

    /** A fueling as the app reads it: its station's card in place of the station's id. */
    static JsonObject fueling(Store store, JsonObject saved) {
        JsonObject fueling = saved.deepCopy();
        JsonObject station = find(store.list("stations"), "id", String.valueOf(text(saved, "gasStationId")));
        fueling.add("gasStation", station);
        return fueling;
    }

    static Object invalid(Store store, JsonObject fueling) {
        if (number(fueling, "value") <= 0 || number(fueling, "volume") <= 0)
            return Reply.error(400, "Abastecimento incompleto", "Informe o valor pago e os litros.");
        if (text(fueling, "fuelType") != null && find(store.list("fuelTypes"), "type", text(fueling, "fuelType")) == null)
            return Reply.error(400, "Combustível inválido", "Escolha um dos combustíveis da lista.");
        if (text(fueling, "gasStationId") != null && find(store.list("stations"), "id", text(fueling, "gasStationId")) == null)
            return Reply.error(400, "Posto inválido", "Escolha um dos postos da lista.");
        return null;
    }

    /** The payment method the request prefers (by its id), else the account's first card; none without cards. */
    static JsonObject preferredMethod(Server.Call call) {
        JsonArray methods = list(call.account, "paymentMethods");
        JsonObject preferred = call.get("preferredPaymentMethodId") == null ? null : find(methods, "id", call.get("preferredPaymentMethodId"));
        return preferred != null ? preferred : methods.isEmpty() ? null : methods.get(0).getAsJsonObject();
    }

    static JsonObject openSession(Store store, JsonObject account) {
        for (JsonObject s : filter(list(account, "fuelSessions"), s -> true)) {
            refresh(store, s);
            if ("PROCESSING".equals(text(s, "status"))) return s;
        }
        return null;
    }

    static JsonObject session(Store store, JsonObject account, String id) {
        JsonObject session = id == null ? null : find(list(account, "fuelSessions"), "id", id);
        if (session != null) refresh(store, session);
        return session;
    }

    /**
     * A session's litres and total so far, from its start and its pump; FUELED once the pump's litres are in. The app
     * reads the status every 1.5 s: each read counts as that long at least, so a client whose clock runs ahead of the
     * wall's (the start's, under Robolectric) sees the pump fill as its own clock goes.
     */
    static void refresh(Store store, JsonObject session) {
        if (!"PROCESSING".equals(text(session, "status"))) return;
        int reads = session.has("reads") ? session.get("reads").getAsInt() : 0;
        double elapsed = Math.max(Instant.parse(text(session, "startDate")).until(Instant.now(), ChronoUnit.SECONDS), reads * 1.5);
        JsonObject pump = find(store.list("fuelPumps"), "code", text(session, "code"));
        double litres = Math.min(number(pump, "litres"), Math.max(0, elapsed - RELEASE_SECONDS) * LITRES_PER_SECOND);
        session.addProperty("units", Math.round(litres * 1000) / 1000.0);
        session.addProperty("total", Math.round(litres * number(pump, "price") * 100) / 100.0);
        if (litres >= number(pump, "litres")) session.addProperty("status", "FUELED");
    }
}
