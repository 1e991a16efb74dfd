package result;

/**
 * The successful outcome of a repository or service call: the parsed body of the answer.
 */
public final class ResultSuccess<T> {
    public final T data;

    public ResultSuccess(T data) {
        this.data = data;
    }
}
