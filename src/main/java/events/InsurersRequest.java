package events;

import app.api.callback.EmptyMarkerTwo;

/**
 * The insurer list screen's request for the insurers (GET insurer): the insurance handler's insurer-list request
 * (EmptyMarkerTwo), answered by InsurersResponse or InsurersErrorEvent.
 */
public final class InsurersRequest extends EmptyMarkerTwo {
}
