// Part of the stand-in for the app's servers (see Server.java): car insurance, assistance and micro-insurance over
// data.json's records. A vehicle's quote (its forms in "insuranceForms") is kept on the account for the run: the
// answers sent price the offers of "insuranceOffers" from the vehicle's value in "fipeModels", an offer chosen asks
// for the hiring form, and its checkout's order stays PAYMENT_PENDING (a billing service never answers here). The
// policy a user uploads is kept in memory and given back; the assistance plans ("assistancePlans") and the
// micro-insurance ("microInsurance") are ordered the same way, pending, so none is ever hired or opted in.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static server.Server.Reply;
import static server.Server.obj;
import static server.Store.filter;
import static server.Store.find;
import static server.Store.list;
import static server.Store.number;
import static server.Store.text;

final class Insurance {
    /** Where the app sends a policy file (PUT) and reads it back (GET), outside the JSON routes. */
    static final String FILES = "/insurer/insurance-policy/file/";
    /** The uploaded policy files of the run, by name. */
    private static final Map<String, byte[]> files = new ConcurrentHashMap<>();

    static void register(Server server, HttpServer http) {
        Store store = server.store;
        JsonObject forms = store.data.getAsJsonObject("insuranceForms");

        // The quote of a vehicle: where it stands, its forms, the answers and the offers they price.
        server.signedIn("GET", "/insurer/insurance/quote/status", call -> {
            JsonObject quote = quote(call);
            return obj("status", quote == null ? "QUOTATION_START" : text(quote, "status"));
        });
        server.signedIn("POST", "/insurer/insurance/quote/start", call -> {
            JsonObject vehicle = vehicle(call);
            if (vehicle == null) return Reply.error(404, "Veículo não encontrado", "Esse veículo não está na sua conta.");
            JsonArray quotes = list(call.account, "insuranceQuotes");
            JsonObject old = quote(call);
            if (old != null) quotes.remove(old);
            quotes.add(obj("registrationPlate", text(vehicle, "registrationPlate"), "status", "QUOTATION_START",
                "vehicleModel", call.body().has("vehicleModel") ? call.body().get("vehicleModel") : null, "date", Store.now()));
            return forms.get("quote");
        });
        server.signedIn("POST", "/insurer/insurance/quote", call -> {
            JsonObject quote = quote(call);
            if (quote == null) return Reply.error(404, "Cotação não encontrada", "Comece a cotação de novo.");
            JsonObject answers = call.body().has("answers") ? call.body().getAsJsonObject("answers") : new JsonObject();
            for (JsonObject field : fields(forms.getAsJsonArray("quote")))
                if (field.has("options") && !answers.has(text(field, "id")))
                    return Reply.error(400, "Resposta faltando", "Responda: " + text(field, "title"));
            for (JsonObject field : fields(forms.getAsJsonArray("quote")))
                if ("ZIPCODE".equals(text(field, "type")) && String.valueOf(Accounts.digits(text(answers, text(field, "id")))).length() != 8)
                    return Reply.error(400, "CEP inválido", "Informe os 8 dígitos do CEP onde o carro passa a noite.");
            double value = fipeValue(store, call.account, quote);
            if (value <= 0) return Reply.error(404, "Modelo não encontrado", "Não há valor FIPE para o modelo deste veículo.");
            double factor = 1;
            for (JsonObject field : fields(forms.getAsJsonArray("quote"))) {
                JsonObject option = field.has("options") ? find(field.getAsJsonArray("options"), "id", text(answers, text(field, "id"))) : null;
                if (option != null && option.has("factor")) factor *= number(option, "factor");
            }
            JsonArray offers = new JsonArray();
            for (JsonElement e : store.list("insuranceOffers")) {
                JsonObject offer = e.getAsJsonObject();
                double premium = Math.round(value * number(offer, "rate") * factor * 100) / 100.0;
                int installments = (int) number(offer, "installments");
                offers.add(obj("id", store.nextId(), "insuranceCompany", find(store.list("insurers"), "insurerId", text(offer, "insurerId")),
                    "title", "<b>" + StreetParking.money(premium) + "</b> por ano<br>ou " + installments + "x de "
                        + StreetParking.money(Math.round(premium / installments * 100) / 100.0) + " sem juros",
                    "type", text(offer, "type"), "segment", text(offer, "segment"), "transmissionType", text(offer, "transmissionType"),
                    "paymentOptions", store.list("insurancePaymentOptions"), "premium", premium, "installments", installments));
            }
            quote.add("answers", answers);
            quote.addProperty("vehicleValue", value);
            quote.add("offers", offers);
            quote.addProperty("status", "QUOTATION_READY");
            return new Reply(202, null);
        });
        // The offers in groups of one type each (the screen lists their quotes).
        server.signedIn("GET", "/insurer/insurance/quote", call -> {
            JsonObject quote = quote(call);
            if (quote == null || !quote.has("offers")) return Reply.error(404, "Cotação não encontrada", "Comece a cotação de novo.");
            Map<String, JsonArray> groups = new LinkedHashMap<>();
            for (JsonElement e : quote.getAsJsonArray("offers"))
                groups.computeIfAbsent(text(e.getAsJsonObject(), "type"), t -> new JsonArray()).add(e);
            List<JsonElement> quotations = new ArrayList<>();
            groups.values().forEach(g -> quotations.add(obj("quotes", g)));
            return Server.array(quotations);
        });
        server.signedIn("DELETE", "/insurer/insurance/quote", call -> {
            JsonObject quote = quote(call);
            if (quote == null) return Reply.error(404, "Cotação não encontrada", "Esse veículo não tem cotação.");
            if (quote.has("orderId")) StreetParking.cancel(call.account, text(quote, "orderId"));
            list(call.account, "insuranceQuotes").remove(quote);
            return obj("registrationPlate", text(quote, "registrationPlate"));
        });
        // An offer chosen: its hiring form (NATIVE), or an advisor who finishes it (HYBRID).
        server.signedIn("POST", "/insurer/insurance/quote/select", call -> {
            JsonObject quote = quote(call);
            JsonObject offer = quote == null || !quote.has("offers") ? null : find(quote.getAsJsonArray("offers"), "id", call.get("quoteId", ""));
            if (offer == null) return Reply.error(404, "Oferta não encontrada", "Escolha uma das ofertas da cotação.");
            quote.add("selected", offer);
            boolean hybrid = "HYBRID".equals(text(offer, "transmissionType"));
            quote.addProperty("status", hybrid ? "TRANSMISSION_HYBRID" : "TRANSMISSION");
            return hybrid ? hybrid(quote) : hiring(forms, vehicle(call));
        });
        server.signedIn("GET", "/insurer/insurance/transmission/start", call -> {
            JsonObject quote = quote(call);
            return quote == null || !quote.has("selected") ? notChosen() : hiring(forms, vehicle(call));
        });
        server.signedIn("GET", "/insurer/insurance/transmission/hybrid", call -> {
            JsonObject quote = quote(call);
            return quote == null || !quote.has("selected") ? notChosen() : hybrid(quote);
        });
        server.signedIn("POST", "/insurer/insurance/transmission", call -> {
            JsonObject quote = quote(call);
            if (quote == null || !quote.has("selected")) return notChosen();
            JsonObject answers = call.body().has("answers") ? call.body().getAsJsonObject("answers") : new JsonObject();
            String document = Accounts.digits(text(answers, "document"));
            if (document != null && !document.isEmpty() && !document.equals(text(call.account, "document")))
                return Reply.error(406, "CPF", "O condutor principal precisa ser o titular da conta.");
            JsonObject car = vehicle(call);
            String renavam = Accounts.digits(text(answers, "renavam"));
            if (renavam != null && car != null && car.has("renavam") && !renavam.equals(text(car, "renavam")))
                return Reply.error(406, "RENAVAM", "O RENAVAM não confere com a placa " + text(car, "registrationPlate") + ".");
            quote.add("hiring", answers);
            quote.addProperty("preCheckoutId", store.nextId());
            quote.addProperty("status", "CHECKOUT");
            return new Reply(202, null);
        });

        // The checkout of the offer chosen: how it can be paid, each way's form, and the order (pending).
        server.signedIn("GET", "/insurer/insurance/checkout/pre-checkout", call -> {
            JsonObject quote = quote(call);
            if (quote == null || !quote.has("preCheckoutId")) return Reply.error(404, "Contratação não encontrada", "Preencha os dados da contratação.");
            return obj("id", quote.get("preCheckoutId"), "quote", quote.get("selected"), "progress", obj("title", "Revisão", "step", 3, "steps", 4),
                "paymentTimeline", obj("title", "Pagamento", "step", 4, "steps", 4), "paymentOptions", store.list("insurancePaymentOptions"),
                "webPaymentInfo", null);
        });
        Server.Handler paymentForm = call -> {
            JsonObject quote = checkout(call);
            String kind = call.get("type", call.path.substring(call.path.lastIndexOf('/') + 1));
            if (quote == null) return Reply.error(404, "Contratação não encontrada", "Comece o pagamento de novo.");
            return forms.has(kind) ? forms.get(kind) : notOffered();
        };
        server.signedIn("GET", "/insurer/insurance/checkout/pre-checkout/direct-debit", paymentForm);
        server.signedIn("GET", "/insurer/insurance/checkout/pre-checkout/existing-porto-card", paymentForm);
        server.signedIn("GET", "/insurer/insurance/checkout/pre-checkout/{type}", paymentForm);
        server.signedIn("GET", "/insurer/insurance/checkout/pre-checkout/direct-debit/banks", call -> {
            JsonArray banks = new JsonArray();
            for (JsonObject bank : filter(store.list("banks"), b -> b.get("enabled").getAsBoolean())) banks.add(obj("name", bank.get("name")));
            return banks;
        });
        server.signedIn("GET", "/insurer/insurance/checkout/pre-checkout/new-porto-card", call -> notOffered());
        // A card for the insurance (the gateway's token), kept on the account with its installments.
        Server.Handler card = call -> {
            JsonObject quote = checkout(call);
            if (quote == null) return Reply.error(404, "Contratação não encontrada", "Comece o pagamento de novo.");
            if (!forms.has(call.get("type"))) return notOffered();
            // The card field's answer is the vault's token; the form's card inputs give its expiry (MMYY).
            JsonObject answers = call.body().has("answers") ? call.body().getAsJsonObject("answers") : new JsonObject();
            JsonElement given = answers.get("card");
            String token = given != null && given.isJsonObject() ? text(given.getAsJsonObject(), "token") : call.get("token");
            JsonObject kept = token == null ? null : find(list(call.account, "vault"), "token", token);
            if (kept == null) return Reply.error(406, "Cartão", "Informe os dados do cartão.");
            String digits = text(kept, "lastDigits"), valid = Accounts.digits(text(answers, "valid"));
            JsonObject method = obj("id", store.nextId(), "type", "CREDIT", "token", token, "lastDigits", digits,
                "expirationMonth", valid != null && valid.length() == 4 ? valid.substring(0, 2) : call.get("expirationMonth"),
                "expirationYear", valid != null && valid.length() == 4 ? "20" + valid.substring(2) : call.get("expirationYear"),
                "processor", obj("name", "Cartão de crédito"), "monthlyPayments", installments(quote));
            list(call.account, "paymentMethods").add(method);
            return method;
        };
        server.signedIn("POST", "/insurer/insurance/checkout/pre-checkout/{type}", card);
        server.signedIn("POST", "/insurer/insurance/checkout/pre-checkout/order/{type}", card);
        server.signedIn("POST", "/insurer/insurance/checkout/pre-checkout/direct-debit", call -> {
            JsonObject quote = checkout(call);
            if (quote == null) return Reply.error(404, "Contratação não encontrada", "Comece o pagamento de novo.");
            JsonObject answers = call.body().has("answers") ? call.body().getAsJsonObject("answers") : new JsonObject();
            String bankName = text(answers, "preferredBank"); // the bank picked on the screen's bank search
            JsonObject bank = bankName == null ? null : find(store.list("banks"), "name", bankName);
            if (bank == null) bank = bankName == null ? null : find(store.list("banks"), "id", bankName);
            if (bank == null || !bank.get("enabled").getAsBoolean()) return Reply.error(406, "Banco", "Escolha um dos bancos da lista.");
            String agency = Accounts.digits(text(answers, "agency")), account = Accounts.digits(text(answers, "accountNumber"));
            if (agency == null || agency.isEmpty() || account == null || account.isEmpty() || agency.length() > 9 || account.length() > 9)
                return Reply.error(406, "Conta", "Informe a agência e a conta.");
            return obj("bankCode", Integer.parseInt(text(bank, "id")), "agency", Integer.parseInt(agency), "accountNumber", Integer.parseInt(account),
                "accountDigit", text(answers, "accountDigit"), "processor", obj("name", bank.get("name")),
                "message", obj("title", "Débito em conta", "body", "As parcelas são debitadas da conta informada depois que o banco autorizar."),
                "monthlyPayments", installments(quote));
        });
        server.signedIn("POST", "/insurer/insurance/checkout/pre-checkout/existing-porto-card", call -> notOffered());
        server.signedIn("POST", "/insurer/insurance/checkout/pre-checkout/new-porto-card", call -> notOffered());
        Server.Handler placeOrder = call -> {
            JsonObject quote = checkout(call);
            if (quote == null) return Reply.error(404, "Contratação não encontrada", "Comece o pagamento de novo.");
            JsonObject offer = quote.getAsJsonObject("selected");
            int count = call.body().has("installments") ? (int) number(call.body(), "installments") : 1;
            if (count < 1 || count > number(offer, "installments")) return Reply.error(406, "Parcelas", "Escolha de 1 a " + text(offer, "installments") + " parcelas.");
            String type = call.get("type", call.path.substring(call.path.lastIndexOf('/') + 1)).toUpperCase().replace('-', '_');
            JsonObject order = pending(store, call.account, "INSURANCE", type, number(offer, "premium"), call.get("paymentMethodId"),
                count + "x de " + StreetParking.money(Math.round(number(offer, "premium") / count * 100) / 100.0)
                    + ": a apólice é emitida quando a seguradora confirmar o pagamento.");
            quote.addProperty("orderId", text(order, "id"));
            quote.addProperty("status", "PAYMENT_PENDING");
            return new Reply(202, null);
        };
        server.signedIn("POST", "/insurer/insurance/checkout/order/direct-debit", placeOrder);
        server.signedIn("POST", "/insurer/insurance/checkout/order/{type}", placeOrder);
        server.signedIn("GET", "/insurer/insurance/checkout/processing", call -> {
            JsonObject quote = quote(call);
            if (quote == null || !quote.has("selected")) return Reply.error(404, "Contratação não encontrada", "Esse veículo não tem contratação.");
            JsonObject offer = quote.getAsJsonObject("selected");
            String insurer = text(offer.getAsJsonObject("insuranceCompany"), "name");
            return obj("layout", "SECTIONED", "vehicleModel", model(quote), "quote", offer,
                "sections", List.of(obj("title", "Proposta enviada à " + insurer, "type", "SENT"), obj("title", "Aguardando o pagamento", "type", "PAYMENT")),
                "contractingDetails", List.of("Valor anual: " + StreetParking.money(number(offer, "premium")), "IOF incluso no valor"));
        });

        // Advisors: the live chat, a request to be called (BPO) and what the advisor says.
        server.signedIn("GET", "/insurer/insurance/quote/chat", call -> {
            JsonObject quote = quote(call);
            return obj("enabled", quote != null && quote.has("offers"));
        });
        server.signedIn("POST", "/insurer/insurance/quote/chat", call -> {
            JsonObject quote = quote(call);
            if (quote == null) return Reply.error(404, "Cotação não encontrada", "Comece a cotação antes de falar com um consultor.");
            quote.addProperty("chatRequested", Store.now());
            return obj("title", "Um consultor vai chamar você no chat sobre o seguro de " + text(quote, "registrationPlate") + ".");
        });
        server.signedIn("GET", "/insurer/insurance/quote/inform", call -> {
            JsonObject quote = quote(call);
            if (quote == null) return Reply.error(404, "Cotação não encontrada", "Esse veículo não tem cotação.");
            return obj("title", quote.has("chatRequested") ? "Um consultor já vai falar com você no chat."
                : "Sua cotação de " + text(quote, "registrationPlate") + " foi interrompida. Um consultor pode terminá-la com você.");
        });
        server.signedIn("POST", "/insurer/insurance/quote/request-bpo", call -> {
            JsonObject quote = quote(call);
            if (quote == null) return Reply.error(404, "Cotação não encontrada", "Comece a cotação antes de falar com um consultor.");
            quote.addProperty("status", "WAITING_BPO");
            return obj("registrationPlate", text(quote, "registrationPlate"), "status", "WAITING_BPO");
        });
        server.signedIn("GET", "/insurer/insurance/quote/bpo", call -> {
            JsonObject quote = quote(call);
            if (quote == null) return Reply.error(404, "Cotação não encontrada", "Esse veículo não tem cotação.");
            return obj("title", "Um consultor vai ligar para você", "text", "Ele confere os dados de " + model(quote)
                + " e traz as melhores ofertas em até 1 dia útil.", "vehicle", obj("registrationPlate", text(quote, "registrationPlate")));
        });
        // The older quote request: where the car stays overnight.
        server.signedIn("POST", "/insurer/insurer/userQuote", call -> {
            String zipCode = Accounts.digits(call.get("zipCode"));
            if (zipCode == null || zipCode.length() != 8) return Reply.error(400, "CEP inválido", "Informe os 8 dígitos do CEP.");
            JsonObject request = obj("registrationPlate", Accounts.plate(call.get("registrationPlate")), "zipCode", zipCode,
                "number", call.get("number"), "date", Store.now());
            list(call.account, "insuranceRequests").add(request);
            return request;
        });

        // FIPE: models by what was typed (the models of one family: one a version and year; of several: one a family,
        // which searches its versions), the years of a model, an address by zip code, a chassis number.
        server.on("GET", "/insurer/insurer/fipe/brand/models/search", call -> {
            String[] words = plain(call.get("query", "")).trim().split("\\s+");
            List<JsonObject> found = filter(store.list("fipeModels"), m -> {
                String name = plain(text(m, "brand") + " " + text(m, "name") + " " + text(m, "version"));
                for (String w : words) if (!name.contains(w)) return false;
                return true;
            });
            Map<String, JsonObject> families = new LinkedHashMap<>();
            for (JsonObject m : found) families.putIfAbsent(text(m, "brand") + " " + text(m, "name"), m);
            JsonArray models = new JsonArray();
            if (families.size() > 1) families.forEach((family, m) -> models.add(obj("id", "family-" + text(m, "id"), "name", family,
                "model", text(m, "name"), "manufactureYear", 0, "modelYear", 0, "zeroKm", false, "forId", family,
                "brand", text(m, "brand"), "version", null, "fuel", null)));
            else for (JsonObject m : found) for (String year : m.getAsJsonObject("prices").keySet())
                models.add(obj("id", text(m, "id"), "name", text(m, "name") + " " + text(m, "version") + " " + year,
                    "model", text(m, "name") + " " + text(m, "version"), "manufactureYear", Integer.parseInt(year), "modelYear", Integer.parseInt(year),
                    "zeroKm", false, "forId", null, "brand", text(m, "brand"), "version", text(m, "version"), "fuel", text(m, "fuel")));
            return models;
        });
        server.on("POST", "/insurer/insurer/fipe/model/detail", call -> {
            JsonElement ids = call.body().get("modelIds");
            List<String> years = new ArrayList<>();
            for (JsonElement e : store.list("fipeModels")) {
                JsonObject m = e.getAsJsonObject();
                boolean named = ids != null && ids.isJsonArray() ? ids.toString().matches(".*\\b" + text(m, "id") + "\\b.*")
                    : Store.fold(text(m, "name")).equals(Store.fold(call.get("brandModel", "")));
                if (named) for (String year : m.getAsJsonObject("prices").keySet()) if (!years.contains(year)) years.add(year);
            }
            if (years.isEmpty()) return Reply.error(404, "Modelo não encontrado", "Esse modelo não está na tabela FIPE.");
            years.sort(java.util.Comparator.reverseOrder());
            JsonArray list = new JsonArray();
            years.forEach(y -> list.add(obj("year", y)));
            return obj("years", list);
        });
        server.on("GET", "/insurer/cep/{cep}", call -> {
            JsonObject address = find(store.list("zipCodes"), "zipCode", Accounts.digits(call.get("cep")));
            if (address == null) return Reply.error(404, "CEP não encontrado", "Confira o CEP informado.");
            return obj("cep", address.get("zipCode"), "logradouro", address.get("street"), "complemento", "",
                "bairro", address.get("district"), "localidade", address.get("city"), "uf", address.get("state"));
        });
        // A chassis number: 17 letters and digits, without I, O or Q.
        server.on("GET", "/insurer/vehicle/{chassi}", call -> call.get("chassi").toUpperCase().matches("[A-HJ-NPR-Z0-9]{17}")
            ? obj("chassi", call.get("chassi").toUpperCase()) : Reply.error(406, "Chassi inválido", "O chassi tem 17 letras e números, sem I, O ou Q."));

        // The policy of a vehicle's saved insurer: an upload address, the file registered, read back, removed.
        server.signedIn("POST", "/insurer/insurance-policy/file-import/prepare-upload", call -> {
            String plate = Accounts.plate(call.get("registrationPlate"));
            if (find(list(call.account, "vehicles"), "registrationPlate", plate) == null)
                return Reply.error(404, "Veículo não encontrado", "Esse veículo não está na sua conta.");
            String name = plate + "-" + store.nextId() + ".pdf";
            call.account.add("policyUpload", obj("registrationPlate", plate, "image", name));
            return obj("url", "http://localhost:" + call.exchange.getLocalAddress().getPort() + FILES + name, "image", name);
        });
        server.signedIn("POST", "/insurer/insurance-policy/file-import/add", call -> {
            String plate = Accounts.plate(call.get("registrationPlate"));
            JsonObject upload = call.account.getAsJsonObject("policyUpload");
            if (upload == null || !plate.equals(text(upload, "registrationPlate")) || !files.containsKey(text(upload, "image")))
                return Reply.error(404, "Arquivo não encontrado", "Envie a apólice de novo.");
            JsonObject saved = find(list(call.account, "insurers"), "registrationPlate", plate);
            if (saved == null) list(call.account, "insurers").add(saved = obj("registrationPlate", plate, "hasInsurer", true));
            saved.addProperty("insurancePolicyUrl", "http://localhost:" + call.exchange.getLocalAddress().getPort() + FILES + text(upload, "image"));
            saved.addProperty("policyFile", text(upload, "image"));
            call.account.remove("policyUpload");
            return saved;
        });
        // The policy file itself: 303 to its address, which the download follows.
        server.signedIn("POST", "/insurer/insurance-policy/download", call -> {
            JsonObject saved = find(list(call.account, "insurers"), "registrationPlate", Accounts.plate(call.get("registrationPlate")));
            if (saved == null || !saved.has("policyFile")) return Reply.error(404, "Apólice não encontrada", "Esse veículo não tem apólice enviada.");
            return new Reply(303, null).header("Location", FILES + text(saved, "policyFile"));
        });
        server.signedIn("DELETE", "/insurer/insurance-policy/{registrationPlate}", call -> {
            JsonObject saved = find(list(call.account, "insurers"), "registrationPlate", Accounts.plate(call.get("registrationPlate")));
            if (saved == null || !saved.has("policyFile")) return Reply.error(404, "Apólice não encontrada", "Esse veículo não tem apólice enviada.");
            files.remove(text(saved, "policyFile"));
            saved.remove("policyFile");
            saved.remove("insurancePolicyUrl");
            return saved;
        });
        http.createContext(FILES, exchange -> {
            String name = exchange.getRequestURI().getPath().substring(FILES.length());
            byte[] body = exchange.getRequestBody().readAllBytes();
            int code;
            byte[] answer = new byte[0];
            if ("PUT".equals(exchange.getRequestMethod()) && !name.isEmpty() && body.length > 0) {
                files.put(name, body);
                code = 200;
            } else if (!"PUT".equals(exchange.getRequestMethod()) && files.containsKey(name)) {
                answer = files.get(name);
                exchange.getResponseHeaders().add("Content-Type", "application/pdf");
                code = 200;
            } else code = 404;
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " -> " + code);
            exchange.sendResponseHeaders(code, answer.length == 0 ? -1 : answer.length);
            if (answer.length > 0) try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
            exchange.close();
        });

