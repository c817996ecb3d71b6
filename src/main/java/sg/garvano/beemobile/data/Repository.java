/*
 * Sits between the screens and the server calls in ApiCalls, and passes each ApiResult on either
 * as it came or mapped to app beans. On success some calls also save what the app must keep: the
 * catalogue and saved payments go to the Room database from App.getDatabase(), and the trusted
 * contact, session, push-token flag and balance go to AppPrefs. A failure passes its message on
 * and leaves the local state as it was. Each method makes one synchronous request and returns its
 * result.
 */
package sg.garvano.beemobile.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import sg.garvano.bee.customer.grpc.HistoryListRequest;
import sg.garvano.bee.customer.grpc.IdAndName;
import sg.garvano.bee.customer.grpc.MessageInfo;
import sg.garvano.bee.customer.grpc.OutletInfo;
import sg.garvano.bee.customer.grpc.UpdateTokenRequest;
import sg.garvano.beemobile.App;
import sg.garvano.beemobile.data.local.room.RoomDb;
import sg.garvano.beemobile.data.local.room.entities.Payment;
import sg.garvano.beemobile.data.model.beans.ApiResult;
import sg.garvano.beemobile.data.enums.Languages;
import sg.garvano.beemobile.data.model.beans.Auth;
import sg.garvano.beemobile.data.model.beans.BillInquiryDetails;
import sg.garvano.beemobile.data.model.beans.PaymentRequest;
import sg.garvano.beemobile.data.model.beans.SearchItem;
import sg.garvano.beemobile.data.model.beans.ServiceDetails;
import sg.garvano.beemobile.data.model.beans.BeeCard;
import sg.garvano.beemobile.data.model.beans.BeeCardDetails;
import sg.garvano.beemobile.data.local.room.entities.BankCard;
import sg.garvano.beemobile.data.model.beans.BankMisrPayment;
import sg.garvano.beemobile.data.model.beans.CreditCard;
import sg.garvano.beemobile.data.model.beans.RechargeLimits;
import sg.garvano.beemobile.data.model.beans.Catalogue;
import sg.garvano.beemobile.data.model.beans.Confirm2FA;
import sg.garvano.beemobile.data.model.beans.HistoryListItem;
import sg.garvano.beemobile.data.model.beans.Invitation;
import sg.garvano.beemobile.data.model.beans.Message;
import sg.garvano.beemobile.data.model.beans.User;
import sg.garvano.beemobile.data.model.beans.Outlet;
import sg.garvano.beemobile.data.model.beans.TrustedContact;
import sg.garvano.beemobile.data.model.beans.UserProfile;
import sg.garvano.beemobile.utils.ApiCalls;
import sg.garvano.beemobile.utils.AppPrefs;
import sg.garvano.beemobile.utils.PageIterator;
import sg.garvano.beemobile.utils.response.DeleteResult;
import sg.garvano.beemobile.utils.result.ResultData;

/**
 * What the screens ask of the server and the local database: server answers are stored in Room
 * where the screens read them from there.
 */
@Singleton
public class Repository {

    /**
     * Holds no fields. Every store it writes is reached statically, so the injected single
     * instance only gives callers one place to reach them.
     */
    @Inject
    public Repository() {
    }

    /** Replaces the stored catalogue, and the saved payments of a logged-in user, with the server's. */
    public ApiResult<Catalogue> refreshCatalogue(boolean loggedIn) {
        ApiResult<Catalogue> catalogue = ApiCalls.loadCatalogue();
        // Both requests finish before either is checked. A guest gets an empty saved list without
        // asking the server.
        ApiResult<List<Payment>> saved = loggedIn ? ApiCalls.loadSavedPayments() : ApiResult.success(new ArrayList<>());
        if (!catalogue.isSuccess() || !saved.isSuccess()) {
            // The failing side's message is returned. When both fail, the catalogue's message
            // wins: with catalogue failed the result is catalogue.getMessage(), and with only
            // saved failed it is saved.getMessage().
            return ApiResult.failure(catalogue.isSuccess() ? saved.getMessage() : catalogue.getMessage());
        }
        RoomDb db = App.getDatabase();
        // Clear then insert inside one transaction, so a reader never sees a half-replaced
        // catalogue, and an exception rolls all four tables back. The tables are wiped, not
        // merged, so rows the server no longer sends disappear.
        db.runInTransaction(() -> {
            db.getCategoryDao().clear();
            db.getCategoryDao().insertAll(catalogue.getResult().categories);
            db.getProviderDao().clear();
            db.getProviderDao().insertAll(catalogue.getResult().providers);
            db.getServiceDao().clear();
            db.getServiceDao().insertAll(catalogue.getResult().services);
            db.getPaymentDao().clear();
            db.getPaymentDao().insertAll(saved.getResult());
        });
        // The catalogue result is returned although its data now lives in Room; the saved payments
        // are not returned.
        return catalogue;
    }

