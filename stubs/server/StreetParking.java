// Part of the stand-in for the app's servers (see Server.java): cities and their rules, the home's dashboard,
// street-parking credit (products, orders, payment types and methods) and activations, history and receipts, and the
// parking notices to regularize.
// Billing stand-in: an order paid by card, PIX or bank slip stays PAYMENT_PENDING; nothing here marks one paid,
// so an account's credit (funds.cads) only falls, as activations spend it, but for a cancelled activation's CADs and a redeemed code's.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static server.Server.Reply;
import static server.Server.obj;
import static server.Store.filter;
import static server.Store.find;
import static server.Store.list;
import static server.Store.number;
import static server.Store.text;

final class StreetParking {
    static void register(Server server) {
        Store store = server.store;

        // Cities: the nearest ones to where the device is, a search by name, one city, a change of city.
        server.on("GET", "/dashboard/cities", call -> nearest(store, call.get("lat"), call.get("lng")));
        server.on("POST", "/dashboard/cities/search", call -> {
            String typed = call.get("q", "");
            List<JsonObject> found = filter(store.list("cities"), c -> Store.holds(c, typed, "city", "state", "cityCode"));
            return typed.isEmpty() ? nearest(store, call.get("lat"), call.get("lng")) : Server.array(found);
        });
        server.on("GET", "/dashboard/cities/detail", call -> {
            // The home refreshes the city it has; a device with none yet sends neither, and gets none (JSON null).
            if (call.get("cityId") == null && call.get("cityCode") == null) return new Reply(200, "null");
            JsonObject city = find(store.list("cities"), "id", call.get("cityId", ""));
            if (city == null) city = find(store.list("cities"), "cityCode", call.get("cityCode", ""));
            return city == null ? Reply.error(404, "Cidade não encontrada", "Essa cidade não é atendida.") : city;
        });
        server.on("POST", "/dashboard/cities/change", call -> {
            JsonObject city = find(store.list("cities"), "id", call.get("cityId", ""));
            return city == null ? Reply.error(404, "Cidade não encontrada", "Essa cidade não é atendida.") : city;
        });

        // The street parking of the city the app sends, for the vehicle (its plate, the token): what it offers (the city's
        // "publicParking"), parking disabled for a plate that isn't one of the account's vehicles.
        server.signedIn("POST", "/api/login/token", call -> {
            JsonObject city = city(store, call);
            JsonObject parking = city.has("publicParking") ? city.getAsJsonObject("publicParking").deepCopy() : new JsonObject();
            if (find(list(call.account, "vehicles"), "registrationPlate", Accounts.plate(call.get("token"))) == null)
                parking.addProperty("parkingDisabledMessage", "Cadastre o veículo para estacionar na rua.");
            return parking;
        });

        // The home's cards (data.json's "dashboard"), with what each knows of the vehicle sent.
        server.on("POST", "/dashboard/dashboard", call -> cards(store, call));
        server.on("POST", "/dashboard/dashboard/{dashboardId}", call -> {
            JsonObject card = find(cards(store, call), "id", call.get("dashboardId"));
            return card == null ? Reply.error(404, "Não encontrado", "Esse item não existe.") : card;
        });
        server.on("GET", "/dashboard/balance", call -> {
            JsonArray balance = new JsonArray();
            if (call.account != null) balance.add(obj("id", 0, "cads", cads(call.account), "total", 0));
            return balance;
        });

        // Credit: the city's products, an order of one, and how to pay it.
        server.on("GET", "/api/order/products", call -> {
            JsonObject city = city(store, call);
            JsonArray products = new JsonArray();
            for (JsonElement e : store.list("products")) products.add(product(city, e.getAsJsonObject()));
            JsonObject list = obj("products", products, "message", "Créditos para " + text(city, "city"));
            if (call.account != null && call.account.has("pendingOrder")) list.add("pendingOrder", call.account.get("pendingOrder"));
            return list;
        });
        server.on("GET", "/api/order/product/{id}", call -> {
            JsonObject product = productOf(store, call, call.get("id"));
            if (product == null) return Reply.error(404, "Produto não encontrado", "Esse produto não existe.");
            String type = call.get("paymentType", "CREDIT");
            return obj("product", product, "paymentType", paymentType(type, call.account, product));
        });
        server.signedIn("GET", "/api/order/payment-types", call -> {
            JsonObject product = productOf(store, call, call.get("productId"));
            JsonArray items = new JsonArray();
            String[][] types = {{"BALANCE", "Saldo", "0"}, {"PIX", "Pix", "1"}, {"CREDIT", "Cartão de crédito", "1"},
                {"DEBIT", "Cartão de débito", "1"}, {"BANKSLIP", "Boleto", "1"}};
            for (String[] t : types) {
                // A fueling is paid by card, PIX or balance: the app's bank slip makes no fueling order.
                if ("BANKSLIP".equals(t[0]) && "FUEL".equals(call.get("category"))) continue;
                JsonObject item = paymentType(t[0], call.account, product);
                item.addProperty("name", t[1]);
                item.addProperty("sectionIndex", Integer.parseInt(t[2]));
                items.add(item);
            }
            return obj("items", items);
        });
        server.signedIn("POST", "/api/order/{id}/checkout", call -> {
            JsonObject product = productOf(store, call, call.get("id"));
            if (product == null) return Reply.error(404, "Produto não encontrado", "Esse produto não existe.");
            return order(store, call.account, product, call.get("paymentType", "CREDIT"), call.get("paymentMethodId"));
        });
        server.signedIn("POST", "/api/order/bank-slip", call -> {
            JsonObject product = productOf(store, call, call.get("productId"));
            if (product == null) return Reply.error(404, "Produto não encontrado", "Esse produto não existe.");
            return order(store, call.account, product, "BANKSLIP", null);
        });
        server.signedIn("POST", "/api/order/{id}/pix", call -> {
            JsonObject order = find(list(call.account, "orders"), "id", call.get("id"));
            if (order == null) {
                JsonObject product = productOf(store, call, call.get("id"));
                if (product == null) return Reply.error(404, "Pedido não encontrado", "Esse pedido não existe.");
                return order(store, call.account, product, "PIX", null);
            }
            return order;
        });
        server.signedIn("POST", "/api/order", call -> {
            double total = call.body().has("total") ? call.body().get("total").getAsDouble() : 0;
            JsonObject product = obj("id", 0, "cads", 0, "total", total);
            return order(store, call.account, product, call.get("paymentType", "CREDIT"), call.get("paymentMethodId"));
        });
        server.signedIn("GET", "/api/order/{id}", call -> {
            JsonObject order = find(list(call.account, "orders"), "id", call.get("id"));
            return order == null ? Reply.error(404, "Pedido não encontrado", "Esse pedido não existe.") : order;
        });
        server.signedIn("DELETE", "/api/order/{id}", call -> cancel(call.account, call.get("id")));
        server.signedIn("GET", "/api/order/{id}/cancel", call -> {
            JsonObject order = find(list(call.account, "orders"), "id", call.get("id"));
            if (order == null) return Reply.error(404, "Pedido não encontrado", "Esse pedido não existe.");
            return new Reply(206, obj("description", "O pedido de " + money(number(order, "total")) + " será cancelado; nada foi cobrado.",
                "message", obj("title", "Cancelar compra", "body", "Deseja cancelar este pedido?")));
        });
        server.signedIn("POST", "/api/order/{id}/cancel", call -> {
            Object cancelled = cancel(call.account, call.get("id"));
            return cancelled instanceof Reply ? cancelled : obj("description", "Pedido cancelado.");
        });
        server.signedIn("POST", "/api/order/{id}/resend-invoice", call -> null);
        server.signedIn("POST", "/api/order/{id}/receipt", call -> Vehicles.ok());
        server.signedIn("GET", "/api/order/funds", call -> {
            JsonArray vehicles = new JsonArray();
            for (JsonElement v : list(call.account, "vehicles")) {
                JsonObject vehicle = v.getAsJsonObject().deepCopy();
                vehicle.add("funds", new JsonArray());
                vehicles.add(vehicle);
            }
            JsonArray funds = new JsonArray();
            funds.add(call.account.get("funds"));
            return obj("funds", funds, "vehicles", vehicles);
        });
        // The wallet: a pending order as it stands (the PIX screen's poll sends its id as the value), an order of a total,
        // the products it sells.
        server.signedIn("POST", "/wallet/wallet/value", call -> {
            JsonObject order = find(list(call.account, "orders"), "id", call.get("value", ""));
            return order == null ? Reply.error(404, "Pedido não encontrado", "Esse pedido não existe.") : order;
        });
        server.signedIn("POST", "/wallet/wallet/order", call -> {
            JsonObject product = obj("id", 0, "cads", 0, "total", Double.parseDouble(call.get("total", "0")));
            return order(store, call.account, product, call.get("paymentType", "CREDIT"), call.get("paymentMethodId"));
        });
        server.on("GET", "/wallet/wallet/products", call -> {
            JsonArray products = new JsonArray();
            for (JsonElement e : store.list("products")) products.add(product(city(store, call), e.getAsJsonObject()));
            return obj("products", products, "pendingOrder", call.account == null ? null : call.account.get("pendingOrder"));
        });
        server.signedIn("GET", "/wallet/wallet/reservation/{id}", call -> {
            JsonObject order = find(list(call.account, "orders"), "id", call.get("id"));
            return order == null ? Reply.error(404, "Pedido não encontrado", "Esse pedido não existe.") : order;
        });
        server.on("GET", "/api/order/banks", call -> obj("items", store.list("banks")));
        server.on("GET", "/api/gateway/info", call -> obj("gateway", "ADYEN"));

        // Cards: kept on the account; a card is added as the gateway's token, and checked against no bank. The token is the
        // card encrypted for the gateway, which no one here can read: the card shows its id's last four digits.
        server.signedIn("POST", "/api/payment/checkout", call -> {
            long id = store.nextId();
            String type = call.get("type", "CREDIT").toUpperCase(Locale.ROOT);
            JsonObject method = obj("id", id, "type", type, "token", call.get("token"), "lastDigits", String.format("%04d", id % 10000),
                "expirationMonth", "", "expirationYear", "", "processor", obj("name", "DEBIT".equals(type) ? "Débito" : "Crédito"));
            list(call.account, "paymentMethods").add(method);
            return method;
        });
        server.signedIn("DELETE", "/api/payment/method/{id}", call -> {
            JsonObject method = find(list(call.account, "paymentMethods"), "id", call.get("id"));
            if (method == null) return Reply.error(404, "Cartão não encontrado", "Esse cartão não está na sua conta.");
            method.addProperty("deleted", true);
            return method; // the app takes only a 200 as done
        });
        server.signedIn("POST", "/api/payment/method/{id}/restore", call -> {
            JsonObject method = find(list(call.account, "paymentMethods"), "id", call.get("id"));
            if (method == null) return Reply.error(404, "Cartão não encontrado", "Esse cartão não está na sua conta.");
            method.remove("deleted");
            return method;
        });
        server.signedIn("POST", "/api/payment/method/{id}/confirm", call -> {
            JsonObject method = find(list(call.account, "paymentMethods"), "id", call.get("id"));
            return method == null ? Reply.error(404, "Cartão não encontrado", "Esse cartão não está na sua conta.") : method;
        });
        // A card is verified by the value of a charge on it; nothing charges a card here, so no value verifies one.
        server.signedIn("POST", "/api/user/payment/{id}/verify", call ->
            Reply.error(406, "Valor não confere", "O valor informado não é o da cobrança de verificação deste cartão."));
        server.signedIn("POST", "/api/payment/method/wallet", call ->
            Reply.error(406, "Carteira indisponível", "Pagar com a carteira digital não está disponível."));
        server.signedIn("POST", "/api/payment/credit", call ->
            Reply.error(406, "Crédito indisponível", "Esse crédito não pode ser aplicado."));
        server.signedIn("POST", "/api/payment/draft/{id}", call ->
            Reply.error(406, "Saldo insuficiente", "O seu saldo não cobre este pedido."));

        // Parking notices to regularize (data.json's "regularizations", by plate), each with the account's latest order
        // for it; an order is pending until a payment that this stand-in never receives. A pending bank slip is asked
        // again by its order's id in the notice's place.
        server.signedIn("GET", "/public-parking/regularization/all", call -> {
            JsonArray notices = new JsonArray();
            for (JsonObject notice : filter(store.list("regularizations"), n -> Accounts.plate(call.get("registrationPlate")).equals(text(n, "registrationPlate")))) {
                List<JsonObject> orders = filter(list(call.account, "orders"), o -> text(notice, "actCode").equals(text(o, "actCode")) && !"CANCELED".equals(text(o, "status")));
                notices.add(obj("actCode", text(notice, "actCode"), "amount", number(notice, "amount"), "order", orders.isEmpty() ? null : orders.get(orders.size() - 1)));
            }
            return obj("regularizations", notices);
        });
        server.signedIn("POST", "/public-parking/regularization/order", call -> {
            JsonObject notice = find(store.list("regularizations"), "actCode", call.get("actCode", ""));
            if (notice == null) {
                JsonObject order = find(list(call.account, "orders"), "id", call.get("actCode", ""));
                return order != null ? order : Reply.error(404, "Notificação não encontrada", "Não há notificação com esse código.");
            }
            JsonObject order = pending(store, call.account, "REGULARIZATION", number(notice, "amount"), call.get("paymentMethodType", "CREDIT").toUpperCase(Locale.ROOT),
                call.get("paymentMethodId"), "Assim que o pagamento for confirmado, a notificação fica regularizada.");
            order.addProperty("actCode", text(notice, "actCode"));
            order.addProperty("registrationPlate", text(notice, "registrationPlate"));
            return order;
        });
        server.signedIn("GET", "/public-parking/regularization/order/{id}", call -> {
            JsonObject order = find(list(call.account, "orders"), "id", call.get("id"));
            return order == null ? Reply.error(404, "Pedido não encontrado", "Esse pedido não existe.") : order;
        });
        server.signedIn("DELETE", "/public-parking/regularization/order/{id}", call -> cancel(call.account, call.get("id")));

        // Activations: the city's zones and options, then start, extend, stop; the time left is computed.
        server.signedIn("POST", "/api/cad/activation/prepare", call -> {
            JsonObject city = city(store, call);
            JsonArray zones = zones(city);
            JsonArray options = new JsonArray();
            JsonObject zone = zones.isEmpty() ? null : zones.get(0).getAsJsonObject();
            int max = zone == null ? 0 : (int) number(zone, "maxCads");
            for (int quantity = 1; quantity <= max; quantity++) {
                JsonObject product = obj("id", (long) quantity, "cads", quantity, "total", quantity * number(city, "cadPrice"));
                options.add(obj("product", product, "hasFunds", cads(call.account) >= quantity, "quantity", quantity));
            }
            return obj("zoneTypes", zones, "options", options,
                "warning", "Estacionamento rotativo de " + text(city, "city") + ": " + text(city, "rules"));
        });
        server.signedIn("GET", "/api/cad/activation/funds", call -> {
            JsonObject vehicle = find(list(call.account, "vehicles"), "id", call.get("vehicleId", ""));
            return obj("vehicle", vehicle);
        });
        server.signedIn("POST", "/api/cad/activation", call -> {
            JsonObject city = city(store, call);
            JsonObject zone = find(zones(city), "id", call.get("zoneTypeId", ""));
            if (zone == null && !zones(city).isEmpty()) zone = zones(city).get(0).getAsJsonObject();
            if (zone == null) return Reply.error(406, "Fora da área", "Não há estacionamento rotativo aqui.");
            JsonObject vehicle = find(list(call.account, "vehicles"), "id", call.get("vehicleId", ""));
            if (vehicle == null) return Reply.error(406, "Veículo não encontrado", "Escolha um veículo da sua conta.");
            int quantity = Integer.parseInt(call.get("quantity", "1"));
            JsonObject activation = obj("id", store.nextId(), "status", "ACTIVE", "zoneTypeId", zone.get("id"),
                "vehicleId", vehicle.get("id"), "registrationPlate", text(vehicle, "registrationPlate"),
                "startDate", call.get("scheduledAt", Store.now()), "totalTime", 0, "quantity", 0);
            Object paid = spend(store, call, city, activation, zone, quantity);
            if (paid instanceof Reply) return paid;
            list(call.account, "activations").add(activation);
            history(call.account, activation, "CAD_ACTIVATE");
            vehicle.add("activation", activation);
            return complete(call.account, activation);
        });
        server.signedIn("GET", "/api/cad/activation/{id}", call -> {
            JsonObject activation = find(list(call.account, "activations"), "id", call.get("id"));
            return activation == null ? Reply.error(404, "Ativação não encontrada", "Essa ativação não existe.") : complete(call.account, activation);
        });
        server.signedIn("POST", "/api/cad/activation/{id}/extend", call -> {
            JsonObject activation = find(list(call.account, "activations"), "id", call.get("id"));
            if (activation == null) return Reply.error(404, "Ativação não encontrada", "Essa ativação não existe.");
            refresh(activation);
            if (!"ACTIVE".equals(text(activation, "status"))) return Reply.error(406, "Ativação encerrada", "Essa ativação já terminou.");
            JsonObject city = city(store, call);
            JsonObject zone = find(zones(city), "id", text(activation, "zoneTypeId"));
            int quantity = Integer.parseInt(call.get("productId", "1"));
            Object paid = spend(store, call, city, activation, zone == null ? zones(city).get(0).getAsJsonObject() : zone, quantity);
            return paid instanceof Reply ? paid : complete(call.account, activation);
        });
        server.signedIn("POST", "/api/cad/activation/{id}/stop", call -> {
            JsonObject activation = find(list(call.account, "activations"), "id", call.get("id"));
            if (activation == null) return Reply.error(404, "Ativação não encontrada", "Essa ativação não existe.");
            refresh(activation);
            activation.addProperty("status", "FINISHED");
            activation.addProperty("stoppedAt", Store.now());
            activation.addProperty("remainingTime", 0);
            ended(call.account, activation);
            JsonObject complete = complete(call.account, activation);
            complete.addProperty("stopMessage", "Estacionamento encerrado.");
            return complete;
        });
        // A coupon's cancel (the app sends its activation's last, "o último CAD desta ativação será cancelado") ends the
        // activation the coupon is of, and the coupon's CAD goes back to the account's credit; a pending activation's order
        // is cancelled instead, as nothing was charged.
        server.signedIn("POST", "/api/cad/activation/coupon/{id}/cancel", call -> {
            List<JsonObject> found = filter(list(call.account, "activations"), a -> find(list(a, "coupons"), "id", call.get("id")) != null);
            if (found.isEmpty()) return Reply.error(404, "Cupom não encontrado", "Esse cupom não existe.");
            JsonObject activation = found.get(0);
            refresh(activation);
            if ("PENDING".equals(text(activation, "status"))) {
                cancel(call.account, text(activation.getAsJsonObject("pendingOrder"), "id"));
                activation.add("coupons", new JsonArray());
            } else if ("ACTIVE".equals(text(activation, "status"))) {
                JsonObject city = city(store, call), zone = find(zones(city), "id", text(activation, "zoneTypeId"));
                if (zone == null) zone = zones(city).get(0).getAsJsonObject();
                list(activation, "coupons").remove(find(list(activation, "coupons"), "id", call.get("id")));
                call.account.getAsJsonObject("funds").addProperty("cads", cads(call.account) + 1);
                activation.addProperty("quantity", (int) number(activation, "quantity") - 1);
                activation.addProperty("totalTime", (long) number(activation, "totalTime") - (long) number(zone, "minutesPerCad") * 60);
            } else return Reply.error(406, "Ativação encerrada", "Essa ativação já terminou.");
            activation.addProperty("status", "CANCELED");
            activation.addProperty("stoppedAt", Store.now());
            activation.addProperty("remainingTime", 0);
            ended(call.account, activation);
            return complete(call.account, activation);
        });
        server.signedIn("POST", "/api/cad/activation/address", call -> {
            JsonArray locations = new JsonArray();
            for (JsonObject zone : filter(zones(city(store, call)), z -> Store.holds(z, call.get("text", ""), "name", "address")))
                locations.add(obj("id", zone.get("id"), "selected", false, "name", zone.get("name"), "address", zone.get("address")));
            return locations;
        });
        server.on("GET", "/api/cad/heat-map", call -> new JsonArray());

        // History and receipts.
        server.signedIn("GET", "/api/history", call -> Store.page(history(call.account, null), call.get("page"), 10));
        server.signedIn("GET", "/api/history/{type}", call -> Store.page(history(call.account, call.get("type")), call.get("page"), 10));
        server.signedIn("GET", "/api/history/product/{type}", call -> Store.page(history(call.account, call.get("type")), call.get("page"), 10));
        server.signedIn("GET", "/api/history/receipt/{type}/{id}/map", call -> {
            JsonObject item = find(list(call.account, "history"), "id", call.get("id"));
            return item == null ? Reply.error(404, "Recibo não encontrado", "Esse recibo não existe.") : receipt(call.account, item);
        });
        server.signedIn("POST", "/api/history/receipt/{type}/{id}/send", call -> Vehicles.ok());
        server.signedIn("POST", "/api/history/receipt/{type}/statement", call -> Vehicles.ok());
        server.signedIn("GET", "/api/payment/chargedback/list", call -> obj("results", new JsonArray()));
    }