        // Assistance: a plan's checkout, its order (pending) and what the plate has hired.
        server.signedIn("GET", "/insurer-assistance/assistance/pre-checkout", call -> {
            JsonObject plan = find(store.list("assistancePlans"), "productId", call.get("packageId", ""));
            if (plan == null && call.get("type") != null) plan = find(store.list("assistancePlans"), "type", call.get("type"));
            if (plan == null && call.get("packageId") == null && call.get("type") == null) plan = store.list("assistancePlans").get(0).getAsJsonObject();
            if (plan == null) return Reply.error(404, "Plano não encontrado", "Esse plano de assistência não existe.");
            JsonObject assistance = obj("productId", plan.get("productId"), "title", plan.get("title"), "total", plan.get("total"),
                "services", plan.get("services"), "footer", plan.get("footer"), "terms", plan.get("terms"));
            List<JsonObject> cards = filter(list(call.account, "paymentMethods"), m -> !m.has("deleted"));
            if (!cards.isEmpty()) assistance.add("preferredPaymentMethod", cards.get(cards.size() - 1));
            return assistance;
        });
        server.signedIn("POST", "/insurer-assistance/assistance/order", call -> {
            JsonObject plan = find(store.list("assistancePlans"), "productId", call.get("productId", ""));
            String plate = Accounts.plate(call.get("registrationPlate"));
            if (plan == null) return Reply.error(404, "Plano não encontrado", "Esse plano de assistência não existe.");
            if (find(list(call.account, "vehicles"), "registrationPlate", plate) == null)
                return Reply.error(404, "Veículo não encontrado", "Esse veículo não está na sua conta.");
            String methodId = call.get("methodId");
            if (methodId != null && find(list(call.account, "paymentMethods"), "id", methodId) == null)
                return Reply.error(406, "Forma de pagamento", "Escolha um cartão da sua conta.");
            JsonObject order = pending(store, call.account, "ASSISTANCE", methodId == null ? "GOOGLEPAY" : "CREDIT", number(plan, "total"), methodId,
                "A assistência começa quando o pagamento for confirmado.");
            list(call.account, "assistances").add(obj("registrationPlate", plate, "productId", plan.get("productId"), "orderId", order.get("id")));
            return order;
        });
        server.signedIn("GET", "/insurer-assistance/assistance/order/{id}", call -> {
            JsonObject order = find(list(call.account, "orders"), "id", call.get("id"));
            return order == null ? Reply.error(404, "Pedido não encontrado", "Esse pedido não existe.") : order;
        });
        // A plan is hired once its order is paid, which never happens here: a pending one shows what it will cover.
        server.signedIn("GET", "/insurer-assistance/assistance/hired/{registrationPlate}", call -> {
            String plate = Accounts.plate(call.get("registrationPlate"));
            JsonObject hired = null;
            for (JsonObject a : filter(list(call.account, "assistances"), a -> plate.equals(text(a, "registrationPlate")))) {
                JsonObject order = find(list(call.account, "orders"), "id", text(a, "orderId"));
                if (order != null && !"CANCELED".equals(text(order, "status"))) hired = a;
            }
            if (hired == null) return Reply.error(404, "Sem assistência", "Esse veículo não tem assistência contratada.");
            JsonObject plan = find(store.list("assistancePlans"), "productId", text(hired, "productId"));
            JsonObject order = find(list(call.account, "orders"), "id", text(hired, "orderId"));
            boolean paid = !"PAYMENT_PENDING".equals(text(order, "status"));
            return obj("title", text(plan, "title") + (paid ? "" : " (aguardando pagamento)"), "services", plan.get("services"),
                "categoriesTitle", paid ? "Precisa de ajuda?" : "Os contatos ficam disponíveis depois do pagamento",
                "categories", paid ? plan.get("categories") : new JsonArray(), "actionButton", paid ? plan.get("actionButton") : null);
        });

