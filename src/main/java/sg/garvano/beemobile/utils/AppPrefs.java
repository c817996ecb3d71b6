package sg.garvano.beemobile.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import sg.garvano.beemobile.App;
import sg.garvano.beemobile.R;

import sg.garvano.beemobile.data.enums.Languages;
import sg.garvano.beemobile.data.model.beans.User;

/**
 * The app's settings and session state, kept in shared preferences. One name each:
 * getSessionToken (where callers also said setAuthToken or getSession), getLanguage (also
 * App.getLanguage), setLoggedIn (also setLoginRequired), setPinCreated/isPinSet (also isPinSaved,
 * isPinRequired), getFundToken (the default fund source, which the payment screen read as
 * getSessionToken; also getBalanceLabel), isActivated (also isVerified), getPreferences (also
 * getPreferences(Context)).
 */
public final class AppPrefs {
    /**
     * These strings are the names stored on the device. Renaming one makes the value saved under
     * the old name unreadable.
     */
    private static final String SERVER_URL = "serverUrl";
    private static final String SESSION_TOKEN = "sessionToken";
    private static final String FUND_TOKEN = "fundToken";
    private static final String PAYMENT_TUTORIAL_DONE = "paymentTutorialDone";
    private static final String LOGGED_IN = "loggedIn";
    private static final String ACTIVATED = "activated";
    private static final String ACCOUNT_NAME = "accountName";
    private static final String ACCOUNT_NUMBER = "accountNumber";
    private static final String LANGUAGE = "language";
    private static final String RESTART_REQUIRED = "restartRequired";
    private static final String ADVERT_DURATION = "advertDuration";
    private static final String RESYNC_SERVICES = "resyncServices";
    private static final String RESYNC_IMAGES = "resyncImages";
    private static final String DEVICE_ID = "deviceId";
    private static final String LOGIN_PHONE = "loginPhone";
    private static final String LAST_LOGIN_PHONE = "lastLoginPhone";
    private static final String LAST_LOGIN_TIME = "lastLoginTime";
    private static final String FIRST_NAME = "firstName";
    private static final String MUST_CHANGE_PASSWORD = "mustChangePassword";
    private static final String FIREBASE_TOKEN = "firebaseToken";
    private static final String TOKEN_SENT = "tokenSent";
    private static final String PENDING_NOTIFICATION = "pendingNotification";
    private static final String PIN_CREATED = "pinCreated";
    private static final String PIN_FLOW_ACTIVE = "pinFlowActive";
    private static final String SECRET = "secret";
    private static final String ENCRYPTED_SECRET = "encryptedSecret";
    private static final String TRUSTED_CONTACT_NUMBER = "trustedContactNumber";
    private static final String TRUSTED_CONTACT_ACTIVATED = "trustedContactActivated";
    private static final String TRUSTED_CONTACT_DATE = "trustedContactDate";
    private static final String TOTAL_BALANCE = "totalBalance";
    private static final String TERMS_ACCEPTED = "termsAccepted";
    private static final String CARD_ID = "cardId";

    private AppPrefs() {
    }

