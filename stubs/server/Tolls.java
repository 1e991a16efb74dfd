// Part of the stand-in for the app's servers (see Server.java): the toll tag's own calls over data.json's records
// (tags in stock to validate and activate, the account's tags and their passes, the statement and its e-mail, the
// dispute reasons and disputes, tag credit and tag orders, pending), the toll planner's routes (the toll plazas near
// the straight line between the places asked for) and today's traffic restriction of a plate. Billing stand-in: a
// credit or tag order stays PAYMENT_PENDING and a tag's balance only counts paid credit (none here).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.Server.Reply;
import static server.Server.obj;
import static server.Store.filter;
import static server.Store.find;
import static server.Store.list;
import static server.Store.number;
import static server.Store.text;

final class Tolls {
    private static final ZoneId SAO_PAULO = ZoneId.of("America/Sao_Paulo");

    static void register(Server server) {
        Store store = server.store;

        // A tag read from its package: valid while in stock; its activation on one of the account's vehicles (201),
        // which replaces the tag that vehicle had.
        server.signedIn("POST", "/toll-tag/tag/{serialNumber}/validate", call -> {
            String serial = Accounts.digits(call.get("serialNumber"));
            JsonObject stock = find(store.list("tagStock"), "serialNumber", serial);
            if (stock == null) return Reply.error(404, "Tag não encontrada", "Confira os 16 números da tag.");
            if (find(store.list("tags"), "serialNumber", serial) != null) return Reply.error(406, "Tag já ativada", "Essa tag já está ativa em um veículo.");
            return obj("valid", true);
        });
        server.signedIn("POST", "/toll-tag/tag/{serialNumber}/activate", call -> {
            String serial = Accounts.digits(call.get("serialNumber"));
            JsonObject stock = find(store.list("tagStock"), "serialNumber", serial);
            if (stock == null || find(store.list("tags"), "serialNumber", serial) != null)
                return Reply.error(406, "Tag indisponível", "Essa tag não pode ser ativada.");
            JsonObject vehicle = find(list(call.account, "vehicles"), "registrationPlate", Accounts.plate(call.get("registrationPlate")));
            if (vehicle == null) vehicle = find(list(call.account, "vehicles"), "id", call.get("vehicleId", ""));
            if (vehicle == null) return Reply.error(406, "Veículo não encontrado", "Escolha um veículo da sua conta.");
            JsonObject old = tag(store, call.account, text(vehicle, "registrationPlate"));
            if (old != null) old.addProperty("status", "REPLACED");
            store.list("tags").add(obj("account", call.account.get("id"), "registrationPlate", text(vehicle, "registrationPlate"),
                "serialNumber", serial, "tagUuid", text(stock, "tagUuid"), "status", "UNBLOCKED", "activatedAt", Store.now()));
            return new Reply(201, obj("status", "UNBLOCKED"));
        });
        server.signedIn("POST", "/toll-tag/account/tag/cancel", call -> {
            JsonObject tag = tag(store, call.account, Accounts.plate(call.get("registrationPlate")));
            if (tag == null) return Reply.error(404, "Tag não encontrada", "Esse veículo não tem tag ativa.");
            tag.addProperty("status", "CANCELED");
            tag.addProperty("cancellationReason", call.get("reason"));
            return new JsonObject();
        });

        // The statement of a plate's tags (with no plate, of all the account's vehicles): their passes (data.json's
        // "tagPasses"), in the period and page asked for.
        server.signedIn("POST", "/toll-tag/account/statement", call -> {
            String plate = Accounts.plate(call.get("registrationPlate"));
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject pass : passes(store, call.account, plate)) {
                String day = text(pass, "createdAt").substring(0, 10);
                if ((call.get("startDate") == null || day.compareTo(call.get("startDate").substring(0, 10)) >= 0)
                    && (call.get("endDate") == null || day.compareTo(call.get("endDate").substring(0, 10)) <= 0)) items.add(pass);
            }
            int size = Math.max(1, Integer.parseInt(call.get("size", "20")));
            int page = Math.max(0, Integer.parseInt(call.get("page", "0")));
            List<JsonObject> shown = items.subList(Math.min(items.size(), page * size), Math.min(items.size(), (page + 1) * size));
            JsonObject tag = tag(store, call.account, plate);
            return obj("balance", 0, "items", Server.array(shown), "totalPages", (items.size() + size - 1) / size,
                "hasTransactions", !items.isEmpty(), "tagStatus", tag == null ? "NO_TAG" : text(tag, "status"),
                "tagSerialNumber", tag == null ? null : text(tag, "serialNumber"));
        });
        server.signedIn("GET", "/toll-tag/account/statement/{id}", call -> {
            JsonObject pass = pass(store, call.account, call.get("id"));
            return pass == null ? Reply.error(404, "Lançamento não encontrado", "Esse lançamento não existe.") : pass;
        });
        server.signedIn("POST", "/toll-tag/account/statement/email", call -> {
            String email = call.get("email", text(call.account, "email"));
            if (!email.contains("@")) return Reply.error(406, "E-mail inválido", "Confira o e-mail informado.");
            list(call.account, "statementsSent").add(obj("month", call.get("month"), "year", call.get("year"),
                "registrationPlate", call.get("registrationPlate"), "email", email, "date", Store.now()));
            return new JsonObject();
        });
        // Improper billing: the reasons for a kind of place, and a pass disputed (once).
        server.signedIn("GET", "/toll-tag/account/dispute/reasons", call -> {
            JsonObject reasons = store.data.getAsJsonObject("tagDisputeReasons");
            return reasons.has(call.get("placeType", "")) ? reasons.get(call.get("placeType")) : reasons.get("TOLL");
        });
        server.signedIn("POST", "/toll-tag/account/tag-transaction/dispute/add", call -> {
            JsonObject pass = pass(store, call.account, call.get("transactionId"));
            if (pass == null) return Reply.error(404, "Lançamento não encontrado", "Esse lançamento não existe.");
            if (!pass.get("canOpenDispute").getAsBoolean()) return Reply.error(406, "Contestação aberta", "Esse lançamento já foi contestado.");
            pass.addProperty("canOpenDispute", false);
            pass.add("dispute", obj("status", "OPEN", "reason", call.get("reason"), "createdAt", Store.now(),
                "message", "Contestação recebida: a resposta chega em até 10 dias úteis."));
            return pass;
        });

