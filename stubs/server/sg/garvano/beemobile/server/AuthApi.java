package sg.garvano.beemobile.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * The stand-in's accounts part: passwords, sessions, codes sent by SMS (kept readable, as the
 * last SMS of each phone), activation and registration, password reset and change, two-factor
 * login from devices not yet trusted, and the forced change of a reset password.
 */
public class AuthApi {
    private static final ObjectMapper JSON = new ObjectMapper();

    private final Map<String, BeeServer.Account> accounts;
    private final Map<String, BeeServer.Account> sessions;
    private final Map<String, String> passwords = new HashMap<>();
    private final Set<String> mustChangePassword = new HashSet<>();
    private final Map<String, Set<String>> trustedDevices = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Long> codeExpiry = new HashMap<>();
    private final Map<String, String> sms = new HashMap<>();
    private final Random random = new Random();
    private long codeLifetimeMillis = 5 * 60 * 1000;

    AuthApi(Map<String, BeeServer.Account> accounts, Map<String, BeeServer.Account> sessions) {
        this.accounts = accounts;
        this.sessions = sessions;
        passwords.put("+201001234567", "bee12345");
    }

    /** The last SMS sent to this phone. */
    public synchronized String getLastSms(String phone) {
        return sms.get(phone);
    }

    public synchronized String getPassword(String phone) {
        return passwords.get(phone);
    }

    public synchronized void setCodeLifetime(long millis) {
        codeLifetimeMillis = millis;
    }

    /** Answers auth/... and user; false for any other path. */
    boolean handle(HttpExchange exchange, String path, BeeServer.Account account) throws IOException {
        if (!path.startsWith("auth/") && !path.equals("user")) {
            return false;
        }
        JsonNode body = exchange.getRequestMethod().equals("POST") ? JSON.readTree(exchange.getRequestBody()) : null;
        String phone = body != null && body.has("phone") ? body.get("phone").asText() : null;
        if (path.equals("auth/login") || path.equals("auth/2fa")) {
            if (!accounts.containsKey(phone) || !passwords.get(phone).equals(body.get("password").asText())) {
                BeeServer.json(exchange, 401, Map.of("message", "Wrong phone or password"));
            } else if (path.equals("auth/2fa") && checkCode(exchange, phone, body.get("code").asText())) {
                trustedDevices.computeIfAbsent(phone, p -> new HashSet<>()).add(body.get("deviceId").asText());
                BeeServer.json(exchange, 200, session(phone));
            } else if (path.equals("auth/login") && trustedDevices.getOrDefault(phone, Set.of()).contains(body.get("deviceId").asText())) {
                BeeServer.json(exchange, 200, session(phone));
            } else if (path.equals("auth/login")) {
                sendCode(phone, "Bee login code: ");
                BeeServer.json(exchange, 200, Map.of("trustedDevice", false));
            }
        } else if (path.equals("auth/reset")) {
            if (!accounts.containsKey(phone)) {
                BeeServer.json(exchange, 404, Map.of("message", "No account has the phone " + phone));
                return true;
            }
            passwords.put(phone, String.valueOf(10000000 + random.nextInt(90000000)));
            mustChangePassword.add(phone);
            sms.put(phone, "Your new Bee password: " + passwords.get(phone));
            BeeServer.json(exchange, 200, Map.of("title", "Password reset", "message", "A new password was sent by SMS to " + phone));
        } else if (path.equals("auth/activation")) {
            if (accounts.containsKey(phone)) {
                BeeServer.json(exchange, 400, Map.of("message", "The phone " + phone + " is already registered"));
                return true;
            }
            sendCode(phone, "Bee activation code: ");
            BeeServer.json(exchange, 200, true);
        } else if (path.equals("auth/register")) {
            JsonNode profile = body.get("profile");
            phone = profile.get("phone").asText();
            if (checkCode(exchange, phone, body.get("code").asText())) {
                BeeServer.Account created = new BeeServer.Account();
                created.phone = phone;
                created.accountName = profile.get("name").asText();
                created.firstName = created.accountName.split(" ")[0];
                created.lastName = created.accountName.substring(created.firstName.length()).trim();
                created.accountNumber = String.format("%04d-%04d-%02d", accounts.size() + 1000, random.nextInt(10000), random.nextInt(100));
                accounts.put(phone, created);
                passwords.put(phone, body.get("password").asText());
                trustedDevices.computeIfAbsent(phone, p -> new HashSet<>()).add(body.get("deviceId").asText());
                BeeServer.json(exchange, 200, session(phone));
            }
        } else if (account == null && (path.equals("auth/password") || path.equals("user"))) {
            BeeServer.sessionExpired(exchange);
        } else if (path.equals("auth/password")) {
            if (!passwords.get(account.phone).equals(body.get("oldPassword").asText())) {
                BeeServer.json(exchange, 400, Map.of("message", "The old password is wrong"));
                return true;
            }
            passwords.put(account.phone, body.get("newPassword").asText());
            mustChangePassword.remove(account.phone);
            BeeServer.json(exchange, 200, "Your password was changed");
        } else if (path.equals("user")) {
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("firstName", account.firstName);
            user.put("accountName", account.accountName);
            user.put("accountNumber", account.accountNumber);
            user.put("activated", true);
            BeeServer.json(exchange, 200, user);
        } else {
            BeeServer.json(exchange, 404, Map.of("message", "Not found: " + path));
        }
        return true;
    }

    private void sendCode(String phone, String text) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(phone, code);
        codeExpiry.put(phone, System.currentTimeMillis() + codeLifetimeMillis);
        sms.put(phone, text + code);
    }

    /** Whether the code is the one last sent to the phone and still valid; if not, answers why. */
    private boolean checkCode(HttpExchange exchange, String phone, String code) throws IOException {
        if (!code.equals(codes.get(phone))) {
            BeeServer.json(exchange, 400, Map.of("message", "The code is wrong"));
            return false;
        }
        if (System.currentTimeMillis() >= codeExpiry.get(phone)) {
            BeeServer.json(exchange, 400, Map.of("message", "The code has expired"));
            return false;
        }
        codes.remove(phone);
        return true;
    }

    private Map<String, Object> session(String phone) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, accounts.get(phone));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("sessionId", token);
        answer.put("trustedDevice", true);
        answer.put("changePasswordRequired", mustChangePassword.contains(phone));
        return answer;
    }
}
