// Part of the stand-in for the app's servers (see Server.java): monthly parking over data.json's "monthlyParking":
// the garages that sell plans and their plans, the account's contracts (credentials) and the old paper contracts it
// can bring in (migrations), the first billing, the address by zip code, the hire's pre-checkout and order, and the
// contract's billing day, vehicles, payment history and cancellation. Billing stand-in: an order stays
// PAYMENT_PENDING and a contract hired here waits on it; nothing marks an invoice paid.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static server.Server.Reply;
import static server.Server.obj;
import static server.Store.filter;
import static server.Store.find;
import static server.Store.list;
import static server.Store.number;
import static server.Store.text;

final class MonthlyParking {
    private static final Locale BR = new Locale("pt", "BR");

    static void register(Server server) {
        Store store = server.store;

        // The garages that sell plans near a point, nearest first, as the garages' map and list read them.
        server.on("POST", "/monthly-parking/garage/search", call -> {
            List<JsonObject> cards = new ArrayList<>();
            for (JsonElement e : monthly(store).getAsJsonArray("garages")) cards.add(card(store, e.getAsJsonObject()));
            JsonObject body = call.body();
            return Server.array(Services.nearest(cards, body.has("latitude") ? number(body, "latitude") : Double.NaN,
                number(body, "longitude"), (int) number(body, "limit")));
        });
        // A garage's plans, the account's vehicles already in a plan there, and whether it brings in an old contract.
        server.signedIn("GET", "/monthly-parking/garage/{id}/plans", call -> {
            JsonObject garage = garage(store, call.get("id"));
            if (garage == null) return Reply.error(404, "Estacionamento não encontrado", "Esse estacionamento não vende planos mensais.");
            JsonArray plans = new JsonArray();
            for (JsonElement e : garage.getAsJsonArray("plans")) plans.add(plan(store, e.getAsJsonObject()));
            JsonArray blocked = new JsonArray();
            for (JsonObject c : contracts(store, call.account))
                if (text(c, "garageId").equals(text(garage, "garageId")))
                    for (JsonElement plate : c.getAsJsonArray("vehicles")) {
                        JsonObject vehicle = find(list(call.account, "vehicles"), "registrationPlate", plate.getAsString());
                        if (vehicle != null) blocked.add(vehicle);
                    }
            boolean migrate = migration(store, call.account, text(garage, "garageId")) != null;
            return obj("garage", parkingGarage(store, garage), "plans", plans, "blockedVehicles", blocked,
                "maximumNumberOfVehicles", garage.get("maxVehicles"), "isMigrateFlow", migrate,
                "infoCards", List.of(obj("title", "Acesso pelo app", "subtitle", "A credencial digital abre a cancela do estacionamento.")),
                "planSubscriptionInfo", obj("title", "Como funciona o plano", "subtitle",
                    "A primeira cobrança é proporcional aos dias até o dia de cobrança escolhido; depois, o valor do plano todo mês."));
        });

        // The first billing of a plan: the days until the billing day, the proportional total and the best days; a
        // pending monthly order stops a new hire (419, the sheet the app shows).
        server.signedIn("POST", "/monthly-parking/billing/first", call -> {
            if (!filter(list(call.account, "orders"), o -> "MONTHLY_PARKING".equals(text(o, "category"))
                && "PAYMENT_PENDING".equals(text(o, "status"))).isEmpty())
                return new Reply(419, obj("title", "Atenção: pagamento pendente",
                    "text", "Você tem um pagamento de mensalista em aberto. Regularize-o para contratar um novo plano.", "closeText", "Ok, entendi"));
            JsonObject garage = garageOfPlan(store, call.get("garageId"), call.get("planId"));
            JsonObject plan = garage == null ? null : find(garage.getAsJsonArray("plans"), "planId", call.get("planId"));
            if (plan == null) return Reply.error(404, "Plano não encontrado", "Escolha um plano do estacionamento.");
            int day = billingDay(store, call.get("billingDay"));
            int days = remainingDays(day);
            JsonArray best = new JsonArray();
            for (JsonElement d : monthly(store).getAsJsonArray("billingDays")) best.add(billingDayOf(d.getAsInt()));
            JsonObject address = call.account.has("address") ? call.account.getAsJsonObject("address") : new JsonObject();
            return obj("remainingDays", days, "total", prorated(plan, day),
                "nextMonth", obj("title", "Depois, " + money(number(plan, "value")) + " todo dia " + day, "value", (int) number(plan, "value")),
                "discounts", new JsonArray(), "protocol", "MP-" + text(garage, "garageId") + "-" + text(plan, "planId"),
                "bestBillingDays", best, "address", obj("zipcode", text(address, "zipCode"), "address", text(address, "street"),
                    "number", text(address, "number"), "complement", text(address, "complement"), "district", text(address, "district"),
                    "city", text(address, "city"), "state", text(address, "state")));
        });
        server.on("GET", "/monthly-parking/cep/{cep}", call -> {
            JsonObject zip = find(store.list("zipCodes"), "zipCode", Accounts.digits(call.get("cep")));
            return zip == null ? Reply.error(404, "CEP não encontrado", "Confira o CEP informado.")
                : obj("zipcode", text(zip, "zipCode"), "address", text(zip, "street"), "district", text(zip, "district"),
                    "city", text(zip, "city"), "state", text(zip, "state"));
        });

        // The hire: its pre-checkout (the total computed again from the plan and the billing day), then its order.
        server.signedIn("POST", "/monthly-parking/order/pre-checkout", call -> {
            JsonObject garage = garageOfPlan(store, call.get("garageId"), call.get("planId"));
            JsonObject plan = garage == null ? null : find(garage.getAsJsonArray("plans"), "planId", call.get("planId"));
            if (plan == null) return Reply.error(404, "Plano não encontrado", "Escolha um plano do estacionamento.");
            JsonArray vehicles = call.body().has("vehicles") ? call.body().getAsJsonArray("vehicles") : new JsonArray();
            if (vehicles.isEmpty() || vehicles.size() > number(garage, "maxVehicles"))
                return Reply.error(406, "Veículos", "Escolha de 1 a " + (int) number(garage, "maxVehicles") + " veículos para o plano.");
            int day = billingDay(store, call.get("billingDay"));
            long id = store.nextId();
            JsonObject preCheckout = obj("id", id, "total", prorated(plan, day),
                "terms", obj("url", "http://localhost:8080/webview/termos-mensalista.html"),
                "preferredPaymentMethod", call.get("paymentMethodId") == null ? null : find(list(call.account, "paymentMethods"), "id", call.get("paymentMethodId")));
            JsonArray plates = new JsonArray();
            for (JsonElement v : vehicles) plates.add(Accounts.plate(text(v.getAsJsonObject(), "registrationPlate")));
            list(call.account, "monthlyPreCheckouts").add(obj("id", id, "garageId", garage.get("garageId"), "planId", plan.get("planId"),
                "billingDay", day, "vehicles", plates, "total", preCheckout.get("total")));
            return preCheckout;
        });
        server.signedIn("POST", "/monthly-parking/order", call -> {
            JsonObject preCheckout = find(list(call.account, "monthlyPreCheckouts"), "id", call.get("preCheckoutId", ""));
            if (preCheckout == null) return Reply.error(404, "Contratação não encontrada", "Comece a contratação de novo.");
            JsonObject order = Garages.pending(store, call.account, "MONTHLY_PARKING", number(preCheckout, "total"), call.get("paymentType", "CREDIT"));
            monthly(store).getAsJsonArray("contracts").add(obj("id", store.nextId(), "account", call.account.get("id"),
                "garageId", preCheckout.get("garageId"), "planId", preCheckout.get("planId"), "billingDay", preCheckout.get("billingDay"),
                "vehicles", preCheckout.get("vehicles"), "startMonthsAgo", 0, "paymentType", text(order, "paymentType"),
                "status", "PENDING", "orderId", order.get("id")));
            return order;
        });
        server.signedIn("GET", "/monthly-parking/order/{id}", call -> {
            JsonObject order = find(list(call.account, "orders"), "id", call.get("id"));
            return order == null ? Reply.error(404, "Pedido não encontrado", "Esse pedido não existe.") : order;
        });
        server.signedIn("DELETE", "/monthly-parking/order/{id}", call -> {
            Object cancelled = StreetParking.cancel(call.account, call.get("id"));
            if (cancelled instanceof Reply) return cancelled;
            JsonObject contract = find(monthly(store).getAsJsonArray("contracts"), "orderId", call.get("id"));
            if (contract != null) contract.addProperty("status", "CANCELED");
            return new JsonObject();
        });

        // An old contract brought into the app: its summary, then its confirmation (a contract whose first invoice
        // waits on the payment type chosen).
        server.signedIn("POST", "/monthly-parking/migrate/summary", call -> {
            JsonObject migration = migration(store, call.account, call.get("garageId"));
            if (migration == null) return Reply.error(404, "Contrato não encontrado", "Não há contrato antigo neste estacionamento.");
            long id = store.nextId();
            migration.addProperty("summaryId", id);
            migration.add("request", call.body());
            JsonObject plan = find(garage(store, call.get("garageId")).getAsJsonArray("plans"), "planId", call.get("planId", ""));
            return obj("id", id, "paymentInfo", obj("title", "Contrato " + text(migration, "protocol"),
                "subtitle", (plan == null ? "" : text(plan, "description") + ": " + money(number(plan, "value")) + " por mês, ")
                    + "cobrança todo dia " + call.get("billingDay", "10") + "."));
        });
        server.signedIn("POST", "/monthly-parking/migrate/confirm", call -> {
            JsonObject migration = find(monthly(store).getAsJsonArray("migrations"), "summaryId", call.get("id", ""));
            if (migration == null || !text(migration, "account").equals(text(call.account, "id")))
                return Reply.error(404, "Contrato não encontrado", "Comece a digitalização de novo.");
            JsonObject request = migration.getAsJsonObject("request");
            JsonArray plates = new JsonArray();
            for (JsonElement v : request.getAsJsonArray("vehicles")) plates.add(Accounts.plate(text(v.getAsJsonObject(), "registrationPlate")));
            monthly(store).getAsJsonArray("contracts").add(obj("id", store.nextId(), "account", call.account.get("id"),
                "garageId", migration.get("garageId"), "planId", request.get("planId"), "billingDay", request.get("billingDay"),
                "vehicles", plates, "startMonthsAgo", 0, "paymentType", call.get("paymentType", "BANKSLIP"), "status", "ACTIVE"));
            monthly(store).getAsJsonArray("migrations").remove(migration);
            return obj("id", call.get("id"));
        });

        // The account's contracts (credentials) and the old contracts it can bring in.
        server.signedIn("GET", "/monthly-parking/contract/credentials", call -> {
            JsonArray credentials = new JsonArray();
            for (JsonObject c : contracts(store, call.account))
                credentials.add(obj("id", c.get("id"), "garage", parkingGarage(store, garage(store, text(c, "garageId")))));
            JsonArray garages = new JsonArray();
            for (JsonObject m : filter(monthly(store).getAsJsonArray("migrations"), m -> text(m, "account").equals(text(call.account, "id"))))
                garages.add(parkingGarage(store, garage(store, text(m, "garageId"))));
            return obj("hasAny", !credentials.isEmpty(), "credentials", credentials, "migration", obj("garages", garages));
        });
        server.signedIn("GET", "/monthly-parking/contract/cancellation-reasons", call -> monthly(store).getAsJsonArray("cancellationReasons"));
        server.signedIn("GET", "/monthly-parking/contract/{id}", call -> {
            JsonObject contract = contract(store, call);
            return contract == null ? Reply.error(404, "Plano não encontrado", "Esse plano não está na sua conta.") : details(store, call.account, contract);
        });
        server.signedIn("PATCH", "/monthly-parking/contract/{id}", call -> {
            JsonObject contract = contract(store, call);
            if (contract == null) return Reply.error(404, "Plano não encontrado", "Esse plano não está na sua conta.");
            int day = Integer.parseInt(call.get("value", "0"));
            if (!monthly(store).getAsJsonArray("billingDays").toString().matches(".*\\b" + day + "\\b.*"))
                return Reply.error(406, "Dia de cobrança", "Escolha um dos dias de cobrança oferecidos.");
            contract.addProperty("billingDay", day);
            return new JsonObject();
        });
        server.signedIn("PATCH", "/monthly-parking/contract/{id}/vehicles", call -> {
            JsonObject contract = contract(store, call);
            if (contract == null) return Reply.error(404, "Plano não encontrado", "Esse plano não está na sua conta.");
            JsonArray sent = call.json != null && call.json.isJsonArray() ? call.json.getAsJsonArray() : new JsonArray();
            JsonObject garage = garage(store, text(contract, "garageId"));
            if (sent.isEmpty() || sent.size() > number(garage, "maxVehicles"))
                return Reply.error(406, "Veículos", "Escolha de 1 a " + (int) number(garage, "maxVehicles") + " veículos para o plano.");
            JsonArray plates = new JsonArray();
            for (JsonElement v : sent) plates.add(Accounts.plate(text(v.getAsJsonObject(), "registrationPlate")));
            contract.add("vehicles", plates);
            return new JsonObject();
        });
        server.signedIn("GET", "/monthly-parking/contract/{id}/payment-history", call -> {
            JsonObject contract = contract(store, call);
            if (contract == null) return Reply.error(404, "Plano não encontrado", "Esse plano não está na sua conta.");
            JsonArray payments = new JsonArray();
            for (JsonObject invoice : invoices(store, call.account, contract))
                if (call.get("year") == null || text(invoice, "dueDate").endsWith(call.get("year"))) payments.add(invoice);
            return obj("payments", payments);
        });
        server.signedIn("DELETE", "/monthly-parking/contract/{id}", call -> {
            JsonObject contract = contract(store, call);
            if (contract == null) return Reply.error(404, "Plano não encontrado", "Esse plano não está na sua conta.");
            JsonObject reason = find(monthly(store).getAsJsonArray("cancellationReasons"), "id", String.valueOf(text(call.body(), "id")));
            contract.addProperty("status", "CANCELED");
            contract.addProperty("cancellationReason", reason == null ? text(call.body(), "description") : text(reason, "description"));
            return obj("title", "Plano cancelado", "subtitle", "A credencial vale até " + validUntil(contract) + "; não haverá novas cobranças.");
        });
    }

