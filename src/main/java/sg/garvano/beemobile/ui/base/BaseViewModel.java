package sg.garvano.beemobile.ui.base;

import androidx.lifecycle.ViewModel;

/**
 * View model of a screen: holds the attached view (one name, attachView, where the screens
 * also said setView or setNavigator).
 */
public abstract class BaseViewModel<V extends BaseView> extends ViewModel {

    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    public void start() {
        view.init();
    }
}
