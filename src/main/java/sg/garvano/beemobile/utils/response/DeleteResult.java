package sg.garvano.beemobile.utils.response;

import java.util.List;

/**
 * The server's answer to a deletion: what it says, and the ids it deleted.
 */
public class DeleteResult<T> {
    public String message;
    /**
     * Both fields stay null when the answer does not carry them.
     */
    public List<T> data;

    public String getMessage() {
        return message;
    }

    public List<T> getData() {
        return data;
    }
}