    static JsonObject monthly(Store store) {
        return store.data.getAsJsonObject("monthlyParking");
    }

    /** The account's contracts that are not cancelled. */
    static List<JsonObject> contracts(Store store, JsonObject account) {
        return filter(monthly(store).getAsJsonArray("contracts"), c -> text(c, "account").equals(text(account, "id"))
            && !"CANCELED".equals(text(c, "status")));
    }

    static JsonObject contract(Store store, Server.Call call) {
        JsonObject contract = find(monthly(store).getAsJsonArray("contracts"), "id", call.get("id", call.get("contractId", "")));
        return contract == null || !text(contract, "account").equals(text(call.account, "id")) ? null : contract;
    }

    static JsonObject migration(Store store, JsonObject account, String garageId) {
        for (JsonObject m : filter(monthly(store).getAsJsonArray("migrations"), m -> text(m, "account").equals(text(account, "id"))))
            if (text(m, "garageId").equals(garageId)) return m;
        return null;
    }

    static JsonObject garage(Store store, String garageId) {
        return garageId == null ? null : find(monthly(store).getAsJsonArray("garages"), "garageId", garageId);
    }

    /** The garage sent, else (the vehicles' edit sends none) the garage that sells the plan sent. */
    static JsonObject garageOfPlan(Store store, String garageId, String planId) {
        JsonObject garage = garage(store, garageId);
        if (garage != null || planId == null) return garage;
        for (JsonObject g : filter(monthly(store).getAsJsonArray("garages"), g -> find(g.getAsJsonArray("plans"), "planId", planId) != null)) return g;
        return null;
    }

