/*
 * Turns an upstream flow from the source into a flow of decoded values. Collecting wraps the
 * downstream collector with the stored charset, decoder and transform, then hands that wrapper to
 * the source to collect.
 */
package app.decode;

import app.codec.Decoder;
import kotlinx.coroutines.flow.FlowCollector;
import app.flow.InsuranceCards;
import br.com.dormerix.zonaazul.utils.ActivityHelper;
import app.transform.BookingAvailabilityCards;
import app.ui.FocusToggleCollector;

import java.nio.charset.Charset;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class DecodingFlow implements InsuranceCards {
    public final Decoder decoder;
    public final Charset charset;
    public final BookingAvailabilityCards transform;
    public final ActivityHelper source;


    /**
     * All four dependencies are fixed here and reused by every collect call.
     */
    public DecodingFlow(ActivityHelper source, Charset charset, Decoder decoder, BookingAvailabilityCards transform) {

        this.source = source;
        this.charset = charset;
        this.decoder = decoder;
        this.transform = transform;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // wraps the downstream collector so each upstream value is decoded before it is passed on
        var decoding = new FocusToggleCollector(collector,charset,decoder,transform,1);
        // A suspended marker is passed back unchanged so the caller can resume later, while any
        // completed result is reported as Unit.
        Object result = source.collect(decoding,continuation);
        if(result==CoroutineSingletons.COROUTINE_SUSPENDED)
            return result;
        else return Unit.INSTANCE;
    }
}
