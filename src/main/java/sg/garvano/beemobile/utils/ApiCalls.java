/*
 * Wraps each server endpoint in one static method that blocks until the answer is read. Every
 * request goes through call. It resolves the path against the server address, sends the session
 * header and any body, and returns the raw answer bytes or a failure. get and post wrap call, and
 * read turns the bytes into the requested type with the shared Jackson mapper. A few endpoints use
 * protobuf instead: history and token updates send protobuf, and regions and areas answer with
 * length-delimited protobuf messages. I/O and parse errors come back as failed ApiResults rather
 * than as exceptions.
 */
package sg.garvano.beemobile.utils;

import android.graphics.BitmapFactory;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import sg.garvano.bee.customer.grpc.HistoryListRequest;
import sg.garvano.bee.customer.grpc.IdAndName;
import sg.garvano.bee.customer.grpc.MessageInfo;
import sg.garvano.bee.customer.grpc.OutletInfo;
import sg.garvano.bee.customer.grpc.UpdateTokenRequest;
import sg.garvano.beemobile.data.model.beans.ApiResult;
import sg.garvano.beemobile.data.model.beans.Auth;
import sg.garvano.beemobile.data.model.beans.Confirm2FA;
import sg.garvano.beemobile.data.model.beans.User;
import sg.garvano.beemobile.data.model.beans.Banner;
import sg.garvano.beemobile.data.model.beans.HistoryListItem;
import sg.garvano.beemobile.data.model.beans.UserProfile;
import sg.garvano.beemobile.data.model.beans.Catalogue;
import sg.garvano.beemobile.data.local.room.entities.Payment;
import sg.garvano.beemobile.utils.response.DeleteResult;
import sg.garvano.beemobile.data.model.beans.BeeCard;
import sg.garvano.beemobile.data.model.beans.BeeCardDetails;
import sg.garvano.beemobile.data.local.room.entities.BankCard;
import sg.garvano.beemobile.data.model.beans.BankMisrPayment;
import sg.garvano.beemobile.data.model.beans.CreditCard;
import sg.garvano.beemobile.data.model.beans.RechargeLimits;
import sg.garvano.beemobile.data.model.beans.Invitation;
import sg.garvano.beemobile.data.model.beans.TrustedContact;
import sg.garvano.beemobile.data.model.beans.BillInquiryDetails;
import sg.garvano.beemobile.data.model.beans.PaymentRequest;
import sg.garvano.beemobile.data.model.beans.ServiceDetails;
import sg.garvano.beemobile.utils.result.ResultData;

/**
 * Blocking calls to the app's server (AppPrefs.getServerUrl()): JSON bodies, protobuf for the
 * messages the server sends in that form, the session token in the X-Session header. Every
 * failure, an error answer or no answer at all, comes back as a failed ApiResult with a message.
 */
public final class ApiCalls {
    /**
     * Configured once here and never changed afterwards. Ignoring unknown properties lets the
     * server send fields the beans lack without reads failing.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private ApiCalls() {
    }

    /**
     * Makes two requests: the banner after lastId as JSON, then its picture from imageUrl. A
     * failed first request is returned as it is. A failed picture turns the whole result into a
     * failure with the picture's message, and the banner is dropped.
     */
    public static ApiResult<Banner> loadAdvert(long lastId) {
        ApiResult<Banner> result = get("advert?after=" + lastId, new TypeReference<Banner>() { });
        if (result.isSuccess()) {
            ApiResult<byte[]> image = call("GET", result.getResult().getImageUrl());
            if (!image.isSuccess()) {
                return ApiResult.failure(image.getMessage());
            }
            // BitmapFactory returns null for bytes it can't decode, so a success can still carry
            // no bitmap.
            result.getResult().setBitmap(BitmapFactory.decodeByteArray(image.getResult(), 0, image.getResult().length));
        }
        return result;
    }

    /**
     * Only the status matters: any body the server sends is dropped, and success becomes true.
     */
    public static ApiResult<Boolean> sendAdvertClick(long id) {
        ApiResult<byte[]> answer = call("POST", "advert/" + id + "/click");
        return answer.isSuccess() ? ApiResult.success(true) : ApiResult.failure(answer.getMessage());
    }

    public static ApiResult<Catalogue> loadCatalogue() {
        return get("catalogue", new TypeReference<Catalogue>() { });
    }

    public static ApiResult<UserProfile> loadProfile() {
        return get("profile", new TypeReference<UserProfile>() { });
    }

    public static ApiResult<List<Payment>> loadSavedPayments() {
        return get("payments", new TypeReference<List<Payment>>() { });
    }