    /** A monthly garage with the name, address and place of the garage it is (data.json's "garages"). */
    static JsonObject parkingGarage(Store store, JsonObject monthly) {
        JsonObject place = find(store.list("garages"), "id", text(monthly, "garage"));
        return obj("id", monthly.get("garageId"), "garageId", monthly.get("garageId"), "name", text(place, "name"), "address", text(place, "address"));
    }

    static JsonObject card(Store store, JsonObject monthly) {
        JsonObject card = find(store.list("garages"), "id", text(monthly, "garage")).deepCopy();
        for (String key : new String[]{"fares", "bookingId", "bookingType"}) card.remove(key);
        card.addProperty("id", text(monthly, "garageId"));
        card.addProperty("provider", "ESTAPAR");
        return card;
    }

    static JsonObject plan(Store store, JsonObject plan) {
        JsonObject p = plan.deepCopy();
        String type = text(plan, "vehicleType");
        p.add("vehicleType", obj("vehicleType", type, "description", text(monthly(store).getAsJsonObject("vehicleTypes"), type)));
        p.addProperty("formattedValue", money(number(plan, "value")) + "/mês");
        return p;
    }

    /** The day asked for, else the first of the offered billing days. */
    static int billingDay(Store store, String asked) {
        int day = asked == null ? -1 : (int) Double.parseDouble(asked);
        return day > 0 ? day : monthly(store).getAsJsonArray("billingDays").get(0).getAsInt();
    }

