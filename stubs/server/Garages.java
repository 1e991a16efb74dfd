// Part of the stand-in for the app's servers (see Server.java): the garages' own services over data.json's records:
// the Estapar dashboard, a garage ticket's checkout and its order (valet included), a garage's space board, the
// parking access credits (orders, pending), and the booking calls that Services.java leaves (discount check, plate
// edit, place sections, wallet pass). Billing stand-in: an order stays pending and no credit is given unpaid.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.Locale;

import static server.Server.Reply;
import static server.Server.obj;
import static server.Store.filter;
import static server.Store.find;
import static server.Store.list;
import static server.Store.number;
import static server.Store.text;

final class Garages {
    static void register(Server server) {
        Store store = server.store;

        // The Estapar dashboard: its entries (data.json's "estaparMenu"), the monthly one naming the account's plans.
        server.signedIn("GET", "/parking/estapar/dashboard", call -> {
            int plans = MonthlyParking.contracts(store, call.account).size();
            JsonArray entries = new JsonArray();
            for (JsonElement e : store.list("estaparMenu")) {
                JsonObject entry = e.getAsJsonObject().deepCopy();
                if ("ESTAPAR_MONTHLY_PARKING".equals(text(entry, "id")) && plans > 0)
                    entry.addProperty("title", text(entry, "title") + " (" + plans + (plans == 1 ? " plano" : " planos") + ")");
                entries.add(entry);
            }
            return entries;
        });

        // A garage's space board (the garages screen asks by the garage's id): its spaces less the open tickets there.
        server.on("GET", "/parking/garages/phone", call -> {
            JsonObject garage = find(store.list("garages"), "id", call.get("phone", ""));
            if (garage == null) return Reply.error(404, "Estacionamento não encontrado", "Esse estacionamento não existe.");
            JsonObject card = garage.deepCopy();
            card.remove("fares");
            int total = (int) number(store.data.getAsJsonObject("garageSpaces"), text(garage, "id"));
            int open = filter(store.list("garageTickets"), t -> text(garage, "id").equals(text(t, "garageId")) && !t.has("paidAt")).size();
            card.add("parkingSpaceBoard", obj("available", Math.max(0, total - open), "total", total));
            return card;
        });

        // A garage ticket: its pre-checkout (the ticket screen) and checkout (the scan and valet screens), by barcode.
        server.signedIn("POST", "/parking/order/pre-checkout", call -> ticketCheckout(store, call, false));
        server.signedIn("POST", "/parking/order/checkout", call -> ticketCheckout(store, call, true));
        // The ticket's order: pending until a payment that this stand-in never receives.
        server.signedIn("POST", "/parking/order", call -> {
            JsonObject ticket = find(store.list("garageTickets"), "preCheckoutId", call.get("orderId", ""));
            if (ticket == null) return Reply.error(404, "Ticket não encontrado", "Leia o ticket de novo.");
            JsonObject order = find(list(call.account, "orders"), "id", text(ticket, "orderId") == null ? "" : text(ticket, "orderId"));
            if (order != null && "PENDING".equals(text(order, "status"))) return order;
            order = pending(store, call.account, "PARKING", fee(ticket), call.get("paymentType", "CREDIT"));
            order.addProperty("status", "PENDING");
            order.addProperty("inValet", ticket.get("valet").getAsBoolean());
            order.addProperty("exitDate", Instant.now().plus(15, ChronoUnit.MINUTES).toString());
            ticket.addProperty("orderId", text(order, "id"));
            return order;
        });
        server.signedIn("GET", "/parking/order/{id}", call -> {
            JsonObject order = find(list(call.account, "orders"), "id", call.get("id"));
            JsonObject paid = find(store.list("garageTickets"), "preCheckoutId", call.get("id"));
            if (order == null && paid != null && paid.has("paidAt")) return cashierOrder(paid);
            return order == null ? Reply.error(404, "Pedido não encontrado", "Esse pedido não existe.") : order;
        });

        // Parking access credits (Univates): the balance of each vehicle type (only paid credits count: none here), the
        // pending order, a quote, an order.
        server.signedIn("GET", "/parking-access/parking-access/dashboard", call -> {
            JsonArray balance = new JsonArray();
            for (JsonElement e : access(store).getAsJsonArray("prices")) {
                String type = text(e.getAsJsonObject(), "vehicleType");
                JsonObject credits = find(list(call.account, "accessCredits"), "vehicleType", type);
                balance.add(obj("vehicleType", type, "credits", credits == null ? 0 : (int) number(credits, "credits")));
            }
            JsonObject pending = null;
            for (JsonObject o : filter(list(call.account, "orders"), o -> "PARKING_ACCESS".equals(text(o, "category"))
                && "PAYMENT_PENDING".equals(text(o, "status")))) pending = o;
            return obj("balance", balance, "pendingOrder", pending);
        });
        server.signedIn("POST", "/parking-access/parking-access/pre-checkout", call -> {
            JsonObject access = access(store);
            JsonArray types = new JsonArray();
            for (JsonElement e : access.getAsJsonArray("prices")) types.add(text(e.getAsJsonObject(), "vehicleType"));
            String type = call.get("marketplaceType", types.get(0).getAsString());
            JsonObject price = find(access.getAsJsonArray("prices"), "vehicleType", type);
            if (price == null) return Reply.error(404, "Tipo de veículo", "Esse estacionamento não vende créditos para " + type + ".");
            int quantity = Math.max(1, Math.min((int) number(access, "maxQuantity"), Integer.parseInt(call.get("quantity", "1"))));
            JsonObject method = call.get("paymentMethodId") == null ? null : find(list(call.account, "paymentMethods"), "id", call.get("paymentMethodId"));
            return obj("quantity", quantity, "vehicleType", type, "total", round(quantity * number(price, "price")),
                "vehicleTypes", types, "preferredPaymentMethod", method);
        });
        server.signedIn("POST", "/parking-access/parking-access/order", call -> {
            JsonObject price = find(access(store).getAsJsonArray("prices"), "vehicleType", call.get("marketplaceType", ""));
            if (price == null) return Reply.error(404, "Tipo de veículo", "Escolha um tipo de veículo do estacionamento.");
            int quantity = Integer.parseInt(call.get("quantity", "1"));
            JsonObject order = pending(store, call.account, "PARKING_ACCESS", round(quantity * number(price, "price")), call.get("paymentType", "CREDIT"));
            order.addProperty("title", quantity + " créditos de acesso (" + text(price, "vehicleType") + ")");
            return order;
        });
        server.signedIn("GET", "/parking-access/parking-access/order/{id}", call -> {
            JsonObject order = find(list(call.account, "orders"), "id", call.get("id"));
            return order == null ? Reply.error(404, "Pedido não encontrado", "Esse pedido não existe.") : order;
        });
        server.signedIn("DELETE", "/parking-access/parking-access/order/{id}", call ->
            StreetParking.cancel(call.account, call.get("id")) instanceof Reply r ? r : new JsonObject());

        // Booking: a discount (data.json's "bookingDiscounts") applied to a fare that offers it, the booking's plate changed,
        // a place's sections, and the wallet pass (a booking's signed pass needs the wallet's issuer: refused).
        server.signedIn("POST", "/booking/booking/verify-discount", call -> {
            JsonObject garage = bookingGarage(store, call.get("localId"), call.get("fareId"));
            if (garage == null) return Reply.error(404, "Local não encontrado", "Esse local não aceita reservas.");
            JsonArray fares = new JsonArray();
            for (JsonElement e : garage.getAsJsonArray("fares")) {
                JsonObject fare = Services.fare(garage, e.getAsJsonObject());
                if (text(fare, "id").equals(call.get("fareId"))) discount(store, fare, call);
                fares.add(fare);
            }
            return obj("fares", fares, "item", Services.place(garage));
        });
        server.signedIn("PATCH", "/booking/booking/{bookingId}", call -> {
            JsonObject booking = find(list(call.account, "bookings"), "id", call.get("bookingId"));
            if (booking == null) return Reply.error(404, "Reserva não encontrada", "Essa reserva não existe.");
            String plate = Accounts.plate(call.get("registrationPlate"));
            if (plate.length() != 7) return Reply.error(406, "Placa inválida", "Confira a placa informada.");
            JsonObject vehicle = find(list(call.account, "vehicles"), "registrationPlate", plate);
            booking.add("vehicle", vehicle != null ? vehicle : obj("registrationPlate", plate));
            return booking;
        });
        server.signedIn("GET", "/booking/booking/{bookingId}/google-signed-pass", call ->
            find(list(call.account, "bookings"), "id", call.get("bookingId")) == null
                ? Reply.error(404, "Reserva não encontrada", "Essa reserva não existe.")
                : Reply.error(406, "Carteira indisponível", "Salvar a reserva na carteira digital não está disponível."));
        server.on("POST", "/booking/local", call -> {
            JsonObject garage = call.get("localId") == null ? null : bookingGarage(store, call.get("localId"), null);
            List<JsonObject> garages = garage != null ? List.of(garage) : filter(store.list("garages"), g -> g.has("fares")
                && (call.get("bookingType") == null || call.get("bookingType").equals(text(g, "bookingType"))));
            JsonArray sections = new JsonArray();
            for (JsonObject g : Services.nearest(garages, call.get("latitude") == null ? Double.NaN : Double.parseDouble(call.get("latitude")),
                    call.get("longitude") == null ? 0 : Double.parseDouble(call.get("longitude")), 0)) {
                JsonArray items = new JsonArray();
                items.add(Services.place(g));
                sections.add(obj("title", text(g, "name"), "subtitle", text(g, "address"), "items", items));
            }
            return obj("sections", sections);
        });
    }