    // Cities.

    static JsonArray nearest(Store store, String lat, String lng) {
        List<JsonObject> cities = filter(store.list("cities"), c -> true);
        if (lat != null && lng != null) {
            double la = Double.parseDouble(lat), ln = Double.parseDouble(lng);
            cities.sort(Comparator.comparingDouble(c -> Math.hypot(number(c, "lat") - la, number(c, "lng") - ln)));
            cities.removeIf(c -> Math.hypot(number(c, "lat") - la, number(c, "lng") - ln) > 1.0);
        }
        return Server.array(cities);
    }

    /** The city of the request (X-City, as the app sends its chosen city), else data.json's first. */
    static JsonObject city(Store store, Server.Call call) {
        JsonObject city = call.header("X-City-ID") == null ? null : find(store.list("cities"), "id", call.header("X-City-ID"));
        if (city == null && call.header("X-City") != null) city = find(store.list("cities"), "cityCode", call.header("X-City"));
        return city != null ? city : store.list("cities").get(0).getAsJsonObject();
    }

    static JsonArray zones(JsonObject city) {
        return city.has("zoneTypes") ? city.getAsJsonArray("zoneTypes") : new JsonArray();
    }

    // The home's cards.

    /** data.json's "dashboard", then a card for each unread message of the account's inbox, which opens it. */
    static JsonArray cards(Store store, Server.Call call) {
        JsonArray cards = new JsonArray();
        for (JsonElement e : store.list("dashboard")) cards.add(card(store, call, e.getAsJsonObject()));
        if (call.account != null) for (JsonObject message : filter(list(call.account, "inbox"), m -> !"READ".equals(text(m, "status"))))
            cards.add(obj("id", "INBOX_" + text(message, "id"), "title", text(message, "title"), "subtitle", "Mensagem nova: toque para ler",
                "type", "EXTERNAL", "url", "estaciona-mais://inbox/" + text(message, "id"), "inboxId", text(message, "id")));
        return cards;
    }