    public ApiResult<UserProfile> loadProfile() {
        return ApiCalls.loadProfile();
    }

    public ApiResult<Integer> loadUnreadCount() {
        return ApiCalls.loadUnreadCount();
    }

    public ApiResult<List<IdAndName>> loadRegions() {
        return ApiCalls.loadRegions();
    }

    public ApiResult<List<IdAndName>> loadAreas(int regionId) {
        return ApiCalls.loadAreas(regionId);
    }

    public ApiResult<String> changePassword(String oldPassword, String newPassword) {
        return ApiCalls.changePassword(oldPassword, newPassword);
    }

    public ApiResult<TrustedContact> loadTrustedContact() {
        return storeTrustedContact(ApiCalls.loadTrustedContact());
    }

    public ApiResult<TrustedContact> submitTrustedContactNumber(String number) {
        return storeTrustedContact(ApiCalls.submitTrustedContactNumber(number));
    }

    public ApiResult<TrustedContact> activateTrustedContact(String code) {
        return storeTrustedContact(ApiCalls.activateTrustedContact(code));
    }

    public ApiResult<TrustedContact> deleteTrustedContact() {
        return storeTrustedContact(ApiCalls.deleteTrustedContact());
    }

    /** The trusted contact's state goes to AppPrefs, where the screens read it. */
    private static ApiResult<TrustedContact> storeTrustedContact(ApiResult<TrustedContact> contact) {
        // Only a success writes AppPrefs, so on failure the stored number, activation flag and
        // date stay as before. The delete result also passes through here, so whatever fields the
        // server returns for it are stored.
        if (contact.isSuccess()) {
            AppPrefs.setTrustedContact(contact.getResult().number, contact.getResult().activated, contact.getResult().date);
        }
        return contact;
    }

    /** Deactivates the account; its session ends with it. */
    public ApiResult<ResultData<BeeCard>> deactivate() {
        ApiResult<ResultData<BeeCard>> result = ApiCalls.deactivate();
        if (result.isSuccess()) {
            // The token and the logged-in flag are cleared together so the app treats the user as
            // logged out. A failed deactivation leaves both unchanged.
            AppPrefs.setSessionToken("");
            AppPrefs.setLoggedIn(false);
        }
        return result;
    }

    public ApiResult<Invitation> acceptInvitation(String code, String recipientPhone) {
        return ApiCalls.acceptInvitation(code, recipientPhone);
    }

    public ApiResult<List<Outlet>> searchOutlets(int regionId, int areaId, String keyword) {
        ApiResult<List<OutletInfo>> found = ApiCalls.searchOutlets(regionId, areaId, keyword);
        if (!found.isSuccess()) {
            return ApiResult.failure(found.getMessage());
        }
        List<Outlet> outlets = new ArrayList<>();
        // One Outlet per OutletInfo in server order. An empty answer gives an empty successful
        // list.
        for (OutletInfo info : found.getResult()) {
            outlets.add(new Outlet(info));
        }
        return ApiResult.success(outlets);
    }

    public ApiResult<PageIterator<HistoryListItem>> loadHistory(HistoryListRequest request) {
        return ApiCalls.loadHistory(request);
    }

    public ApiResult<Auth> login(String phone, String password) {
        return ApiCalls.login(phone, password);
    }

    public ApiResult<Confirm2FA> confirmTwoFactor(String phone, String password, String code) {
        return ApiCalls.confirmTwoFactor(phone, password, code);
    }

    public ApiResult<Map<String, String>> resetPassword(String phone) {
        return ApiCalls.resetPassword(phone);
    }

    public ApiResult<Boolean> requestActivationCode(String phone) {
        return ApiCalls.requestActivationCode(phone);
    }

    public ApiResult<Auth> register(String code, String password, UserProfile profile) {
        return ApiCalls.register(code, password, profile);
    }

    public ApiResult<User> loadUser() {
        return ApiCalls.loadUser();
    }

    /** A page of the inbox. */
    public ApiResult<PageIterator<Message>> loadMessages(int page) {
        ApiResult<PageIterator<MessageInfo>> found = ApiCalls.loadMessages(page);
        if (!found.isSuccess()) {
            return ApiResult.failure(found.getMessage());
        }
        // A new iterator is built with the page, pages and rows counters copied unchanged; only
        // the items are converted.
        PageIterator<Message> messages = new PageIterator<>();
        messages.setPage(found.getResult().getPage());
        messages.setPages(found.getResult().getPages());
        messages.setRows(found.getResult().getRows());
        List<Message> items = new ArrayList<>();
        // Keeps the server's order, one Message per MessageInfo.
        for (MessageInfo info : found.getResult().getItems()) {
            items.add(new Message(info));
        }
        messages.setItems(items);
        return ApiResult.success(messages);
    }

