/*
 * Registers screen view models with Dagger so that each can be looked up by its class. Every
 * abstract method pairs @Binds with @IntoMap and a ViewModelKey, so Dagger writes no body for it
 * and instead adds one entry to a map from the key class to a provider of ViewModel. That provider
 * builds the bound class through the class's own @Inject constructor, so a view model's
 * dependencies come from the graph. Nothing calls these methods; Dagger reads only their
 * annotations and signatures.
 */
package sg.garvano.beemobile.di;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoMap;
import sg.garvano.beemobile.ui.payment.saved.SavedPaymentViewModel;
import sg.garvano.beemobile.ui.about.AboutViewModel;
import sg.garvano.beemobile.ui.history.filter.HistoryFilterViewModel;
import sg.garvano.beemobile.ui.history.list.HistoryListViewModel;
import sg.garvano.beemobile.ui.alert.AlertViewModel;
import sg.garvano.beemobile.ui.home.HomeViewModel;
import sg.garvano.beemobile.ui.message.MessageViewModel;
import sg.garvano.beemobile.ui.message.list.MessagesListViewModel;
import sg.garvano.beemobile.ui.outlet.search.OutletSearchPresenter;
import sg.garvano.beemobile.ui.terms.TermsViewModel;
import sg.garvano.beemobile.ui.tutorial.TutorialViewModel;
import sg.garvano.beemobile.ui.sign.login.LoginViewModel;
import sg.garvano.beemobile.ui.sign.registr.RegistrationViewModel;
import sg.garvano.beemobile.ui.sign.personal.PersonalDetailsViewModel;
import sg.garvano.beemobile.ui.activate.ActivationViewModel;
import sg.garvano.beemobile.ui.password.create.NewPasswordPresenter;
import sg.garvano.beemobile.ui.settings.SettingsViewModel;
import sg.garvano.beemobile.ui.password.change.PasswordChangePresenter;
import sg.garvano.beemobile.ui.pin.create.PinCreateViewModel;
import sg.garvano.beemobile.ui.language.LanguageViewModel;
import sg.garvano.beemobile.ui.trusted.TrustedContactViewModel;
import sg.garvano.beemobile.ui.trusted.number.TrustedContactNumberViewModel;
import sg.garvano.beemobile.ui.trusted.pin.TrustedContactPinViewModel;
import sg.garvano.beemobile.ui.activate.deactivate.DeactivateViewModel;
import sg.garvano.beemobile.ui.invitation.InvitationViewModel;
import sg.garvano.beemobile.ui.recharge.RechargeViewModel;
import sg.garvano.beemobile.ui.recharge.bee.RechargeBeeCardViewModel;
import sg.garvano.beemobile.ui.payment.found.PaymentFundsViewModel;
import sg.garvano.beemobile.ui.bankcard.add.BankCardAddViewModel;
import sg.garvano.beemobile.ui.recharge.bank.RechargeBankCardViewModel;
import sg.garvano.beemobile.ui.recharge.payment.RechargeForPaymentViewModel;
import sg.garvano.beemobile.ui.recharge.bankmisr.BankMisrPaymentViewModel;

/**
 * Every view model that ViewModelFactory creates.
 */
@Module
public abstract class ViewModelModule {

    @Binds
    @IntoMap
    @ViewModelKey(TutorialViewModel.class)
    abstract ViewModel tutorialViewModel(TutorialViewModel viewModel);

    /**
     * To add a screen, add one more method of this shape. Two methods with the same ViewModelKey
     * class make Dagger reject the map when the component is compiled, so each key class appears
     * only once.
     */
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

