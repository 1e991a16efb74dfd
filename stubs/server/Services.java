// Part of the stand-in for the app's servers (see Server.java): the other services, over data.json's records:
// garages and booking, toll-tag orders, fuel stations, a plate's fines and taxes, insurers, help, articles,
// the Places lookups and the Zul forms' definitions. Orders here stay PAYMENT_PENDING, as in StreetParking.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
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

final class Services {
    static void register(Server server) {
        Store store = server.store;

        // Garages and charging points near a place, nearest first.
        for (String path : new String[]{"/parking/garages", "/public-parking/garages"})
            server.on("POST", path, call -> {
                JsonObject body = call.body();
                boolean electric = "FIND_ELECTRIC_RECHARGING".equals(text(body, "provider")) || "ELECTRIC".equals(text(body, "provider"));
                List<JsonObject> garages = filter(store.list("garages"), g -> !electric || g.has("electricRecharging") && g.get("electricRecharging").getAsBoolean());
                return Server.array(nearest(garages, body.has("latitude") ? number(body, "latitude") : Double.NaN,
                    number(body, "longitude"), (int) Math.max(number(body, "size"), number(body, "limit"))));
            });

        // Booking: place types, places, fares of a garage, the checkout, the order (pending) and the bookings.
        server.on("GET", "/booking/local/types", call -> store.list("bookingTypes"));
        server.on("GET", "/booking/local/summary/{type}", call -> Server.array(bookingPlaces(store, call.get("type"), "")));
        server.on("POST", "/booking/local/search", call -> Server.array(bookingPlaces(store, call.get("bookingType"), call.get("query", ""))));
        server.on("POST", "/booking/booking/availability", call -> {
            JsonObject garage = Garages.bookingGarage(store, call.get("localId"), call.get("fareId"));
            if (garage == null) return Reply.error(404, "Local não encontrado", "Esse local não aceita reservas.");
            JsonArray fares = new JsonArray();
            for (JsonElement e : garage.getAsJsonArray("fares")) fares.add(fare(garage, e.getAsJsonObject()));
            return obj("fares", fares, "item", place(garage));
        });
        server.signedIn("POST", "/booking/order/pre-checkout", call -> {
            JsonObject garage = Garages.bookingGarage(store, call.get("localId"), call.get("fareId"));
            JsonObject fare = garage == null ? null : find(garage.getAsJsonArray("fares"), "id", call.get("fareId", ""));
            if (fare == null) return Reply.error(404, "Tarifa não encontrada", "Escolha uma tarifa do local.");
            long id = store.nextId();
            JsonObject priced = fare(garage, fare);
            Garages.discount(store, priced, call);
            JsonObject checkout = obj("id", id, "fare", priced, "garageName", text(garage, "name"),
                "title", "Reserva em " + text(garage, "name"), "terms", "Cancelamento grátis até 24 h antes da entrada.",
                "buttonTitle", "Reservar", "localId", garage.has("bookingId") ? garage.get("bookingId") : garage.get("id"),
                "initialDateTime", call.get("initialDateTime"), "finishDateTime", call.get("finishDateTime"),
                "registrationPlate", call.get("registrationPlate"));
            list(call.account, "bookingCheckouts").add(checkout);
            return checkout;
        });
        server.signedIn("POST", "/booking/order", call -> {
            JsonObject checkout = find(list(call.account, "bookingCheckouts"), "id", call.get("checkoutId", ""));
            if (checkout == null) return Reply.error(404, "Reserva não encontrada", "Comece a reserva de novo.");
            double total = number(checkout.getAsJsonObject("fare"), "total");
            long bookingId = store.nextId();
            JsonObject order = obj("id", store.nextId(), "status", "PAYMENT_PENDING", "category", "PREBOOKING",
                "paymentType", call.get("type", "CREDIT"), "bookingId", bookingId, "total", total, "remainingTime", 30 * 60);
            if ("PIX".equals(text(order, "paymentType")))
                order.addProperty("qrCode", "PIX-STAND-IN-" + text(order, "id") + "-" + String.format(Locale.ROOT, "%.2f", total) + " (no bank receives it)");
            JsonObject vehicle = find(list(call.account, "vehicles"), "registrationPlate", Accounts.plate(text(checkout, "registrationPlate")));
            JsonObject booking = obj("id", bookingId, "status", "PAYMENT_PENDING", "type", "GARAGE", "order", order,
                "vehicle", vehicle, "cancelable", true, "cancelationAllowed", true, "title", text(checkout, "garageName"),
                "subtitle", text(checkout, "initialDateTime") + " - " + text(checkout, "finishDateTime"),
                "text", "Aguardando o pagamento de " + StreetParking.money(total) + ".",
                "cancelation", obj("title", "Cancelar a reserva?", "subtitle", "Sem custo", "text", "A reserva será cancelada."),
                "cancellationReasons", store.list("cancellationReasons"));
            list(call.account, "bookings").add(booking);
            list(call.account, "orders").add(order);
            StreetParking.history(call.account, order, "PREBOOKING");
            return order;
        });
        server.signedIn("GET", "/booking/order/{orderId}", call -> {
            JsonObject order = find(list(call.account, "orders"), "id", call.get("orderId"));
            return order == null ? Reply.error(404, "Pedido não encontrado", "Esse pedido não existe.") : order;
        });
        server.signedIn("DELETE", "/booking/order/{orderId}", call -> StreetParking.cancel(call.account, call.get("orderId")) instanceof Reply r ? r : Vehicles.ok());
        server.signedIn("GET", "/booking/booking/next-bookings", call -> Server.array(filter(list(call.account, "bookings"), b -> true)));
        server.signedIn("GET", "/booking/booking/{bookingId}", call -> {
            JsonObject booking = find(list(call.account, "bookings"), "id", call.get("bookingId"));
            return booking == null ? Reply.error(404, "Reserva não encontrada", "Essa reserva não existe.") : booking;
        });
        server.signedIn("DELETE", "/booking/booking/{bookingId}", call -> {
            JsonObject booking = find(list(call.account, "bookings"), "id", call.get("bookingId"));
            if (booking == null) return Reply.error(404, "Reserva não encontrada", "Essa reserva não existe.");
            if (!booking.get("cancelationAllowed").getAsBoolean()) return Reply.error(406, "Não cancelável", "Essa reserva já foi cancelada.");
            booking.addProperty("status", "CANCELED");
            booking.addProperty("cancelationAllowed", false);
            booking.addProperty("cancelable", false);
            booking.addProperty("text", "Reserva cancelada: " + call.get("description", "sem motivo informado") + ".");
            booking.getAsJsonObject("order").addProperty("status", "CANCELED");
            return booking;
        });

        // Toll tag: the tag order (pending payment), its status and the plate's tag home (its active tag and passes).
        server.signedIn("GET", "/toll-tag/checkout/recharge-options", call -> obj("options", store.list("tagRechargeOptions")));
        server.signedIn("GET", "/toll-tag/checkout/early-recharge-options", call -> obj("title", "Recarga antecipada",
            "subtitle", "A partir de " + StreetParking.money(number(store.data.getAsJsonObject("tag"), "minimumRecharge"))));
        server.signedIn("GET", "/toll-tag/checkout/automatic-recharge-offer", call -> obj("title", "Recarga automática",
            "subtitle", "Recarregue quando o saldo acabar."));
        server.signedIn("GET", "/toll-tag/tag/replaceReasons", call -> store.list("tagReplaceReasons"));
        // Where earlier tags went: each tag order's address, else the account's.
        server.signedIn("GET", "/toll-tag/shipment/last-addresses-delivered", call -> {
            JsonArray delivered = new JsonArray();
            for (JsonObject o : filter(list(call.account, "tagOrders"), o -> o.has("address")))
                delivered.add(obj("recipient", o.get("name"), "phone", o.get("phone"), "address", o.get("address")));
            if (delivered.isEmpty() && call.account.has("address"))
                delivered.add(obj("recipient", call.account.get("name"), "phone", call.account.get("phoneNumber"), "address", call.account.get("address")));
            return delivered;
        });
        // A tag's price is charged with a tag order (tagOrder or tagRequest); a recharge alone is its amount.
        server.signedIn("POST", "/toll-tag/checkout/pre-checkout", call -> {
            double fee = Tolls.tagBought(call.body()) ? number(store.data.getAsJsonObject("tag"), "price") : 0;
            double recharge = call.body().has("recharge") ? number(call.body().getAsJsonObject("recharge"), "amount") : 0;
            JsonArray items = new JsonArray();
            if (fee > 0) items.add(obj("id", 1, "title", "Tag de pedágio", "total", fee));
            if (recharge > 0) items.add(obj("id", 2, "title", "Recarga", "total", recharge));
            return obj("items", items, "subtotal", fee + recharge, "serviceFee", 0, "discount", 0, "total", fee + recharge,
                "minimumAmount", number(store.data.getAsJsonObject("tag"), "minimumRecharge"));
        });
        server.signedIn("POST", "/toll-tag/checkout/finish", call -> {
            JsonObject body = call.body();
            JsonObject tagOrder = body.has("tagOrder") ? body.getAsJsonObject("tagOrder").deepCopy() : new JsonObject();
            double total = (Tolls.tagBought(body) ? number(store.data.getAsJsonObject("tag"), "price") : 0)
                + (body.has("recharge") ? number(body.getAsJsonObject("recharge"), "amount") : 0);
            JsonObject payment = body.has("payment") ? body.getAsJsonObject("payment") : new JsonObject();
            // Pending, with the PIX code or the bank slip's line of its payment type (Garages.pending).
            JsonObject order = Garages.pending(store, call.account, "TAG", Garages.round(total),
                text(payment, "paymentType") == null ? "CREDIT" : text(payment, "paymentType"));
            tagOrder.add("id", order.get("id"));
            tagOrder.addProperty("trackingStatus", "PAYMENT_PENDING");
            tagOrder.add("order", order);
            if (!tagOrder.has("name")) tagOrder.addProperty("name", text(call.account, "name"));
            if (Tolls.tagBought(body)) list(call.account, "tagOrders").add(tagOrder);
            return order;
        });
        server.signedIn("GET", "/toll-tag/checkout/status/{category}/{id}", call -> {
            JsonObject order = find(list(call.account, "orders"), "id", call.get("id"));
            return order == null ? Reply.error(404, "Pedido não encontrado", "Esse pedido não existe.") : order;
        });
        server.signedIn("PATCH", "/toll-tag/checkout/{category}/{id}/cancel", call -> {
            Object cancelled = StreetParking.cancel(call.account, call.get("id"));
            JsonObject tagOrder = find(list(call.account, "tagOrders"), "id", call.get("id"));
            if (tagOrder != null && !(cancelled instanceof Reply)) tagOrder.addProperty("trackingStatus", "CANCELED");
            return cancelled instanceof Reply ? cancelled : Vehicles.ok();
        });
        server.signedIn("GET", "/toll-tag/tag-order/{id}", call -> {
            JsonObject tagOrder = find(list(call.account, "tagOrders"), "id", call.get("id"));
            return tagOrder == null ? Reply.error(404, "Pedido não encontrado", "Esse pedido de tag não existe.") : tagOrder;
        });
        server.signedIn("GET", "/toll-tag/home/{registrationPlate}", call -> {
            String plate = Accounts.plate(call.get("registrationPlate"));
            JsonObject tagOrder = null;
            for (JsonObject o : filter(list(call.account, "tagOrders"), o -> o.has("plates") && o.get("plates").toString().contains(plate))) tagOrder = o;
            JsonObject tag = Tolls.tag(store, call.account, plate);
            List<JsonObject> passes = tag == null ? List.of() : Tolls.passes(store, call.account, plate);
            JsonObject home = obj("balance", 0, "items", Server.array(passes), "hasTransactions", !passes.isEmpty(),
                "tagStatus", tag != null ? text(tag, "status") : tagOrder == null ? "NO_TAG" : text(tagOrder, "trackingStatus"),
                "tagSerialNumber", tag == null ? null : text(tag, "serialNumber"));
            if (tagOrder != null) {
                home.add("tagOrder", tagOrder);
                if ("PAYMENT_PENDING".equals(text(tagOrder, "trackingStatus"))) home.add("pendingOrder", tagOrder.get("order"));
            }
            return home;
        });
        server.signedIn("GET", "/toll-tag/account/active-user-tag-plates", call -> {
            JsonArray plates = new JsonArray();
            for (JsonObject o : filter(list(call.account, "tagOrders"), o -> o.has("plates"))) o.getAsJsonArray("plates").forEach(plates::add);
            return plates;
        });
        server.on("GET", "/toll-tag/address/{zipCode}", call -> {
            JsonObject address = find(store.list("zipCodes"), "zipCode", Accounts.digits(call.get("zipCode")));
            return address == null ? Reply.error(404, "CEP não encontrado", "Confira o CEP informado.") : address;
        });

        // Fuel: stations near a place, their brands.
        server.on("GET", "/fuel/gas-stations/brands", call -> store.list("stationBrands"));
        server.on("POST", "/fuel/gas-stations", call -> {
            JsonObject body = call.body();
            String brand = text(body, "brandId");
            List<JsonObject> stations = filter(store.list("stations"), s -> brand == null || brand.equals(text(s.getAsJsonObject("gasStationBrand"), "id")));
            return Server.array(nearest(stations, body.has("latitude") ? number(body, "latitude") : Double.NaN,
                number(body, "longitude"), (int) Math.max(number(body, "size"), number(body, "limit"))));
        });

        // A plate's fines and taxes (data.json's "debts"), and what paying a kind of them costs.
        server.signedIn("POST", "/tax/debits/{key}/pay", call -> {
            String plate = Accounts.plate(call.get("registrationPlate"));
            JsonObject debts = find(store.list("debts"), "registrationPlate", plate);
            String kind = call.get("key").toLowerCase();
            if (debts == null) return Reply.error(404, "Placa não encontrada", "Não há débitos consultáveis para " + plate + ".");
            if (debts.has("renavam") && call.get("renavam") != null && !text(debts, "renavam").equals(call.get("renavam")))
                return Reply.error(409, "RENAVAM", "O RENAVAM não confere com a placa");
            JsonArray items = debts.has(kind) ? debts.getAsJsonArray(kind) : new JsonArray();
            double total = 0;
            for (JsonElement e : items) total += number(e.getAsJsonObject(), "total");
            double fee = items.isEmpty() ? 0 : Math.round(total * 3) / 100.0;
            return obj("title", plate, "items", items, "subtotal", total, "serviceFee", fee, "total", total + fee,
                "paymentEnabled", !items.isEmpty(), "singleChoice", false, "order", Vehicles.taxOrder(call.account, plate, kind),
                "paymentOptions", items.isEmpty() ? null : Vehicles.paymentOptions(total, fee));
        });

        server.signedIn("POST", "/tax/tickets/provider", call -> obj("debits", fines(store, call)));
        server.signedIn("POST", "/tax/tickets", call -> Vehicles.taxesMenu(store, call));

        // Insurers, and the one a user keeps for a plate.
        server.on("GET", "/insurer/insurer", call -> store.list("insurers"));
        server.on("GET", "/insurer/insurance/journey-version", call -> obj("version", "1"));
        server.signedIn("POST", "/insurer/insurer/save", call -> {
            JsonObject saved = call.body().deepCopy();
            JsonObject insurer = find(store.list("insurers"), "insurerId", text(saved, "insurerId"));
            if (insurer != null) saved.addProperty("name", text(insurer, "name"));
            saved.addProperty("hasInsurer", true);
            JsonArray kept = list(call.account, "insurers");
            JsonObject old = find(kept, "registrationPlate", text(saved, "registrationPlate"));
            if (old != null) kept.remove(old);
            kept.add(saved);
            return saved;
        });
        // The insurance home of one of the user's vehicles: its model as the quote reads it.
        server.signedIn("GET", "/insurer/insurer/home/{registrationPlate}", call -> {
            JsonObject vehicle = find(list(call.account, "vehicles"), "registrationPlate", Accounts.plate(call.get("registrationPlate")));
            if (vehicle == null) return Reply.error(404, "Veículo não encontrado", "Esse veículo não está na sua conta.");
            String model = text(vehicle, "model") + (text(vehicle, "version") == null ? "" : " " + text(vehicle, "version"));
            return obj("title", "Seguro auto", "vehicle", obj("id", text(vehicle, "modelId"), "name", text(vehicle, "model"), "model", model,
                "manufactureYear", vehicle.get("year"), "modelYear", vehicle.get("year"), "zeroKm", false));
        });
        server.signedIn("GET", "/insurer/insurer/{registrationPlate}", call -> {
            JsonObject saved = find(list(call.account, "insurers"), "registrationPlate", call.get("registrationPlate"));
            return saved == null ? obj("hasInsurer", false) : saved;
        });
        server.signedIn("DELETE", "/insurer/insurer/{registrationPlate}", call -> {
            JsonObject saved = find(list(call.account, "insurers"), "registrationPlate", call.get("registrationPlate"));
            if (saved != null) list(call.account, "insurers").remove(saved);
            return Vehicles.ok();
        });

        // Help center and articles.
        server.on("GET", "/help-center/helpcenter/categories", call -> {
            JsonObject help = store.data.getAsJsonObject("help");
            JsonArray items = new JsonArray();
            for (JsonElement e : help.getAsJsonArray("categories")) {
                JsonObject c = e.getAsJsonObject();
                items.add(obj("id", c.get("id"), "title", c.get("title"), "type", "CATEGORY"));
            }
            return obj("header", help.get("header"), "items", items);
        });
        server.on("GET", "/help-center/helpcenter/categories/{id}", call -> {
            JsonObject category = find(store.data.getAsJsonObject("help").getAsJsonArray("categories"), "id", call.get("id"));
            if (category == null) return Reply.error(404, "Não encontrado", "Esse tema de ajuda não existe.");
            return obj("id", category.get("id"), "title", category.get("title"), "header", obj("line1", category.get("title")),
                "items", category.get("items"));
        });
        server.on("GET", "/editorial/article/search", call -> {
            String q = call.get("q", ""), category = call.get("category", ""), tag = call.get("tag", "");
            List<JsonObject> found = filter(store.list("articles"), a -> Store.holds(a, q, "title", "excerpt")
                && (category.isEmpty() || category.equals(text(a, "category"))) && (tag.isEmpty() || a.get("tags").toString().contains(tag)));
            JsonObject page = Store.page(found, call.get("page"), 5);
            JsonObject result = obj("results", page.get("results"));
            if ("true".equals(call.get("showAggs"))) result.add("categories", store.list("articleCategories"));
            return result;
        });
        server.on("GET", "/editorial/article", call -> {
            JsonObject article = find(store.list("articles"), "slug_url", call.get("slug", ""));
            return article == null ? Reply.error(404, "Artigo não encontrado", "Esse artigo não existe.")
                : obj("post", article, "title", article.get("title"), "excerpt", article.get("excerpt"), "date", article.get("date"));
        });

        // Places (the Places client stand-in's base, places_url): suggestions for what was typed, a place's details.
        server.on("GET", "/places/autocomplete", call -> {
            JsonArray predictions = new JsonArray();
            for (JsonObject p : filter(store.list("places"), p -> Store.holds(p, call.get("input", ""), "name", "address")))
                predictions.add(obj("placeId", p.get("placeId"), "primaryText", p.get("name"), "secondaryText", p.get("address")));
            return obj("predictions", predictions);
        });
        server.on("GET", "/places/details", call -> {
            JsonObject place = find(store.list("places"), "placeId", call.get("placeId", ""));
            return place == null ? Reply.error(404, "Lugar não encontrado", "Esse lugar não existe.") : place;
        });

        // Zul forms (the Typeform client stand-in's base, typeform_url): a form's definition by its id, in the shape
        // of Typeform's forms API (data.json's "forms"); 404 for an id that no form has.
        server.on("GET", "/typeform/forms/{id}", call -> {
            // This endpoint is served without sign-in and without any token check. Typeform's
            // forms API refuses a request to retrieve a form unless it carries an authorization
            // token.
            JsonObject form = find(store.list("forms"), "id", call.get("id"));
            return form == null ? Reply.error(404, "Formulário não encontrado", "Esse formulário não existe.") : form;
        });
    }

