package sg.garvano.beemobile.server;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * The balance and cards part of the backend stand-in, which also plays the card payment gateway
 * and the Banque Misr one: the balance; prepaid Bee cards (one use each, a captcha after three
 * wrong numbers, its code readable with getCaptcha); the recharge limits; saved bank cards (at
 * most three). The app asks for a gateway form (its url and fields), the WebView posts it to
 * gateway/{id}, which asks for the card (a page) unless a saved card pays, checks the card (Luhn
 * number, expiry not past; a saved Banque Misr card: the CVV posted as its code) and answers
 * with a redirect to the beemobile.home return URL the app parses, recording the card (a
 * payment's new card in place of the one its form names) or the recharge. For a service payment
 * the card recharges the balance with the payment's total (Banque Misr's balance payment: its
 * encrypted auth token is checked) and the id returned authorizes the payment the payment screen
 * then makes from the balance.
 */
public class GatewayApi {
    private static final ObjectMapper JSON = new ObjectMapper();
    private static final int CARD_LIMIT = 3;
    private static final BigDecimal FEE_PERCENT = new BigDecimal("2.5");
    private static final BigDecimal MIN_FEE = new BigDecimal("1.5");
    private static final BigDecimal MIN_AMOUNT = new BigDecimal("10");
    private static final BigDecimal MAX_AMOUNT = new BigDecimal("5000");

    private final BeeServer server;
    private final Map<String, BeeServer.Account> sessions;
    private final HistoryApi history;
    private final Map<String, BigDecimal> beeCards = new HashMap<>();
    private final Map<String, Integer> wrongIds = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, Map<String, Object>> forms = new HashMap<>();
    private final Random random = new Random();
    private long nextId = 7000;

    GatewayApi(BeeServer server, Map<String, BeeServer.Account> sessions, HistoryApi history) {
        this.server = server;
        this.sessions = sessions;
        this.history = history;
        beeCards.put("1111222233334444", new BigDecimal("50.00"));
        beeCards.put("5555666677778888", new BigDecimal("100.00"));
        beeCards.put("9999000011112222", new BigDecimal("200.00"));
    }

    /** The code of the captcha last shown to this customer, or null. */
    public synchronized String getCaptcha(String phone) {
        return captchas.get(phone);
    }

