/*
 * Holds a server call's outcome as one immutable value, with no setters. success(result) sets the
 * flag and leaves the message null, while failure(message) clears it and leaves the result null,
 * so callers check isSuccess before reading either.
 */
package sg.garvano.beemobile.data.model.beans;

/**
 * Outcome of a server call: the result on success, the message to show on failure.
 */
public class ApiResult<T> {
    private final boolean success;
    private final T result;
    private final String message;

    /**
     * Protected, so only subclasses and this package can build other mixes, such as a success that
     * also carries a message.
     */
    protected ApiResult(boolean success, T result, String message) {
        this.success = success;
        this.result = result;
        this.message = message;
    }

    public static <T> ApiResult<T> success(T result) {
        return new ApiResult<>(true, result, null);
    }

    public static <T> ApiResult<T> failure(String message) {
        return new ApiResult<>(false, null, message);
    }

    public boolean isSuccess() {
        return success;
    }

    public T getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
