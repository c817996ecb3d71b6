package sg.garvano.beemobile.di;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoMap;
import sg.garvano.beemobile.ui.about.AboutViewModel;
import sg.garvano.beemobile.ui.alert.AlertViewModel;
import sg.garvano.beemobile.ui.home.HomeViewModel;
import sg.garvano.beemobile.ui.message.MessageViewModel;
import sg.garvano.beemobile.ui.message.list.MessagesListViewModel;
import sg.garvano.beemobile.ui.outlet.search.OutletSearchPresenter;
import sg.garvano.beemobile.ui.terms.TermsViewModel;
import sg.garvano.beemobile.ui.tutorial.TutorialViewModel;

/**
 * Every view model that ViewModelFactory creates.
 */
@Module
public abstract class ViewModelModule {

    @Binds
    @IntoMap
    @ViewModelKey(TutorialViewModel.class)
    abstract ViewModel tutorialViewModel(TutorialViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(TermsViewModel.class)
    abstract ViewModel termsViewModel(TermsViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(AboutViewModel.class)
    abstract ViewModel aboutViewModel(AboutViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(HomeViewModel.class)
    abstract ViewModel homeViewModel(HomeViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(OutletSearchPresenter.class)
    abstract ViewModel outletSearchPresenter(OutletSearchPresenter viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(MessagesListViewModel.class)
    abstract ViewModel messagesListViewModel(MessagesListViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(MessageViewModel.class)
    abstract ViewModel messageViewModel(MessageViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(AlertViewModel.class)
    abstract ViewModel alertViewModel(AlertViewModel viewModel);
}