    public static ApiResult<Integer> loadUnreadCount() {
        return get("messages/unread", new TypeReference<Integer>() { });
    }

    public static ApiResult<List<IdAndName>> loadRegions() {
        return getIdsAndNames("regions");
    }

    public static ApiResult<List<IdAndName>> loadAreas(int regionId) {
        return getIdsAndNames("regions/" + regionId + "/areas");
    }

    /**
     * The keyword is percent-encoded so that spaces or an ampersand in it don't break the query.
     * The ids are numbers and need no encoding.
     */
    public static ApiResult<List<OutletInfo>> searchOutlets(int regionId, int areaId, String keyword) {
        return get("outlets?region=" + regionId + "&area=" + areaId + "&keyword=" + android.net.Uri.encode(keyword),
                new TypeReference<List<OutletInfo>>() { });
    }

    /** A page of the history, as the request (a protobuf message) asks. */
    public static ApiResult<PageIterator<HistoryListItem>> loadHistory(HistoryListRequest request) {
        // Sends the request as protobuf bytes but reads the answer as JSON into a page of items.
        return read(call("POST", "history", "application/x-protobuf", request.toByteArray()),
                new TypeReference<PageIterator<HistoryListItem>>() { });
    }

    /** Logs in from this device; an untrusted device gets no session but a code by SMS. */
    public static ApiResult<Auth> login(String phone, String password) {
        // login, confirmTwoFactor and register all send the same device id from AppPrefs.
        return post("auth/login", MAPPER.createObjectNode().put("phone", phone).put("password", password)
                .put("deviceId", AppPrefs.getDeviceId()), new TypeReference<Auth>() { });
    }

    /** Logs in with the code sent to the phone, which makes this device trusted. */
    public static ApiResult<Confirm2FA> confirmTwoFactor(String phone, String password, String code) {
        return post("auth/2fa", MAPPER.createObjectNode().put("phone", phone).put("password", password)
                .put("code", code).put("deviceId", AppPrefs.getDeviceId()), new TypeReference<Confirm2FA>() { });
    }

    /** A new password sent to the phone; the answer has the title and message to show. */
    public static ApiResult<Map<String, String>> resetPassword(String phone) {
        return post("auth/reset", MAPPER.createObjectNode().put("phone", phone), new TypeReference<Map<String, String>>() { });
    }

    public static ApiResult<Boolean> requestActivationCode(String phone) {
        return post("auth/activation", MAPPER.createObjectNode().put("phone", phone), new TypeReference<Boolean>() { });
    }

    /** Opens the account of the profile with the activation code sent to its phone and a password. */
    public static ApiResult<Auth> register(String code, String password, UserProfile profile) {
        // The profile is turned into a JSON tree with the same mapper. It is nested under profile,
        // beside the flat code, password and deviceId fields.
        ObjectNode body = MAPPER.createObjectNode().put("code", code).put("password", password).put("deviceId", AppPrefs.getDeviceId());
        body.set("profile", MAPPER.valueToTree(profile));
        return post("auth/register", body, new TypeReference<Auth>() { });
    }

    /** Changes the logged-in user's password; the answer is the message to show. */
    public static ApiResult<String> changePassword(String oldPassword, String newPassword) {
        return post("auth/password", MAPPER.createObjectNode().put("oldPassword", oldPassword).put("newPassword", newPassword),
                new TypeReference<String>() { });
    }

    public static ApiResult<User> loadUser() {
        return get("user", new TypeReference<User>() { });
    }

    public static ApiResult<TrustedContact> loadTrustedContact() {
        return get("trusted", new TypeReference<TrustedContact>() { });
    }

    public static ApiResult<TrustedContact> submitTrustedContactNumber(String number) {
        // Map.of rejects null values, so a null number throws NullPointerException here before any
        // request is made. The same holds for every other Map.of body, such as the code, the
        // recipient phone and the params.
        return post("trusted/number", Map.of("number", number), new TypeReference<TrustedContact>() { });
    }

    public static ApiResult<TrustedContact> activateTrustedContact(String code) {
        return post("trusted/activate", Map.of("code", code), new TypeReference<TrustedContact>() { });
    }

    public static ApiResult<TrustedContact> deleteTrustedContact() {
        // A DELETE with no body; the answer is still read as a TrustedContact.
        return read(call("DELETE", "trusted"), new TypeReference<TrustedContact>() { });
    }

    public static ApiResult<ResultData<BeeCard>> deactivate() {
        // Map.of() goes out as an empty JSON object.
        return post("deactivate", Map.of(), new TypeReference<ResultData<BeeCard>>() { });
    }