    static JsonObject card(Store store, Server.Call call, JsonObject template) {
        JsonObject card = template.deepCopy();
        String plate = Accounts.plate(call.get("registrationPlate"));
        String id = text(card, "id");
        if (!plate.isEmpty() && "TAXES".equals(id)) {
            // The vehicle's debits: its fines, IPVA and licensing.
            JsonObject debts = find(store.list("debts"), "registrationPlate", plate);
            JsonArray items = new JsonArray();
            for (String kind : new String[] {"fines", "ipva", "licensing"}) if (debts != null && debts.has(kind)) items.addAll(debts.getAsJsonArray(kind));
            double total = 0;
            for (JsonElement e : items) total += number(e.getAsJsonObject(), "total");
            card.addProperty("status", items.isEmpty() ? "OK" : "PENDING");
            card.addProperty("statusText", items.isEmpty() ? "Nada em aberto para " + plate : items.size() + " em aberto: " + money(total));
        }
        if ("ZONA_AZUL".equals(id) && call.account != null) card.addProperty("subtitle", "Saldo: " + cads(call.account) + " CAD");
        return card;
    }

    // Credit and orders.

    static int cads(JsonObject account) {
        return account == null || !account.has("funds") ? 0 : (int) number(account.getAsJsonObject("funds"), "cads");
    }

