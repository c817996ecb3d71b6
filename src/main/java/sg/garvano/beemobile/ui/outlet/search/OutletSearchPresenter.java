/*
 * Loads regions and areas for the outlet search and maps between spinner positions and item ids.
 * Each load shows the progress, hides it on both success and failure, then hands the list to the
 * view or shows the message. The spinner helpers all share one convention: position 0 is the
 * prompt, which maps to id 0, and id 0 maps back to position 0.
 */
package sg.garvano.beemobile.ui.outlet.search;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import io.reactivex.functions.Consumer;
import sg.garvano.bee.customer.grpc.IdAndName;
import sg.garvano.beemobile.R;
import sg.garvano.beemobile.data.Repository;
import sg.garvano.beemobile.data.model.beans.ApiResult;
import sg.garvano.beemobile.ui.base.BaseViewModel;

/**
 * Regions and areas for the outlet search. The spinners show a prompt at position 0, so item i
 * of a list stands at position i + 1.
 */
public class OutletSearchPresenter extends BaseViewModel<OutletSearchView> {
    private final Repository repository;

    @Inject
    public OutletSearchPresenter(Repository repository) {
        this.repository = repository;
    }

    public void loadRegions() {
        // The loaded regions go straight to showRegions once the progress is hidden.
        load(repository::loadRegions, regions -> getView().showRegions(regions));
    }

    /** The areas of a region (none for no region); changed tells that the user picked it. */
    public void loadAreas(int regionId, boolean changed) {
        // Region id 0 is answered locally with an empty success, so no server call is made and the
        // area spinner is left holding just its prompt.
        load(() -> regionId == 0 ? ApiResult.success(new ArrayList<>()) : repository.loadAreas(regionId),
                areas -> getView().showAreas(areas, changed));
    }

    public List<String> getRegionNames(Activity activity, List<IdAndName> regions) {
        return names(activity.getString(R.string.chooseRegion), regions);
    }

    public List<String> getAreaNames(Activity activity, List<IdAndName> areas) {
        return names(activity.getString(R.string.chooseArea), areas);
    }

    public int getRegionPosition(int regionId, List<IdAndName> regions) {
        return position(regionId, regions);
    }

    public int getAreaPosition(int areaId, List<IdAndName> areas) {
        return position(areaId, areas);
    }

    public int getRegionId(int position, List<IdAndName> regions) {
        return id(position, regions);
    }

    public int getAreaId(int position, List<IdAndName> areas) {
        return id(position, areas);
    }

    /**
     * The prompt goes first, then each item's name in list order, so a list of n items yields n +
     * 1 entries.
     */
    private static List<String> names(String prompt, List<IdAndName> items) {
        List<String> names = new ArrayList<>();
        names.add(prompt);
        for (IdAndName item : items) {
            names.add(item.getName());
        }
        return names;
    }

    /**
     * For example, with regions of ids [7, 9], id 9 is found at i = 1 and returns position 2; an
     * id that is not in the list returns 0, the prompt.
     */
    private static int position(int id, List<IdAndName> items) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getIntId() == id) {
                return i + 1;
            }
        }
        return 0;
    }

    /**
     * This is the inverse of position: with ids [7, 9], position 2 reads items.get(1) and returns
     * 9, and position 0 returns 0; a position past n + 1 would go out of the list's bounds.
     */
    private static int id(int position, List<IdAndName> items) {
        return position == 0 ? 0 : items.get(position - 1).getIntId();
    }

    /**
     * The progress is shown before the request and hidden first in both callbacks, so it never
     * stays visible after an answer or a failure.
     */
    private <T> void load(Callable<ApiResult<T>> call, Consumer<T> onResult) {
        getView().showLoading();
        getCompositeDisposable().add(request(call, result -> {
            getView().hideLoading();
            onResult.accept(result);
        }, message -> {
            getView().hideLoading();
            getView().showMessage(message);
        }));
    }
}
