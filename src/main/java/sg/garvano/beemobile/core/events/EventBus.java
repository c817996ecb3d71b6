package sg.garvano.beemobile.core.events;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Events the activity's screens hand each other, one activity-scoped bus (the one class where
 * Settings also imported it from shared.viewmodel).
 */
public class EventBus extends ViewModel {
    private final MutableLiveData<Object> events = new MutableLiveData<>();

    /**
     * setValue must run on the main thread. Each post replaces the held value, so only the latest
     * event remains.
     */
    public void post(Object event) {
        events.setValue(event);
    }
}