    /** Applies to [fare] the discount that [call] asks for: one of the fare's, or the one whose code was typed (a coupon). */
    static void discount(Store store, JsonObject fare, Server.Call call) {
        JsonObject chosen = find(store.list("bookingDiscounts"), "discountId", call.get("discountId", ""));
        JsonObject coupon = find(store.list("bookingDiscounts"), "code", call.get("promotionCode", "-"));
        boolean offered = chosen != null && fare.has("discounts") && find(fare.getAsJsonArray("discounts"), "discountId", text(chosen, "discountId")) != null;
        JsonObject discount = offered ? chosen : coupon;
        if (discount == null) return;
        double off = round(number(fare, "subtotal") * number(discount, "percent") / 100);
        fare.addProperty("discount", off);
        fare.addProperty("total", round(number(fare, "total") - off));
        fare.addProperty("isDiscountApplied", true);
        fare.add("appliedDiscount", obj("discountId", discount.get("discountId"), "isDiscountApplied", true,
            "isPromotionCodeApplied", call.get("promotionCode") != null, "promotionCode", call.get("promotionCode"),
            "document", call.get("document")));
    }

    /** The checkout of the ticket whose barcode was read, for the plate sent (404 with the error for an unknown one). */
    static Object ticketCheckout(Store store, Server.Call call, boolean carRequested) {
        JsonObject ticket = find(store.list("garageTickets"), "barcode", Accounts.digits(call.get("barcode", "")));
        if (ticket == null) return new Reply(404, obj("message", "Ticket não encontrado. Confira o código de barras.",
            "referenceDate", Store.now(), "data", obj("error", true)));
        JsonObject garage = find(store.list("garages"), "id", text(ticket, "garageId"));
        JsonObject place = garage.deepCopy();
        place.remove("fares");
        if (!ticket.has("preCheckoutId")) ticket.addProperty("preCheckoutId", store.nextId());
        // Paid at the garage's cashier (202, already paid): the valet brings the car, or the exit is free.
        if (ticket.has("paidAt")) return new Reply(202, cashierOrder(ticket));
        JsonObject pendingOrder = text(ticket, "orderId") == null ? null : find(list(call.account, "orders"), "id", text(ticket, "orderId"));
        JsonObject checkout = obj("preCheckoutId", ticket.get("preCheckoutId"),
            "pendingOrderId", pendingOrder != null && "PENDING".equals(text(pendingOrder, "status")) ? pendingOrder.get("id") : null,
            "place", place, "valet", ticket.get("valet").getAsBoolean(), "error", false,
            "message", "Entrada às " + entry(ticket).atZone(java.time.ZoneId.of("America/Sao_Paulo")).toLocalTime() + ": " + StreetParking.money(fee(ticket)),
            "referenceDate", entry(ticket).toString());
        // The checkout asks for payment first (402) where the screen requests the car.
        return new Reply(carRequested ? 402 : 200, checkout);
    }

