package sg.garvano.beemobile.ui.message;

import sg.garvano.beemobile.ui.base.BaseView;

/**
 * The message screen; init() sets up its toolbar.
 */
public interface MessageView extends BaseView {
}
