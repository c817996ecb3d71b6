/*
 * Registers the fragment classes that dagger-android can inject. For each abstract method,
 * Dagger's annotation processor generates a subcomponent of AppComponent and puts its factory into
 * the map that AndroidInjectionModule supplies, keyed by the fragment class. When a fragment asks
 * to be injected, the dispatching injector looks up its class in that map and runs the matching
 * subcomponent. That subcomponent fills the fragment's @Inject fields from AppComponent's
 * bindings.
 */
package sg.garvano.beemobile.di;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;
import sg.garvano.beemobile.ui.payment.make.MakePaymentFragment;
import sg.garvano.beemobile.ui.payment.saved.SavedPaymentFragment;
import sg.garvano.beemobile.ui.about.AboutFragment;
import sg.garvano.beemobile.ui.history.filter.HistoryFilterFragment;
import sg.garvano.beemobile.ui.history.list.HistoryListFragment;
import sg.garvano.beemobile.ui.alert.AlertFragment;
import sg.garvano.beemobile.ui.home.HomeFragment;
import sg.garvano.beemobile.ui.message.MessageFragment;
import sg.garvano.beemobile.ui.message.list.MessagesListFragment;
import sg.garvano.beemobile.ui.outlet.search.OutletSearchFragment;
import sg.garvano.beemobile.ui.terms.TermsFragment;
import sg.garvano.beemobile.ui.tutorial.TutorialFragment;
import sg.garvano.beemobile.ui.sign.login.LoginFragment;
import sg.garvano.beemobile.ui.sign.registr.RegistrationFragment;
import sg.garvano.beemobile.ui.sign.personal.PersonalDetailsFragment;
import sg.garvano.beemobile.ui.activate.ActivationFragment;
import sg.garvano.beemobile.ui.password.create.NewPasswordFragment;
import sg.garvano.beemobile.ui.settings.SettingsFragment;
import sg.garvano.beemobile.ui.password.change.PasswordChangeFragment;
import sg.garvano.beemobile.ui.pin.create.PinCreateFragment;
import sg.garvano.beemobile.ui.language.LanguageFragment;
import sg.garvano.beemobile.ui.trusted.TrustedContactFragment;
import sg.garvano.beemobile.ui.trusted.number.TrustedContactNumberFragment;
import sg.garvano.beemobile.ui.trusted.pin.TrustedContactPinCodeFragment;
import sg.garvano.beemobile.ui.activate.deactivate.DeactivateFragment;
import sg.garvano.beemobile.ui.invitation.InvitationFragment;
import sg.garvano.beemobile.ui.recharge.RechargeFragment;
import sg.garvano.beemobile.ui.recharge.bee.RechargeBeeCardFragment;
import sg.garvano.beemobile.ui.payment.found.PaymentFundsFragment;
import sg.garvano.beemobile.ui.bankcard.add.BankCardAddFragment;
import sg.garvano.beemobile.ui.recharge.bank.RechargeBankCardFragment;
import sg.garvano.beemobile.ui.recharge.payment.RechargeForPaymentFragment;
import sg.garvano.beemobile.ui.recharge.bankmisr.BankMisrPaymentFragment;

/**
 * One injector per fragment; BaseFragment.onAttach asks for it.
 */
@Module
public abstract class FragmentBindingModule {

    /**
     * Only the return type counts: the method is never called. With no modules listed, the
     * generated subcomponent adds no bindings beyond AppComponent's own, such as Repository.
     */
    @ContributesAndroidInjector
    abstract TutorialFragment tutorialFragment();

    @ContributesAndroidInjector
    abstract TermsFragment termsFragment();

    @ContributesAndroidInjector
    abstract AboutFragment aboutFragment();

    /**
     * The lookup uses the fragment's exact runtime class, so a subclass of a fragment listed here
     * needs a method of its own. Without one, injecting it throws IllegalArgumentException.
     */
    @ContributesAndroidInjector
    abstract HomeFragment homeFragment();

    @ContributesAndroidInjector
    abstract OutletSearchFragment outletSearchFragment();

    @ContributesAndroidInjector
    abstract HistoryListFragment historyListFragment();

    @ContributesAndroidInjector
    abstract HistoryFilterFragment historyFilterFragment();

    @ContributesAndroidInjector
    abstract LoginFragment loginFragment();

    @ContributesAndroidInjector
    abstract RegistrationFragment registrationFragment();

    @ContributesAndroidInjector
    abstract PersonalDetailsFragment personalDetailsFragment();

    /**
     * Each fragment class may appear only once: a second method returning the same class gives two
     * factories for one map key, which Dagger rejects at compile time.
     */
    @ContributesAndroidInjector
    abstract ActivationFragment activationFragment();

    @ContributesAndroidInjector
    abstract NewPasswordFragment newPasswordFragment();

    @ContributesAndroidInjector
    abstract MessagesListFragment messagesListFragment();

    @ContributesAndroidInjector
    abstract MessageFragment messageFragment();

    @ContributesAndroidInjector
    abstract AlertFragment alertFragment();

    @ContributesAndroidInjector
    abstract SettingsFragment settingsFragment();

    @ContributesAndroidInjector
    abstract PasswordChangeFragment passwordChangeFragment();

    @ContributesAndroidInjector
    abstract PinCreateFragment pinCreateFragment();

    @ContributesAndroidInjector
    abstract LanguageFragment languageFragment();

    @ContributesAndroidInjector
    abstract TrustedContactFragment trustedContactFragment();

    @ContributesAndroidInjector
    abstract TrustedContactNumberFragment trustedContactNumberFragment();

    @ContributesAndroidInjector
    abstract TrustedContactPinCodeFragment trustedContactPinCodeFragment();

    @ContributesAndroidInjector
    abstract DeactivateFragment deactivateFragment();

    @ContributesAndroidInjector
    abstract InvitationFragment invitationFragment();

    @ContributesAndroidInjector
    abstract MakePaymentFragment makePaymentFragment();

    @ContributesAndroidInjector
    abstract SavedPaymentFragment savedPaymentFragment();

    @ContributesAndroidInjector
    abstract RechargeFragment rechargeFragment();

    @ContributesAndroidInjector
    abstract RechargeBeeCardFragment rechargeBeeCardFragment();

    @ContributesAndroidInjector
    abstract PaymentFundsFragment paymentFundsFragment();

    @ContributesAndroidInjector
    abstract BankCardAddFragment bankCardAddFragment();

    @ContributesAndroidInjector
    abstract RechargeBankCardFragment rechargeBankCardFragment();

    @ContributesAndroidInjector
    abstract RechargeForPaymentFragment rechargeForPaymentFragment();

    /**
     * Removing any method here leaves that fragment's code compiling but makes its injection throw
     * at run time.
     */
    @ContributesAndroidInjector
    abstract BankMisrPaymentFragment bankMisrPaymentFragment();
}
