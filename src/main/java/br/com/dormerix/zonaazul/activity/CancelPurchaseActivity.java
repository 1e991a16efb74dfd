/*
 * Loads the cancellation details for one purchase, identified by the "orderId" extra, and lets the
 * user confirm the cancellation. onCreate posts a TicketId request on the EventBus. Its answer
 * arrives as TicketLoaded or RefundRequestFailed, which reveal the form, show a pending view or
 * fill in the description and message. A result for request code 120 with RESULT_OK posts an
 * ItemId confirmation, whose outcome arrives as PurchaseCancelRequested or
 * PurchaseToCancelFailedEvent. Each handler compares the event's request with the stored request
 * object by reference, so only answers to this screen's latest request are handled.
 */
package br.com.dormerix.zonaazul.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.base.BaseActivity2;

import br.com.dormerix.zonaazul.model.PurchaseToCancel;
import br.com.dormerix.zonaazul.utils.DialogUtils;
import br.com.jalravo.R;

import databinding.ActivityCancelPurchaseBinding;

import app.api.callback.ItemId;
import app.api.callback.PurchaseToCancelFailedEvent;
import app.api.callback.PurchaseCancelRequested;
import app.api.callback.RefundRequestFailed;
import app.api.callback.TicketLoaded;
import app.api.callback.TicketId;

import io.intercom.android.sdk.activities.ActivityClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

public class CancelPurchaseActivity extends BaseActivity2 {

  public static final int DEFAULT_CODE = 0;

  /**
   * Each request object is kept so incoming events can be matched to it by identity; each new post
   * replaces the field, so answers to an earlier request stop matching.
   */
  public TicketId cancelRequest;
  public ItemId confirmCancelRequest;
  public Long orderId;
  public ActivityCancelPurchaseBinding binding;
  public String messageTitle;
  public String messageBody;

  /**
   * The connected flag is not read: each call shows the loader, hides the content and posts a
   * fresh TicketId for orderId, which is also how onCreate starts the first load.
   */
  @Override
  public final void onConnectivityChanged(boolean connected) {
    binding.loading.show();

    cancelRequest = new TicketId(orderId);
    EventBus.getDefault().post(cancelRequest);

    binding.content.setVisibility(View.GONE);
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Result code 5 from any request is passed, with its data, to this screen's caller and the
    // screen closes; it is checked before the request code is looked at.
    if (resultCode == 5) {
      setResult(5, data);
      finish();
    } else if (requestCode == 120 && resultCode == RESULT_OK) {
      binding.loading.show();

      confirmCancelRequest = new ItemId(orderId);
      EventBus.getDefault().post(confirmCancelRequest);
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    binding = DataBindingUtil.setContentView(this, R.layout.activity_cancel_purchase);

    setSupportActionBar(binding.header.getToolbar());
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    binding.header.setTitle(R.string.history_detail_cancel_title);
    // -1 marks a missing extra; without an order there is nothing to load, so the screen finishes
    // before posting any request.
    orderId = getIntent().getLongExtra("orderId", -1L);
    // Starting both strings empty keeps them non-null even if the server never supplies a message.
    messageTitle = "";
    messageBody = "";
    if (orderId == -1L) {
      finish();
    } else {
      onConnectivityChanged(true);
      binding.helpButton.setOnClickListener(new ActivityClickListener(this, 3));
    }
  }

  @Subscribe
  public void onEvent(TicketLoaded event) {
    // Reveals the form once the details for the current request load, and hides the help button in
    // this case.
    if (event.target == cancelRequest) {
      binding.loading.hide();
      binding.content.setVisibility(View.VISIBLE);
      binding.helpButton.setVisibility(View.GONE);
    }
  }

  @Subscribe
  public void onEvent(RefundRequestFailed event) {
    Object id = event.request;
    Response response = event.response;
    if (id == cancelRequest) {
      binding.loading.hide();
      if (response != null) {
        // The response still drives the view here: 202 replaces the form with the pending view,
        // 206 shows the form and fills it from the body, and any other status only hides the
        // loader.
        if (response.raw().code() == 202) {
          binding.content.setVisibility(View.GONE);
          binding.pendingView.setVisibility(View.VISIBLE);
        } else if (response.raw().code() == 206) {
          binding.content.setVisibility(View.VISIBLE);
          PurchaseToCancel purchaseToCancel = (PurchaseToCancel) response.body();
          if (purchaseToCancel != null) {
            if (purchaseToCancel.getDescription() != null) {
              if (purchaseToCancel.getDescription() != null) {
                binding.descriptionText.setText(Html.fromHtml(purchaseToCancel.getDescription()));
              }
            }

            if (purchaseToCancel.getMessage() != null) {
              // Title and body are stored only as a pair, so a message with just one of them
              // leaves the previous values in place.
              if (purchaseToCancel.getMessage().getTitle() != null && purchaseToCancel.getMessage().getBody() != null) {
                messageTitle = purchaseToCancel.getMessage().getTitle();
                messageBody = purchaseToCancel.getMessage().getBody();
              }
            }
          }
        }
      } else {
        // No response at all goes to the base class's network error handling.
        handleNetworkError(event);
      }
    }
  }

  /**
   * Sticky, so a result posted while this subscriber was not registered is still delivered when it
   * registers.
   */
  @Subscribe(sticky = true)
  public void onEvent(PurchaseCancelRequested event) {
    Object id = event.target;
    PurchaseToCancel t = event.result;
    if (id == confirmCancelRequest) {
      binding.loading.hide();
      Bundle notificationBundle = new Bundle();
      // The caller receives result code 5 with the starting intent carrying this bundle: type
      // "buyCanceled" and, when present, the description text as the message.
      notificationBundle.putString("NOTIFICATION_TYPE", "buyCanceled");
      if (t.getDescription() != null) {
        notificationBundle.putString("NOTIFICATION_MESSAGE", t.getDescription());
      }
      getIntent().putExtra("NOTIFICATION_MESSAGE_BUNDLE", notificationBundle);
      setResult(5, getIntent());
      finish();
    }
  }

  @Subscribe(sticky = true)
  public void onEvent(PurchaseToCancelFailedEvent event) {
    if (event.request == confirmCancelRequest) {
      binding.loading.hide();
      DialogUtils.showResponseError(this, event, 1, logTag);
    }
  }

}
