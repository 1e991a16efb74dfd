// Part of the stand-in for the app's servers (see Server.java): a vehicle's services over data.json's records. The
// vehicle debts' menu and the orders of a plate's fines, IPVA and licensing (tax), fine appeals (fine-appeal), the
// brands, models, years, versions and prices of the valuation table (car-valuation) and the dealerships of a brand
// (dealership). Orders here stay PAYMENT_PENDING (card, PIX, bank slip, wallet or debit: no payment reaches this
// stand-in); balance pays only what the account's funds cover.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.Normalizer;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import static server.Server.Reply;
import static server.Server.obj;
import static server.Store.filter;
import static server.Store.find;
import static server.Store.list;
import static server.Store.number;
import static server.Store.text;

final class Vehicles {
    static void register(Server server) {
        Store store = server.store;

        // Vehicle debts: an order of a plate's fines ("tickets"), IPVA or licensing (all of the kind, or the ids sent), its status.
        server.signedIn("POST", "/tax/taxes/{taxId}/order", call -> {
            String kind = kind(call.get("taxId")), plate = Accounts.plate(call.get("registrationPlate"));
            if (Fuel.vehicleOf(call, plate) == null) return Reply.error(404, "Veículo não encontrado", "Esse veículo não está na sua conta.");
            List<String> ids = new ArrayList<>();
            for (String key : new String[]{"id", "ticketId"})
                if (call.body().get(key) instanceof JsonArray sent) sent.forEach(id -> ids.add(id.getAsString()));
            JsonArray chosen = new JsonArray();
            for (JsonElement e : debts(store, plate, kind)) if (ids.isEmpty() || ids.contains(text(e.getAsJsonObject(), "id"))) chosen.add(e);
            if (chosen.isEmpty()) return Reply.error(404, "Nada a pagar", "Não há débitos desse tipo para " + plate + ".");
            JsonObject open = taxOrder(call.account, plate, kind);
            if (open != null) return Reply.error(409, "Pagamento pendente", "Já há um pedido aguardando pagamento para esses débitos.");
            double subtotal = 0;
            for (JsonElement e : chosen) subtotal += number(e.getAsJsonObject(), "total");
            double fee = Math.round(subtotal * 3) / 100.0;
            JsonObject order = pendingOrder(store, call, kind.toUpperCase(Locale.ROOT), subtotal + fee);
            if (order == null) return Reply.error(406, "Saldo insuficiente", "O seu saldo não cobre " + StreetParking.money(subtotal + fee) + ".");
            order.addProperty("subtotal", subtotal);
            order.addProperty("serviceFee", fee);
            order.addProperty("registrationPlate", plate);
            order.add("items", chosen);
            order.addProperty("shouldCheckForRequiredDocuments", false);
            return order;
        });
        // A bank slip order's slip, its paymentUrl (downloaded with no session): a PDF of its line and due date.
        server.on("GET", "/tax/taxes/order/{id}/bank-slip.pdf", call -> {
            for (JsonElement account : store.list("accounts")) {
                JsonObject order = find(list(account.getAsJsonObject(), "orders"), "id", call.get("id"));
                if (order != null && order.has("documentNumber")) return new Reply(200, pdf("Boleto - " + text(order, "category"),
                    "Valor: " + StreetParking.money(number(order, "total")) + " - vencimento " + text(order, "dueDate"), text(order, "documentNumber")))
                    .header("Content-Type", "application/pdf");
            }
            return Reply.error(404, "Boleto não encontrado", "Esse boleto não existe.");
        });
        server.signedIn("GET", "/tax/taxes/order", call -> {
            JsonObject order = find(list(call.account, "orders"), "id", call.get("number", ""));
            return order == null || !kind(call.get("label", "")).equalsIgnoreCase(text(order, "category"))
                ? Reply.error(404, "Pedido não encontrado", "Esse pedido não existe.") : order;
        });
        // The check-price page, the CCB terms of a payment in installments and their preview.
        server.on("GET", "/tax/defaults", call -> store.data.get("checkPrice"));
        server.on("GET", "/tax/markers", call -> store.data.get("ccbTerms"));
        server.signedIn("POST", "/tax/ccb/preview", call -> {
            JsonObject terms = store.data.getAsJsonObject("ccbTerms");
            JsonObject order = call.body().get("productOrder") instanceof JsonObject o ? o : new JsonObject();
            JsonObject monthly = call.body().get("monthlyPayment") instanceof JsonObject m ? m : new JsonObject();
            return new Reply(200, pdf(text(terms, "title"), "Emitente: " + text(call.account, "name") + ", CPF " + text(call.account, "document"),
                "Categoria: " + call.get("category", "-") + ", valor: " + StreetParking.money(number(order, "total")),
                "Parcelas: " + (int) number(monthly, "installments") + " x " + StreetParking.money(number(monthly, "installmentValue")), text(terms, "text")))
                .header("Content-Disposition", "attachment; filename=\"CCB.pdf\"");
        });
        // The digital CRLV asked with the document's picture: kept on the vehicle until the state's office answers.
        server.signedIn("POST", "/tax/debits/product", call -> {
            JsonObject vehicle = Fuel.vehicleOf(call, call.get("registrationPlate"));
            if (vehicle == null) return Reply.error(404, "Veículo não encontrado", "Esse veículo não está na sua conta.");
            if (call.get("image") == null) return Reply.error(400, "Foto do documento", "Envie a foto do documento do veículo.");
            vehicle.addProperty("crlvRequested", Store.now());
            return ok();
        });
        // The benefits offered for a code (a partner's token): data.json's "taxBenefits".
        server.signedIn("POST", "/tax/token", call -> {
            JsonObject benefit = find(store.list("taxBenefits"), "token", call.get("token", ""));
            return benefit == null ? Reply.error(404, "Código inválido", "Esse código de benefício não existe ou expirou.") : obj("button", benefit.get("button"));
        });

        // Fine appeals of the account's plates (data.json's "fineAppeal": its price, form, terms and earlier appeals).
        JsonObject appeal = store.data.getAsJsonObject("fineAppeal");
        server.signedIn("GET", "/fine-appeal/fine-appeal/home", call -> {
            JsonArray items = new JsonArray();
            for (JsonObject item : filter(appeal.getAsJsonArray("items"), i -> Fuel.vehicleOf(call, text(i, "registrationPlate")) != null)) items.add(item);
            return obj("items", items, "showTermsOnOpen", false, "showTermsOnAdd", true, "terms", obj("url", appeal.get("termsUrl")),
                "typeformUrl", appeal.get("typeformUrl"));
        });
        // The appeal's form page (data.json's typeformUrl): a GET form sent back to its own address, whose query is
        // the answers the app hands on (typeform_response) to the appeal's creation.
        server.on("GET", "/fine-appeal/form", call -> new Reply(200, """
            <!doctype html><html lang="pt-BR"><head><meta charset="utf-8"><meta name="viewport" content="width=device-width">
            <title>Recurso de multa</title></head><body><form method="get">
            <p><label>Número do auto de infração<br><input name="ait" required></label></p>
            <p><label>Motivo<br><select name="motivo"><option value="sinalizacao">Sinalização ausente ou encoberta</option>
            <option value="placa">A placa não confere</option><option value="outro">Outro</option></select></label></p>
            <p><label>Conte o que aconteceu<br><textarea name="relato"></textarea></label></p>
            <p><button type="submit">Enviar</button></p></form></body></html>
            """).header("Content-Type", "text/html; charset=utf-8"));
        server.signedIn("POST", "/fine-appeal/fine-appeal/create", call -> {
            String plate = Accounts.plate(call.get("registrationPlate"));
            if (Fuel.vehicleOf(call, plate) == null) return Reply.error(404, "Veículo não encontrado", "Esse veículo não está na sua conta.");
            JsonObject answers = call.body().get("answers") instanceof JsonObject sent ? sent : new JsonObject();
            JsonObject item = obj("id", store.nextId(), "date", LocalDate.now().toString(), "registrationPlate", plate, "status", "DRAFT",
                "title", "Recurso de multa - " + plate, "snippet", obj("text", answers.size() + " respostas do formulário; o recurso é redigido após o pagamento."),
                "answers", answers);
            appeal.getAsJsonArray("items").add(item);
            return appealOf(appeal, item);
        });
        server.signedIn("GET", "/fine-appeal/fine-appeal/item/{id}", call -> {
            JsonObject item = appealItem(call, appeal);
            return item == null ? Reply.error(404, "Recurso não encontrado", "Esse recurso não existe.") : appealOf(appeal, item);
        });
        server.signedIn("DELETE", "/fine-appeal/fine-appeal/item/{id}", call -> {
            JsonObject item = appealItem(call, appeal);
            if (item == null) return Reply.error(404, "Recurso não encontrado", "Esse recurso não existe.");
            if ("PROCESSING".equals(text(item, "status"))) return Reply.error(406, "Recurso em andamento", "Esse recurso já está sendo redigido.");
            appeal.getAsJsonArray("items").remove(item);
            return ok();
        });
        // The written appeal as a PDF (the stand-in sends text bodies only: no editable DOCX).
        server.signedIn("GET", "/fine-appeal/fine-appeal/item/{id}/download", call -> {
            JsonObject item = appealItem(call, appeal);
            if (item == null || !"AVAILABLE".equals(text(item, "status")))
                return Reply.error(404, "Recurso indisponível", "O documento fica pronto depois que o recurso é redigido.");
            if (!"PDF".equalsIgnoreCase(call.get("type", "PDF"))) return Reply.error(404, "Formato indisponível", "O recurso está disponível em PDF.");
            return new Reply(200, pdf(text(item, "title"), "Placa: " + text(item, "registrationPlate") + " - " + text(item, "date"),
                text(item.getAsJsonObject("snippet"), "text"), "Requerente: " + text(call.account, "name")))
                .header("Content-Disposition", "attachment; filename=\"Recurso_" + text(item, "registrationPlate") + ".pdf\"");
        });
        server.signedIn("POST", "/fine-appeal/fine-appeal/item/{id}/share", call -> {
            JsonObject item = appealItem(call, appeal);
            if (item == null) return Reply.error(404, "Recurso não encontrado", "Esse recurso não existe.");
            System.out.println("E-mail to " + call.get("email", text(call.account, "email")) + ": " + text(item, "title"));
            return ok();
        });
        server.signedIn("POST", "/fine-appeal/fine-appeal/order", call -> {
            JsonObject item = find(appeal.getAsJsonArray("items"), "id", call.get("itemId", ""));
            if (item == null || Fuel.vehicleOf(call, text(item, "registrationPlate")) == null)
                return Reply.error(404, "Recurso não encontrado", "Esse recurso não existe.");
            if (!"DRAFT".equals(text(item, "status"))) return Reply.error(409, "Recurso já pedido", "Esse recurso já tem um pedido.");
            JsonObject order = pendingOrder(store, call, "FINE_APPEAL", number(appeal, "price"));
            if (order == null) return Reply.error(406, "Saldo insuficiente", "O seu saldo não cobre " + StreetParking.money(number(appeal, "price")) + ".");
            item.addProperty("status", "PENDING");
            item.add("order", order);
            return order;
        });
        server.signedIn("GET", "/fine-appeal/fine-appeal/order/{id}", call -> {
            JsonObject order = find(list(call.account, "orders"), "id", call.get("id"));
            return order == null || !"FINE_APPEAL".equals(text(order, "category")) ? Reply.error(404, "Pedido não encontrado", "Esse pedido não existe.") : order;
        });
        server.signedIn("POST", "/fine-appeal/fine-appeal/order/{id}/cancel", call -> {
            Object cancelled = StreetParking.cancel(call.account, call.get("id"));
            if (cancelled instanceof Reply r) return r;
            for (JsonObject item : filter(appeal.getAsJsonArray("items"), i -> i.has("order") && call.get("id").equals(text(i.getAsJsonObject("order"), "id")))) {
                item.addProperty("status", "DRAFT");
                item.remove("order");
            }
            return ok();
        });

        // The valuation table (data.json's "carValuation": brands, their models and versions with a price a model year).
        // The brands matching what was typed, each as the brand screen reads it (a VehicleBrand: brand, brandId).
        server.on("GET", "/car-valuation/brands/search", call -> {
            JsonArray brands = new JsonArray();
            for (JsonObject b : filter(store.list("carValuation"), b -> Store.holds(b, call.get("q", ""), "brand")))
                brands.add(obj("brand", b.get("brand"), "brandId", b.get("brandId")));
            return brands;
        });
        // The models matching what was typed (brands?q=, or plate/{typed}: the model search's path; nothing typed: all).
        Server.Handler search = call -> {
            String typed = call.get("q", call.get("plate", "")).trim();
            JsonArray found = new JsonArray();
            for (JsonObject[] m : models(store))
                if (Store.fold(text(m[0], "brand") + " " + text(m[1], "model")).contains(Store.fold(typed)) || Store.holds(m[1], typed, "model"))
                    found.add(obj("brand", m[0].get("brand"), "model", m[1].get("model"), "brandId", m[0].get("brandId"),
                        "modelId", m[1].get("modelId"), "image", null, "years", years(m[1]).keySet()));
            return found;
        };
        for (String path : new String[]{"/car-valuation/brands", "/car-valuation/plate/"}) server.on("GET", path, search);
        server.on("GET", "/car-valuation/plate/{plate}", search);
        server.on("GET", "/car-valuation/values", call -> {
            JsonObject[] m = model(store, call.get("name"), call.get("value"));
            return m == null ? new JsonArray() : yearsOf(m[1]);
        });
        server.on("POST", "/car-valuation/brand-models", call -> {
            JsonObject[] m = model(store, call.get("brandId"), call.get("modelId"));
            return m == null ? Reply.error(404, "Modelo não encontrado", "Escolha um modelo da lista.")
                : obj("model", obj("brand", m[0].get("brand"), "model", m[1].get("model")), "years", yearsOf(m[1]));
        });
        server.on("GET", "/car-valuation/brands/{brandId}/models/{modelId}/years/{year}", call -> {
            JsonObject[] m = model(store, call.get("brandId"), call.get("modelId"));
            JsonArray versions = m == null ? null : years(m[1]).get(Integer.parseInt(call.get("year")));
            return versions == null ? new JsonArray() : versions;
        });
        // Model years a vehicle may have: this year's next model down to 1980.
        server.on("GET", "/car-valuation/list", call -> {
            JsonArray years = new JsonArray();
            for (int y = LocalDate.now().getYear() + 1; y >= 1980; y--) years.add(y);
            return years;
        });
        // A version's market value in a model year: "price" (reais) beside the brand, model and year it is of.
        server.on("POST", "/car-valuation/vehicle/price", call -> {
            int year = Integer.parseInt(call.get("year", "0"));
            for (JsonObject[] m : models(store))
                for (JsonElement v : m[1].getAsJsonArray("versions")) {
                    JsonObject version = v.getAsJsonObject();
                    JsonElement price = version.getAsJsonObject("prices").get(String.valueOf(year));
                    if (String.valueOf(call.get("versionId")).equals(text(version, "id")) && price != null)
                        return obj("brand", m[0].get("brand"), "model", m[1].get("model"), "version", version.get("version"), "year", year,
                            "images", null, "price", price);
                }
            return Reply.error(404, "Sem preço", "A tabela não tem preço para essa versão nesse ano.");
        });

        // Dealerships: the automakers, and a brand's dealerships nearest to a point, a page at a time.
        server.on("GET", "/dealership/automakers", call -> store.list("automakers"));
        server.on("POST", "/dealership/dealerships", call -> {
            JsonObject body = call.body();
            // The brand by its name (an automaker's) or by the valuation table's id (a vehicle's brandId).
            JsonObject valued = find(store.list("carValuation"), "brandId", String.valueOf(text(body, "brandId")));
            String brand = valued != null ? text(valued, "brand") : text(body, "brandId");
            List<JsonObject> near = Services.nearest(filter(store.list("dealerships"), d -> brand == null || brand.equalsIgnoreCase(text(d, "brand"))),
                body.has("latitude") ? number(body, "latitude") : Double.NaN, number(body, "longitude"), 0);
            int size = (int) number(body, "size"), from = Math.min(near.size(), (int) number(body, "offset") * Math.max(size, 1));
            return Server.array(near.subList(from, size > 0 ? Math.min(near.size(), from + size) : near.size()));
        });
    }

