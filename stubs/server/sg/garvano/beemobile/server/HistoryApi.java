package sg.garvano.beemobile.server;

import com.google.protobuf.CodedInputStream;

import java.io.IOException;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The transaction history part of the backend stand-in: each customer's rows, newest first
 * (the seeded customer has one every ten hours back from the start), answered a page at a time
 * as a HistoryListRequest (protobuf) asks: range, direction, dates, limit and the reference the
 * page starts after.
 */
public class HistoryApi {
    private static final long HOUR = 3_600_000L;
    private static final long DAY = 24 * HOUR;
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private final Map<String, List<Map<String, Object>>> history = new HashMap<>();

    HistoryApi(String phone) {
        long now = System.currentTimeMillis();
        List<Map<String, Object>> rows = new ArrayList<>();
        String[] payments = {"Mobile recharge", "Electricity bill", "Mobile bill"};
        double balance = 1000;
        for (int i = 35; i >= 0; i--) {
            boolean in = i % 4 == 3;
            double amount = in ? 200 : 25 + 5 * (i % 5);
            balance += in ? amount : -amount;
            rows.add(0, row(1000L + i, now - HOUR - i * 10 * HOUR, in ? "Balance recharge" : payments[i % 3],
                    String.format("%.2f", amount), String.format("%.2f", balance), in ? "IN" : "OUT"));
        }
        history.put(phone, rows);
    }

    /** Adds a row of now, a payment (OUT) or a recharge (IN), on top of the customer's history. */
    void record(String phone, long id, String description, String amount, String balance, String direction) {
        rows(phone).add(0, row(id, System.currentTimeMillis(), description, amount, balance, direction));
    }

    private static Map<String, Object> row(long id, long timestamp, String description, String amount, String balance, String direction) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("reference", "TX" + id);
        row.put("id", id);
        row.put("timestamp", timestamp);
        row.put("dateText", DATE_TIME.format(LocalDateTime.ofInstant(Instant.ofEpochMilli(timestamp), ZoneId.systemDefault())));
        row.put("description", description);
        row.put("currency", "EGP");
        row.put("amount", amount);
        row.put("balance", balance);
        row.put("status", "SUCCESS");
        row.put("direction", direction);
        row.put("transactionType", direction.equals("IN") ? "EXTERNAL" : "PAYMENT");
        return row;
    }

    /** The customer's rows, newest first. */
    public List<Map<String, Object>> rows(String phone) {
        return history.computeIfAbsent(phone, p -> new ArrayList<>());
    }

    /** The page the request asks for: its rows, and the rows, pages and page number of the whole. */
    Map<String, Object> page(String phone, byte[] request) throws IOException {
        String from = "";
        String to = "";
        String startAfter = "";
        int limit = 10;
        int direction = 0;
        int range = 0;
        CodedInputStream in = CodedInputStream.newInstance(request);
        for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
            switch (tag >>> 3) {
                case 17: from = in.readString(); break;
                case 18: to = in.readString(); break;
                case 19: limit = in.readUInt32(); break;
                case 20: direction = in.readEnum(); break;
                case 21: range = in.readEnum(); break;
                case 22: startAfter = in.readString(); break;
                default: in.skipField(tag);
            }
        }
        long now = System.currentTimeMillis();
        List<Map<String, Object>> found = new ArrayList<>();
        int before = 0;
        boolean after = startAfter.isEmpty();
        for (Map<String, Object> row : rows(phone)) {
            if (matches(row, range, direction, from, to, now)) {
                if (after) {
                    found.add(row);
                } else {
                    before++;
                }
            }
            after |= row.get("reference").equals(startAfter);
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("items", found.subList(0, Math.min(limit, found.size())));
        page.put("rows", before + found.size());
        page.put("pages", (before + found.size() + limit - 1) / limit);
        page.put("page", before / limit + 1);
        return page;
    }

    /** Direction numbers: IN 0, OUT 1, ALL 3; ranges: the last 10 days, week, month, or custom dates (both included). */
    private static boolean matches(Map<String, Object> row, int range, int direction, String from, String to, long now) {
        if (direction != 3 && direction != (row.get("direction").equals("IN") ? 0 : 1)) {
            return false;
        }
        long age = now - (long) row.get("timestamp");
        String date = ((String) row.get("dateText")).substring(0, 10);
        switch (range) {
            case 0: return age <= 10 * DAY;
            case 1: return age <= 7 * DAY;
            case 2: return age <= 30 * DAY;
            default: return (from.isEmpty() || date.compareTo(from) >= 0) && (to.isEmpty() || date.compareTo(to) <= 0);
        }
    }
}
