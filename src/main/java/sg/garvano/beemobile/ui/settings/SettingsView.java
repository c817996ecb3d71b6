package sg.garvano.beemobile.ui.settings;

import sg.garvano.beemobile.ui.base.BaseView;

/**
 * The settings screen as its view model sees it.
 */
public interface SettingsView extends BaseView {
}
