package sg.garvano.beemobile.server;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.protobuf.CodedOutputStream;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend (no server ships with the app): a small HTTP server on
 * 127.0.0.1 with its state in memory, seeded with a catalogue, accounts, adverts, regions, areas
 * and outlets. Every answer is computed from that state and the request. Run alone with
 * {@code main(port)}; tests and the start create it on a free port.
 */
public class BeeServer {
    private static final ObjectMapper JSON = new ObjectMapper();

    private final HttpServer http;
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> sessions = new HashMap<>();
    private final List<Map<String, Object>> categories = new ArrayList<>();
    private final List<Map<String, Object>> providers = new ArrayList<>();
    private final List<Map<String, Object>> services = new ArrayList<>();
    private final List<Map<String, Object>> adverts = new ArrayList<>();
    private final Map<Long, Integer> advertClicks = new HashMap<>();
    private final Map<Integer, String> regions = new LinkedHashMap<>();
    private final Map<Integer, Map<Integer, String>> areas = new HashMap<>();
    private final List<Map<String, Object>> outlets = new ArrayList<>();
    public final HistoryApi history = new HistoryApi("+201001234567");
    private final AuthApi auth = new AuthApi(accounts, sessions);
    public final MessagesApi messages = new MessagesApi();
    private final SettingsApi settings = new SettingsApi(sessions);
    private final PaymentsApi payments;
    public final GatewayApi gateway = new GatewayApi(this, sessions, history);

    /** A customer: profile, account, saved payments, saved cards and unread messages. */
    public static class Account {
        public String phone;
        public String firstName;
        public String lastName;
        public String accountName;
        public String accountNumber;
        public int unreadMessages;
        public final List<Map<String, Object>> savedPayments = new ArrayList<>();
        public BigDecimal balance = BigDecimal.ZERO;
        /** Saved bank cards, with the fields of the app's BankCard entity (token = number). */
        public final List<Map<String, Object>> cards = new ArrayList<>();
    }