    /** Answers the request if its path is one of these calls. */
    boolean handle(HttpExchange exchange, String path, BeeServer.Account account) throws IOException {
        if (path.startsWith("gateway/")) {
            gateway(exchange, path.substring("gateway/".length()), BeeServer.query(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            return true;
        }
        if (!path.equals("balance") && !path.startsWith("beecards/") && !path.startsWith("recharge/")
                && !path.startsWith("cards") && !path.startsWith("payments/card") && !path.startsWith("bankmisr/")) {
            return false;
        }
        if (account == null) {
            BeeServer.sessionExpired(exchange);
            return true;
        }
        Map<String, Object> body = exchange.getRequestMethod().equals("POST") ? JSON.readValue(exchange.getRequestBody(), Map.class) : Map.of();
        if (path.equals("balance")) {
            BeeServer.json(exchange, 200, Map.of("balance", account.balance.toPlainString()));
        } else if (path.equals("beecards/redeem")) {
            redeem(exchange, account, (String) body.get("cardId"), (String) body.get("captcha"));
        } else if (path.equals("recharge/limits")) {
            BeeServer.json(exchange, 200, Map.of("feePercent", FEE_PERCENT, "minFee", MIN_FEE, "minAmount", MIN_AMOUNT, "maxAmount", MAX_AMOUNT));
        } else if (path.equals("cards")) {
            BeeServer.json(exchange, 200, account.cards);
        } else if (path.equals("cards/form")) {
            BeeServer.json(exchange, 200, openForm("addcard", account, body));
        } else if (path.equals("recharge/form")) {
            BigDecimal amount = new BigDecimal((String) body.get("amount"));
            if (amount.compareTo(MIN_AMOUNT) < 0 || amount.compareTo(MAX_AMOUNT) > 0) {
                BeeServer.json(exchange, 400, Map.of("message", "The amount must be from " + MIN_AMOUNT + " to " + MAX_AMOUNT));
                return true;
            }
            BeeServer.json(exchange, 200, openForm("recharge", account, body));
        } else if (path.equals("payments/card/form")) {
            BeeServer.json(exchange, 200, openForm("payment", account, body));
        } else if (path.equals("bankmisr/order")) {
            Map<String, Object> form = openForm("bankmisr", account, body);
            BeeServer.json(exchange, 200, Map.of("orderId", form.get("orderId"), "url", form.get("url")));
        } else {
            return false;
        }
        return true;
    }

    private void redeem(HttpExchange exchange, BeeServer.Account account, String cardId, String captcha) throws IOException {
        String expected = captchas.get(account.phone);
        if (expected != null && !expected.equals(captcha)) {
            BeeServer.json(exchange, 200, captcha(account, "The code does not match the picture, enter the new one"));
        } else if (!beeCards.containsKey(cardId)) {
            int wrong = wrongIds.merge(account.phone, 1, Integer::sum);
            if (wrong >= 3) {
                BeeServer.json(exchange, 200, captcha(account, "Wrong card number; enter also the code in the picture"));
            } else {
                BeeServer.json(exchange, 400, Map.of("message", "Wrong card number"));
            }
        } else if (beeCards.get(cardId) == null) {
            BeeServer.json(exchange, 400, Map.of("message", "This card has already been used"));
        } else {
            BigDecimal amount = beeCards.put(cardId, null);
            wrongIds.remove(account.phone);
            captchas.remove(account.phone);
            account.balance = account.balance.add(amount);
            record(account, "Balance recharge by Bee card", amount, "IN");
            BeeServer.json(exchange, 200, Map.of("captchaRequired", false, "accountBalance", account.balance.toPlainString(),
                    "responseMessage", "Your balance was recharged with " + amount + " EGP"));
        }
    }

    /** A new code, drawn as a bar per digit (the digit's height), in the answer. */
    private Map<String, Object> captcha(BeeServer.Account account, String message) throws IOException {
        String code = String.format("%04d", random.nextInt(10000));
        captchas.put(account.phone, code);
        BufferedImage image = new BufferedImage(40, 10, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 10; y++) {
                image.setRGB(x, y, 9 - y <= code.charAt(x / 10) - '0' && x % 10 > 2 ? 0x1E3A5F : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return Map.of("captchaRequired", true, "responseMessage", message,
                "captchaImage", Base64.getEncoder().encodeToString(png.toByteArray()));
    }

    /** A gateway form for the request: its url and the fields the WebView posts (Banque Misr: the order id). */
    private Map<String, Object> openForm(String kind, BeeServer.Account account, Map<String, Object> request) {
        String id = UUID.randomUUID().toString();
        String url = server.getUrl() + "gateway/" + (kind.equals("bankmisr") ? "bankmisr" : id);
        Map<String, Object> form = new LinkedHashMap<>(request);
        form.put("kind", kind);
        form.put("account", account);
        form.put("orderId", id);
        form.put("url", url);
        forms.put(id, form);
        return kind.equals("bankmisr") ? form : Map.of("url", url, "map", Map.of("formId", id));
    }

    /** The browser's post: the card page, or the redirect to the app's return URL. */
    private void gateway(HttpExchange exchange, String target, Map<String, String> post) throws IOException {
        Map<String, Object> form = forms.get(target.equals("bankmisr") ? post.get("orderId") : target);
        if (form == null) {
            page(exchange, "<p>This payment page has expired.</p>");
            return;
        }
        BeeServer.Account account = (BeeServer.Account) form.get("account");
        String kind = (String) form.get("kind");
        boolean byBalance = kind.equals("bankmisr") && !Boolean.TRUE.equals(form.get("cardPayment"));
        if (kind.equals("bankmisr") && (account != sessions.get(post.get("session"))
                || byBalance && !post.get("session").equals(decrypt((String) form.get("authToken"), post.get("session"))))) {
            redirect(exchange, "payment", "-", "failed", "The payment was not authorized");
            return;
        }
        String token = savedCard(account, form, post.get("session"));
        if (token == null && !byBalance && !post.containsKey("cardNumber")) {
            page(exchange, "<form method='post'><input type='hidden' name='formId' value='" + target + "'/>"
                    + "<input name='cardNumber'/><input name='expiry' placeholder='MM/YY'/><input name='holderName'/>"
                    + "<input name='cvv'/><button>Pay</button></form>");
            return;
        }
        String declined = token != null || byBalance ? null : declined(post.get("cardNumber"), post.get("expiry"));
        if (token != null && kind.equals("bankmisr") && !String.valueOf(post.get("code")).matches("\\d{3}")) {
            declined = "The CVV is not valid";
        }
        String result = kind.equals("addcard") ? "addcard" : kind.equals("recharge") ? "recharge" : "payment";
        if (declined != null) {
            redirect(exchange, result, "-", "failed", declined);
            return;
        }
        forms.remove(form.get("orderId"));
        long id = nextId++;
        if (kind.equals("addcard")) {
            token = addCard(account, post, (String) form.get("token"));
            redirect(exchange, result, token, "success", "Your card was added");
            return;
        }
        if (kind.equals("payment") && !"".equals(form.get("token"))) {
            addCard(account, post, (String) form.get("token"));
        }
        // A card pays into the balance: a recharge's amount, a payment's total (the payment
        // screen then pays from the balance, the id authorizing it).
        Object total = form.get("totalAmount");
        BigDecimal credit = new BigDecimal(String.valueOf(kind.equals("recharge") || total == null ? form.get("amount") : total));
        if (!byBalance) {
            account.balance = account.balance.add(credit);
            record(account, "Balance recharge by bank card", credit, "IN");
        }
        redirect(exchange, result, String.valueOf(id), "success", kind.equals("recharge")
                ? "Your balance was recharged with " + credit + " EGP" : "Payment " + id + " authorized");
    }

    /**
     * The saved card the form pays with (a recharge's token, or the Banque Misr card token it
     * carries encrypted), or null; a payment's token is the card its new card replaces.
     */
    private String savedCard(BeeServer.Account account, Map<String, Object> form, String session) {
        String token = (String) form.get("token");
        if (form.get("kind").equals("addcard") || form.get("kind").equals("payment")) {
            return null;
        }
        if (form.get("kind").equals("bankmisr") && form.get("cardToken") != null) {
            token = decrypt((String) form.get("cardToken"), session);
        }
        for (Map<String, Object> card : account.cards) {
            if (card.get("token").equals(token)) {
                return token;
            }
        }
        return null;
    }

    /** Why the card is declined: a number failing the Luhn check, or an expiry gone; null if accepted. */
    private static String declined(String number, String expiry) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            sum += i % 2 == 0 ? digit : digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
        }
        if (number.length() < 13 || sum % 10 != 0) {
            return "Card declined: invalid card number";
        }
        if (YearMonth.parse(expiry, DateTimeFormatter.ofPattern("MM/yy")).isBefore(YearMonth.now())) {
            return "Card declined: the card has expired";
        }
        return null;
    }

    /** Saves the card (in place of the one with this token, if any); the token the app keeps as its number. */
    private String addCard(BeeServer.Account account, Map<String, String> post, String replaced) {
        account.cards.removeIf(card -> card.get("token").equals(replaced));
        if (account.cards.size() >= CARD_LIMIT) {
            account.cards.remove(0);
        }
        String number = post.get("cardNumber");
        String token = "tok" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("number", token);
        card.put("token", token);
        card.put("maskedNumber", "**** " + number.substring(number.length() - 4));
        card.put("holderName", post.get("holderName"));
        card.put("expiry", post.get("expiry"));
        card.put("bankName", number.startsWith("4") ? "VISA" : "MASTERCARD");
        account.cards.add(card);
        return token;
    }

    private void record(BeeServer.Account account, String description, BigDecimal amount, String direction) {
        history.record(account.phone, nextId++, description, amount.setScale(2, RoundingMode.HALF_UP).toPlainString(),
                account.balance.toPlainString(), direction);
    }

    /** What the app's encryptor made: AES-GCM (IV first) with a key derived from the session token. */
    static String decrypt(String sealed, String session) {
        try {
            byte[] packed = Base64.getDecoder().decode(sealed);
            byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(new PBEKeySpec(session.toCharArray(),
                    "sg.garvano.beemobile.pin".getBytes(StandardCharsets.UTF_8), 10000, 256)).getEncoded();
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, packed, 0, 12));
            return new String(cipher.doFinal(packed, 12, packed.length - 12), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private void redirect(HttpExchange exchange, String result, String id, String status, String message) throws IOException {
        exchange.getResponseHeaders().set("Location", "http://beemobile.home/" + result + "/" + encode(id) + "/status/" + status
                + "/message/" + encode(message));
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
    }

    private static void page(HttpExchange exchange, String html) throws IOException {
        byte[] body = ("<html><body>" + html + "</body></html>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static String encode(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8).replace("+", "%20");
    }
}