    public static ApiResult<Invitation> acceptInvitation(String code, String recipientPhone) {
        // The invitation code goes into the path, so it is percent-encoded. The phone travels in
        // the body.
        return post("invitations/" + android.net.Uri.encode(code) + "/accept", Map.of("recipientPhone", recipientPhone),
                new TypeReference<Invitation>() { });
    }

    /** The balance of the logged-in user. */
    public static ApiResult<String> loadBalance() {
        // The answer is read as a generic tree. path gives a missing node when balance is absent,
        // and its asText is an empty string, so a success may carry an empty balance.
        ApiResult<JsonNode> answer = get("balance", new TypeReference<JsonNode>() { });
        return answer.isSuccess() ? ApiResult.success(answer.getResult().path("balance").asText()) : ApiResult.failure(answer.getMessage());
    }

    /** Redeems a prepaid Bee card on the balance; the answer may ask for the code in its picture. */
    public static ApiResult<BeeCardDetails> redeemBeeCard(String cardId, String captcha) {
        ApiResult<JsonNode> answer = post("beecards/redeem", MAPPER.createObjectNode().put("cardId", cardId).put("captcha", captcha),
                new TypeReference<JsonNode>() { });
        if (!answer.isSuccess()) {
            return ApiResult.failure(answer.getMessage());
        }
        // Built field by field from the tree rather than mapped directly. A missing
        // captchaRequired reads as false, and missing text fields read as empty strings.
        BeeCardDetails details = new BeeCardDetails();
        details.setCaptchaRequired(answer.getResult().path("captchaRequired").asBoolean());
        details.setResponseMessage(answer.getResult().path("responseMessage").asText());
        details.setAccountBalance(answer.getResult().path("accountBalance").asText());
        // The picture is decoded only when captchaImage is present and not JSON null. Bytes that
        // BitmapFactory can't decode leave the image null.
        if (answer.getResult().hasNonNull("captchaImage")) {
            byte[] png = Base64Utils.decode(answer.getResult().get("captchaImage").asText());
            details.setImageContent(BitmapFactory.decodeByteArray(png, 0, png.length));
        }
        return ApiResult.success(details);
    }

    /** The saved bank cards of the logged-in user. */
    public static ApiResult<List<BankCard>> loadCards() {
        return get("cards", new TypeReference<List<BankCard>>() { });
    }

    public static ApiResult<RechargeLimits> loadRechargeLimits() {
        return get("recharge/limits", new TypeReference<RechargeLimits>() { });
    }

    /** The gateway form (its url and fields) for the card's request on path. */
    public static ApiResult<CreditCard> openGatewayForm(String path, CreditCard card) {
        // The path comes from the caller, so one method serves several gateway requests. The card
        // goes out as JSON, and the answer fills a new CreditCard.
        return post(path, card, new TypeReference<CreditCard>() { });
    }

    /** A Banque Misr order for the payment: its id and the gateway page's url. */
    public static ApiResult<BankMisrPayment> orderBankMisrPayment(BankMisrPayment payment) {
        return post("bankmisr/order", payment, new TypeReference<BankMisrPayment>() { });
    }

    /**
     * Every JSON post ends here: call serializes the body, and read turns the answer into type.
     */
    private static <T> ApiResult<T> post(String path, Object body, TypeReference<T> type) {
        return read(call("POST", path, "application/json", body), type);
    }

    public static ApiResult<PageIterator<MessageInfo>> loadMessages(int page) {
        return get("messages?page=" + page, new TypeReference<PageIterator<MessageInfo>>() { });
    }

    /** The message, which the server marks read. */
    public static ApiResult<MessageInfo> openMessage(long id) {
        return get("messages/" + id, new TypeReference<MessageInfo>() { });
    }

    public static ApiResult<DeleteResult<Long>> deleteMessages(List<Long> ids) {
        // The id list goes out as a JSON array.
        return post("messages/delete", ids, new TypeReference<DeleteResult<Long>>() { });
    }

    public static ApiResult<Boolean> updateToken(UpdateTokenRequest request) {
        // Sends protobuf and ignores the answer body; only success or the failure message comes
        // back.
        ApiResult<byte[]> answer = call("POST", "token", "application/x-protobuf", request.toByteArray());
        return answer.isSuccess() ? ApiResult.success(true) : ApiResult.failure(answer.getMessage());
    }

    public static ApiResult<ServiceDetails> loadServiceDetails(long serviceId) {
        return get("services/" + serviceId, new TypeReference<ServiceDetails>() { });
    }

