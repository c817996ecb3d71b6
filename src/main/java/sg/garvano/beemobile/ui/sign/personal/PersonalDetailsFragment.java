/*
 * Collects and validates the personal details for registration, starting from a UserProfile passed
 * in the navigation arguments and, for social sign-ups, prefilled from that profile. onCreateView
 * attaches the view model and stores the binding. onActivityCreated then reads the profile, sets
 * up the gender spinner, birth date field and terms dialog, and wires the continue button. On
 * continue, validateForm checks every field and writes each accepted value back into the shared
 * userProfile. That means requestActivationCode and goToActivation both work with the validated
 * phone and profile. The view model reports back through the PersonalDetailsView callbacks for
 * loading, messages and navigation.
 */
package sg.garvano.beemobile.ui.sign.personal;

import android.app.Dialog;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import sg.garvano.bee.customer.grpc.Gender;
import sg.garvano.bee.customer.grpc.SocialNetwork;
import sg.garvano.beemobile.App;
import sg.garvano.beemobile.R;
import sg.garvano.beemobile.ViewModelFactory;
import sg.garvano.beemobile.data.enums.RegistrationType;
import sg.garvano.beemobile.data.model.beans.UserProfile;
import sg.garvano.beemobile.databinding.FragmentPersonalDetailsBinding;
import sg.garvano.beemobile.ui.base.BaseFragment;
import sg.garvano.beemobile.ui.main.MainActivity;
import sg.garvano.beemobile.ui.profile.ProfileArgs;

public class PersonalDetailsFragment extends BaseFragment<FragmentPersonalDetailsBinding, PersonalDetailsViewModel> implements PersonalDetailsView {

    @Inject
    ViewModelFactory viewModelFactory;
    private FragmentPersonalDetailsBinding binding;
    /**
     * Assigned from the navigation arguments in onActivityCreated, then read by fillFromProfile,
     * filled in by validateForm and handed on by goToActivation.
     */
    private UserProfile userProfile;
    private PersonalDetailsViewModel viewModel;
    private List<Gender> gendersData = new ArrayList<>();

    public PersonalDetailsFragment() {
        super();
        setHasOptionsMenu(true);
    }

    private void fillFromProfile() {
        // Prefills the form with the data received from the social network
        if (userProfile.getName() != null && !userProfile.getName().isEmpty()) {
            // The social name goes into the field named lastName, and validateForm reads it back
            // from there as the profile name.
            binding.form.lastName.setText(userProfile.getName());
        }
        if (userProfile.getEmail() != null && !userProfile.getEmail().isEmpty()) {
            binding.form.email.setText(userProfile.getEmail());
        }
        if (userProfile.getGender() != null) {
            // Index 0 is the spinner's prompt, as validateForm reads it back.
            binding.form.genderSpinner.setSelection(userProfile.getGender().ordinal() + 1);
        }
        if (userProfile.getBirthday() != null && !userProfile.getBirthday().isEmpty()) {
            // Only birthdays from a Google profile are parsed and reformatted here; a non-empty
            // birthday from another network leaves the field with the picker values set in
            // onActivityCreated.
            if (userProfile.getSocialNetwork().equals(SocialNetwork.GOOGLE)) {
                try {
                    // Normalise the separators to dots before parsing
                    Date date = new SimpleDateFormat("yyyy.MM.dd", getResources().getConfiguration().locale)
                            .parse(userProfile.getBirthday().replaceAll("[/-]+", Matcher.quoteReplacement(".")));
                    binding.form.birthDate.setText(new SimpleDateFormat("MM.dd.yyyy", getResources().getConfiguration().locale).format(date));
                } catch (ParseException e) {
                    e.printStackTrace();
                    // On a parse failure the raw text is still shown, and the field is flagged
                    // with a date error so the user corrects it before continuing.
                    binding.form.birthDate.setText(userProfile.getBirthday());
                    // When the layout has exactly two children, the second is made visible before
                    // the error text is set.
                    if (binding.form.birthDateLayout.getChildCount() == 2) {
                        binding.form.birthDateLayout.getChildAt(1).setVisibility(View.VISIBLE);
                    }

                    binding.form.birthDateLayout.setError(getString(R.string.errorFieldDate, binding.form.birthDateLayout.getHint()));
                }
            }
        } else {
            // With no birthday in the profile, a fixed fallback is stored and shown, replacing the
            // picker's preset values.
            userProfile.setBirthday("01.01.1986");
            binding.form.birthDate.setText(userProfile.getBirthday());
        }
    }

