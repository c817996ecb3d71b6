/*
 * Callbacks the inbox view model makes on its screen: page results, deletion results, opening one
 * message, errors, refresh and retry, and the switch between the list and its empty view.
 */
package sg.garvano.beemobile.ui.message.list;

import sg.garvano.beemobile.data.model.beans.Message;
import sg.garvano.beemobile.ui.base.BaseView;
import sg.garvano.beemobile.utils.PageIterator;
import sg.garvano.beemobile.utils.response.DeleteResult;
import sg.garvano.beemobile.utils.response.Resource;

/**
 * The inbox screen as its view model drives it.
 */
public interface MessagesView extends BaseView {

    void showDeleteConfirmation(Resource<Long> deleteResult);

    <V> void showError(V error);

    void navigateToMessage(Message message, String messageDate, String senderName);

    void onRefreshRequested();

    void onRetryRequested();

    /**
     * A failed load arrives with no page and carries the error message instead.
     */
    void onPageLoaded(Resource<PageIterator<Message>> result);

    void onMessagesDeleted(DeleteResult<Long> deleteResult);

    void updateEmptyView(boolean selectionMode);
}
