package sg.garvano.beemobile.ui.about;

import sg.garvano.beemobile.ui.base.BaseView;

/**
 * The about screen as its view model sees it.
 */
public interface AboutView extends BaseView {
}