    public ApiResult<MessageInfo> openMessage(long id) {
        return ApiCalls.openMessage(id);
    }

    public ApiResult<DeleteResult<Long>> deleteMessages(List<Long> ids) {
        return ApiCalls.deleteMessages(ids);
    }

    /** The services of a provider in a category, from the stored catalogue. */
    public List<SearchItem> loadServices(long categoryId, long providerId) {
        // Reads only the local database, so it returns what the last refreshCatalogue stored and
        // an empty list before any refresh. Names are Arabic only when the saved language is
        // exactly ar; en and system both get English names.
        return App.getDatabase().getServiceDao().getServices(categoryId, providerId, AppPrefs.getLanguage() == Languages.ar);
    }

    public ApiResult<ServiceDetails> loadServiceDetails(long serviceId) {
        return ApiCalls.loadServiceDetails(serviceId);
    }

    public ApiResult<BillInquiryDetails> inquire(long serviceId, Map<String, String> params) {
        return ApiCalls.inquire(serviceId, params);
    }

    public ApiResult<Map<String, Object>> pay(PaymentRequest request) {
        return ApiCalls.pay(request);
    }

    /** Saves a payment (new, or edited) on the server and keeps the server's copy. */
    public ApiResult<Payment> savePayment(Payment payment) {
        ApiResult<Payment> saved = ApiCalls.savePayment(payment);
        if (saved.isSuccess()) {
            // PaymentDao.insert replaces on conflict, so an edited payment overwrites its existing
            // row. The server's returned copy is stored, not the argument.
            App.getDatabase().getPaymentDao().insert(saved.getResult());
        }
        return saved;
    }

    public ApiResult<Map<String, Object>> deletePayment(Payment payment) {
        ApiResult<Map<String, Object>> deleted = ApiCalls.deletePayment(payment.getId());
        if (deleted.isSuccess()) {
            // Removed locally only after the server confirms. Room's @Delete matches the row by
            // the entity's primary key.
            App.getDatabase().getPaymentDao().delete(payment);
        }
        return deleted;
    }

    /** Sends the push token the server does not have yet, and marks it sent. */
    public ApiResult<Boolean> sendToken() {
        // Returns success(false) without a request when the token was already sent or none exists
        // yet, so callers can call it at any time.
        if (AppPrefs.isTokenSent() || AppPrefs.getFirebaseToken() == null) {
            return ApiResult.success(false);
        }
        ApiResult<Boolean> sent = ApiCalls.updateToken(UpdateTokenRequest.newBuilder().setToken(AppPrefs.getFirebaseToken()).build());
        // Any successful answer marks the token sent, even a false one. A failure leaves it
        // pending for the next call.
        if (sent.isSuccess()) {
            AppPrefs.setTokenSent(true);
        }
        return sent;
    }

    /** The balance from the server, stored as the screens show it. */
    public ApiResult<String> refreshBalance() {
        ApiResult<String> balance = ApiCalls.loadBalance();
        if (balance.isSuccess()) {
            // The string is stored as the server sent it, with no parsing or formatting.
            AppPrefs.setTotalBalance(balance.getResult());
        }
        return balance;
    }

    public ApiResult<BeeCardDetails> redeemBeeCard(String cardId, String captcha) {
        return ApiCalls.redeemBeeCard(cardId, captcha);
    }

    public ApiResult<List<BankCard>> loadCards() {
        return ApiCalls.loadCards();
    }

    public ApiResult<RechargeLimits> loadRechargeLimits() {
        return ApiCalls.loadRechargeLimits();
    }

    /** Fills in the card's gateway form (url and fields) for its request on path. */
    public ApiResult<CreditCard> openGatewayForm(String path, CreditCard card) {
        // The server's form is copied into the caller's card, so the card's other fields survive.
        // On failure the card is left untouched and the failure is returned as it came.
        ApiResult<CreditCard> form = ApiCalls.openGatewayForm(path, card);
        if (!form.isSuccess()) {
            return form;
        }
        card.setUrl(form.getResult().getUrl());
        card.setMap(form.getResult().getMap());
        return ApiResult.success(card);
    }

    /** Fills in the payment's Banque Misr order id and page url. */
    public ApiResult<BankMisrPayment> orderBankMisrPayment(BankMisrPayment payment) {
        ApiResult<BankMisrPayment> order = ApiCalls.orderBankMisrPayment(payment);
        if (!order.isSuccess()) {
            return order;
        }
        // The caller's payment object is filled in and returned instead of the server's. The field
        // names differ: getPaymentUrl goes into setUrl.
        payment.setOrderId(order.getResult().getOrderId());
        payment.setUrl(order.getResult().getPaymentUrl());
        return ApiResult.success(payment);
    }
}