        // Tag credit (the older credit screen): its quote, its order (pending) and the order as it stands.
        server.signedIn("POST", "/toll-tag/credit/pre-checkout", call -> {
            double value = Double.parseDouble(call.get("chargeValue", "0"));
            double minimum = number(store.data.getAsJsonObject("tag"), "minimumRecharge");
            if (value < minimum) return Reply.error(406, "Valor mínimo", "A recarga mínima é de " + StreetParking.money(minimum) + ".");
            JsonArray items = new JsonArray();
            items.add(obj("id", 1, "title", "Recarga da tag", "total", value));
            return obj("items", items, "subtotal", value, "serviceFee", 0, "discount", 0, "total", value, "minimumAmount", minimum,
                "preferredPaymentMethod", call.get("paymentMethodId") == null ? null : find(list(call.account, "paymentMethods"), "id", call.get("paymentMethodId")));
        });
        server.signedIn("POST", "/toll-tag/credit", call -> {
            double value = Double.parseDouble(call.get("subtotal", "0"));
            if (value <= 0) return Reply.error(406, "Valor inválido", "Escolha o valor da recarga.");
            JsonObject order = Garages.pending(store, call.account, "TAG", value, call.get("paymentType", "CREDIT"));
            order.addProperty("subtotal", value);
            order.addProperty("serviceFee", 0);
            order.addProperty("title", "Recarga da tag");
            return order;
        });
        server.signedIn("GET", "/toll-tag/checkout/status/TAG/{id}", call -> {
            JsonObject order = find(list(call.account, "orders"), "id", call.get("id"));
            return order == null ? Reply.error(404, "Pedido não encontrado", "Esse pedido não existe.") : order;
        });
        server.signedIn("POST", "/toll-tag/checkout/{category}/{id}/resend/invoice", call -> {
            JsonObject order = find(list(call.account, "orders"), "id", call.get("id"));
            return order == null ? Reply.error(404, "Pedido não encontrado", "Esse pedido não existe.") : new JsonObject();
        });