    /** [items] with a "distance" (km) from the point, nearest first, at most [size] (0: all); no point keeps the order. */
    static List<JsonObject> nearest(List<JsonObject> items, double lat, double lng, int size) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject item : items) {
            JsonObject copy = item.deepCopy();
            if (!Double.isNaN(lat)) copy.addProperty("distance", Math.round(km(lat, lng, number(item, "lat"), number(item, "lng")) * 10) / 10.0);
            out.add(copy);
        }
        if (!Double.isNaN(lat)) out.sort(Comparator.comparingDouble(o -> number(o, "distance")));
        return size > 0 && size < out.size() ? out.subList(0, size) : out;
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The fines of the plate that the request names, each with its notice's reference. */
    static JsonArray fines(Store store, Server.Call call) {
        JsonObject debts = find(store.list("debts"), "registrationPlate", Accounts.plate(call.get("registrationPlate")));
        JsonArray fines = new JsonArray();
        if (debts != null) for (JsonElement e : debts.getAsJsonArray("fines")) {
            JsonObject fine = e.getAsJsonObject().deepCopy();
            fine.addProperty("referenceCode", "AIT-" + text(fine, "id"));
            fines.add(fine);
        }
        return fines;
    }

    static List<JsonObject> bookingPlaces(Store store, String type, String typed) {
        List<JsonObject> places = new ArrayList<>();
        for (JsonObject g : filter(store.list("garages"), g -> g.has("fares") && Store.holds(g, typed, "name", "address")))
            if (type == null || type.isEmpty() || type.equals(text(g, "bookingType"))) places.add(place(g));
        return places;
    }

    static JsonObject place(JsonObject garage) {
        JsonArray dates = new JsonArray();
        LocalDate day = LocalDate.now();
        for (int i = 0; i < 7; i++, day = day.plusDays(1))
            dates.add(obj("day", day.getDayOfMonth(), "initialDateTime", day + "T08:00:00", "finishDateTime", day + "T20:00:00"));
        String localId = garage.has("bookingId") ? text(garage, "bookingId") : text(garage, "id"); // the app sends it as a number
        return obj("id", localId, "localId", localId, "type", text(garage, "bookingType"), "title", text(garage, "name"),
            "place", text(garage, "address"), "information", text(garage, "openingTime"), "dates", dates, "timeZone", "America/Sao_Paulo");
    }

    static JsonObject fare(JsonObject garage, JsonObject fare) {
        JsonObject f = fare.deepCopy();
        double subtotal = number(fare, "subtotal"), fee = Math.round(subtotal * 5) / 100.0;
        f.addProperty("serviceFee", fee);
        f.addProperty("total", subtotal + fee);
        f.add("garage", obj("garageId", garage.has("bookingId") ? garage.get("bookingId") : garage.get("id"), "name", garage.get("name"), "street", garage.get("address")));
        return f;
    }
}
