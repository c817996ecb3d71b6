/*
 * Displays a single message whose sender name, subject, date and body arrive as string arguments.
 * onCreateView attaches the view model and caches the binding. onActivityCreated starts the view
 * model and then copies each argument into its text view.
 */
package sg.garvano.beemobile.ui.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import javax.inject.Inject;

import sg.garvano.beemobile.R;
import sg.garvano.beemobile.ViewModelFactory;
import sg.garvano.beemobile.binding.MessageBinding;
import sg.garvano.beemobile.ui.base.BaseFragment;

public class MessageFragment extends BaseFragment<MessageBinding, MessageViewModel> implements MessageView {

    @Inject
    ViewModelFactory viewModelFactory;
    private MessageViewModel viewModel;

    private MessageBinding binding;

    @Override
    public MessageViewModel createViewModel() {
        viewModel = new ViewModelProvider(this, viewModelFactory).get(MessageViewModel.class);
        return viewModel;
    }

    @Override
    public void init() {
        NavigationUI.setupWithNavController(binding.toolbarLayout.toolbar, Navigation.findNavController(binding.getRoot()));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel.start();
        // getArguments() must be non-null and carry the keys senderName, subject, date and body.
        // The sender name is formatted into the R.string.sender text.
        binding.senderText.setText(getString(R.string.sender, getArguments().getString("senderName")));
        binding.subjectText.setText(getArguments().getString("subject"));
        binding.dateText.setText(getArguments().getString("date"));
        binding.bodyText.setText(getArguments().getString("body"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // viewModel is assigned only in createViewModel, which must have run before this call.
        viewModel.attachView(this);
        binding = getViewDataBinding();
        return binding.getRoot();
    }

    @Override
    public int getBindingVariable() {
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message;
    }
}
