package sg.garvano.beemobile.ui.base;

import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;

/**
 * View model of a screen: holds the attached view (one name, attachView, where the screens
 * also said setView or setNavigator) and the subscriptions of its work, disposed with it.
 */
public abstract class BaseViewModel<V extends BaseView> extends ViewModel {

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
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

    public CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }

    @Override
    protected void onCleared() {
        compositeDisposable.dispose();
    }
}
