/*
 * Sends exactly one EventBus event per Retrofit answer to an inbox request, and every event
 * carries the request given at construction, whether the call succeeded, got another code or
 * failed outright.
 */
package app.api.callback;

import org.greenrobot.eventbus.EventBus;

import app.util.ResponseCodes;
import br.com.dormerix.zonaazul.model.InboxItem;
import br.com.dormerix.zonaazul.model.PagedResult;
import events.InboxErrorEvent;
import events.InboxLoadedEvent;
import events.InboxRequest;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The inbox list's answer: InboxLoadedEvent with the page on 200, else InboxErrorEvent. */
public final class InboxListCallback implements Callback<PagedResult<InboxItem>> {
    private final EventBus bus;
    /**
     * Passed unchanged as the first argument of every event posted, so each answer names the
     * request it belongs to.
     */
    private final InboxRequest request;

    public InboxListCallback(EventBus bus, InboxRequest request) {
        this.bus = bus;
        this.request = request;
    }

    @Override
    public void onResponse(Call<PagedResult<InboxItem>> call, Response<PagedResult<InboxItem>> response) {
        // Only a code of exactly 200 counts as success; any other code, such as 204, goes to the
        // error event with the response kept.
        if (ResponseCodes.codeOf(call, response) == 200) {
            bus.post(new InboxLoadedEvent(request, response.body()));
        } else {
            bus.post(new InboxErrorEvent(request, response, null));
        }
    }

    @Override
    public void onFailure(Call<PagedResult<InboxItem>> call, Throwable error) {
        // No response exists here, so the response slot is null and the throwable carries the
        // cause.
        bus.post(new InboxErrorEvent(request, null, error));
    }
}