        // A tag order (the older order form): the order (pending), then its delivery data changed; a tag order's
        // plates brought from another issuer's tag (portability).
        server.signedIn("POST", "/toll-tag/tag-order", call -> {
            JsonObject body = call.body();
            String plate = Accounts.plate(text(body, "registrationPlate"));
            if (find(list(call.account, "vehicles"), "registrationPlate", plate) == null)
                return Reply.error(406, "Veículo não encontrado", "Escolha um veículo da sua conta.");
            int quantity = Math.max(1, (int) number(body, "quantity"));
            double total = quantity * number(store.data.getAsJsonObject("tag"), "price") + number(body, "amount");
            JsonObject order = Garages.pending(store, call.account, "TAG", Garages.round(total), call.get("paymentType", "CREDIT"));
            JsonArray plates = new JsonArray();
            plates.add(plate);
            list(call.account, "tagOrders").add(obj("id", order.get("id"), "trackingStatus", "PAYMENT_PENDING", "order", order,
                "plates", plates, "name", call.get("recipient", text(call.account, "name")), "phone", call.get("phone"),
                "address", body.get("address"), "quantity", quantity));
            return order;
        });
        server.signedIn("PUT", "/toll-tag/tag-order", call -> {
            List<JsonObject> orders = filter(list(call.account, "tagOrders"), o -> true);
            if (orders.isEmpty()) return Reply.error(404, "Pedido não encontrado", "Não há pedido de tag na sua conta.");
            JsonObject tagOrder = orders.get(orders.size() - 1);
            for (String key : new String[]{"recipient", "phone", "address"})
                if (call.body().has(key)) tagOrder.add("recipient".equals(key) ? "name" : key, call.body().get(key));
            return new JsonObject();
        });
        server.signedIn("POST", "/toll-tag/account/portability/{tagOrderId}", call -> {
            JsonObject tagOrder = find(list(call.account, "tagOrders"), "id", call.get("tagOrderId"));
            if (tagOrder == null) return Reply.error(404, "Pedido não encontrado", "Esse pedido de tag não existe.");
            tagOrder.add("portability", call.body());
            return new JsonObject();
        });

        // The toll planner: the routes between two places (data.json's "places" and "tollCities", by what was typed),
        // one for each highway whose plazas lie near the way (its length in metres), with each plaza's fare for the
        // vehicle's axles.
        server.on("GET", "/toll/routes", call -> {
            List<JsonObject> stops = new ArrayList<>();
            stops.add(place(store, call.get("origin", "")));
            if (call.get("waypoints") != null) for (String w : call.get("waypoints").split("\\|")) if (!w.isBlank()) stops.add(place(store, w));
            stops.add(place(store, call.get("destination", "")));
            if (stops.contains(null)) return Reply.error(404, "Lugar não encontrado", "Não foi possível localizar a origem, o destino ou uma parada.");
            int axles = Math.max(2, Integer.parseInt(call.get("axles", "2")));
            double distance = 0;
            Map<String, JsonArray> byHighway = new LinkedHashMap<>();
            for (int i = 0; i + 1 < stops.size(); i++) {
                JsonObject a = stops.get(i), b = stops.get(i + 1);
                distance += 1.25 * Services.km(number(a, "lat"), number(a, "lng"), number(b, "lat"), number(b, "lng"));
                for (JsonElement e : store.list("tollPlazas")) {
                    JsonObject plaza = e.getAsJsonObject();
                    if (nearWay(a, b, plaza)) byHighway.computeIfAbsent(text(plaza, "highway"), h -> new JsonArray())
                        .add(obj("name", text(plaza, "name"), "fare", Garages.round(number(plaza, "farePerAxle") * axles)));
                }
            }
            JsonArray routes = new JsonArray();
            String summary = text(stops.get(0), "name") + " → " + text(stops.get(stops.size() - 1), "name");
            for (Map.Entry<String, JsonArray> e : byHighway.entrySet())
                routes.add(obj("summary", summary + " pela " + e.getKey(), "distance", Math.round(distance * 1000), "tolls", e.getValue()));
            if (routes.isEmpty()) routes.add(obj("summary", summary + " (sem pedágios)", "distance", Math.round(distance * 1000), "tolls", new JsonArray()));
            return routes;
        });