    static JsonObject product(JsonObject city, JsonObject product) {
        JsonObject p = product.deepCopy();
        p.addProperty("total", Math.round(number(product, "cads") * number(city, "cadPrice") * 100) / 100.0);
        return p;
    }

    static JsonObject productOf(Store store, Server.Call call, String id) {
        JsonObject product = id == null ? null : find(store.list("products"), "id", id);
        return product == null ? null : product(city(store, call), product);
    }

    static JsonObject paymentType(String type, JsonObject account, JsonObject product) {
        boolean balance = "BALANCE".equals(type);
        boolean covers = product != null && cads(account) >= number(product, "cads");
        JsonObject item = obj("type", type, "enabled", !balance || covers, "connected", true);
        if (balance) item.addProperty("balance", account == null ? 0 : number(account.getAsJsonObject("funds"), "amount"));
        return item;
    }

    /** A new order of [product]: pending until a payment that this stand-in never receives. */
    static JsonObject order(Store store, JsonObject account, JsonObject product, String paymentType, String methodId) {
        JsonObject order = pending(store, account, "CAD", number(product, "total"), paymentType, methodId,
            "Assim que o pagamento for confirmado, os créditos entram no seu saldo.");
        order.addProperty("cads", (int) number(product, "cads"));
        account.add("pendingOrder", order);
        history(account, order, "CAD_BUY");
        return order;
    }

