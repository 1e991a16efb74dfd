/*
 * Turns vehicle-related EventBus events into asynchronous CarValuationApi calls. After
 * construction, each posted event whose type matches a subscribed method starts one Retrofit call.
 * That call is enqueued with an ApiCallback3 holding a per-handler number, this subscriber and the
 * originating event. The numbers 17 through 34 each appear exactly once across the handlers.
 * Several handlers share an endpoint: getVehicleDetails serves four of them, and postBrandModel
 * and getById serve two each.
 */
package app.api.callback;

import api.CarValuationApi;
import br.com.dormerix.zonaazul.model.VehicleBrandModelBody;
import events.VehicleVersionRequest;

public final class VehicleEventSubscriber {
    public final CarValuationApi api;
    public final org.greenrobot.eventbus.EventBus bus;

    public VehicleEventSubscriber(CarValuationApi api, org.greenrobot.eventbus.EventBus bus) {
        this.api = api;
        this.bus = bus;
        // Registration comes last, after both fields are set, because EventBus can deliver to a
        // subscriber as soon as it is registered. EventBus.register also throws if the class has
        // no subscribed methods.
        bus.register(this);
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(VehiclePriceRequest event) {
        api.getVehiclePrice(event.vehiclePriceBody)
                .enqueue(new ApiCallback3(21, this, event));
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(SearchTermHolder event) {
        api.searchTerm(event.term)
                .enqueue(new ApiCallback3(22, this, event));
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(VehicleBrandBodyHolder event) {
        api.postBrandModel(event.body)
                .enqueue(new ApiCallback3(23, this, event));
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(BrandSearchEvent event) {
        api.searchBrands(event.term)
                .enqueue(new ApiCallback3(24, this, event));
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(PlateHolder event) {
        api.lookupPlate(event.plate, event.vehicleName)
                .enqueue(new ApiCallback3(25, this, event));
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(NamedValue event) {
        api.getNamedValue(event.name, event.value)
                .enqueue(new ApiCallback3(26, this, event));
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(EmptyMarker event) {
        // This call takes no arguments; the EmptyMarker event serves only to select this handler.
        api.getList()
                .enqueue(new ApiCallback3(27, this, event));
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(VehicleVersionRequest event) {
        api.getVehicleDetails(event.brandId, event.modelId, event.year)
                .enqueue(new ApiCallback3(28, this, event));
    }

    /** The vehicle edit's years: the model's years, as the registration asks for them (kind 23's call). */
    @org.greenrobot.eventbus.Subscribe
    public void onEvent(callables.VehicleYearsRequest event) {
        // The body is built here from brandId and modelId, whereas the VehicleBrandBodyHolder
        // handler sends a ready-made body; both go to postBrandModel.
        api.postBrandModel(new VehicleBrandModelBody(event.brandId, event.modelId))
                .enqueue(new ApiCallback3(31, this, event));
    }

    /** The vehicle edit's versions of a model year, as the registration's version list asks for them (kind 28's call). */
    @org.greenrobot.eventbus.Subscribe
    public void onEvent(callables.VehicleVersionsRequest event) {
        // This is the same request as the VehicleVersionRequest handler makes; only the number 32
        // and the event object passed on differ.
        api.getVehicleDetails(event.brandId, event.modelId, event.year)
                .enqueue(new ApiCallback3(32, this, event));
    }

    /** The vehicle edit's fuels: the same versions of the year, read for the chosen version's fuels. */
    @org.greenrobot.eventbus.Subscribe
    public void onEvent(callables.VehicleFuelsRequest event) {
        // This makes the same getVehicleDetails request as the versions handler, with only number
        // 33 and the event telling them apart.
        api.getVehicleDetails(event.brandId, event.modelId, event.year)
                .enqueue(new ApiCallback3(33, this, event));
    }

    /** The older vehicle detail form's versions of a model year (kind 28's call), answered as version rows. */
    @org.greenrobot.eventbus.Subscribe
    public void onEvent(events.VehicleInfoRequest event) {
        // A null year is sent as 0. For example, brand 5 and model 7 with a null year call
        // getVehicleDetails(5, 7, 0). The other three getVehicleDetails handlers pass year as
        // given.
        api.getVehicleDetails(event.brandId, event.modelId, event.year != null ? event.year : 0)
                .enqueue(new ApiCallback3(34, this, event));
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(ValueEventA event) {
        api.getValue(event.value)
                .enqueue(new ApiCallback3(29, this, event));
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(LongIdEventB event) {
        api.getById(event.id)
                .enqueue(new ApiCallback3(17, this, event));
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(VehiclePictureHolder2 event) {
        api.sendPictureBody(event.vehicleId, event.pictureBody)
                .enqueue(new ApiCallback3(18, this, event));
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(VehiclePictureHolder event) {
        api.sendPicture(event.vehicleId, event.picture)
                .enqueue(new ApiCallback3(19, this, event));
    }

    /** UploadGalleryDashboard marks the vehicle's ad form answered; ApiCallback3 kind 30 answers. */
    @org.greenrobot.eventbus.Subscribe
    public void onEvent(api.TypeformRequest event) {
        // The id is read through the getter getVehicleId, and the call reaches the same getById
        // endpoint as the LongIdEventB handler, tagged 30 instead of 17.
        api.getById(event.getVehicleId())
                .enqueue(new ApiCallback3(30, this, event));
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(LongStringPair event) {
        api.sendText(event.id, event.text)
                .enqueue(new ApiCallback3(20, this, event));
    }
}
