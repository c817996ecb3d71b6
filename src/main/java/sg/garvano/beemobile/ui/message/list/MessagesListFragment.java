/*
 * Shows a paged list of messages, with a selection mode for deleting several at once. The
 * constructor creates the adapter and registers this fragment as its delete callback and selection
 * listener. onStart requests the current page when the list is empty. onPageLoaded appends each
 * non-empty page and keeps its iterator. A scroll listener asks for the next page as the user
 * nears the end of the loaded rows. Each Message's read flag serves as its selection mark. The
 * delete menu item shows while any item is marked, and confirmed deletions are removed from the
 * adapter when the result dialog's OK is pressed.
 */
package sg.garvano.beemobile.ui.message.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import sg.garvano.beemobile.R;
import sg.garvano.beemobile.ViewModelFactory;
import sg.garvano.beemobile.binding.MessagesListBinding;
import sg.garvano.beemobile.data.model.beans.Message;
import sg.garvano.beemobile.ui.base.BaseFragment;
import sg.garvano.beemobile.ui.main.MainActivity;
import sg.garvano.beemobile.ui.widget.ErrorDialog;
import sg.garvano.beemobile.utils.PageIterator;
import sg.garvano.beemobile.utils.response.DeleteResult;
import sg.garvano.beemobile.utils.response.Resource;

