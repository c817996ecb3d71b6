package sg.garvano.beemobile.utils.result;

/**
 * A server's answer with a message and its data (the deactivation result).
 */
public class ResultData<T> {
    private String message;
    /**
     * With no setters, these fields are filled only through reflection.
     */
    private T data;

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