    public static ApiResult<BillInquiryDetails> inquire(long serviceId, Map<String, String> params) {
        // params is wrapped, so the body is an object whose single params field holds the
        // name-value map.
        return post("services/" + serviceId + "/inquiry", Map.of("params", params), new TypeReference<BillInquiryDetails>() { });
    }

    public static ApiResult<Map<String, Object>> pay(PaymentRequest request) {
        return post("pay", request, new TypeReference<Map<String, Object>>() { });
    }

    public static ApiResult<Payment> savePayment(Payment payment) {
        return post("payments", payment, new TypeReference<Payment>() { });
    }

    public static ApiResult<Map<String, Object>> deletePayment(long id) {
        return read(call("DELETE", "payments/" + id), new TypeReference<Map<String, Object>>() { });
    }

    private static <T> ApiResult<T> get(String path, TypeReference<T> type) {
        return read(call("GET", path), type);
    }

    /**
     * Passes an earlier failure's message through untouched. Otherwise it parses the bytes, and a
     * body that doesn't fit type, such as bad JSON or the wrong shape, becomes a failure with
     * Jackson's message rather than an exception.
     */
    private static <T> ApiResult<T> read(ApiResult<byte[]> answer, TypeReference<T> type) {
        if (!answer.isSuccess()) {
            return ApiResult.failure(answer.getMessage());
        }
        try {
            return ApiResult.success(MAPPER.readValue(answer.getResult(), type));
        } catch (IOException e) {
            return ApiResult.failure(e.getMessage());
        }
    }

    /** A list of IdAndName messages, each length-delimited. */
    private static ApiResult<List<IdAndName>> getIdsAndNames(String path) {
        ApiResult<byte[]> answer = call("GET", path);
        if (!answer.isSuccess()) {
            return ApiResult.failure(answer.getMessage());
        }
        List<IdAndName> list = new ArrayList<>();
        try {
            InputStream in = new ByteArrayInputStream(answer.getResult());
            IdAndName item;
            // parseDelimitedFrom reads a varint length and then that many bytes, and it returns
            // null when the stream is already at its end, which ends the loop. An empty answer
            // therefore gives an empty list, while a truncated message throws and fails the whole
            // list.
            while ((item = IdAndName.parser().parseDelimitedFrom(in)) != null) {
                list.add(item);
            }
        } catch (IOException e) {
            return ApiResult.failure(e.getMessage());
        }
        return ApiResult.success(list);
    }

    /** The body of the answer to a request on path (relative to the server, or absolute). */
    private static ApiResult<byte[]> call(String method, String path) {
        return call(method, path, null, null);
    }

    /** The same, sending a body of this content type: bytes as they are, an object as JSON. */
    private static ApiResult<byte[]> call(String method, String path, String contentType, Object body) {
        try {
            // A path without a scheme is resolved against the server url by standard URL rules.
            // Whether the server url ends in a slash therefore decides if its last segment is
            // kept. An absolute url replaces the server url entirely.
            URL url = new URL(new URL(AppPrefs.getServerUrl()), path);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod(method);
            // The header goes on every request, whatever the path, including absolute urls.
            connection.setRequestProperty("X-Session", AppPrefs.getSessionToken());
            if (body != null) {
                // Output must be enabled before the body is written. Closing the stream ends the
                // body before the response is asked for.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                try (OutputStream out = connection.getOutputStream()) {
                    // byte[] bodies, such as protobuf, go out as they are. Anything else,
                    // including Map and List bodies, is serialized to JSON.
                    out.write(body instanceof byte[] ? (byte[]) body : MAPPER.writeValueAsBytes(body));
                }
            }
            // getResponseCode sends the request if it hasn't been sent yet and waits for the
            // status.
            int code = connection.getResponseCode();
            // Statuses from 400 up carry their body on the error stream, which can be null when
            // there is none. The null check in the loop covers that case.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies the whole body in 8 KB chunks until read signals the end.
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Error bodies are expected as JSON with a message field. A 404 whose body lacks that
            // field fails with HTTP 404. A body that isn't JSON makes readTree throw, so the
            // parser's message is returned instead.
            if (code >= 400) {
                JsonNode error = MAPPER.readTree(out.toByteArray());
                return ApiResult.failure(error != null && error.has("message") ? error.get("message").asText() : "HTTP " + code);
            }
            return ApiResult.success(out.toByteArray());
        } catch (IOException e) {
            // Covers malformed urls, failed connections and timeouts alike. The exception's
            // message, which may be null, becomes the failure message.
            return ApiResult.failure(e.getMessage());
        }
    }
}