    /** The order of a ticket paid at the garage's cashier: 15 minutes to leave from when it was first read. */
    static JsonObject cashierOrder(JsonObject ticket) {
        if (!ticket.has("readAt")) ticket.addProperty("readAt", Store.now());
        Instant exit = Instant.parse(text(ticket, "readAt")).plus(15, ChronoUnit.MINUTES);
        return obj("id", ticket.get("preCheckoutId"), "status", "FINISHED", "category", "PARKING", "paymentType", text(ticket, "paidAt"),
            "total", fee(ticket), "inValet", ticket.get("valet").getAsBoolean(), "message", "Ticket pago no caixa do estacionamento.",
            "exitDate", exit.toString(), "valetInfo", obj("minutesLeft", Math.max(0, (Instant.now().until(exit, ChronoUnit.SECONDS) + 59) / 60)));
    }

    /** When the car entered: data.json's minutes before the run began, kept for the run. */
    static Instant entry(JsonObject ticket) {
        if (!ticket.has("entryDate")) ticket.addProperty("entryDate",
            Instant.now().minus((long) number(ticket, "minutesAgo"), ChronoUnit.MINUTES).truncatedTo(ChronoUnit.MINUTES).toString());
        return Instant.parse(text(ticket, "entryDate"));
    }

    /** The ticket's fee: its first hour and each hour begun after it. */
    static double fee(JsonObject ticket) {
        long minutes = Math.max(1, entry(ticket).until(Instant.now(), ChronoUnit.MINUTES));
        long hours = (minutes + 59) / 60;
        return round(number(ticket, "firstHour") + (hours - 1) * number(ticket, "extraHour"));
    }

