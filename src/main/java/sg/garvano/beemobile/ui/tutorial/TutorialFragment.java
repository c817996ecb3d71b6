/*
 * Runs a four-step tutorial whose only state is the currentScreen index, from 0 to 3. The Back and
 * Next buttons move the index by one step and then call updateScreen, which redraws the title,
 * title colour, background and button set for that index. Skip, and Next on the last step, leave
 * the tutorial by navigating up. onCreateView wires the buttons and stores the binding, and
 * onResume draws the current step, so updateScreen runs after the binding has been stored.
 */
package sg.garvano.beemobile.ui.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import javax.inject.Inject;

import sg.garvano.beemobile.R;
import sg.garvano.beemobile.ViewModelFactory;
import sg.garvano.beemobile.binding.TutorialBinding;
import sg.garvano.beemobile.ui.base.BaseFragment;

public class TutorialFragment extends BaseFragment<TutorialBinding, TutorialViewModel> {

    /**
     * Set in onCreateView from the base class binding; updateScreen and the click handlers all
     * read it, so none of them may run before then.
     */
    TutorialBinding binding;

    TutorialViewModel viewModel;
    @Inject
    ViewModelFactory viewModelFactory;

    /**
     * Index of the visible step; the click handlers keep it within 0 to 3, and updateScreen has a
     * case for each of those values.
     */
    private int currentScreen = 0;

    @Override
    public int getBindingVariable() {
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tutorial;
    }

    @Override
    public TutorialViewModel createViewModel() {
        // Also stored in the field, because onCreateView calls attachView on it.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(TutorialViewModel.class);
        return viewModel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // viewModel must already have been assigned by createViewModel, or this call fails with a
        // NullPointerException.
        viewModel.attachView(this);
        binding = getViewDataBinding();
        binding.skipButton.setOnClickListener(v -> Navigation.findNavController(binding.skipButton).navigateUp());
        binding.backButton.setOnClickListener(v -> {
            // The guard keeps the index at 0 or above, and Back is also hidden on step 0.
            if (currentScreen > 0) {
                currentScreen--;
                updateScreen();
            }
        });
        binding.nextButton.setOnClickListener(v -> {
            // Steps 0 to 2 advance, while on step 3 Next is labelled finish and closes the
            // tutorial instead. For example, starting from 0, three taps reach step 3 and the
            // fourth tap navigates up.
            if (currentScreen < 3) {
                currentScreen++;
                updateScreen();
            } else {
                Navigation.findNavController(binding.nextButton).navigateUp();
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onResume() {

        super.onResume();
        // Redraws the step held in currentScreen each time the fragment resumes, which is also how
        // step 0 is first shown.
        updateScreen();
    }

    private void updateScreen() {
        // Every case sets the visibility of all three buttons, so no button keeps a state from the
        // previous step. Only step 1 uses a black title, only step 0 hides Back, and only step 3
        // hides Skip.
        switch (currentScreen) {
            case 0:
                binding.title.setText(getString(R.string.screen1));
                binding.title.setTextColor(getResources().getColor(android.R.color.white));
                binding.background.setBackgroundResource(R.drawable.tutorial_screen_1);
                binding.skipButton.setVisibility(View.VISIBLE);
                binding.backButton.setVisibility(View.GONE);
                binding.nextButton.setVisibility(View.VISIBLE);
                binding.nextButton.setText(R.string.next);
                break;
            case 1:
                binding.title.setText(getString(R.string.screen2));
                binding.title.setTextColor(getResources().getColor(android.R.color.black));
                binding.background.setBackgroundResource(R.drawable.tutorial_screen_2);
                binding.skipButton.setVisibility(View.VISIBLE);
                binding.backButton.setVisibility(View.VISIBLE);
                binding.nextButton.setVisibility(View.VISIBLE);
                binding.nextButton.setText(R.string.next);
                break;
            case 2:
                binding.title.setText(getString(R.string.screen3));
                binding.title.setTextColor(getResources().getColor(android.R.color.white));
                binding.background.setBackgroundResource(R.drawable.tutorial_screen_3);
                binding.skipButton.setVisibility(View.VISIBLE);
                binding.backButton.setVisibility(View.VISIBLE);
                binding.nextButton.setVisibility(View.VISIBLE);
                binding.nextButton.setText(R.string.next);
                break;
            case 3:
                binding.title.setText(getString(R.string.screen4));
                binding.title.setTextColor(getResources().getColor(android.R.color.white));
                binding.background.setBackgroundResource(R.drawable.tutorial_screen_4);
                binding.skipButton.setVisibility(View.GONE);
                binding.backButton.setVisibility(View.VISIBLE);
                binding.nextButton.setVisibility(View.VISIBLE);
                binding.nextButton.setText(R.string.finish);
        }
    }
}
