package sg.garvano.beemobile.ui.language;

import sg.garvano.beemobile.ui.base.BaseView;

/**
 * The language screen as its view model sees it.
 */
public interface LanguageView extends BaseView {
}
