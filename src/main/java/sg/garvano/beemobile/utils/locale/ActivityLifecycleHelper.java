package sg.garvano.beemobile.utils.locale;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that are alive, so that a change of language recreates every one of them.
 */
public final class ActivityLifecycleHelper {
    /**
     * The activities are held until onActivityDestroyed removes them.
     */
    private static final List<Activity> activities = new ArrayList<>();

    private ActivityLifecycleHelper() {
    }

    public static void onActivityResumed(Activity activity) {
        // An activity that resumes more than once is kept only once.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    /** Recreates the given activity and the others alive, in the language now chosen. */
    public static void recreateActivity(Activity activity) {
        // The caller is added first in case it has not resumed yet.
        onActivityResumed(activity);
        // The loop runs over a copy, so the list can change while the activities are recreated.
        for (Activity alive : new ArrayList<>(activities)) {
            alive.recreate();
        }
    }
}
