package sg.garvano.beemobile.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import dagger.android.support.AndroidSupportInjection;
import sg.garvano.beemobile.App;
import sg.garvano.beemobile.R;
import sg.garvano.beemobile.ui.widget.ErrorDialog;
import sg.garvano.beemobile.utils.AppPrefs;

/**
 * Base of the screens: injects the fragment, creates its view model before the views, inflates
 * getLayoutId() and binds it with the binding class B (its static bind(View)). One name per hook,
 * where the screens also said the names in brackets: getBindingVariable (getViewType,
 * getViewModelId, getStepIndex, getToolbarType, getViewModelVariableId, getBindingVariableId),
 * getLayoutId (getLayoutResId), createViewModel (createPresenter), getViewDataBinding (getBinding,
 * createBinding, inflateBinding), navigate (navigateTo), navigateBack, which leaves the screen
 * (goBack, navigateUp, closeScreen, showPaymentError), getDialogFragmentManager
 * (getHostFragmentManager, getSafeFragmentManager, getFragmentManagerSafe), showActivationRequired
 * (showVerificationRequired, showActivationDialog), showLoginRequired (showLoginDialog),
 * navigateHome (navigateToHome).
 */
public abstract class BaseFragment<B, VM extends ViewModel> extends Fragment implements BaseView {

    /**
     * Set in onCreateView; null before that, and null whenever bind() finds no binding type.
     */
    private B viewDataBinding;

    /** Id of the view model variable in the layout. */
    public abstract int getBindingVariable();

    public abstract int getLayoutId();

    public abstract VM createViewModel();

    /**
     * Null before onCreateView, or when the class does not extend BaseFragment with concrete type
     * arguments.
     */
    public B getViewDataBinding() {
        return viewDataBinding;
    }

    @Override
    public void init() {
    }

    public void navigate(int id, Bundle args) {
        NavHostFragment.findNavController(this).navigate(id, args);
    }

    public void navigate(NavDirections directions) {
        NavHostFragment.findNavController(this).navigate(directions);
    }

    /**
     * Navigates through the app's gate: a logged-out user is sent to log in, and while the app is
     * locked a user with a PIN enters it first, the unlock screen then going on to id with args.
     */
    public void navigateSecured(int id, Bundle args) {
        // Login is checked first, so a logged-out user never reaches the PIN screen.
        if (!AppPrefs.isLoggedIn()) {
            navigate(R.id.loginFragment, null);
        } else if (AppPrefs.isPinSet() && App.isLocked) {
            // The target travels to the unlock screen as "next" and "nextArgs"; these keys must
            // match what that screen reads.
            Bundle unlock = new Bundle();
            unlock.putInt("next", id);
            unlock.putBundle("nextArgs", args);
            navigate(R.id.unlockPinFragment, unlock);
        } else {
            navigate(id, args);
        }
    }

    public void navigateBack() {
        NavHostFragment.findNavController(this).navigateUp();
    }

    /** Back to the home screen, leaving it the only screen on the back stack. */
    public void navigateHome() {
        navigate(R.id.actionHome, null);
    }

    public void popBackStackTo(int destinationId, boolean inclusive) {
        NavHostFragment.findNavController(this).popBackStack(destinationId, inclusive);
    }

    public void showProgress() {
        // The activity layout must hold a view with id progress; otherwise findViewById returns
        // null and this throws.
        requireActivity().findViewById(R.id.progress).setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        requireActivity().findViewById(R.id.progress).setVisibility(View.GONE);
    }

    /** Where the screen shows its dialogs. */
    public FragmentManager getDialogFragmentManager() {
        return getParentFragmentManager();
    }

    /** Builds the screen again, to load what it shows once more. */
    public void reload() {
        // Detaching and attaching runs onDestroyView and onCreateView again on the same instance,
        // so the view model stays. commitNow makes the detach finish before the attach.
        getParentFragmentManager().beginTransaction().detach(this).commitNow();
        getParentFragmentManager().beginTransaction().attach(this).commitNow();
    }

    /** Tells that the screen's data could not be loaded; OK loads it again. */
    public void showLoadError() {
        ErrorDialog dialog = new ErrorDialog();
        dialog.setTitle(getString(R.string.error));
        dialog.setMessage(getString(R.string.loadError));
        dialog.setOnOkListener(this::reload);
        dialog.show(getParentFragmentManager(), "loadError");
    }

    public void showLoginRequired() {
        showInfo(R.string.loginRequired);
    }

    public void showActivationRequired() {
        showInfo(R.string.activationRequired);
    }

    /**
     * Both info dialogs use the tag "info".
     */
    private void showInfo(int message) {
        ErrorDialog dialog = new ErrorDialog();
        dialog.setTitle(getString(R.string.info));
        dialog.setMessage(getString(message));
        dialog.show(getParentFragmentManager(), "info");
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Injects before super.onAttach, so injected fields are set before any later lifecycle
        // step reads them.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so the view model exists when the views are bound. The
        // returned model is not kept here.
        createViewModel();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false: the fragment manager adds the view to the container itself.
        View root = inflater.inflate(getLayoutId(), container, false);
        viewDataBinding = bind(root);
        return root;
    }

    @SuppressWarnings("unchecked")
    private B bind(View root) {
        // Reads B from the direct superclass only. A class declared as BaseFragment<FooBinding,
        // FooViewModel> gets FooBinding.bind(root). A class one level further down, or a raw
        // BaseFragment, is not parameterized here and gets a null binding.
        Type type = getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        try {
            // Index 0 is B. A type variable in that place instead of a class fails this cast.
            Class<?> bindingClass = (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0];
            // bind is static, so there is no receiver.
            return (B) bindingClass.getMethod("bind", View.class).invoke(null, root);
        } catch (ReflectiveOperationException e) {
            // A binding class without bind(View), or a bind that throws, fails onCreateView.
            throw new IllegalStateException(e);
        }
    }
}
