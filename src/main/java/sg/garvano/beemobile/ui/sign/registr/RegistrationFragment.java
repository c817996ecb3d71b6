/*
 * Offers the first sign-up step: the user either types a phone number and continues, or signs in
 * with Google or Facebook. Each path builds a fresh UserProfile and navigates to personal details
 * with it, copying in the phone field captured by validatePhoneInput. Google sign-in runs through
 * startActivityForResult, and its result comes back in onActivityResult to
 * handleGoogleSignInResult. Facebook results also pass through onActivityResult, via
 * callbackManager, to facebookCallback, which fetches the profile fields with a Graph request. A
 * Firebase auth-state listener, added in onStart and removed in onStop, navigates with the current
 * Firebase user and then signs out of Firebase.
 */
package sg.garvano.beemobile.ui.sign.registr;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import java.util.Locale;

import javax.inject.Inject;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import sg.garvano.bee.customer.grpc.Gender;
import sg.garvano.bee.customer.grpc.SocialNetwork;
import sg.garvano.beemobile.App;
import sg.garvano.beemobile.R;
import sg.garvano.beemobile.ViewModelFactory;
import sg.garvano.beemobile.data.enums.RegistrationType;
import sg.garvano.beemobile.data.model.beans.UserProfile;
import sg.garvano.beemobile.databinding.FragmentRegistrationBinding;
import sg.garvano.beemobile.ui.base.BaseFragment;

public class RegistrationFragment extends BaseFragment<FragmentRegistrationBinding, RegistrationViewModel> implements GoogleApiClient.OnConnectionFailedListener, View.OnClickListener {

    /**
     * This request code lets onActivityResult tell the Google sign-in result apart from the
     * others.
     */
    private static final int RC_SIGN_IN = 9001;
    @Inject
    ViewModelFactory viewModelFactory;
    private RegistrationViewModel viewModel;
    private FragmentRegistrationBinding binding;
    private GoogleSignInClient googleSignInClient;
    private CallbackManager callbackManager;
    private FirebaseAuth firebaseAuth;
    private FirebaseAuth.AuthStateListener authStateListener;
    /**
     * This is set only by validatePhoneInput and copied into every profile built on this screen.
     */
    private String phone;