        // Today's traffic restriction for a plate (data.json's "trafficRestriction"): suspended on its dates, else by the
        // weekday of the plate's last digit (1-2 Monday ... 9-0 Friday) and the hours, with the restricted area.
        server.on("GET", "/traffic-restriction/today", call -> {
            JsonObject rule = store.data.getAsJsonObject("trafficRestriction");
            LocalDateTime now = LocalDateTime.now(SAO_PAULO);
            String plate = Accounts.plate(call.get("plate"));
            JsonArray polygon = rule.getAsJsonArray("polygon");
            String today = now.toLocalDate().toString().substring(5);
            if (rule.getAsJsonArray("suspended").toString().contains("\"" + today + "\""))
                return obj("status", "SUSPENDED", "description", "Rodízio suspenso hoje.", "createdAt", Store.now(), "polygon", polygon);
            if (plate.isEmpty() || !Character.isDigit(plate.charAt(plate.length() - 1))) return obj("status", "INACTIVE", "description", text(rule, "description"), "createdAt", Store.now(), "polygon", polygon);
            int digit = Character.getNumericValue(plate.charAt(plate.length() - 1));
            DayOfWeek day = DayOfWeek.of(digit == 0 ? 5 : (digit + 1) / 2);
            String days = new String[]{"segundas", "terças", "quartas", "quintas", "sextas"}[day.getValue() - 1];
            boolean restricted = day == now.getDayOfWeek();
            int hour = now.getHour();
            boolean active = restricted && (hour >= 7 && hour < 10 || hour >= 17 && hour < 20);
            return obj("status", active ? "TODAY_ACTIVE" : restricted ? "TODAY" : "INACTIVE",
                "description", "Placa final " + digit + ": rodízio às " + days + ", das 7h às 10h e das 17h às 20h.",
                "createdAt", Store.now(), "polygon", polygon);
        });
    }

    /** Whether a tag checkout's body buys a tag (a tag order or a tag request), not only credit for one. */
    static boolean tagBought(JsonObject body) {
        return body.has("tagOrder") && !body.get("tagOrder").isJsonNull() || body.has("tagRequest") && !body.get("tagRequest").isJsonNull();
    }

    /** The account's tag on [plate] that is in use (UNBLOCKED, the app's status of an activated tag), if any. */
    static JsonObject tag(Store store, JsonObject account, String plate) {
        for (JsonObject t : filter(store.list("tags"), t -> text(t, "account").equals(text(account, "id"))))
            if (plate.equals(text(t, "registrationPlate")) && "UNBLOCKED".equals(text(t, "status"))) return t;
        return null;
    }

    /**
     * The passes of the account's tags on [plate] (with none, on all its vehicles), newest first, each dated from the
     * days before the run began.
     */
    static List<JsonObject> passes(Store store, JsonObject account, String plate) {
        List<JsonObject> passes = new ArrayList<>();
        for (JsonObject t : filter(store.list("tags"), t -> text(t, "account").equals(text(account, "id")) && (plate.isEmpty() || plate.equals(text(t, "registrationPlate")))))
            for (JsonObject pass : filter(store.list("tagPasses"), p -> text(p, "serialNumber").equals(text(t, "serialNumber")))) {
                if (!pass.has("createdAt")) {
                    Instant at = Instant.now().minus((long) number(pass, "minutesAgo"), ChronoUnit.MINUTES).truncatedTo(ChronoUnit.MINUTES);
                    pass.addProperty("createdAt", at.toString());
                    pass.addProperty("formattedDate", at.atZone(SAO_PAULO).format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm")));
                    pass.addProperty("formattedLabel", "- " + StreetParking.money(number(pass, "value")));
                    if (!pass.has("canOpenDispute")) pass.addProperty("canOpenDispute", true);
                }
                passes.add(pass);
            }
        passes.sort((a, b) -> text(b, "createdAt").compareTo(text(a, "createdAt")));
        return passes;
    }

    static JsonObject pass(Store store, JsonObject account, String id) {
        for (JsonObject t : filter(store.list("tags"), t -> text(t, "account").equals(text(account, "id"))))
            for (JsonObject pass : passes(store, account, text(t, "registrationPlate"))) if (text(pass, "id").equals(id)) return pass;
        return null;
    }

    /**
     * The place whose name what was typed holds, else whose name or address holds the text's first part (a place of
     * "places", else a city of "tollCities").
     */
    static JsonObject place(Store store, String typed) {
        String first = typed.split(",")[0].trim();
        for (boolean byName : new boolean[]{true, false})
            for (String name : new String[]{"places", "tollCities"})
                for (JsonElement e : store.list(name)) {
                    JsonObject p = e.getAsJsonObject();
                    if (byName ? Store.fold(typed).contains(Store.fold(text(p, "name"))) : !first.isEmpty() && Store.holds(p, first, "name", "address")) return p;
                }
        return null;
    }

    /** Whether going by [plaza] adds less than 12 km to the straight way from [a] to [b]. */
    static boolean nearWay(JsonObject a, JsonObject b, JsonObject plaza) {
        double ab = Services.km(number(a, "lat"), number(a, "lng"), number(b, "lat"), number(b, "lng"));
        double ap = Services.km(number(a, "lat"), number(a, "lng"), number(plaza, "lat"), number(plaza, "lng"));
        double pb = Services.km(number(plaza, "lat"), number(plaza, "lng"), number(b, "lat"), number(b, "lng"));
        return ab > 0 && ap + pb - ab < 12 && ap < ab && pb < ab;
    }
}
