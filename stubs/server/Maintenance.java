// Part of the stand-in for the app's servers (see Server.java): a vehicle's maintenance and the club's leads. The
// reviews of a plate's timeline are data.json's "maintenanceReviews" and those the user saves (kept for the run); the
// next review is computed from them: each part of "maintenanceParts" is due its service interval after the last review
// that had it, and the parts due soonest make it. The club records the user's interest in an offer of "clubeOffers".
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static server.Server.Reply;
import static server.Server.obj;
import static server.Store.filter;
import static server.Store.find;
import static server.Store.list;
import static server.Store.number;
import static server.Store.text;

final class Maintenance {
    /** How far past the first part due the next review takes the other parts due (km). */
    static final long WINDOW = 5000;

    static void register(Server server) {
        Store store = server.store;

        server.on("GET", "/maintenance/maintenance/items", call -> {
            JsonArray parts = new JsonArray();
            for (JsonElement e : store.list("maintenanceParts")) parts.add(part(e.getAsJsonObject(), null, false));
            return parts;
        });
        // The timeline: the next review (no id yet: the user records it) over the reviews done, newest first.
        server.signedIn("GET", "/maintenance/maintenance/timeline/{registrationPlate}", call -> {
            String plate = plate(call);
            if (plate == null) return Reply.error(404, "Veículo não encontrado", "Esse veículo não está na sua conta.");
            List<JsonObject> reviews = reviews(store, plate);
            JsonArray timeline = new JsonArray();
            JsonObject next = next(store, reviews);
            if (next != null) timeline.add(next);
            for (JsonObject review : reviews) timeline.add(item(store, review, false));
            JsonObject alerts = call.account.getAsJsonObject("maintenanceAlerts");
            return obj("timeline", timeline, "alertsEnabled", alerts != null && alerts.has(plate) && alerts.get(plate).getAsBoolean());
        });
        // A review saved: a new one (no id), or the parts and date of one already there.
        server.signedIn("PUT", "/maintenance/maintenance/timeline/{registrationPlate}", call -> {
            String plate = plate(call);
            if (plate == null) return Reply.error(404, "Veículo não encontrado", "Esse veículo não está na sua conta.");
            JsonArray items = new JsonArray();
            JsonElement sent = call.body().get("items");
            if (sent != null && sent.isJsonArray()) for (JsonElement e : sent.getAsJsonArray()) {
                JsonObject item = e.isJsonObject() ? e.getAsJsonObject() : null;
                JsonObject part = item == null ? null : find(store.list("maintenanceParts"), "id", text(item, "id"));
                if (part != null && !(item.has("selected") && !item.get("selected").getAsBoolean()))
                    items.add(obj("id", part.get("id"), "serviceEvery", item.has("serviceEvery") ? item.get("serviceEvery") : part.get("serviceEvery")));
            }
            if (items.isEmpty()) return Reply.error(400, "Nenhum item", "Escolha ao menos um item feito na revisão.");
            JsonObject review = call.get("id") == null ? null : find(store.list("maintenanceReviews"), "id", call.get("id"));
            if (review == null) {
                long odometer = (long) number(call.body(), "odometer");
                if (odometer <= 0) return Reply.error(400, "Quilometragem", "Informe a quilometragem da revisão.");
                review = obj("id", store.nextId(), "registrationPlate", plate, "odometer", odometer);
                store.list("maintenanceReviews").add(review);
            }
            if (call.body().has("date")) review.add("date", call.body().get("date"));
            review.add("items", items);
            return item(store, review, false);
        });
        server.signedIn("GET", "/maintenance/maintenance/timeline/{registrationPlate}/{id}", call -> {
            JsonObject review = review(store, call);
            return review == null ? Reply.error(404, "Revisão não encontrada", "Essa revisão não existe.") : item(store, review, true);
        });
        server.signedIn("DELETE", "/maintenance/maintenance/timeline/{registrationPlate}/{id}", call -> {
            JsonObject review = review(store, call);
            if (review == null) return Reply.error(404, "Revisão não encontrada", "Essa revisão não existe.");
            store.list("maintenanceReviews").remove(review);
            return obj("id", review.get("id"));
        });
        server.signedIn("PUT", "/maintenance/maintenance/{registrationPlate}", call -> {
            String plate = plate(call);
            if (plate == null) return Reply.error(404, "Veículo não encontrado", "Esse veículo não está na sua conta.");
            JsonObject alerts = call.account.getAsJsonObject("maintenanceAlerts");
            if (alerts == null) call.account.add("maintenanceAlerts", alerts = new JsonObject());
            alerts.addProperty(plate, "true".equals(call.get("alertsEnabled")));
            return obj("registrationPlate", plate, "alertsEnabled", alerts.get(plate));
        });

        // The club: the user's interest in an offer (the screen's content key), once each.
        server.signedIn("POST", "/clube/leads", call -> {
            JsonObject offer = find(store.list("clubeOffers"), "content", call.get("input", ""));
            if (offer == null) return Reply.error(404, "Oferta não encontrada", "Essa oferta do clube não existe.");
            JsonArray leads = list(call.account, "clubeLeads");
            if (find(leads, "content", text(offer, "content")) == null) leads.add(obj("content", offer.get("content"), "date", Store.now()));
            return obj("message", text(offer, "message"));
        });
    }

