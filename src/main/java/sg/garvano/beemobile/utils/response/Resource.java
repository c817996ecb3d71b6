package sg.garvano.beemobile.utils.response;

import sg.garvano.beemobile.data.model.beans.ApiResult;

/**
 * What a screen's view model hands its view: a server call's outcome, its result read as data.
 * One class for the history and messages lists (imported also as utils.resource.Resource).
 */
public class Resource<T> extends ApiResult<T> {

    public Resource(boolean success, T data, String message) {
        super(success, data, message);
    }

    public T getData() {
        // The data is ApiResult's result under the name the screens read.
        return getResult();
    }
}
