package sg.garvano.beemobile.ui.base;

import androidx.lifecycle.ViewModel;

import java.util.concurrent.Callable;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import sg.garvano.beemobile.data.model.beans.ApiResult;

/**
 * View model of a screen: holds the attached view (one name, attachView, where the screens
 * also said setView or setNavigator) and the subscriptions of its work, disposed with it
 * (dispose, also detachView); start (also initialize, prepare).
 */
public abstract class BaseViewModel<V extends BaseView> extends ViewModel {

    /**
     * dispose() clears this composite, which can then take new work; onCleared() disposes it, and
     * anything added after that is disposed at once.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Null until attachView. start() and getView() users need the view attached first.
     */
    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    /**
     * Throws if attachView has not run.
     */
    public void start() {
        view.init();
    }

    public CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }

    /** Drops the work under way, as the screen goes. */
    public void dispose() {
        compositeDisposable.clear();
    }

    /**
     * Makes a server call off the main thread and hands back on it the result, or the message of
     * a failed result or of an error.
     */
    protected <T> Disposable request(Callable<ApiResult<T>> call, Consumer<T> onResult, Consumer<String> onFailure) {
        // The Disposable is not added anywhere here. Callers add it to a composite so that
        // dispose() drops it.
        return Single.fromCallable(call)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // An error without a message hands onFailure null.
                    if (result.isSuccess()) {
                        onResult.accept(result.getResult());
                    } else {
                        onFailure.accept(result.getMessage());
                    }
                }, error -> onFailure.accept(error.getMessage()));
    }

    @Override
    protected void onCleared() {
        compositeDisposable.dispose();
    }
}