    static JsonObject access(Store store) {
        return store.data.getAsJsonObject("parkingAccess");
    }

    /** A booking place by the local id the app sends (a number: data.json's "bookingId"), else by a fare's id. */
    static JsonObject bookingGarage(Store store, String localId, String fareId) {
        for (JsonObject g : filter(store.list("garages"), g -> g.has("fares"))) {
            if (localId != null && (localId.equals(text(g, "id")) || localId.equals(text(g, "bookingId")))) return g;
            if (localId == null && fareId != null && find(g.getAsJsonArray("fares"), "id", fareId) != null) return g;
        }
        return null;
    }

    /**
     * A new order of [category] for [total]: PAYMENT_PENDING until a payment that this stand-in never receives
     * (a PIX code or a bank slip's line for those types), kept on the account and in its history.
     */
    static JsonObject pending(Store store, JsonObject account, String category, double total, String paymentType) {
        long id = store.nextId();
        JsonObject order = obj("id", id, "status", "PAYMENT_PENDING", "category", category, "paymentType", paymentType,
            "total", total, "date", Store.now(), "remainingTime", 30 * 60, "title", "Pagamento pendente",
            "message", "Assim que o pagamento for confirmado, o pedido é liberado.");
        if ("PIX".equals(paymentType))
            order.addProperty("qrCode", "PIX-STAND-IN-" + id + "-" + String.format(Locale.ROOT, "%.2f", total) + " (no bank receives it)");
        if ("BANKSLIP".equals(paymentType)) {
            order.addProperty("documentNumber", String.format(Locale.ROOT, "34191.79001 01043.510047 91020.150008 1 %04d%010d", id % 10000, Math.round(total * 100)));
            order.addProperty("dueDate", Instant.now().plus(3, ChronoUnit.DAYS).toString().substring(0, 10));
        }
        list(account, "orders").add(order);
        StreetParking.history(account, order, category);
        return order;
    }

    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }
}
