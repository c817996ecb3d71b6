package sg.garvano.beemobile.ui.terms;

import sg.garvano.beemobile.ui.base.BaseView;

/**
 * The terms screen as its view model sees it.
 */
public interface TermsView extends BaseView {
}
