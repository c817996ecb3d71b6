package sg.garvano.beemobile.ui.message;

import javax.inject.Inject;

import sg.garvano.beemobile.ui.base.BaseViewModel;

/**
 * The message screen's view model: the message comes in the screen's arguments.
 */
public class MessageViewModel extends BaseViewModel<MessageView> {

    /**
     * Nothing to inject: the message arrives in the screen's arguments.
     */
    @Inject
    public MessageViewModel() {
    }
}
