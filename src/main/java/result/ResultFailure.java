package result;

/**
 * The failed outcome of a repository or service call: the ApiResult that tells what failed (its
 * request type, no response, and the error thrown).
 */
public final class ResultFailure {
    public final ApiResult error;

    public ResultFailure(ApiResult error) {
        this.error = error;
    }
}
