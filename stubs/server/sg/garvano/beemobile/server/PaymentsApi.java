package sg.garvano.beemobile.server;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The payments part of the backend stand-in: the prices and parameters of the catalogue's
 * services, bills to inquire, payments from the balance or a saved card (with the commission
 * rule: a service's percent of the amount, plus a fixed fee for a card), and saved payments.
 */
public class PaymentsApi {
    private static final ObjectMapper JSON = new ObjectMapper();
    static final BigDecimal CARD_FEE = new BigDecimal("2.00");

    private final List<Map<String, Object>> services;
    private final HistoryApi history;
    private final Map<Long, List<Map<String, Object>>> params = new HashMap<>();
    private final Map<Long, BigDecimal> commissionRates = new HashMap<>();
    /** Open bills by service and the customer's number. */
    private final Map<String, BigDecimal> bills = new HashMap<>();
    private long nextId = 9000;

    PaymentsApi(List<Map<String, Object>> services, HistoryApi history) {
        this.services = services;
        this.history = history;
        price(101, "RANGE", null, 10.0, 500.0, null, false, "1.00", param("customerNumber", "Customer number", 6, null));
        price(102, "LIST", null, null, null, "50,100,200", false, "0", param("meterNumber", "Meter number", 8, null));
        price(201, "FIXED", 50.0, null, null, null, false, "2.00", param("phone", "Mobile number", 11, "PHONE"));
        price(202, "RANGE", null, 1.0, 5000.0, null, true, "1.00", param("phone", "Mobile number", 11, "PHONE"));
        price(203, "QUANTITY", 25.0, null, null, null, false, "1.00", param("phone", "Mobile number", 11, "PHONE"));
        bills.put("202/01001234567", new BigDecimal("120.50"));
    }

    private void price(long id, String type, Double value, Double min, Double max, String list, boolean inquiry,
                       String rate, Map<String, Object> param) {
        Map<String, Object> service = service(id);
        service.put("priceType", type);
        service.put("priceValue", value);
        service.put("minValue", min);
        service.put("maxValue", max);
        service.put("priceValueList", list);
        service.put("requestPrice", inquiry);
        commissionRates.put(id, new BigDecimal(rate));
        params.put(id, List.of(param));
    }

    private static Map<String, Object> param(String key, String name, int length, String picker) {
        Map<String, Object> properties = new LinkedHashMap<>();
        properties.put("name", name);
        properties.put("name_ar", name);
        properties.put("required", true);
        properties.put("min_length", length);
        properties.put("max_length", length + 4);
        properties.put("type", "N");
        properties.put("picker", picker);
        properties.put("visible", true);
        return new LinkedHashMap<>(Map.of("key", key, "properties", properties));
    }

    private Map<String, Object> service(long id) {
        return services.stream().filter(s -> (long) s.get("id") == id).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no service " + id));
    }

    /** Answers the request if its path is one of these calls. */
    @SuppressWarnings("unchecked")
    boolean handle(HttpExchange exchange, String path, BeeServer.Account account) throws IOException {
        String method = exchange.getRequestMethod();
        String[] parts = path.split("/");
        if (!parts[0].equals("services") && !path.equals("pay") && !(parts[0].equals("payments") && !method.equals("GET"))) {
            return false;
        }
        if (account == null) {
            BeeServer.sessionExpired(exchange);
            return true;
        }
        if (parts[0].equals("services") && parts.length == 2) {
            long id = Long.parseLong(parts[1]);
            service(id);
            BeeServer.json(exchange, 200, Map.of("params", params.get(id), "commissionRate", commissionRates.get(id), "cardFee", CARD_FEE));
            return true;
        }
        byte[] request = exchange.getRequestBody().readAllBytes();
        Map<String, Object> body = request.length == 0 ? Map.of() : JSON.readValue(request, Map.class);
        if (parts[0].equals("services")) {
            long id = Long.parseLong(parts[1]);
            String number = ((Map<String, String>) body.get("params")).get("phone");
            BigDecimal amount = bills.get(id + "/" + number);
            if (amount == null) {
                BeeServer.json(exchange, 404, Map.of("message", "No open bill for " + number));
            } else {
                BeeServer.json(exchange, 200, Map.of("id", id + "/" + number, "amount", amount.toPlainString(),
                        "info", "Bill of " + number + ": " + amount.toPlainString() + " EGP",
                        "minAmount", 50.0, "maxAmount", amount.doubleValue(), "status", "SUCCESS"));
            }
        } else if (path.equals("pay")) {
            pay(exchange, account, body);
        } else if (method.equals("DELETE")) {
            long id = Long.parseLong(parts[1]);
            if (!account.savedPayments.removeIf(p -> ((Number) p.get("id")).longValue() == id)) {
                BeeServer.json(exchange, 404, Map.of("message", "No saved payment " + id));
            } else {
                BeeServer.json(exchange, 200, Map.of("deleted", id));
            }
        } else {
            if (((Number) body.get("id")).longValue() == 0) {
                body.put("id", nextId++);
            }
            account.savedPayments.removeIf(p -> ((Number) p.get("id")).longValue() == ((Number) body.get("id")).longValue());
            account.savedPayments.add(body);
            BeeServer.json(exchange, 200, body);
        }
        return true;
    }

    /** FIXED: its price; QUANTITY: its price times a quantity it allows; RANGE: within it; LIST: one of its values. */
    private static boolean takes(Map<String, Object> service, BigDecimal amount) {
        switch ((String) service.get("priceType")) {
            case "FIXED":
                return amount.compareTo(BigDecimal.valueOf((double) service.get("priceValue"))) == 0;
            case "QUANTITY":
                BigDecimal[] units = amount.divideAndRemainder(BigDecimal.valueOf((double) service.get("priceValue")));
                return units[1].signum() == 0 && units[0].intValue() >= (int) service.get("minQuantity")
                        && units[0].intValue() <= (int) service.get("maxQuantity");
            case "RANGE":
                return amount.doubleValue() >= (double) service.get("minValue") && amount.doubleValue() <= (double) service.get("maxValue");
            default:
                return Arrays.asList(((String) service.get("priceValueList")).split(",")).contains(amount.stripTrailingZeros().toPlainString());
        }
    }

    /** A payment: its parameters and amount checked, the total checked against the rule, then paid. */
    @SuppressWarnings("unchecked")
    private void pay(HttpExchange exchange, BeeServer.Account account, Map<String, Object> body) throws IOException {
        long serviceId = ((Number) body.get("serviceId")).longValue();
        Map<String, Object> service = service(serviceId);
        Map<String, String> values = (Map<String, String>) body.get("params");
        for (Map<String, Object> param : params.get(serviceId)) {
            if (values.get(param.get("key")) == null || values.get(param.get("key")).isEmpty()) {
                BeeServer.json(exchange, 400, Map.of("message", "Missing " + ((Map<String, Object>) param.get("properties")).get("name")));
                return;
            }
        }
        BigDecimal amount = new BigDecimal((String) body.get("amount"));
        String bill = serviceId + "/" + values.get("phone");
        if ((boolean) service.get("requestPrice") && !bills.containsKey(bill)) {
            BeeServer.json(exchange, 400, Map.of("message", "No open bill for " + values.get("phone")));
            return;
        }
        if (!takes(service, amount)) {
            BeeServer.json(exchange, 400, Map.of("message", "The amount is not one the service takes"));
            return;
        }
        String fund = (String) body.get("fundToken");
        boolean balance = "withBeeBalance".equals(fund);
        BigDecimal commission = amount.multiply(commissionRates.get(serviceId)).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP)
                .add(balance ? BigDecimal.ZERO : CARD_FEE);
        BigDecimal total = amount.add(commission);
        if (total.compareTo(new BigDecimal((String) body.get("total"))) != 0) {
            BeeServer.json(exchange, 400, Map.of("message", "The total should be " + total.toPlainString()));
            return;
        }
        if (balance) {
            if (account.balance.compareTo(total) < 0) {
                BeeServer.json(exchange, 400, Map.of("message", "Your balance is not enough"));
                return;
            }
            account.balance = account.balance.subtract(total);
        } else {
            Map<String, Object> card = account.cards.stream().filter(c -> fund.equals(c.get("number"))).findFirst().orElse(null);
            if (card == null) {
                BeeServer.json(exchange, 400, Map.of("message", "Unknown card"));
                return;
            }
        }
        bills.remove(bill);
        long id = nextId++;
        history.record(account.phone, id, (String) service.get("nameEn"), total.toPlainString(), account.balance.toPlainString(), "OUT");
        BeeServer.json(exchange, 200, Map.of("id", id, "total", total.toPlainString(), "balance", account.balance.toPlainString()));
    }
}