    /** A new order of [total] in [category], kept on the account: pending until a payment that this stand-in never receives. */
    static JsonObject pending(Store store, JsonObject account, String category, double total, String paymentType, String methodId, String message) {
        long id = store.nextId();
        Instant due = Instant.now().plus(3, ChronoUnit.DAYS);
        JsonObject order = obj("id", id, "status", "PAYMENT_PENDING", "category", category, "paymentType", paymentType,
            "total", total, "date", Store.now(), "title", "Pagamento pendente", "message", message);
        if (methodId != null) order.add("paymentMethod", find(list(account, "paymentMethods"), "id", methodId));
        switch (paymentType) {
            case "PIX" -> {
                // A real PIX charge gives the app an EMV-format BR Code payload that a bank app
                // can read and pay. This text follows no such format, so no bank app accepts it.
                // Its 30-minute window is a fixed number that nothing here counts down or expires.
                order.addProperty("qrCode", "PIX-STAND-IN-" + id + "-" + String.format(Locale.ROOT, "%.2f", total) + " (no bank receives it)");
                order.addProperty("remainingTime", 30 * 60);
            }
            case "BANKSLIP" -> {
                // A real Brazilian bank slip's digitable line carries check digits computed from
                // its fields and a due-date factor. Here the leading digit groups and the lone
                // check digit are the same for every order, and only the id's last four digits and
                // the amount in cents are appended (a total of 12.5 gives 0000001250). So the line
                // matches no bank's slip, and the due date set beside it is not encoded in it.
                order.addProperty("documentNumber", String.format(Locale.ROOT, "34191.79001 01043.510047 91020.150008 1 %04d%010d",
                    id % 10000, Math.round(total * 100)));
                order.addProperty("dueDate", due.toString().substring(0, 10));
            }
            default -> { }
        }
        list(account, "orders").add(order);
        return order;
    }

