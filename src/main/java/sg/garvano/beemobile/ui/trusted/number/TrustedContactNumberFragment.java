/*
 * Lets the user type or pick a phone number for the trusted contact and submits it with a fixed
 * prefix. Picking a contact first checks the contacts permission and asks for it if needed; the
 * permission answer retries the pick. The picked contact's number is reduced to digits and trimmed
 * of a leading country code or trunk zero before it fills the input. Submitting first checks that
 * the field is not empty, and openPinCode moves on to PIN entry.
 */
package sg.garvano.beemobile.ui.trusted.number;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import javax.inject.Inject;

import sg.garvano.beemobile.App;
import sg.garvano.beemobile.R;
import sg.garvano.beemobile.ViewModelFactory;
import sg.garvano.beemobile.binding.FragmentTrustedContactNumberBinding;
import sg.garvano.beemobile.core.events.EventBus;
import sg.garvano.beemobile.ui.base.BaseFragment;
import sg.garvano.beemobile.ui.main.MainActivity;
import sg.garvano.beemobile.ui.widget.ErrorDialog;

public class TrustedContactNumberFragment extends BaseFragment<FragmentTrustedContactNumberBinding, TrustedContactNumberViewModel>
        implements TrustedContactNumberView {

    @Inject
    ViewModelFactory viewModelFactory;
    private TrustedContactNumberViewModel viewModel;
    private FragmentTrustedContactNumberBinding binding;

    @Override
    public TrustedContactNumberViewModel createViewModel() {
        return viewModel = new ViewModelProvider(this, viewModelFactory).get(TrustedContactNumberViewModel.class);
    }

    /**
     * Uses requireActivity, which throws if the fragment is detached, and casts the host to
     * MainActivity.
     */
    @Override
    public <V> void onError(V error) {
        ((MainActivity) requireActivity()).displayMessage(error);
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    @Override
    public void init() {
        NavigationUI.setupWithNavController(binding.toolbarLayout.toolbar, Navigation.findNavController(binding.getRoot()));
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel.start();
        EventBus eventBus = ViewModelProviders.of(requireActivity()).get(EventBus.class);

        binding.pickContactButton.setOnClickListener(v -> pickContact());
        // Cancel pops back to the settings destination rather than going one step back.
        binding.cancelButton.setOnClickListener(v -> popBackStackTo(R.id.settingsFragment, false));
        binding.submitButton.setOnClickListener(v -> {
            // For example, input "1001234567" is sent as the egyptPrefix string followed by
            // "1001234567"; nothing is sent when the field is empty.
            if (validateNumber())
                viewModel.submitNumber(getString(R.string.egyptPrefix) + binding.numberInput.getText().toString());

        });


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        viewModel.attachView(this);
        binding = getViewDataBinding();
        return binding.getRoot();
    }


    @Override
    public void openPinCode() {
        navigate(R.id.actionTrustedContactPinCode, null);
    }


    @Override
    public int getBindingVariable() {
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_trusted_contact_number;
    }

    private void pickContact() {
        // Without READ_CONTACTS, the permission is requested with code 22115, which
        // onRequestPermissionsResult matches in order to retry this method.
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED)
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS},
                    22115);
        else {
            try {
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                // The phone content type makes the picker return a phone row, whose DATA1 column
                // onActivityResult reads once it matches request code 12.
                intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                startActivityForResult(intent, 12);
            } catch (ActivityNotFoundException e) {
                // If no app can handle the pick, the button is hidden so the user types the number
                // instead.
                binding.pickContactButton.setVisibility(View.GONE);
            }

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 12 && resultCode == Activity.RESULT_OK) {
            ContentResolver contentResolver = requireActivity().getContentResolver();
            Cursor c = null;
            try {
                Uri contactUri = data.getData();
                if (contactUri != null) {
                    c = contentResolver.query(contactUri, null, null, null, null);
                    if (c != null) {
                        // If the cursor is empty or lacks the column, the read throws and the
                        // catch below logs it, leaving the input unchanged.
                        c.moveToFirst();
                        String num = (c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1)));
                        if (num != null) {
                            // Keeps digits only; for example, "+20 100 123-4567" becomes
                            // "201001234567".
                            num = num.replaceAll("[^\\d]", "");

                            // Drop the leading country code or trunk zero; anything else is rejected
                            if (num.startsWith("20"))
                                num = num.substring(2);
                            else if (num.startsWith("0"))
                                num = num.substring(1);
                            else {
                                // For example, "201001234567" and "01001234567" both become
                                // "1001234567", while "441234567" shows this error and clears the
                                // input.
                                ErrorDialog errorDialog = new ErrorDialog();
                                errorDialog.setTitle(getString(R.string.error));
                                errorDialog.setMessage(getString(R.string.notEgPhoneNumber, num));
                                errorDialog.show(getDialogFragmentManager(), "notEgNumber");
                                num = "";
                            }
                            // Runs for all three branches, so a rejected number empties the field.
                            binding.numberInput.setText(num);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                App.log(e.toString());
            } finally {
                // Closes the cursor whether the read succeeded or threw.
                if (c != null)
                    c.close();

            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 22115) {
            // A denied or cancelled request (empty grantResults) hides the pick button, so it
            // cannot be asked again from here.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                pickContact();
            else
                binding.pickContactButton.setVisibility(View.GONE);
        }
    }

    private boolean validateNumber() {
        // Clears any earlier error before checking again, so a corrected field loses its message.
        binding.numberLayout.setErrorEnabled(false);
        if (binding.numberInput.getText() == null || binding.numberInput.getText().toString().isEmpty()) {
            // The field's hint is passed into the required-field message.
            binding.numberLayout.setError(getString(R.string.errorFieldRequired, binding.numberLayout.getHint()));
            return false;
        }
        return true;
    }
}