    private boolean isValidEmail(final String email) {
        Pattern pattern = Pattern.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*((\\.[A-Za-z]{2,}){1}$)", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * Every field is checked without stopping at the first failure, so all errors appear together.
     * Each field that passes copies its value into userProfile even when other fields fail. Each
     * error is disabled first so stale messages from an earlier attempt are cleared.
     */
    private boolean validateForm() {
        boolean isValid = true;
        binding.form.lastNameLayout.setErrorEnabled(false);
        if (binding.form.lastName.getText().toString().isEmpty()) {
            binding.form.lastNameLayout.setError(getString(R.string.errorFieldRequired, binding.form.lastNameLayout.getHint()));
            isValid = false;
        } else {
            userProfile.setName(binding.form.lastName.getText().toString());
        }
        binding.form.genderSpinner.setErrorEnabled(false);
        if (binding.form.genderSpinner.getSelection() == 0) {
            binding.form.genderSpinner.setErrorText(getString(R.string.errorFieldRequired, binding.form.genderSpinner.getLabelText()));
            isValid = false;
        } else {
            // Spinner position n maps to Gender number n - 1, so position 2 becomes
            // Gender.forNumber(1), mirroring the +1 used in fillFromProfile.
            userProfile.setGender(Gender.forNumber(binding.form.genderSpinner.getSelection() - 1));
        }

        binding.form.emailLayout.setErrorEnabled(false);
        if (binding.form.email.getText().toString().isEmpty()) {
            binding.form.emailLayout.setError(getString(R.string.errorFieldRequired, binding.form.emailLayout.getHint()));
            isValid = false;
        } else if (!isValidEmail(binding.form.email.getText().toString())) {
            binding.form.emailLayout.setError(getString(R.string.errorEmailFormat));
            isValid = false;
        } else {
            userProfile.setEmail(binding.form.email.getText().toString());
        }
        binding.form.birthDateLayout.setErrorEnabled(false);
        // An empty text counts as missing; any other text goes on to be parsed.
        if (binding.form.birthDate.getText() != null && binding.form.birthDate.getText().toString().isEmpty()) {
            binding.form.birthDateLayout.setError(getString(R.string.errorFieldRequired, binding.form.birthDateLayout.getHint()));
            isValid = false;
        } else {
            try {
                // The pattern comes from the dateDispPattern resource. The locale is the first
                // configured one on API 24 and later, and the legacy locale field before that.
                SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.dateDispPattern), Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? getResources().getConfiguration().getLocales().get(0) : getResources().getConfiguration().locale);
                // The parsed Date is discarded; parsing only proves the text fits the pattern.
                sdf.parse(binding.form.birthDate.getText().toString());
                // The stored birthday is the displayed text with slashes removed, so "05/17/1990"
                // would be saved as "05171990".
                userProfile.setBirthday(binding.form.birthDate.getText().toString().replace("/", ""));
            } catch (ParseException e) {
                App.log(e.toString());
                binding.form.birthDateLayout.setError(getString(R.string.errorFieldDate, binding.form.birthDate.getHint()));
                isValid = false;
            }
        }
        // The terms checkbox is required; the Done button in the terms dialog ticks it.
        if (!binding.termsCheckBox.isChecked()) {
            isValid = false;
            binding.termsLayout.setError(getString(R.string.agreeToTerms));
        } else {
            binding.termsLayout.setError(null);
        }
        // The field named firstName holds the phone number.
        if (binding.firstName.getText().toString().isEmpty()) {
            binding.firstNameLayout.setError(getString(R.string.errorFieldRequired, binding.firstNameLayout.getHint()));
            isValid = false;
        } else {
            // The stored phone is the egyptPrefix string followed by the typed digits.
            userProfile.setPhone(getString(R.string.egyptPrefix) + binding.firstName.getText().toString());
        }

        return isValid;
    }

    @Override
    public PersonalDetailsViewModel createViewModel() {
        // The instance is scoped to this fragment and kept in a field for the continue button and
        // the lifecycle methods.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(PersonalDetailsViewModel.class);
        return viewModel;
    }

    @Override
    public <V> void showMessage(V message) {
        ((MainActivity) requireActivity()).displayMessage(message);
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
    public void goToActivation() {
        // The profile passed on is the one validateForm has just filled in.
        navigate(R.id.actionActivation, PersonalDetailsDirections.actionActivation(userProfile).getArguments());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FirebaseAnalytics.getInstance(requireActivity()).logEvent("view_profile", null);
        if (getArguments() != null) {
            ProfileArgs parser = ProfileArgs.fromBundle(getArguments());
            userProfile = parser.getUserProfile();
        } else {
            ((MainActivity) requireActivity()).displayMessage("Arguments are required");
        }
        // The spinner items must be set before fillFromProfile calls setSelection.
        binding.form.genderSpinner.setItemsArray(R.array.genderList);
        // These are the preset picker values; fillFromProfile may replace the shown text.
        binding.form.birthDate.setDay(1);
        binding.form.birthDate.setMonth(9);
        binding.form.birthDate.setYear(1984);
        binding.form.birthDate.setLongClickable(false);
        // An activation code is requested only after every check passes, using the prefixed phone
        // that validateForm stored.
        binding.continueButton.setOnClickListener(view -> {
            if (validateForm()) {
                viewModel.requestActivationCode(userProfile.getPhone());
            }
        });

        // A phone already in the profile, such as the one typed on the registration screen, is
        // prefilled.
        if (userProfile.getPhone() != null && userProfile.getPhone().length() > 0) {
            binding.firstName.setText(userProfile.getPhone());
        }
        binding.termsLink.setPaintFlags(binding.termsLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Only social registrations are prefilled; a plain phone sign-up shows the empty form.
        if (userProfile.getRegistrationType().equals(RegistrationType.SOCIAL)) {
            fillFromProfile();
        }

        // The terms dialog is built once here as a full-screen dialog without a title. Tapping the
        // terms link shows it, and Done both closes it and ticks the checkbox.
        Dialog d = new Dialog(requireActivity());
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.dialog_terms);
        if (d.getWindow() != null) {
            d.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        d.findViewById(R.id.bnDone).setOnClickListener(v -> {
            d.dismiss();
            binding.termsCheckBox.setChecked(true);
        });
        TextView tvTerm = d.findViewById(R.id.tvTerm);
        tvTerm.setText(R.string.termsOfCondition);

        binding.termsLink.setOnClickListener(v -> d.show());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // This registers the fragment as the view model's callback target before the binding is
        // handed back as the root view.
        viewModel.attachView(this);
        binding = getViewDataBinding();
        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
        viewModel.dispose();
    }

    @Override
    public int getBindingVariable() {
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_details;
    }
}