    static LocalDate nextBilling(int day) {
        LocalDate today = LocalDate.now();
        LocalDate date = today.withDayOfMonth(Math.min(day, today.lengthOfMonth()));
        return date.isAfter(today) ? date : date.plusMonths(1);
    }

    static int remainingDays(int day) {
        return (int) LocalDate.now().until(nextBilling(day), ChronoUnit.DAYS);
    }

    /** The first billing: the plan's value for the days until the billing day (30 a month). */
    static double prorated(JsonObject plan, int day) {
        return Garages.round(number(plan, "value") * remainingDays(day) / 30.0);
    }

    static JsonObject billingDayOf(int day) {
        return obj("title", "Todo dia " + day, "value", day);
    }

    /** The contract's invoices, month by month from its start: the current one open (or waiting on the hire's order). */
    static List<JsonObject> invoices(Store store, JsonObject account, JsonObject contract) {
        JsonObject plan = find(garage(store, text(contract, "garageId")).getAsJsonArray("plans"), "planId", text(contract, "planId"));
        JsonObject order = text(contract, "orderId") == null ? null : find(list(account, "orders"), "id", text(contract, "orderId"));
        List<JsonObject> invoices = new ArrayList<>();
        LocalDate due = nextBilling((int) number(contract, "billingDay")).minusMonths((long) number(contract, "startMonthsAgo"));
        for (int i = 0; i <= number(contract, "startMonthsAgo"); i++, due = due.plusMonths(1)) {
            String status = order != null ? text(order, "status") : "OPEN";
            invoices.add(obj("month", due.format(DateTimeFormatter.ofPattern("MMMM 'de' yyyy", BR)), "dueDate", due.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")),
                "formattedValue", money(order != null ? number(order, "total") : number(plan, "value")), "status", status,
                "tag", obj("title", "PAYMENT_PENDING".equals(status) ? "Aguardando pagamento" : "CANCELED".equals(status) ? "Cancelado" : "Em aberto",
                    "color", "CANCELED".equals(status) ? "GRAY" : "YELLOW"),
                "order", order));
        }
        return invoices;
    }

