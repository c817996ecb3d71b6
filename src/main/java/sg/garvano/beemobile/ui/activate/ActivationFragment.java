/*
 * Lets the user enter the verification code sent by SMS and moves on to the new-password screen
 * with that code and the UserProfile received in the navigation arguments. The SMS Retriever is
 * started when the view is created, and the broadcast receiver is registered in onResume. When an
 * SMS arrives, the receiver calls onSmsReceived, which fills the field and submits it the same way
 * as the submit button.
 */
package sg.garvano.beemobile.ui.activate;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputLayout;

import javax.inject.Inject;

import sg.garvano.beemobile.R;
import sg.garvano.beemobile.ViewModelFactory;
import sg.garvano.beemobile.data.model.beans.UserProfile;
import sg.garvano.beemobile.databinding.ActivationBinding;
import sg.garvano.beemobile.ui.base.BaseFragment;
import sg.garvano.beemobile.utils.BeeSMSBroadcastReceiver;

public class ActivationFragment extends BaseFragment<ActivationBinding, ActivationViewModel> implements BeeSMSBroadcastReceiver.SmsListener {
    @Inject
    ViewModelFactory viewModelFactory;
    private ActivationViewModel viewModel;
    private ActivationBinding binding;
    private UserProfile userProfile;
    private BeeSMSBroadcastReceiver smsReceiver;

    /**
     * One receiver per fragment instance, reused across every resume and pause.
     */
    public ActivationFragment() {
        smsReceiver = new BeeSMSBroadcastReceiver();
    }

    @Override
    public ActivationViewModel createViewModel() {
        viewModel = new ViewModelProvider(this, viewModelFactory).get(ActivationViewModel.class);
        return viewModel;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        viewModel.attachView(this);
        binding = getViewDataBinding();

        // Without arguments, userProfile stays null and is passed on as null.
        if (getArguments() != null)
            userProfile = ActivationFragmentArgs.fromBundle(getArguments()).getUserProfile();

        startSmsRetriever();
        smsReceiver.setListener(this);

        binding.submitButton.setOnClickListener(v -> submitCode());
        binding.backButton.setOnClickListener(v -> navigateBack());

        return binding.getRoot();
    }

    private void submitCode() {
        String code = binding.codeInput.getText().toString();
        // Any non-empty text is accepted and handed to the next destination unchecked. Empty text
        // instead shows the error on the TextInputLayout two parents above the input; this assumes
        // that layout nesting and would throw ClassCastException otherwise.
        if (code.length() > 0) {
            navigate(R.id.actionNewPassword, ActivationFragmentDirections.actionNewPassword(code, userProfile).getArguments());
        } else {
            ((TextInputLayout) binding.codeInput.getParent().getParent()).setError(getString(R.string.errorCode));
            binding.codeInput.requestFocus();
        }
    }

    private void startSmsRetriever() {
        SmsRetrieverClient client = SmsRetriever.getClient(getActivity());
        Task<Void> task = client.startSmsRetriever();
        // the code itself arrives through the broadcast receiver
        task.addOnSuccessListener(aVoid -> {
        });
        // A failure is ignored, leaving manual entry as the only way in.
        task.addOnFailureListener(e -> {
        });
    }

    @Override
    public int getBindingVariable() {
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_activation;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (smsReceiver != null) {
            try {
                getActivity().unregisterReceiver(smsReceiver);
            } catch (Exception e) {
                // the receiver may already be unregistered
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
        // Registered on every resume and unregistered in onPause or on the first SMS; only a
        // sender holding Play services' SEND_PERMISSION reaches it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 the exported flag must be given; the broadcast comes from Play services
            // in another process, so the receiver is exported.
            getActivity().registerReceiver(smsReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED);
        } else {
            getActivity().registerReceiver(smsReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null);
        }
    }

    @Override
    public void onSmsReceived(String message) {
        // Unregistering here stops a second SMS from resubmitting before the fragment pauses.
        if (smsReceiver != null) {
            getActivity().unregisterReceiver(smsReceiver);
        }
        binding.messageText.setText(R.string.confirmCode);
        // Whatever string the receiver passes is put in the field unchanged and submitted at once,
        // so an empty message shows the code error.
        binding.codeInput.setText(message);
        submitCode();
    }

    /**
     * A retriever timeout does nothing; the user can still type the code.
     */
    @Override
    public void onTimeout() {
    }
}
