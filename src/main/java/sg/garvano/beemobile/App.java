package sg.garvano.beemobile;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import javax.inject.Inject;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;
import sg.garvano.beemobile.data.local.room.RoomDb;
import sg.garvano.beemobile.di.AppComponent;
import sg.garvano.beemobile.di.DaggerAppComponent;
import sg.garvano.beemobile.utils.Encryptor;

/**
 * The application: builds the Dagger component and follows the process lifecycle, whose
 * ON_START and ON_STOP App_LifecycleAdapter routes to onMoveToForeground and onMoveToBackground.
 * getInstance is the app's context (where callers also said getContext or getAppContext), log
 * its report of an error (where a caller also said reportError).
 */
public class App extends Application implements HasAndroidInjector, LifecycleObserver {

    /** Set when the app goes to the background; a screen that needs the PIN asks for it then. */
    public static boolean isLocked;
    /** Set while a PIN is still to be created in the flow that asked for it. */
    public static boolean pinSetupPending;
    /** Set when the phone was shaken; cleared when an activity gets a result back. */
    public static boolean wasShaked;

    /** Cleared when the login screen is made. */
    public static boolean sessionActive;

    /**
     * Null until onCreate runs, so getInstance and getDatabase give null or fail before then.
     */
    private static App instance;
    private static AppComponent component;

    @Inject
    DispatchingAndroidInjector<Object> androidInjector;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the component is built and injected, so anything run during injection already
        // sees this app through getInstance.
        instance = this;
        component = DaggerAppComponent.create();
        component.inject(this);
        // Observes the whole process rather than one activity, so ON_STOP marks the app as locked
        // when the process as a whole goes to the background.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /** One name for the app's log (callers also said logError). */
    public static void log(String message) {
        Log.d("Bee", message);
    }

    /** Encrypts what a payment hands to the server. */
    public Encryptor getEncryptor() {
        // Returns a new Encryptor on every call; nothing is shared between callers.
        return new Encryptor();
    }

    public static App getInstance() {
        return instance;
    }

    /** The database (one name for it, where callers also said App.getInstance().getX()). */
    public static RoomDb getDatabase() {
        // Passes the static instance, so this is only usable after onCreate has set it.
        return RoomDb.getInstance(instance);
    }

    public static AppComponent getComponent() {
        return component;
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void onMoveToForeground() {
        // The lock stays until the PIN is entered again.
    }

    /**
     * Static flags live only as long as the process. After the process is killed they start again
     * as false, so isLocked is false on a cold start.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void onMoveToBackground() {
        isLocked = true;
    }
}