    /** The preferences themselves, for a screen that follows a key's changes. */
    public static SharedPreferences getPreferences() {
        // Every setting in this class lives in the one private "prefs" file. App.getInstance()
        // must already be set when any method here runs.
        return App.getInstance().getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    /** The server's base address, ending with a slash; the default comes from the resources. */
    public static String getServerUrl() {
        // The resource value applies only while no URL has been stored.
        return getPreferences().getString(SERVER_URL, App.getInstance().getString(R.string.serverUrl));
    }

    public static void setServerUrl(String url) {
        getPreferences().edit().putString(SERVER_URL, url).apply();
    }

    public static String getSessionToken() {
        // This is "" rather than null when no session has been stored.
        return getPreferences().getString(SESSION_TOKEN, "");
    }

    /** The fund source chosen by default: a card number, or the balance entry's name. */
    public static String getFundToken() {
        // Until setFundToken is called, the balance entry is the default fund source.
        return getPreferences().getString(FUND_TOKEN, "withBeeBalance");
    }

    public static void setFundToken(String token) {
        getPreferences().edit().putString(FUND_TOKEN, token).apply();
    }

    public static void setSessionToken(String token) {
        getPreferences().edit().putString(SESSION_TOKEN, token).apply();
    }

    public static boolean isLoggedIn() {
        return getPreferences().getBoolean(LOGGED_IN, false);
    }

    public static void setLoggedIn(boolean loggedIn) {
        getPreferences().edit().putBoolean(LOGGED_IN, loggedIn).apply();
    }

    public static boolean isActivated() {
        return getPreferences().getBoolean(ACTIVATED, false);
    }

    public static void setActivated(boolean activated) {
        getPreferences().edit().putBoolean(ACTIVATED, activated).apply();
    }

    public static String getAccountName() {
        return getPreferences().getString(ACCOUNT_NAME, "");
    }

    public static void setAccountName(String name) {
        getPreferences().edit().putString(ACCOUNT_NAME, name).apply();
    }

    public static String getAccountNumber() {
        return getPreferences().getString(ACCOUNT_NUMBER, "");
    }

    public static void setAccountNumber(String number) {
        getPreferences().edit().putString(ACCOUNT_NUMBER, number).apply();
    }

    public static Languages getLanguage() {
        // valueOf throws IllegalArgumentException for a stored name with no matching Languages
        // constant, so renaming or removing a constant breaks a saved choice. Nothing stored gives
        // en.
        return Languages.valueOf(getPreferences().getString(LANGUAGE, Languages.en.name()));
    }

    public static void setLanguage(Languages language) {
        // The constant's name is stored because getLanguage reads it back with valueOf.
        getPreferences().edit().putString(LANGUAGE, language.name()).apply();
    }

    public static boolean isPinSet() {
        return getPreferences().getBoolean(PIN_CREATED, false);
    }

    public static void setPinCreated(boolean created) {
        getPreferences().edit().putBoolean(PIN_CREATED, created).apply();
    }

    public static void setPinFlowActive(boolean active) {
        getPreferences().edit().putBoolean(PIN_FLOW_ACTIVE, active).apply();
    }

    /** The app's secret that the PIN unlocks, made on first use. */
    public static String getSecret() {
        // The value is a random UUID string made on first call and kept under its own key.
        return randomIdUnder(SECRET);
    }

    public static String getEncryptedSecret() {
        return getPreferences().getString(ENCRYPTED_SECRET, "");
    }

    public static void setEncryptedSecret(String encrypted) {
        getPreferences().edit().putString(ENCRYPTED_SECRET, encrypted).apply();
    }

    public static String getTrustedContactNumber() {
        return getPreferences().getString(TRUSTED_CONTACT_NUMBER, "");
    }

    public static boolean isTrustedContactActivated() {
        return getPreferences().getBoolean(TRUSTED_CONTACT_ACTIVATED, false);
    }

    public static String getTrustedContactDate() {
        return getPreferences().getString(TRUSTED_CONTACT_DATE, "");
    }

    public static void setTrustedContact(String number, boolean activated, String date) {
        // The three values go in one editor so they are stored together.
        getPreferences().edit().putString(TRUSTED_CONTACT_NUMBER, number).putBoolean(TRUSTED_CONTACT_ACTIVATED, activated)
                .putString(TRUSTED_CONTACT_DATE, date).apply();
    }

    public static boolean isRestartRequired() {
        return getPreferences().getBoolean(RESTART_REQUIRED, false);
    }

    public static void setRestartRequired(boolean required) {
        getPreferences().edit().putBoolean(RESTART_REQUIRED, required).apply();
    }

    /** Seconds between two advert loads. */
    public static int getAdvertDuration() {
        // This is 30 seconds until a value is stored.
        return getPreferences().getInt(ADVERT_DURATION, 30);
    }

    public static void setAdvertDuration(int seconds) {
        getPreferences().edit().putInt(ADVERT_DURATION, seconds).apply();
    }

    /** Marks the payment tutorial done; commit writes it at once, as when the screen closes next. */
    public static void setPaymentTutorialDone(boolean done, boolean commit) {
        // commit writes to disk on the calling thread before returning. apply changes the
        // in-memory value at once but writes to disk later, so a write can be lost if the process
        // ends right after.
        SharedPreferences.Editor editor = getPreferences().edit().putBoolean(PAYMENT_TUTORIAL_DONE, done);
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    /** Marks the services and the images to be loaded again from the server. */
    public static void setResyncFlags(boolean services, boolean images) {
        getPreferences().edit().putBoolean(RESYNC_SERVICES, services).putBoolean(RESYNC_IMAGES, images).apply();
    }

    /** This installation's id, made on first use; the server trusts devices by it. */
    public static String getDeviceId() {
        return randomIdUnder(DEVICE_ID);
    }

    /** The random id stored under key, made the first time it is asked for. */
    private static String randomIdUnder(String key) {
        // The id is made only while the key is absent, so once stored the same value comes back on
        // every call. apply updates the in-memory values at once, so the read on the next line
        // already sees the new id.
        if (!getPreferences().contains(key)) {
            getPreferences().edit().putString(key, UUID.randomUUID().toString()).apply();
        }
        return getPreferences().getString(key, "");
    }

    /** The phone of the login under way. */
    public static String getLoginPhone() {
        return getPreferences().getString(LOGIN_PHONE, "");
    }

    public static void setLoginPhone(String phone) {
        getPreferences().edit().putString(LOGIN_PHONE, phone).apply();
    }

    /** The phone of the last login that went through. */
    public static String getLastLoginPhone() {
        return getPreferences().getString(LAST_LOGIN_PHONE, "");
    }

    public static void setLastLoginPhone(String phone) {
        getPreferences().edit().putString(LAST_LOGIN_PHONE, phone).apply();
    }

    public static void setLastLoginTime(long time) {
        getPreferences().edit().putLong(LAST_LOGIN_TIME, time).apply();
    }

    public static void setMustChangePassword(Boolean mustChange) {
        // A null mustChange is stored as false.
        getPreferences().edit().putBoolean(MUST_CHANGE_PASSWORD, Boolean.TRUE.equals(mustChange)).apply();
    }

    public static User getUser() {
        User user = new User();
        // The first name has no getter of its own and is read here by key.
        user.setFirstName(getPreferences().getString(FIRST_NAME, ""));
        user.setAccountName(getAccountName());
        user.setAccountNumber(getAccountNumber());
        user.setActivated(isActivated());
        return user;
    }

    public static void setUser(User user) {
        // The four values are written in one editor. A null string passed to putString removes its
        // key, so the matching getter then returns "".
        getPreferences().edit().putString(FIRST_NAME, user.getFirstName())
                .putString(ACCOUNT_NAME, user.getAccountName())
                .putString(ACCOUNT_NUMBER, user.getAccountNumber())
                .putBoolean(ACTIVATED, user.isActivated()).apply();
    }

    /** The push token (setFirebaseToken, where the Huawei handler also said setToken). */
    public static String getFirebaseToken() {
        // Unlike the other strings, this defaults to null, which means no push token has been
        // stored yet.
        return getPreferences().getString(FIREBASE_TOKEN, null);
    }

    public static void setFirebaseToken(String token) {
        getPreferences().edit().putString(FIREBASE_TOKEN, token).apply();
    }

    /** Whether the server has the push token. */
    public static boolean isTokenSent() {
        return getPreferences().getBoolean(TOKEN_SENT, false);
    }

    public static void setTokenSent(boolean sent) {
        getPreferences().edit().putBoolean(TOKEN_SENT, sent).apply();
    }

    public static void setPendingNotification(String notification) {
        getPreferences().edit().putString(PENDING_NOTIFICATION, notification).apply();
    }

    /** The balance as the toolbar shows it (one name, where a screen also said getTotalBalance). */
    public static CharSequence getBalanceTitle() {
        // Until a balance is stored, "-" is put into the resource's format.
        return App.getInstance().getString(R.string.balanceTitle, getPreferences().getString(TOTAL_BALANCE, "-"));
    }

    public static void setTotalBalance(String balance) {
        getPreferences().edit().putString(TOTAL_BALANCE, balance).apply();
    }

    /** Whether the user accepted the terms of adding a bank card. */
    public static boolean isTermsAccepted() {
        return getPreferences().getBoolean(TERMS_ACCEPTED, false);
    }

    public static void setTermsAccepted(boolean accepted) {
        getPreferences().edit().putBoolean(TERMS_ACCEPTED, accepted).apply();
    }

    /** The token of the bank card added last. */
    public static void saveCardId(String cardId) {
        getPreferences().edit().putString(CARD_ID, cardId).apply();
    }
}
