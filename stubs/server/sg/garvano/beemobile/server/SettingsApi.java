package sg.garvano.beemobile.server;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The settings part of the backend stand-in: the trusted contact (a number, the
 * code "sent" to it by SMS, kept readable here, and its activation), deactivation and accepted
 * invitations, for the account of the request's session.
 */
public class SettingsApi {
    private static final ObjectMapper JSON = new ObjectMapper();

    private final Map<String, BeeServer.Account> sessions;
    private final Map<String, Map<String, Object>> trustedContacts = new HashMap<>();
    private final Map<String, String> trustedContactCodes = new HashMap<>();
    private final List<Map<String, Object>> acceptedInvitations = new ArrayList<>();
    private final Random random = new Random();
    private int deactivations;

    SettingsApi(Map<String, BeeServer.Account> sessions) {
        this.sessions = sessions;
    }

    /** Answers the request if its path is one of these calls. */
    boolean handle(HttpExchange exchange, String path, BeeServer.Account account) throws IOException {
        String method = exchange.getRequestMethod();
        if (!path.startsWith("trusted") && !path.equals("deactivate")
                && !path.startsWith("invitations/")) {
            return false;
        }
        if (account == null) {
            BeeServer.sessionExpired(exchange);
            return true;
        }
        Map<?, ?> body = method.equals("POST") ? JSON.readValue(exchange.getRequestBody(), Map.class) : Map.of();
        Map<String, Object> contact = trustedContacts.computeIfAbsent(account.phone, phone -> contact("", false, ""));
        if (path.equals("trusted") && method.equals("DELETE")) {
            trustedContacts.remove(account.phone);
            BeeServer.json(exchange, 200, contact("", false, ""));
        } else if (path.equals("trusted")) {
            BeeServer.json(exchange, 200, contact);
        } else if (path.equals("trusted/number")) {
            String number = (String) body.get("number");
            if (!number.matches("\\+201\\d{9}") || number.equals(account.phone)) {
                BeeServer.json(exchange, 400, Map.of("message", number + " cannot be your trusted contact"));
                return true;
            }
            trustedContacts.put(account.phone, contact(number, false, ""));
            trustedContactCodes.put(number, String.format("%04d", random.nextInt(10000)));
            BeeServer.json(exchange, 200, trustedContacts.get(account.phone));
        } else if (path.equals("trusted/activate")) {
            if (!body.get("code").equals(trustedContactCodes.get(contact.get("number")))) {
                BeeServer.json(exchange, 400, Map.of("message", "The code is not correct"));
                return true;
            }
            contact.put("activated", true);
            contact.put("date", LocalDate.now().toString());
            BeeServer.json(exchange, 200, contact);
        } else if (path.equals("deactivate")) {
            sessions.values().removeIf(session -> session == account);
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("name", account.accountName);
            card.put("reference", "DA-" + (++deactivations) + "-" + account.accountNumber);
            card.put("details", List.of("Account: " + account.accountNumber, "Phone: " + account.phone));
            BeeServer.json(exchange, 200, Map.of("message", "Your account has been deactivated", "data", card));
        } else {
            Map<String, Object> invitation = new LinkedHashMap<>();
            invitation.put("code", path.split("/")[1]);
            invitation.put("recipientPhone", body.get("recipientPhone"));
            invitation.put("acceptedBy", account.phone);
            acceptedInvitations.add(invitation);
            BeeServer.json(exchange, 200, invitation);
        }
        return true;
    }

    /** The code last sent to this trusted contact number. */
    public String getTrustedContactCode(String number) {
        return trustedContactCodes.get(number);
    }

    public List<Map<String, Object>> getAcceptedInvitations() {
        return acceptedInvitations;
    }

    private static Map<String, Object> contact(String number, boolean activated, String date) {
        return new LinkedHashMap<>(Map.of("number", number, "activated", activated, "date", date));
    }
}