    /**
     * The vehicle debts' menu for the plate sent: its total first (TOTAL_DEBTS), then data.json's "taxesMenu", the
     * fines, IPVA and licensing entries with what the plate owes of each.
     */
    static JsonArray taxesMenu(Store store, Server.Call call) {
        String plate = Accounts.plate(call.get("registrationPlate"));
        JsonArray menu = new JsonArray();
        double all = 0;
        for (JsonElement e : store.list("taxesMenu")) {
            JsonObject entry = e.getAsJsonObject().deepCopy();
            JsonArray owed = debts(store, plate, text(entry, "id").toLowerCase(Locale.ROOT));
            double sum = 0;
            for (JsonElement d : owed) sum += number(d.getAsJsonObject(), "total");
            all += sum;
            if (List.of("FINES", "IPVA", "LICENSING").contains(text(entry, "id")))
                entry.addProperty("title", text(entry, "title") + (owed.isEmpty() ? ": em dia" : ": " + owed.size() + (owed.size() == 1 ? " débito, " : " débitos, ") + StreetParking.money(sum)));
            menu.add(entry);
        }
        JsonObject total = obj("id", "TOTAL_DEBTS", "title", all > 0 ? "Débitos de " + plate + ": " + StreetParking.money(all) : "Nenhum débito em aberto para " + plate);
        JsonArray answer = new JsonArray();
        answer.add(total);
        answer.addAll(menu);
        return answer;
    }

