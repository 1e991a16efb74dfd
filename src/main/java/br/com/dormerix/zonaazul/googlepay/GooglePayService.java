package br.com.dormerix.zonaazul.googlepay;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's Google Pay client (App creates one): asks Google Pay once whether it can pay, and
 * whether the user already has a card in it; the payment screens read the answers from
 * googlePayIsReadyEvent.
 */
public final class GooglePayService {

    public final PaymentsClient paymentsClient;
    public final GooglePayIsReadyEvent googlePayIsReadyEvent = new GooglePayIsReadyEvent();

    public GooglePayService( final Context context ) {
        paymentsClient = Wallet.getPaymentsClient( context, new Wallet.WalletOptions.Builder()
                .setEnvironment( WalletConstants.ENVIRONMENT_PRODUCTION ).build() );
    }

    public GooglePayIsReadyEvent getGooglePayIsReadyEvent() {
        return googlePayIsReadyEvent;
    }

    /** Both checks: ready to pay, then ready with an existing payment method. */
    public void loadGooglePayIsReady() {
        isReadyToPay( false );
        isReadyToPay( true );
    }

    private void isReadyToPay( final boolean existingPaymentMethodRequired ) {
        final String json;
        try {
            json = readyToPayRequest( existingPaymentMethodRequired ).toString();
        } catch ( JSONException e ) {
            return;
        }
        paymentsClient.isReadyToPay( IsReadyToPayRequest.fromJson( json ) )
                .addOnCompleteListener( task -> onTaskComplete( this, existingPaymentMethodRequired, task ) );
    }

    private static JSONObject readyToPayRequest( final boolean existingPaymentMethodRequired ) throws JSONException {
        final JSONObject card = GooglePayUtils.getBaseCardPaymentMethod( null );
        return new JSONObject()
                .put( "apiVersion", 2 )
                .put( "apiVersionMinor", 0 )
                .put( "allowedPaymentMethods", new JSONArray().put( card ) )
                .put( "existingPaymentMethodRequired", existingPaymentMethodRequired );
    }

    /**
     * One readiness answer: with hasPaymentMethod the check that required an existing payment
     * method, else the plain one. A failed check leaves the flag false.
     */
    public static void onTaskComplete( final GooglePayService service, final boolean hasPaymentMethod, final Task<Boolean> task ) {
        final boolean ready = task.isSuccessful() && Boolean.TRUE.equals( task.getResult() );
        if ( hasPaymentMethod ) {
            service.googlePayIsReadyEvent.hasPaymentMethod = ready;
        } else {
            service.googlePayIsReadyEvent.isReady = ready;
        }
    }

    /** Whether Google Pay can pay here, and whether the user has a payment method in it. */
    public static final class GooglePayIsReadyEvent {
        public boolean isReady;
        public boolean hasPaymentMethod;
    }
}