    public BeeServer(int port) throws IOException {
        seed();
        payments = new PaymentsApi(services, history);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        BeeServer server = new BeeServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        System.out.println("Bee server on " + server.getUrl());
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    /** The address the app's server setting takes. */
    public String getUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public Account getAccount(String phone) {
        return accounts.get(phone);
    }

    /** Logs the account in, as the login call does, and returns the session token. */
    public synchronized String openSession(String phone) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, accounts.get(phone));
        return token;
    }

    public AuthApi getAuth() {
        return auth;
    }

    /** The settings part: trusted contact codes sent, invitations accepted. */
    public SettingsApi getSettings() {
        return settings;
    }

    public synchronized int getAdvertClicks(long advertId) {
        return advertClicks.getOrDefault(advertId, 0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        Account account = sessions.get(exchange.getRequestHeaders().getFirst("X-Session"));
        String[] parts = path.split("/");
        try {
            if (path.equals("catalogue")) {
                Map<String, Object> catalogue = new LinkedHashMap<>();
                catalogue.put("categories", categories);
                catalogue.put("providers", providers);
                catalogue.put("services", services);
                json(exchange, 200, catalogue);
            } else if (path.equals("advert")) {
                json(exchange, 200, nextAdvert(Long.parseLong(query.getOrDefault("after", "0"))));
            } else if (parts[0].equals("advert") && parts.length == 3 && parts[2].equals("click")) {
                long id = Long.parseLong(parts[1]);
                advertClicks.merge(id, 1, Integer::sum);
                json(exchange, 200, Map.of("clicks", advertClicks.get(id)));
            } else if (parts[0].equals("images") && parts.length == 2) {
                send(exchange, 200, "image/png", advertImage(parts[1]));
            } else if (path.equals("regions")) {
                send(exchange, 200, "application/x-protobuf", idsAndNames(regions));
            } else if (parts[0].equals("regions") && parts.length == 3 && parts[2].equals("areas")) {
                send(exchange, 200, "application/x-protobuf",
                        idsAndNames(areas.getOrDefault(Integer.parseInt(parts[1]), Map.of())));
            } else if (path.equals("outlets")) {
                json(exchange, 200, findOutlets(Integer.parseInt(query.getOrDefault("region", "0")),
                        Integer.parseInt(query.getOrDefault("area", "0")), query.getOrDefault("keyword", "")));
            } else if (auth.handle(exchange, path, account)) {
                return;
            } else if (settings.handle(exchange, path, account)) {
                return;
            } else if (gateway.handle(exchange, path, account)) {
                return;
            } else if (payments.handle(exchange, path, account)) {
                return;
            } else if (account == null && (path.equals("profile") || path.equals("payments") || path.equals("messages/unread") || path.equals("history"))) {
                sessionExpired(exchange);
            } else if (path.equals("profile")) {
                Map<String, Object> profile = new LinkedHashMap<>();
                profile.put("firstName", account.firstName);
                profile.put("lastName", account.lastName);
                profile.put("phone", account.phone);
                json(exchange, 200, profile);
            } else if (path.equals("payments")) {
                json(exchange, 200, account.savedPayments);
            } else if (path.equals("messages/unread")) {
                json(exchange, 200, account.unreadMessages);
            } else if (path.equals("history")) {
                json(exchange, 200, history.page(account.phone, exchange.getRequestBody().readAllBytes()));
            } else if (messages.handle(exchange, path, query, account)) {
                // answered by the inbox
            } else {
                json(exchange, 404, Map.of("message", "Not found: " + path));
            }
        } catch (RuntimeException e) {
            json(exchange, 400, Map.of("message", "Bad request: " + e.getMessage()));
        }
    }

    /** The advert after the one with this id, going round to the first; its image on this server. */
    private Map<String, Object> nextAdvert(long after) {
        Map<String, Object> next = adverts.get(0);
        for (Map<String, Object> advert : adverts) {
            if ((long) advert.get("id") > after) {
                next = advert;
                break;
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>(next);
        answer.put("imageUrl", getUrl() + "images/advert-" + next.get("id") + ".png");
        return answer;
    }

    private byte[] advertImage(String name) throws IOException {
        BufferedImage image = new BufferedImage(32, 8, BufferedImage.TYPE_INT_RGB);
        Color color = name.hashCode() % 2 == 0 ? new Color(0xF5A623) : new Color(0x1E3A5F);
        for (int x = 0; x < 32; x++) {
            for (int y = 0; y < 8; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private List<Map<String, Object>> findOutlets(int region, int area, String keyword) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> outlet : outlets) {
            if ((int) outlet.get("regionId") == region && (area == 0 || (int) outlet.get("areaId") == area)
                    && ((String) outlet.get("outletName")).toLowerCase().contains(keyword.toLowerCase())) {
                found.add(outlet);
            }
        }
        return found;
    }

    /** IdAndName messages (int_id = 2, name = 3), each preceded by its length. */
    private static byte[] idsAndNames(Map<Integer, String> items) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        CodedOutputStream stream = CodedOutputStream.newInstance(out);
        for (Map.Entry<Integer, String> item : items.entrySet()) {
            ByteArrayOutputStream message = new ByteArrayOutputStream();
            CodedOutputStream fields = CodedOutputStream.newInstance(message);
            fields.writeInt32(2, item.getKey());
            fields.writeString(3, item.getValue());
            fields.flush();
            stream.writeUInt32NoTag(message.size());
            stream.writeRawBytes(message.toByteArray());
        }
        stream.flush();
        return out.toByteArray();
    }

    /** The fields of a url-encoded query or form. */
    static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    /** The answer to a call that needs a session without one. */
    static void sessionExpired(HttpExchange exchange) throws IOException {
        json(exchange, 401, Map.of("message", "Your session has expired, please log in again"));
    }

    static void json(HttpExchange exchange, int code, Object body) throws IOException {
        send(exchange, code, "application/json", JSON.writeValueAsBytes(body));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void seed() {
        category(1, "Electricity", "كهرباء");
        category(2, "Mobile", "موبايل");
        provider(11, 1, "North Cairo Electricity", "كهرباء شمال القاهرة");
        provider(21, 2, "Nile Mobile", "نايل موبايل");
        service(101, 11, "Electricity bill", "فاتورة الكهرباء", "RANGE", 1);
        service(102, 11, "Electricity meter recharge", "شحن عداد الكهرباء", "LIST", 2);
        service(201, 21, "Mobile recharge", "شحن الموبايل", "FIXED", 3);
        service(202, 21, "Mobile bill", "فاتورة الموبايل", "RANGE", 4);
        service(203, 21, "Prepaid cards", "كروت مسبقة الدفع", "QUANTITY", 5);

        Account account = new Account();
        account.phone = "+201001234567";
        account.firstName = "Mona";
        account.lastName = "Hassan";
        account.accountName = "Mona Hassan";
        account.accountNumber = "1002-3456-78";
        account.unreadMessages = 2;
        account.balance = new BigDecimal("500.00");
        Map<String, Object> saved = new LinkedHashMap<>();
        saved.put("id", 501L);
        saved.put("serviceId", 201L);
        saved.put("title", "My phone");
        saved.put("amount", 50.0);
        account.savedPayments.add(saved);
        account.cards.add(Map.of("number", "tok-bm-4242", "token", "tok-bm-4242", "maskedNumber", "**** 4242",
                "holderName", "MONA HASSAN", "expiry", "12/30", "bankName", "Banque Misr", "partner", "BM"));
        accounts.put(account.phone, account);

        advert(1, "Pay your bills with Bee", "https://bee.example/bills", 30);
        advert(2, "Recharge at any outlet", "https://bee.example/outlets", 30);

        regions.put(1, "Cairo");
        regions.put(2, "Giza");
        areas.put(1, new LinkedHashMap<>(Map.of(10, "Nasr City")));
        areas.get(1).put(11, "Heliopolis");
        areas.put(2, new LinkedHashMap<>(Map.of(20, "Dokki")));
        outlet(1, 1, 10, "Abbas Market", "Abbas el Akkad St. 12");
        outlet(2, 1, 10, "Makram Kiosk", "Makram Ebeid St. 40");
        outlet(3, 1, 11, "Korba Pharmacy", "Baghdad St. 3");
        outlet(4, 2, 20, "Dokki Supermarket", "Tahrir St. 88");
    }

    private void category(long id, String nameEn, String nameAr) {
        categories.add(new LinkedHashMap<>(Map.of("refId", id, "nameEn", nameEn, "nameAr", nameAr)));
    }

    private void provider(long id, long categoryId, String nameEn, String nameAr) {
        providers.add(new LinkedHashMap<>(Map.of("refId", id, "categoryId", categoryId, "nameEn", nameEn, "nameAr", nameAr)));
    }

    private void service(long id, long providerId, String nameEn, String nameAr, String priceType, int ordinal) {
        Map<String, Object> provider = providers.stream().filter(p -> (long) p.get("refId") == providerId).findFirst().get();
        Map<String, Object> service = new LinkedHashMap<>();
        service.put("id", id);
        service.put("providerId", providerId);
        service.put("providerNameEn", provider.get("nameEn"));
        service.put("providerNameAr", provider.get("nameAr"));
        service.put("nameEn", nameEn);
        service.put("nameAr", nameAr);
        service.put("priceType", priceType);
        service.put("minQuantity", 1);
        service.put("maxQuantity", 1);
        service.put("ordinal", ordinal);
        services.add(service);
    }

    private void advert(long id, String title, String link, int duration) {
        Map<String, Object> advert = new LinkedHashMap<>();
        advert.put("id", id);
        advert.put("title", title);
        advert.put("link", link);
        advert.put("duration", duration);
        adverts.add(advert);
    }

    private void outlet(int id, int regionId, int areaId, String name, String address) {
        Map<String, Object> outlet = new LinkedHashMap<>();
        outlet.put("outletId", id);
        outlet.put("regionId", regionId);
        outlet.put("areaId", areaId);
        outlet.put("outletName", name);
        outlet.put("outletNameAr", name);
        outlet.put("address", address);
        outlets.add(outlet);
    }
}
