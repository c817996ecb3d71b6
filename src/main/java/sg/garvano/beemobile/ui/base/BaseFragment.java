package sg.garvano.beemobile.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import dagger.android.support.AndroidSupportInjection;

/**
 * Base of the screens: injects the fragment, creates its view model before the views, inflates
 * getLayoutId() and binds it with the binding class B (its static bind(View)). Hook names are
 * getBindingVariable, getLayoutId, createViewModel and getViewDataBinding where the screens also
 * said getViewType, getLayoutResId, createPresenter or getBinding.
 */
public abstract class BaseFragment<B, VM extends ViewModel> extends Fragment implements BaseView {

    private B viewDataBinding;

    /** Id of the view model variable in the layout. */
    public abstract int getBindingVariable();

    public abstract int getLayoutId();

    public abstract VM createViewModel();

    public B getViewDataBinding() {
        return viewDataBinding;
    }

    @Override
    public void init() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createViewModel();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        viewDataBinding = bind(root);
        return root;
    }

    @SuppressWarnings("unchecked")
    private B bind(View root) {
        Type type = getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        try {
            Class<?> bindingClass = (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0];
            return (B) bindingClass.getMethod("bind", View.class).invoke(null, root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