    static Object cancel(JsonObject account, String id) {
        JsonObject order = find(list(account, "orders"), "id", id);
        if (order == null) return Reply.error(404, "Pedido não encontrado", "Esse pedido não existe.");
        if (!"PAYMENT_PENDING".equals(text(order, "status"))) return Reply.error(406, "Não cancelável", "Esse pedido não pode mais ser cancelado.");
        order.addProperty("status", "CANCELED");
        if (account.has("pendingOrder") && id.equals(text(account.getAsJsonObject("pendingOrder"), "id"))) account.remove("pendingOrder");
        return order;
    }

    /**
     * Pays [quantity] CADs of time in [zone] for [activation]: from the account's credit when it covers them and
     * the request names no other payment, else as a new order that stays pending (the activation waits for it).
     */
    static Object spend(Store store, Server.Call call, JsonObject city, JsonObject activation, JsonObject zone, int quantity) {
        if (quantity < 1 || quantity > number(zone, "maxCads"))
            return Reply.error(406, "Tempo inválido", "Escolha de 1 a " + (int) number(zone, "maxCads") + " CAD nesta zona.");
        String paymentType = call.get("paymentType");
        JsonObject funds = call.account.getAsJsonObject("funds");
        if ((paymentType == null || "BALANCE".equals(paymentType)) && cads(call.account) >= quantity) {
            funds.addProperty("cads", cads(call.account) - quantity);
        } else if (paymentType == null || "BALANCE".equals(paymentType)) {
            return Reply.error(406, "Saldo insuficiente", "O seu saldo não cobre esse tempo. Compre créditos ou escolha outra forma de pagamento.");
        } else {
            JsonObject product = obj("id", (long) quantity, "cads", quantity, "total", quantity * number(city, "cadPrice"));
            JsonObject order = order(store, call.account, product, paymentType, call.get("paymentMethodId"));
            activation.add("pendingOrder", order);
            if ("ACTIVE".equals(text(activation, "status")) && number(activation, "totalTime") > 0) return activation; // an extension waits
            activation.addProperty("status", "PENDING");
        } // the chosen time, which starts once paid
        for (int i = 0; i < quantity; i++) // a coupon a CAD, of the city's price, as the app shows and cancels them
            list(activation, "coupons").add(obj("id", store.nextId(), "value", number(city, "cadPrice")));
        activation.addProperty("quantity", (int) number(activation, "quantity") + quantity);
        activation.addProperty("totalTime", (long) number(activation, "totalTime") + quantity * (long) number(zone, "minutesPerCad") * 60);
        return activation;
    }