    /**
     * OutletSearchPresenter is bound as a ViewModel like the rest, so it is keyed and fetched by
     * its own class even though its name says presenter.
     */
    @Binds
    @IntoMap
    @ViewModelKey(OutletSearchPresenter.class)
    abstract ViewModel outletSearchPresenter(OutletSearchPresenter viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(HistoryListViewModel.class)
    abstract ViewModel historyListViewModel(HistoryListViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(HistoryFilterViewModel.class)
    abstract ViewModel historyFilterViewModel(HistoryFilterViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(LoginViewModel.class)
    abstract ViewModel loginViewModel(LoginViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(RegistrationViewModel.class)
    abstract ViewModel registrationViewModel(RegistrationViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(PersonalDetailsViewModel.class)
    abstract ViewModel personalDetailsViewModel(PersonalDetailsViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(ActivationViewModel.class)
    abstract ViewModel activationViewModel(ActivationViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(NewPasswordPresenter.class)
    abstract ViewModel newPasswordPresenter(NewPasswordPresenter viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(MessagesListViewModel.class)
    abstract ViewModel messagesListViewModel(MessagesListViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(MessageViewModel.class)
    abstract ViewModel messageViewModel(MessageViewModel viewModel);

    /**
     * AlertViewModel's constructor takes a Repository, so this entry only resolves in a component
     * that can provide one. A missing binding is reported at compile time, not when the screen
     * opens.
     */
    @Binds
    @IntoMap
    @ViewModelKey(AlertViewModel.class)
    abstract ViewModel alertViewModel(AlertViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(SettingsViewModel.class)
    abstract ViewModel settingsViewModel(SettingsViewModel viewModel);

    /**
     * PasswordChangePresenter follows the same rule: it is bound as ViewModel and keyed by its own
     * class.
     */
    @Binds
    @IntoMap
    @ViewModelKey(PasswordChangePresenter.class)
    abstract ViewModel passwordChangePresenter(PasswordChangePresenter viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(PinCreateViewModel.class)
    abstract ViewModel pinCreateViewModel(PinCreateViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(LanguageViewModel.class)
    abstract ViewModel languageViewModel(LanguageViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(TrustedContactViewModel.class)
    abstract ViewModel trustedContactViewModel(TrustedContactViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(TrustedContactNumberViewModel.class)
    abstract ViewModel trustedContactNumberViewModel(TrustedContactNumberViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(TrustedContactPinViewModel.class)
    abstract ViewModel trustedContactPinViewModel(TrustedContactPinViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(DeactivateViewModel.class)
    abstract ViewModel deactivateViewModel(DeactivateViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(InvitationViewModel.class)
    abstract ViewModel invitationViewModel(InvitationViewModel viewModel);

    /**
     * Entries need not be grouped by package. Lookup goes only by the key class, so where a method
     * sits in this class changes nothing.
     */
    @Binds
    @IntoMap
    @ViewModelKey(SavedPaymentViewModel.class)
    abstract ViewModel savedPaymentViewModel(SavedPaymentViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(RechargeViewModel.class)
    abstract ViewModel rechargeViewModel(RechargeViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(RechargeBeeCardViewModel.class)
    abstract ViewModel rechargeBeeCardViewModel(RechargeBeeCardViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(PaymentFundsViewModel.class)
    abstract ViewModel paymentFundsViewModel(PaymentFundsViewModel viewModel);

    /**
     * BankCardAddViewModel is built with the graph's Repository. It is one of the view models
     * whose results can go back through the activity-scoped PaymentSelectionViewModel, which is
     * not registered in this map.
     */
    @Binds
    @IntoMap
    @ViewModelKey(BankCardAddViewModel.class)
    abstract ViewModel bankCardAddViewModel(BankCardAddViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(RechargeBankCardViewModel.class)
    abstract ViewModel rechargeBankCardViewModel(RechargeBankCardViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(RechargeForPaymentViewModel.class)
    abstract ViewModel rechargeForPaymentViewModel(RechargeForPaymentViewModel viewModel);

    /**
     * The method name only has to be legal Java; Dagger identifies the entry by its ViewModelKey
     * alone.
     */
    @Binds
    @IntoMap
    @ViewModelKey(BankMisrPaymentViewModel.class)
    abstract ViewModel bankMisrPaymentViewModel(BankMisrPaymentViewModel viewModel);
}