    static String validUntil(JsonObject contract) {
        return nextBilling((int) number(contract, "billingDay")).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
    }

    /** A contract as the credential's screen reads it. */
    static JsonObject details(Store store, JsonObject account, JsonObject contract) {
        JsonObject garage = garage(store, text(contract, "garageId"));
        JsonObject plan = find(garage.getAsJsonArray("plans"), "planId", text(contract, "planId"));
        JsonArray vehicles = new JsonArray();
        for (JsonElement plate : contract.getAsJsonArray("vehicles")) {
            JsonObject vehicle = find(list(account, "vehicles"), "registrationPlate", plate.getAsString());
            vehicles.add(obj("id", vehicle == null ? null : vehicle.get("id"), "registrationPlate", plate.getAsString(),
                "type", vehicle == null ? "CAR" : text(vehicle, "type")));
        }
        JsonArray options = new JsonArray();
        for (JsonElement d : monthly(store).getAsJsonArray("billingDays")) options.add(billingDayOf(d.getAsInt()));
        List<JsonObject> invoices = invoices(store, account, contract);
        JsonObject current = invoices.get(invoices.size() - 1);
        boolean pending = "PENDING".equals(text(contract, "status"));
        return obj("id", text(contract, "id"), "garage", parkingGarage(store, garage), "plan", plan(store, plan),
            "billingDay", billingDayOf((int) number(contract, "billingDay")), "billingDayOptions", options,
            "vehicles", vehicles, "maximumNumberOfVehicles", garage.get("maxVehicles"), "maxVehicles", garage.get("maxVehicles"),
            "currentInvoice", current, "originalValue", plan.get("value"), "finalValue", plan.get("value"),
            "canChangePaymentType", false, "canChangeBillingDay", !pending, "canChangeVehicles", !pending,
            "nextBillingDay", validUntil(contract), "paymentMethod", obj("type", text(contract, "paymentType")),
            "status", text(contract, "status"), "pendingReason", pending ? "Aguardando o pagamento da contratação." : null,
            "validUntilFormattedDate", validUntil(contract), "termsUrl", "http://localhost:8080/webview/termos-mensalista.html",
            "cancelable", !pending, "showHireButton", true);
    }

    static String money(double value) {
        return StreetParking.money(value);
    }
}
