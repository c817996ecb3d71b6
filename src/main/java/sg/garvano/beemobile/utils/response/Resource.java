package sg.garvano.beemobile.utils.response;

/**
 * The outcome of a server call as a screen is handed it: its data, or the message of its failure.
 */
public class Resource<T> {
    private final boolean success;
    private final T data;
    private final String message;

    public Resource(boolean success, T data, String message) {
        this.success = success;
        this.data = data;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
