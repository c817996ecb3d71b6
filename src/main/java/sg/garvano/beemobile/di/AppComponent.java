package sg.garvano.beemobile.di;

import javax.inject.Singleton;

import dagger.Component;
import dagger.android.AndroidInjectionModule;
import sg.garvano.beemobile.App;
import sg.garvano.beemobile.data.Repository;

/**
 * The app's one component: fragment injectors and the view models behind ViewModelFactory.
 */
@Singleton
@Component(modules = {AndroidInjectionModule.class, FragmentBindingModule.class, ViewModelModule.class})
public interface AppComponent {

    // Fills the members of App marked for injection.
    void inject(App app);

    // Gives code outside injection the Repository.
    Repository getRepository();
}
