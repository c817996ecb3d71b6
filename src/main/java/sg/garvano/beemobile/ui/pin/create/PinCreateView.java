package sg.garvano.beemobile.ui.pin.create;

import sg.garvano.beemobile.ui.base.BaseView;

/**
 * The PIN creation screen as its view model sees it.
 */
public interface PinCreateView extends BaseView {
}