    /** The plate of the path when it is one of the account's vehicles, else null. */
    static String plate(Server.Call call) {
        String plate = Accounts.plate(call.get("registrationPlate"));
        return find(list(call.account, "vehicles"), "registrationPlate", plate) == null ? null : plate;
    }

    static JsonObject review(Store store, Server.Call call) {
        String plate = plate(call);
        JsonObject review = find(store.list("maintenanceReviews"), "id", call.get("id"));
        return plate == null || review == null || !plate.equals(text(review, "registrationPlate")) ? null : review;
    }

    /** The plate's reviews, the highest odometer first. */
    static List<JsonObject> reviews(Store store, String plate) {
        List<JsonObject> reviews = new ArrayList<>(filter(store.list("maintenanceReviews"), r -> plate.equals(text(r, "registrationPlate"))));
        reviews.sort(Comparator.comparingDouble((JsonObject r) -> number(r, "odometer")).reversed());
        return reviews;
    }

    /** A part as the app reads it (CarPartReview): its interval, when it is next due and whether it is picked. */
    static JsonObject part(JsonObject part, Long nextService, boolean selected) {
        return obj("id", part.get("id"), "name", part.get("name"), "serviceEvery", part.get("serviceEvery"), "nextService", nextService, "selected", selected);
    }

    /** A review as the app reads it (MaintenanceItem); [all]: every part, those of the review picked. */
    static JsonObject item(Store store, JsonObject review, boolean all) {
        JsonArray parts = new JsonArray();
        for (JsonElement e : store.list("maintenanceParts")) {
            JsonObject part = e.getAsJsonObject();
            JsonObject done = find(review.getAsJsonArray("items"), "id", text(part, "id"));
            if (done == null && !all) continue;
            JsonObject p = part(part, done == null ? null : (long) (number(review, "odometer") + number(done, "serviceEvery")), done != null);
            if (done != null) p.add("serviceEvery", done.get("serviceEvery"));
            parts.add(p);
        }
        return obj("id", review.get("id"), "odometer", review.get("odometer"), "date", review.get("date"), "selected", false, "items", parts);
    }

    /** The next review: the parts due within WINDOW of the first one due, at that odometer. */
    static JsonObject next(Store store, List<JsonObject> reviews) {
        List<JsonObject> due = new ArrayList<>();
        long first = Long.MAX_VALUE;
        for (JsonElement e : store.list("maintenanceParts")) {
            JsonObject part = e.getAsJsonObject();
            long at = (long) number(part, "serviceEvery");
            for (JsonObject r : reviews) {
                JsonObject done = find(r.getAsJsonArray("items"), "id", text(part, "id"));
                if (done != null) {
                    at = (long) (number(r, "odometer") + number(done, "serviceEvery"));
                    break;
                }
            }
            due.add(part(part, at, true));
            first = Math.min(first, at);
        }
        long from = first;
        JsonArray items = new JsonArray();
        due.stream().filter(p -> number(p, "nextService") <= from + WINDOW).forEach(items::add);
        return items.isEmpty() ? null : obj("id", null, "odometer", first, "date", null, "selected", false, "items", items);
    }
}