        // Micro-insurance of street parking: the offer (product, coverages), its order (pending), a profile field.
        server.signedIn("GET", "/micro-insurance/dashboard", call -> microInsurance(store, call, null));
        server.signedIn("GET", "/micro-insurance/order/prepare", call -> microInsurance(store, call, call.get("preferredPaymentMethodId")));
        server.signedIn("POST", "/micro-insurance/order", call -> {
            JsonObject offer = store.data.getAsJsonObject("microInsurance");
            JsonObject product = offer.getAsJsonObject("product");
            if (!text(product, "id").equals(call.get("productId"))) return Reply.error(404, "Produto não encontrado", "Esse seguro não está disponível.");
            String methodId = call.get("paymentMethodId");
            String type = call.get("paymentType", methodId == null ? "PIX" : "CREDIT");
            JsonObject order = pending(store, call.account, "MICRO_INSURANCE", type, number(product, "price"), methodId,
                "O seguro começa quando o pagamento for confirmado.");
            order.addProperty("registrationPlate", Accounts.plate(call.get("registrationPlate")));
            return order;
        });
        server.signedIn("GET", "/micro-insurance/order/{id}", call -> {
            JsonObject order = find(list(call.account, "orders"), "id", call.get("id"));
            return order == null ? Reply.error(404, "Pedido não encontrado", "Esse pedido não existe.") : order;
        });
        server.signedIn("DELETE", "/micro-insurance/order/{id}", call -> StreetParking.cancel(call.account, call.get("id")));
        server.signedIn("PATCH", "/micro-insurance/user", call -> {
            for (Map.Entry<String, JsonElement> e : call.body().entrySet())
                if ("phoneNumber".equals(e.getKey())) call.account.addProperty("phoneNumber", Accounts.digits(e.getValue().getAsString()));
            return Accounts.user(call.account);
        });
    }

    /** A new order on the account that waits for its payment: a PIX one with its code; nothing ever pays it. */
    static JsonObject pending(Store store, JsonObject account, String category, String paymentType, double total, String methodId, String message) {
        long id = store.nextId();
        JsonObject order = obj("id", id, "status", "PAYMENT_PENDING", "category", category, "paymentType", paymentType, "total", total,
            "date", Store.now(), "title", "Pagamento pendente", "message", message);
        if (methodId != null) order.add("paymentMethod", find(list(account, "paymentMethods"), "id", methodId));
        if ("PIX".equals(paymentType)) {
            order.addProperty("qrCode", "PIX-STAND-IN-" + id + "-" + String.format(java.util.Locale.ROOT, "%.2f", total) + " (no bank receives it)");
            order.addProperty("remainingTime", 30 * 60);
        }
        list(account, "orders").add(order);
        return order;
    }

    static Reply notOffered() {
        return Reply.error(404, "Forma de pagamento indisponível", "Essa forma de pagamento não é oferecida para esta cotação.");
    }

    static Reply notChosen() {
        return Reply.error(404, "Oferta não escolhida", "Escolha uma das ofertas da cotação.");
    }

    /** Lower case letters, digits and spaces: how a model search compares what was typed (the app sends no dots). */
    static String plain(String text) {
        return Store.fold(text).replaceAll("[^a-z0-9 ]", "");
    }

    /** The account's quote of the plate sent, null when it has none. */
    static JsonObject quote(Server.Call call) {
        return find(list(call.account, "insuranceQuotes"), "registrationPlate", Accounts.plate(call.get("registrationPlate")));
    }

    static JsonObject vehicle(Server.Call call) {
        return find(list(call.account, "vehicles"), "registrationPlate", Accounts.plate(call.get("registrationPlate")));
    }

    /** The quote whose checkout the request names (its preCheckoutId, else its plate). */
    static JsonObject checkout(Server.Call call) {
        String id = call.get("preCheckoutId", call.get("precheckoutId"));
        for (JsonObject q : filter(list(call.account, "insuranceQuotes"), q -> q.has("preCheckoutId")))
            if (id == null ? Accounts.plate(call.get("registrationPlate")).equals(text(q, "registrationPlate")) : id.equals(text(q, "preCheckoutId"))) return q;
        return null;
    }

    /** The hiring form, its RENAVAM field filled with the vehicle's. */
    static JsonArray hiring(JsonObject forms, JsonObject car) {
        JsonArray hiring = forms.getAsJsonArray("hiring").deepCopy();
        for (JsonObject field : fields(hiring))
            if ("RENAVAM".equals(text(field, "type")) && car != null && car.has("renavam")) field.add("text", car.get("renavam"));
        return hiring;
    }

    /** Each field of [forms]' screens. */
    static List<JsonObject> fields(JsonArray forms) {
        List<JsonObject> fields = new ArrayList<>();
        for (JsonElement f : forms) for (JsonElement e : f.getAsJsonObject().getAsJsonArray("fields")) fields.add(e.getAsJsonObject());
        return fields;
    }

    /** The quote's vehicle model as sent, else the account's vehicle. */
    static String model(JsonObject quote) {
        JsonElement m = quote.get("vehicleModel");
        return m != null && m.isJsonObject() && text(m.getAsJsonObject(), "model") != null ? text(m.getAsJsonObject(), "model") : text(quote, "registrationPlate");
    }

    /** The FIPE value of the quote's vehicle: its model sent (FIPE id or name) and year, else the account's car. */
    static double fipeValue(Store store, JsonObject account, JsonObject quote) {
        JsonObject sent = quote.get("vehicleModel") != null && quote.get("vehicleModel").isJsonObject() ? quote.getAsJsonObject("vehicleModel") : new JsonObject();
        JsonObject car = find(list(account, "vehicles"), "registrationPlate", text(quote, "registrationPlate"));
        String model = text(sent, "model") != null ? text(sent, "model") : text(car, "model") + " " + text(car, "version");
        String year = number(sent, "modelYear") > 0 ? String.valueOf((int) number(sent, "modelYear")) : text(car, "year");
        for (JsonElement e : store.list("fipeModels")) {
            JsonObject m = e.getAsJsonObject();
            boolean same = text(m, "id").equals(text(sent, "id")) || Store.fold(text(m, "name") + " " + text(m, "version")).equals(Store.fold(model));
            if (same && m.getAsJsonObject("prices").has(year)) return number(m.getAsJsonObject("prices"), year);
        }
        return 0;
    }

    static JsonObject hybrid(JsonObject quote) {
        JsonObject offer = quote.getAsJsonObject("selected");
        return obj("title", "Um consultor da " + text(offer.getAsJsonObject("insuranceCompany"), "name") + " finaliza com você",
            "text", "Ele liga em até 1 dia útil para confirmar os dados de " + model(quote) + " e contratar a oferta escolhida.",
            "vehicle", obj("registrationPlate", text(quote, "registrationPlate")), "quote", offer);
    }

    /** The offer chosen in 1 to its most installments, without interest. */
    static JsonArray installments(JsonObject quote) {
        JsonObject offer = quote.getAsJsonObject("selected");
        double premium = number(offer, "premium");
        JsonArray list = new JsonArray();
        for (int n = 1; n <= number(offer, "installments"); n++)
            list.add(obj("installments", n, "installmentValue", Math.round(premium / n * 100) / 100.0, "hasInterest", false, "interestRate", 0, "total", premium));
        return list;
    }

    /** The micro-insurance offer for the account: opted in only with a paid order (none here), its card if named. */
    static JsonObject microInsurance(Store store, Server.Call call, String methodId) {
        JsonObject offer = store.data.getAsJsonObject("microInsurance").deepCopy();
        String plate = Accounts.plate(call.get("registrationPlate"));
        boolean paid = false;
        for (JsonObject o : filter(list(call.account, "orders"), o -> "MICRO_INSURANCE".equals(text(o, "category")) && plate.equals(text(o, "registrationPlate"))))
            paid |= !"PAYMENT_PENDING".equals(text(o, "status")) && !"CANCELED".equals(text(o, "status"));
        offer.addProperty("hasOptedIn", paid);
        offer.addProperty("hasAddress", call.account.has("address"));
        offer.addProperty("balanceValue", 0);
        JsonObject method = methodId == null ? null : find(list(call.account, "paymentMethods"), "id", methodId);
        if (method != null) offer.getAsJsonObject("product").add("preferredPaymentMethod", method);
        return offer;
    }
}
