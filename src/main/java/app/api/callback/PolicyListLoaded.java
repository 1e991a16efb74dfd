package app.api.callback;

import events.InsurersResponse;
import java.util.List;

/**
 * Success event that ResponseCallback posts for the insurer list: the request it answers, under code 9; the handler
 * sets items (the insurers, which the insurer list screen reads as InsurersResponse.insurers) to what the server sent
 * before posting it.
 */
public final class PolicyListLoaded extends InsurersResponse {

    public PolicyListLoaded(Object request, int code) {
        super(request, code);
    }

    public List getItems() {
        return insurers;
    }

    public void setItems(List items) {
        insurers = items;
    }
}
