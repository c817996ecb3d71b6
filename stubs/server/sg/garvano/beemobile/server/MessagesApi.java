package sg.garvano.beemobile.server;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import sg.garvano.bee.customer.grpc.UpdateTokenRequest;

/**
 * The backend stand-in's inbox and push registrations: each customer's messages, newest first,
 * in pages (messages?page=n), opened and so marked read (messages/{id}), deleted
 * (messages/delete with the ids); and the push token the app sends (token, an UpdateTokenRequest).
 */
public class MessagesApi {
    public static final int PAGE_SIZE = 5;
    private static final ObjectMapper JSON = new ObjectMapper();

    private final Map<String, List<Map<String, Object>>> inboxes = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();

    MessagesApi() {
        List<Map<String, Object>> inbox = new ArrayList<>();
        for (long id = 12; id >= 1; id--) {
            Map<String, Object> message = new LinkedHashMap<>();
            message.put("id", id);
            message.put("sender", id % 2 == 0 ? "Bee offers" : "Bee support");
            message.put("subject", "Message " + id);
            message.put("body", "Text of message " + id);
            message.put("date", 1767225600000L + id * 86400000L);
            message.put("read", id <= 10);
            inbox.add(message);
        }
        inboxes.put("+201001234567", inbox);
    }

    /** The customer's messages, newest first. */
    public synchronized List<Map<String, Object>> getInbox(String phone) {
        return new ArrayList<>(inboxes.getOrDefault(phone, List.of()));
    }

    /** The push token last registered for the customer. */
    public synchronized String getToken(String phone) {
        return tokens.get(phone);
    }

    /** Answers a request on these paths; false for any other path. */
    synchronized boolean handle(HttpExchange exchange, String path, Map<String, String> query, BeeServer.Account account) throws IOException {
        if (!path.equals("messages") && !path.startsWith("messages/") && !path.equals("token")) {
            return false;
        }
        if (account == null) {
            BeeServer.sessionExpired(exchange);
            return true;
        }
        List<Map<String, Object>> inbox = inboxes.computeIfAbsent(account.phone, phone -> new ArrayList<>());
        if (path.equals("messages")) {
            int page = Integer.parseInt(query.getOrDefault("page", "1"));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("rows", inbox.size());
            answer.put("pages", (inbox.size() + PAGE_SIZE - 1) / PAGE_SIZE);
            answer.put("page", page);
            answer.put("items", inbox.subList(Math.min(inbox.size(), (page - 1) * PAGE_SIZE), Math.min(inbox.size(), page * PAGE_SIZE)));
            BeeServer.json(exchange, 200, answer);
        } else if (path.equals("messages/delete")) {
            List<Long> deleted = new ArrayList<>();
            for (long id : JSON.readValue(exchange.getRequestBody(), long[].class)) {
                if (inbox.removeIf(message -> (long) message.get("id") == id)) {
                    deleted.add(id);
                }
            }
            BeeServer.json(exchange, 200, Map.of("message", deleted.size() + " message(s) deleted", "data", deleted));
        } else if (path.equals("token")) {
            tokens.put(account.phone, UpdateTokenRequest.getDefaultInstance().getParserForType().parseFrom(exchange.getRequestBody()).getToken());
            BeeServer.json(exchange, 200, Map.of());
        } else {
            long id = Long.parseLong(path.substring("messages/".length()));
            Map<String, Object> found = inbox.stream().filter(message -> (long) message.get("id") == id).findFirst().orElse(null);
            if (found == null) {
                BeeServer.json(exchange, 404, Map.of("message", "No such message"));
                return true;
            }
            found.put("read", true);
            BeeServer.json(exchange, 200, found);
        }
        account.unreadMessages = (int) inbox.stream().filter(message -> !(boolean) message.get("read")).count();
        return true;
    }
}