    /** A 200 answer with no body (the calls whose callers take only 200 as done). */
    static Reply ok() {
        return new Reply(200, "");
    }

    /** The kind of debts that a path or label names: "tickets" are the fines. */
    static String kind(String label) {
        return "tickets".equalsIgnoreCase(label) ? "fines" : label.toLowerCase(Locale.ROOT);
    }

    /** A plate's debts of one kind (fines, ipva, licensing) from data.json's "debts". */
    static JsonArray debts(Store store, String plate, String kind) {
        JsonObject debts = find(store.list("debts"), "registrationPlate", plate);
        return debts != null && debts.has(kind) ? debts.getAsJsonArray(kind) : new JsonArray();
    }

    /** The order of a plate's debts of one kind that waits for its payment, if any. */
    static JsonObject taxOrder(JsonObject account, String plate, String kind) {
        for (JsonObject o : filter(list(account, "orders"), o -> plate.equals(text(o, "registrationPlate"))
            && kind.equalsIgnoreCase(text(o, "category")) && "PAYMENT_PENDING".equals(text(o, "status")))) return o;
        return null;
    }

    /**
     * A new order of [total] for [category], paid as the request says (paymentType, paymentMethodId): pending, with the
     * PIX code or the bank slip's line that the app shows; BALANCE is refused unless the account's funds cover it. A
     * refused balance gives null.
     */
    static JsonObject pendingOrder(Store store, Server.Call call, String category, double total) {
        String type = call.get("paymentType", "CREDIT");
        JsonObject funds = call.account.getAsJsonObject("funds");
        if ("BALANCE".equals(type) && number(funds, "amount") < total) return null;
        long id = store.nextId();
        total = Math.round(total * 100) / 100.0;
        JsonObject order = obj("id", id, "status", "PAYMENT_PENDING", "category", category, "paymentType", type, "total", total,
            "date", Store.now(), "title", "Pagamento pendente", "message", "Assim que o pagamento for confirmado, o pedido segue.");
        if (call.get("paymentMethodId") != null) order.add("paymentMethod", find(list(call.account, "paymentMethods"), "id", call.get("paymentMethodId")));
        if ("PIX".equals(type)) {
            order.addProperty("qrCode", "PIX-STAND-IN-" + id + "-" + String.format(Locale.ROOT, "%.2f", total) + " (no bank receives it)");
            order.addProperty("remainingTime", 30 * 60);
        } else if ("BANKSLIP".equals(type) || "BANK_SLIP".equals(type)) {
            order.addProperty("documentNumber", String.format(Locale.ROOT, "34191.79001 01043.510047 91020.150008 1 %04d%010d", id % 10000, Math.round(total * 100)));
            order.addProperty("dueDate", LocalDate.now().plusDays(3).toString());
            order.addProperty("paymentUrl", "http://localhost:" + call.exchange.getLocalAddress().getPort() + "/tax/taxes/order/" + id + "/bank-slip.pdf");
        } else if ("BALANCE".equals(type)) {
            funds.addProperty("amount", Math.round((number(funds, "amount") - total) * 100) / 100.0);
            order.addProperty("status", "PAID");
        }
        list(call.account, "orders").add(order);
        return order;
    }

