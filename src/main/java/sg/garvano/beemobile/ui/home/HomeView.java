package sg.garvano.beemobile.ui.home;

import sg.garvano.beemobile.ui.base.BaseView;

/**
 * The home screen as its view model sees it.
 */
public interface HomeView extends BaseView {

    /**
     * The count of unread messages, as loaded by loadAlertCount().
     */
    void setNotificationCount(int count);

    <V> void showMessage(V message);

    void setUserName(String name);

    /** Shows the services and saved payments stored after a refresh. */
    void refreshLists();
}