    private FacebookCallback<LoginResult> facebookCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            // The lambda runs when the Graph response arrives. Email, gender and birthday are
            // optional, but getString("name") throws if the name is missing. In that case the
            // catch below logs the error and no navigation happens.
            GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), (object, response) -> {
                try {
                    UserProfile userProfile = new UserProfile();
                    // phone holds the value typed on this screen and is only set once
                    // validatePhoneInput passes, so it may be null on social logins.
                    userProfile.setPhone(phone);
                    if (object.has("email"))
                        userProfile.setEmail(object.getString("email"));
                    userProfile.setName(object.getString("name"));
                    if (object.has("gender"))
                        userProfile.setGender(Gender.valueOf(object.getString("gender").toUpperCase(Locale.ROOT)));
                    if (object.has("birthday"))
                        userProfile.setBirthday(object.getString("birthday"));
                    userProfile.setRegistrationType(RegistrationType.SOCIAL);
                    userProfile.setSocialNetwork(SocialNetwork.FACEBOOK);
                    RegistrationDirections.ActionPersonalDetails action = RegistrationDirections.actionPersonalDetails(userProfile);
                    navigate(R.id.actionPersonalDetails, action.getArguments());
                } catch (Exception e) {
                    App.log(e.toString());
                    e.printStackTrace();
                }
            });
            Bundle parameters = new Bundle();
            // The fields parameter limits the "me" response to these profile fields.
            parameters.putString("fields", "id,name,email,gender, birthday");
            request.setParameters(parameters);
            request.executeAsync();
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onError(FacebookException exception) {
        }
    };

    @Override
    public RegistrationViewModel createViewModel() {
        viewModel = new ViewModelProvider(this, viewModelFactory).get(RegistrationViewModel.class);
        return viewModel;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the Facebook callbackManager first, so a Facebook login can
        // complete. Only the Google request code is then handled here.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> result = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleGoogleSignInResult(result);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the register button uses this listener; the social buttons have their own
        // listeners.
        if (view.getId() == R.id.registerButton) {
            if (validatePhoneInput()) {
                UserProfile userProfile = new UserProfile();
                userProfile.setPhone(phone);
                RegistrationDirections.ActionPersonalDetails action = RegistrationDirections.actionPersonalDetails(userProfile);
                navigate(R.id.actionPersonalDetails, action.getArguments());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        viewModel.attachView(this);
        binding = getViewDataBinding();
        if (getArguments() != null) {
            RegistrationArgsParser parser = RegistrationArgsParser.fromBundle(getArguments());
            // A phone passed in the arguments is prefilled into the field named email, which holds
            // the phone number.
            binding.email.setText(parser.getPhone());
        }

        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        // Asking for the email is what makes account.getEmail() return a value in
        // handleGoogleSignInResult.
        builder.requestEmail();
        GoogleSignInOptions gso = builder.build();

        googleSignInClient = GoogleSignIn.getClient(requireActivity(), gso);

        binding.googleSignInButton.setSize(SignInButton.SIZE_STANDARD);
        binding.googleSignInButton.setScopes(gso.getScopeArray());
        binding.googleLoginButton.setText(getString(R.string.signinWithGoogle));
        // The custom button starts the flow, while the standard SignInButton only takes its size
        // and scopes.
        binding.googleLoginButton.setOnClickListener(view -> launchGoogleSignIn());

        firebaseAuth = FirebaseAuth.getInstance();
        // Firebase calls the listener when it is added and on every later auth change. Signing out
        // right after navigating fires it again with a null user, which the null check ignores.
        authStateListener = firebaseAuth -> {
            FirebaseUser user = firebaseAuth.getCurrentUser();
            if (user != null) {
                UserProfile userProfile = new UserProfile();
                userProfile.setPhone(phone);
                userProfile.setRegistrationType(RegistrationType.SOCIAL);
                userProfile.setSocialNetwork(SocialNetwork.GOOGLE);
                userProfile.setName(user.getDisplayName());
                userProfile.setEmail(user.getEmail());
                RegistrationDirections.ActionPersonalDetails action = RegistrationDirections.actionPersonalDetails(userProfile);
                navigate(R.id.actionPersonalDetails, action.getArguments());
                signOutOfFirebase();
            }
        };

        binding.registerButton.setOnClickListener(this);

        // The manager must exist before the callbacks are registered and before onActivityResult
        // uses it.
        callbackManager = CallbackManager.Factory.create();

        binding.facebookLoginButton.setReadPermissions("public_profile", "email", "user_birthday", "user_photos");
        binding.facebookLoginButton.setFragment(this);
        binding.facebookLoginButton.registerCallback(callbackManager, facebookCallback);
        // The same callback is registered on the button and on LoginManager, so both login routes
        // reach facebookCallback.
        LoginManager.getInstance().registerCallback(callbackManager, facebookCallback);

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The client is created in onCreateView, so it may still be null here.
        if (googleSignInClient != null) {
            googleSignInClient.signOut();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logging out of Facebook on every resume means each return to this screen needs a fresh
        // login.
        LoginManager.getInstance().logOut();
    }

    @Override
    public void onStart() {
        super.onStart();
        firebaseAuth.addAuthStateListener(authStateListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        // This mirrors onStart, so the listener only fires while the fragment is started.
        if (authStateListener != null)
            firebaseAuth.removeAuthStateListener(authStateListener);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Snackbar.make(binding.getRoot(), R.string.googlePlayServiceError, Snackbar.LENGTH_LONG).show();
    }

    private void handleGoogleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when sign-in fails or is cancelled; the error is only
            // logged and the user stays on this screen.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            if (account != null) {
                UserProfile userProfile = new UserProfile();
                userProfile.setPhone(phone);
                userProfile.setRegistrationType(RegistrationType.SOCIAL);
                userProfile.setSocialNetwork(SocialNetwork.GOOGLE);
                userProfile.setName(account.getDisplayName());
                userProfile.setEmail(account.getEmail());
                RegistrationDirections.ActionPersonalDetails action = RegistrationDirections.actionPersonalDetails(userProfile);
                navigate(R.id.actionPersonalDetails, action.getArguments());
            }
        } catch (ApiException e) {
            App.log(e.toString());
        }
    }

    private void launchGoogleSignIn() {
        Intent signInIntent = googleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    private void signOutOfFirebase() {
        firebaseAuth.signOut();
    }

    /**
     * The only check is that the field is not empty; the text is saved into phone unchanged. On
     * failure the layout's second child is made visible (when there are two), the error is set and
     * the field takes focus.
     */
    private boolean validatePhoneInput() {
        boolean isValidInput = true;
        binding.emailLayout.setErrorEnabled(false);
        if (binding.email.getText() == null || binding.email.getText().length() == 0) {
            if (binding.emailLayout.getChildCount() == 2) {
                binding.emailLayout.getChildAt(1).setVisibility(View.VISIBLE);
            }
            binding.emailLayout.setError(getString(R.string.errorFieldRequired, binding.emailLayout.getHint()));
            isValidInput = false;
        } else {
            phone = binding.email.getText().toString();
        }

        if (!isValidInput) {
            binding.email.requestFocus();
        }

        return isValidInput;
    }

    @Override
    public int getBindingVariable() {
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_registration;
    }

}