    static JsonObject appealItem(Server.Call call, JsonObject appeal) {
        JsonObject item = find(appeal.getAsJsonArray("items"), "id", call.get("id"));
        return item != null && Fuel.vehicleOf(call, text(item, "registrationPlate")) != null ? item : null;
    }

    /** An appeal with its price and the ways to pay it. */
    static JsonObject appealOf(JsonObject appeal, JsonObject item) {
        return obj("item", item, "totalDisplay", number(appeal, "price"), "paymentOptions", paymentOptions(number(appeal, "price"), 0));
    }

    /** The ways to pay [subtotal] with its service [fee]: PIX, credit card and bank slip, each pending once ordered. */
    static JsonArray paymentOptions(double subtotal, double fee) {
        JsonArray options = new JsonArray();
        double total = Math.round((subtotal + fee) * 100) / 100.0;
        for (String type : new String[]{"PIX", "CREDIT", "BANKSLIP"})
            options.add(obj("paymentType", type, "subtotal", subtotal, "total", total, "totalDisplay", total, "serviceFee", fee, "transactionCost", 0, "discount", 0));
        return options;
    }

    /** Each model of the valuation table with its brand: {brand, model}. */
    static List<JsonObject[]> models(Store store) {
        List<JsonObject[]> models = new ArrayList<>();
        for (JsonElement b : store.list("carValuation"))
            for (JsonElement m : b.getAsJsonObject().getAsJsonArray("models")) models.add(new JsonObject[]{b.getAsJsonObject(), m.getAsJsonObject()});
        return models;
    }