    /** The activation's time left (seconds), from its start and its paid time; an ACTIVE one ends at zero. */
    static void refresh(JsonObject activation) {
        if (!"ACTIVE".equals(text(activation, "status"))) return;
        long elapsed = Instant.parse(text(activation, "startDate")).until(Instant.now(), ChronoUnit.SECONDS);
        long total = (long) number(activation, "totalTime");
        long left = Math.max(0, total - Math.max(0, elapsed));
        activation.addProperty("remainingTime", left);
        activation.addProperty("remaining", left);
        if (elapsed >= total) activation.addProperty("status", "FINISHED");
    }

    /** An activation ended by the driver is no longer its vehicle's: the vehicle (GET api/user) carries none, as the home reads it. */
    static void ended(JsonObject account, JsonObject activation) {
        JsonObject vehicle = find(list(account, "vehicles"), "id", text(activation, "vehicleId"));
        if (vehicle != null && vehicle.get("activation") == activation) vehicle.remove("activation");
    }

    static JsonObject complete(JsonObject account, JsonObject activation) {
        refresh(activation);
        return obj("id", activation.get("id"), "activation", activation, "coupons", list(activation, "coupons"), "userFunds", account.get("funds"));
    }

    // History.

    static void history(JsonObject account, JsonObject of, String type) {
        list(account, "history").add(obj("id", of.get("id"), "type", type, "date", Store.now()));
    }