public class MessagesListFragment extends BaseFragment<MessagesListBinding, MessagesListViewModel>
        implements MessagesView, MessagesAdapter.DeleteCallback, MessagesAdapter.SelectionListener {

    @Inject
    ViewModelFactory viewModelFactory;

    private MessagesListViewModel viewModel;

    private MessagesAdapter messageAdapter;
    /**
     * Starts as a fresh iterator; its current page number is what the first request uses.
     */
    private PageIterator<Message> pageIterator = new PageIterator<>();
    private MenuItem deleteMenuItem;
    private MessagesListBinding binding;

    public MessagesListFragment() {
        setHasOptionsMenu(true);
        messageAdapter = new MessagesAdapter();
        messageAdapter.setDeleteCallback(this);
        messageAdapter.setSelectionListener(this);
    }

    /**
     * The read flag is the selection mark, so the item shows as soon as one message is marked.
     * deleteMenuItem is assigned in onPrepareOptionsMenu.
     */
    private void updateDeleteMenuVisibility() {
        for (Message message: messageAdapter.getItems()) {
            if (message.isRead()) {
                deleteMenuItem.setVisible(true);
                return;
            }
        }
        deleteMenuItem.setVisible(false);
    }

    private void handleNotificationArgs() {
        if (getArguments() != null && getArguments().getParcelable("notification") != null) {
            Message message = getArguments().getParcelable("notification");
            // Clearing the arguments means the notification opens its message only once, even if
            // onActivityCreated runs again for this fragment.
            getArguments().clear();
            viewModel.openMessage(message.getId(), message.getSender(), message.getBody());
        }
    }

    @Override
    public void showDeleteConfirmation(Resource<Long> deleteResult) {
        ErrorDialog dialog = new ErrorDialog();
        dialog.setTitle(getString(R.string.info));
        dialog.setMessage(deleteResult.getMessage());
        dialog.setOnOkListener(() -> {
            // Only the first item whose id matches is removed. updateEmptyView(false) then leaves
            // selection mode and shows the empty view if nothing is left.
            for (int position = 0; position < messageAdapter.getItemCount(); position++) {
                // longValue() unboxes the Long, so the ids are compared by value.
                if (messageAdapter.getItems().get(position).getId() == deleteResult.getData().longValue()) {
                    messageAdapter.getItems().remove(position);
                    messageAdapter.notifyItemRemoved(position);
                    break;
                }
            }
            viewModel.updateEmptyView(false);
        });
        dialog.show(getChildFragmentManager(), "MESSAGE_DELETE");
    }

    public void clearSelection() {
        // Every mark is cleared, selection mode ends and the delete item is hidden before the list
        // is redrawn.
        for (Message message: messageAdapter.getItems()) message.setRead(false);
        messageAdapter.setSelectionMode(false);
        updateDeleteMenuVisibility();
        messageAdapter.notifyDataSetChanged();
    }

    @Override
    public MessagesListViewModel createViewModel() {
        viewModel = new ViewModelProvider(this, viewModelFactory).get(MessagesListViewModel.class);
        return viewModel;
    }

    public boolean isSelectionMode() {
        // Returns false rather than failing when no adapter exists.
        return messageAdapter != null && messageAdapter.isSelectionMode();
    }

    @Override
    public <V> void showError(V error) {
        ((MainActivity) getActivity()).displayMessage(error);
    }

    @Override
    public void navigateToMessage(Message message, String messageDate, String senderName) {
        // The date, sender name, subject, sender and body become the string arguments that the
        // message screen reads.
        navigate(R.id.actionMessage, MessagesListFragmentDirections.actionToMessage(
                messageDate, senderName,
                message.getSubject(), message.getSender(),
                message.getBody()).getArguments());
    }


    @Override
    public void onRefreshRequested() {
        // Reloads the page the iterator points at now, not the next one.
        viewModel.loadPage(pageIterator.getPage());
    }

    @Override
    public void onRetryRequested() {
        // Like a refresh, a retry asks for the iterator's current page again.
        viewModel.loadPage(pageIterator.getPage());
    }

    /**
     * An empty successful page leaves the iterator and items unchanged, so scrolling keeps the
     * previous page position; a page's items are added after the ones already shown.
     */
    @Override
    public void onPageLoaded(Resource<PageIterator<Message>> result) {
        if (result.isSuccess()) {
            if (result.getData().getItems().size() > 0) {
                pageIterator = result.getData();
                messageAdapter.addItems(result.getData().getItems());
            }
        } else {
            ((MainActivity) getActivity()).displayMessage(result.getMessage());
        }
        // Passing true keeps any selection mode while the empty view is updated.
        viewModel.updateEmptyView(true);
    }

    @Override
    public void init() {
        NavigationUI.setupWithNavController(binding.toolbarLayout.toolbar, Navigation.findNavController(binding.getRoot()));
    }

    @Override
    public void onItemLongPress(int position) {
        // A long press while already in selection mode does nothing. Otherwise it turns the mode
        // on and marks the pressed item.
        if (!messageAdapter.isSelectionMode()) {
            messageAdapter.setSelectionMode(true);
            messageAdapter.getItems().get(position).setRead(true);
            messageAdapter.notifyDataSetChanged();
            updateDeleteMenuVisibility();
        }
    }

    @Override
    public void onMessagesDeleted(DeleteResult<Long> deleteResult) {
        ErrorDialog dialog = new ErrorDialog();
        dialog.setTitle(getString(R.string.info));
        dialog.setMessage(deleteResult.getMessage());
        dialog.setOnOkListener(() -> {
            // Every item whose id was deleted goes.
            messageAdapter.getItems().removeIf(message -> deleteResult.getData().contains(message.getId()));
            // Several positions can change at once, so the whole list is redrawn.
            messageAdapter.notifyDataSetChanged();
        });
        dialog.show(getChildFragmentManager(), "MESSAGE_DELETE");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel.start();
        // Pull-to-refresh is switched off; pages arrive only through onStart, scrolling, refresh
        // or retry.
        binding.swipeRefresh.setRefreshing(false);
        binding.swipeRefresh.setEnabled(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        binding.recyclerView.setAdapter(messageAdapter);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // load the next page once the list is scrolled past half of the current page, and
                // none while a page is on its way
                if (pageIterator.getPages() > 0 && !viewModel.isLoading()) {
                    // Integer division is used throughout. With getRows 100, getPages 5 and
                    // getPage 1, the threshold is 100/5*1 - 1 - 100/5/2 = 20 - 1 - 10 = 9. The
                    // check on getPages() > 0 above avoids dividing by zero.
                    if (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() >=
                            pageIterator.getRows() / pageIterator.getPages() * pageIterator.getPage() - 1 -
                                    pageIterator.getRows() / pageIterator.getPages() / 2) {
                        // The iterator advances before hasNextPage is checked, and the request
                        // uses the advanced page number.
                        pageIterator.nextPage();
                        if (pageIterator.hasNextPage()) {
                            viewModel.loadPage(pageIterator.getPage());
                        }
                    }
                }
            }
        });
        // Run after the list is set up, so a message opened from a notification starts from a
        // ready list screen.
        handleNotificationArgs();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.messages, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        viewModel.attachView(this);
        binding = getViewDataBinding();

        ((MainActivity) getActivity()).setSupportActionBar(binding.toolbarLayout.toolbar);
        ActionBar actionBar = ((MainActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setHasOptionsMenu(true);
        return binding.getRoot();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.miDelete) {
            // Ids are collected when the menu item is tapped; the dialog's OK deletes exactly this
            // list even if marks change afterwards.
            List<Long> messageIds = new ArrayList<>();
            for (Message message: messageAdapter.getItems()) {
                if (message.isRead()) messageIds.add(message.getId());
            }
            // With nothing marked, the tap falls through to the superclass without any dialog.
            if (messageIds.size() > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(getResources().getString(R.string.warning));
                builder.setMessage("Delete selected message (s)?");
                builder.setPositiveButton(getResources().getString(R.string.ok), (dialog, which) -> {
                    viewModel.deleteMessages(messageIds);
                    dialog.dismiss();
                    // Hidden straight away; removal from the list waits for onMessagesDeleted and
                    // its dialog.
                    deleteMenuItem.setVisible(false);
                });
                builder.setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
                builder.show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Requests still in progress are dropped whenever the fragment pauses.
        viewModel.cancelPendingRequests();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Looked up again each time the menu is prepared, so updateDeleteMenuVisibility works on
        // the current menu's item.
        deleteMenuItem = menu.findItem(R.id.miDelete);
        updateDeleteMenuVisibility();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loading only an empty list stops the current page being appended twice, for example
        // after coming back from a message.
        if (messageAdapter.getItemCount() == 0) {
            viewModel.loadPage(pageIterator.getPage());
        }
    }

    @Override
    public int getBindingVariable() {
        return 3;
    }

    @Override
    public void onItemClick(int position) {
        // Outside selection mode a tap opens the message; inside it, a tap toggles that item's
        // mark.
        if (!messageAdapter.isSelectionMode()) {
            viewModel.openMessage(messageAdapter.getItems().get(position).getId(),
                    messageAdapter.getItems().get(position).getSender(),
                    messageAdapter.getItems().get(position).getBody());
        } else {
            messageAdapter.getItems().get(position).setRead(!messageAdapter.getItems().get(position).isRead());
            messageAdapter.notifyItemChanged(position);
            updateDeleteMenuVisibility();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_messages;
    }

    @Override
    public void updateEmptyView(boolean selectionMode) {
        // false also ends selection mode; true leaves the mode as it is.
        if (!selectionMode) messageAdapter.setSelectionMode(false);
        // When the list is empty, the empty view replaces the list container; otherwise the list
        // is shown and the empty view hidden.
        if (messageAdapter.getItems().isEmpty()) {
            binding.emptyView.setVisibility(View.VISIBLE);
            messageAdapter.getItems().clear();
            messageAdapter.notifyDataSetChanged();
            binding.listContainer.setVisibility(View.GONE);
        } else {
            binding.emptyView.setVisibility(View.GONE);
            binding.listContainer.setVisibility(View.VISIBLE);
        }
    }
}