    static JsonObject[] model(Store store, String brandId, String modelId) {
        for (JsonObject[] m : models(store))
            if (String.valueOf(brandId).equals(text(m[0], "brandId")) && String.valueOf(modelId).equals(text(m[1], "modelId"))) return m;
        return null;
    }

    /** A model's years, newest first, each with the versions priced that year. */
    static Map<Integer, JsonArray> years(JsonObject model) {
        Map<Integer, JsonArray> years = new TreeMap<>(java.util.Comparator.reverseOrder());
        for (JsonElement v : model.getAsJsonArray("versions")) {
            JsonObject version = v.getAsJsonObject();
            for (String year : version.getAsJsonObject("prices").keySet())
                years.computeIfAbsent(Integer.parseInt(year), y -> new JsonArray()).add(obj("id", version.get("id"), "name", version.get("name"),
                    "version", version.get("version"), "fuelType", version.get("fuelType")));
        }
        return years;
    }

    static JsonArray yearsOf(JsonObject model) {
        JsonArray years = new JsonArray();
        years(model).forEach((year, versions) -> years.add(obj("year", year, "versions", versions)));
        return years;
    }

    /** A one-page PDF of [lines] (Helvetica; accents dropped, as its standard encoding is not UTF-8). */
    static String pdf(String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 790 Td 16 TL");
        for (String line : lines) {
            String plain = Normalizer.normalize(String.valueOf(line), Normalizer.Form.NFD).replaceAll("[^\\x20-\\x7e]", "");
            text.append(" (").append(plain.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") ' ");
        }
        text.append("ET");
        String[] objects = {"<</Type/Catalog/Pages 2 0 R>>", "<</Type/Pages/Kids[3 0 R]/Count 1>>",
            "<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]/Contents 4 0 R/Resources<</Font<</F1 5 0 R>>>>>>",
            "<</Length " + text.length() + ">>\nstream\n" + text + "\nendstream", "<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format(Locale.ROOT, "%010d 00000 n \n", offset));
        return pdf.append("trailer\n<</Size ").append(objects.length + 1).append("/Root 1 0 R>>\nstartxref\n").append(xref).append("\n%%EOF\n").toString();
    }
}