    /** The account's history, newest first, of one type (ALL or none for every one). */
    static List<JsonObject> history(JsonObject account, String type) {
        List<JsonObject> items = new ArrayList<>(filter(list(account, "history"),
            h -> type == null || "ALL".equals(type) || type.equals(text(h, "type"))));
        items.sort(Comparator.comparing((JsonObject h) -> text(h, "date")).reversed());
        return items;
    }

    static JsonObject receipt(JsonObject account, JsonObject item) {
        String type = text(item, "type");
        JsonObject receipt = obj("type", type, "date", text(item, "date"), "referenceNumber", text(item, "id"), "referenceNumberLabel", "Pedido");
        if ("CAD_ACTIVATE".equals(type)) {
            JsonObject activation = find(list(account, "activations"), "id", text(item, "id"));
            refresh(activation);
            receipt.addProperty("title", "Estacionamento");
            receipt.addProperty("registrationPlate", text(activation, "registrationPlate"));
            receipt.addProperty("description", (int) number(activation, "quantity") + " CAD, " + number(activation, "totalTime") / 60 + " min (" + text(activation, "status") + ")");
            receipt.addProperty("value", (int) number(activation, "quantity") + " CAD");
        } else {
            JsonObject order = find(list(account, "orders"), "id", text(item, "id"));
            receipt.addProperty("title", "Compra de créditos");
            receipt.addProperty("description", (int) number(order, "cads") + " CAD - " + text(order, "status"));
            receipt.addProperty("value", money(number(order, "total")));
            receipt.addProperty("actionNeeded", "PAYMENT_PENDING".equals(text(order, "status")));
            receipt.addProperty("actionMessage", "PAYMENT_PENDING".equals(text(order, "status")) ? "Pagamento pendente" : null);
            receipt.addProperty("cancelButtonVisible", "PAYMENT_PENDING".equals(text(order, "status")));
        }
        return receipt;
    }

    static String money(double value) {
        return String.format(new Locale("pt", "BR"), "R$ %,.2f", value);
    }
}
