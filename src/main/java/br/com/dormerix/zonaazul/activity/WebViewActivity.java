/*
 * Shows web content in a WebView, loaded either from a URL passed in the launching intent or from
 * an inbox item that is requested over the EventBus and rendered from its HTML body. onCreate
 * reads intent extras that choose the colour theme, which toolbar and accept/decline buttons
 * appear, and the extra data map. It also configures the WebView with a JavaScript bridge and
 * starts the load. The event handlers compare each reply by identity with the request objects held
 * in inboxRequest and inboxTarget, so replies to other screens' requests are ignored. File uploads
 * are answered through filePathCallback, which onActivityResult or onCameraDenied resolves once
 * and then clears.
 */
package br.com.dormerix.zonaazul.activity;

import br.com.dormerix.zonaazul.utils.DelayedTasks;
import app.dispatch.AnalyticsTracker;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;

import app.ui.widgets.DispatchTask;
import app.ui.widgets.TouchListener;

import app.api.callback.AddressEvent;
import app.api.callback.ApiFailureEventF;
import app.api.callback.CallFailureB;
import app.api.callback.EmptyEventC;
import app.api.callback.InboxItemEvent;
import app.api.callback.TextEventA;

import app.base.ActivityHolder;
import app.base.BaseActivity2;
import br.com.dormerix.zonaazul.utils.ViewClickListener;
import base.WebViewChromeClient;
import base.WebViewDismissRunnable;
import app.base.WebViewJsBridge;

import app.core.SessionManager3;

import databinding.ActivityWebviewBinding;

import br.com.dormerix.zonaazul.model.InboxItem;
import br.com.dormerix.zonaazul.model.User;
import br.com.dormerix.zonaazul.model.form.FormProgress;
import br.com.dormerix.zonaazul.model.form.WebPaymentInfo;
import br.com.dormerix.zonaazul.utils.AppUtils;
import br.com.dormerix.zonaazul.utils.BillingComposables;
import br.com.dormerix.zonaazul.utils.DateUtils;
import br.com.dormerix.zonaazul.utils.DialogUtils;
import br.com.jalravo.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.Locale;

public class WebViewActivity extends BaseActivity2 {
    public static final int initialZero = 0;
    public InboxItem inboxItem;
    public ActivityWebviewBinding binding;
    public String compareCallback;
    public String backgroundColor;
    public String trackingScreenName;
    public String fallbackUrl;
    public String url;
    public EmptyEventC inboxTarget;
    public TextEventA inboxRequest;
    public WebPaymentInfo webPaymentInfo;
    public WebViewJsBridge appContextBridge;
    public boolean enabled = true, shareReferral, isInboxPush = false, forceOptIn,
            forceShare, hasInboxItem, isTermsTutorial, isTermsTollTag, accentBackground, brandBackground;
	public HashMap<String, String> trackingData, extraData;
    public ValueCallback<Uri[]> filePathCallback;
    public Intent[] initialIntents;
    public Intent contentIntent;
    public Handler handler = new Handler();
    public final WebViewDismissRunnable retryTask = new WebViewDismissRunnable(this, 0);
    public String[] mimeTypes = null;


	@Override
	public final void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
		// A child result code of 50 is checked before the request code, so any child returning it
		// makes this screen finish with the same code and intent, passing the result further up.
		if (resultCode == 50) {
			setResult(50, intent);
			finish();
		} else if (requestCode == 130) {
            // parsed stays null unless the chooser returned OK. An OK result without an intent
            // falls back to fallbackUrl; otherwise the intent's data string is used.
            Uri[] parsed = null;
            if (resultCode == RESULT_OK) {
                if (intent == null) {
                    if (fallbackUrl != null)
                        parsed = new Uri[]{Uri.parse(fallbackUrl)};
                } else {
                    String dataString = intent.getDataString();
                    if (dataString != null)
                        parsed = new Uri[]{Uri.parse(dataString)};
                }
            }
            // The callback is answered even when nothing was picked, because the WebView expects a
            // null reply to close a cancelled file request. Clearing it afterwards makes sure each
            // request is answered only once.
            if (filePathCallback != null && parsed != null) {
                filePathCallback.onReceiveValue(parsed);
            } else if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
            }
            filePathCallback = null;
        } else {
			super.onActivityResult(requestCode, resultCode, intent);
		}
	}

    @Override
    public final void onBackPressed() {
        // While an opt-in is forced, back does nothing, so the user has to use the accept or
        // decline buttons shown in onCreate.
        if (forceOptIn) return;
        // Back first walks the page history. The screen is left, with its tracking events and a
        // cancelled result, only when there is no history.
        if (binding.webView != null && binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            if (trackingScreenName != null)
                AnalyticsTracker.getInstance(this).trackEvent(trackingScreenName, "Click", "back", "");
            if (logTag != null)
                AnalyticsTracker
                        .getInstance(this)
                        .trackGtmEvent(
                                logTag,
                                "botao",
                                "click",
                                "fechar",
                                null, false);
            setResult(RESULT_CANCELED, getIntent());
            super.onBackPressed();
            // The exit animation matches the theme: a fade for the coloured backgrounds, a slide
            // otherwise.
            if (accentBackground || brandBackground) {
                animateFadeInSlow();
            } else {
                animateSlideInLeft();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_webview);
        registerEventBus = true;
        compareCallback = getIntent().getStringExtra("COMPARE_CALLBACK");
        webPaymentInfo = getIntent().getParcelableExtra("webPaymentInfo");
        FormProgress formProgress = getIntent().getParcelableExtra("PRE_CHECKOUT_PROGRESS_EXTRA");
        accentBackground = getIntent().getBooleanExtra("ACCENT_BACKGROUND", false);
        brandBackground = getIntent().getBooleanExtra("BRAND_BACKGROUND", false);
        mimeTypes = getIntent().getStringArrayExtra("EXTRA_MIME_TYPES");
        binding.acceptButton.setEnabled(false);
        binding.declineButton.setVisibility(View.VISIBLE);
        binding.setFormProgress(formProgress);

        // Accent takes precedence over brand. With both flags true the colour is "#001A78", and
        // with neither it is "#00000000", whose zero alpha makes the page background transparent.
        backgroundColor = accentBackground ? "#001A78" : brandBackground ? "#09B6F3" : "#00000000";
        int color = Color.parseColor(backgroundColor);
        binding.webView.setBackgroundColor(color);
        binding.contentLayout.setBackgroundResource(accentBackground ? R.drawable.rounded_top_blue_dark : brandBackground ? R.drawable.rounded_top_blue : R.drawable.transparent_placeholder);
        binding.webView.setBackgroundResource(R.drawable.transparent_placeholder);
        binding.loadingView.setTransparentBackground(true);
        // White title text is used on the two coloured backgrounds and in dark mode, where a black
        // title would be hard to read.
        binding.toolbar.getTitleView().setTextColor((accentBackground || brandBackground || SessionManager3.isDarkMode(this)) ? Color.WHITE : Color.BLACK);

        boolean forceFirstName = getIntent().getBooleanExtra("forceFirstName", false);
        forceOptIn = getIntent().getBooleanExtra("forceOptIn", false);
        forceShare = getIntent().getBooleanExtra("forceShare", false);
        shareReferral = getIntent().getBooleanExtra("shareReferral", false);
		hasInboxItem = inboxItem != null;
        isInboxPush = getIntent().getBooleanExtra("isInboxPush", false);
        // The share button shows if any one of the four flags is set.
        binding.toolbar.getShareButton().setVisibility(shareReferral || forceShare || hasInboxItem || isInboxPush ? View.VISIBLE : View.GONE);

        setSupportActionBar(binding.toolbar.getToolbar());
        ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			// The up arrow is left off under a forced opt-in, in line with back being blocked.
			if (!forceOptIn) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
            actionBar.setHomeAsUpIndicator(accentBackground || brandBackground ? R.drawable.back_button_white : R.drawable.back_button);
		}

		String title = getIntent().getStringExtra("title");
		// An intent title is ignored when an inbox item is present. Inbox titles are set from the
		// item in onEvent instead.
		if (title != null && !title.isEmpty() && !hasInboxItem) {
            binding.toolbar.setTitleText(title);
        }
		
		// Gets the account data from BUNDLE & LIST if any
        savedState = getIntent().getBundleExtra("ACCOUNT_BUNDLE");
        items = getIntent().getParcelableArrayListExtra("ACCOUNT_LIST");
        String source = getIntent().getStringExtra("EXTRA_GTM_TRACKING_SOURCE");
        if (source != null) {
            trackingData = new HashMap<>();
            trackingData.put("internalSource", source);
        }
		
        currentUser = getIntent().getParcelableExtra("USER_EXTRA");
        isTermsTutorial = getIntent().getBooleanExtra("termsTutorial", false);
        isTermsTollTag = getIntent().getBooleanExtra("termsTollTag", false);
		
		// We show buttons
        if (currentUser != null || isTermsTollTag || forceOptIn) {
            binding.buttonsLayout.setOnTouchListener(new TouchListener(this, 7));
            binding.buttonsLayout.setVisibility(View.VISIBLE);
        }

        //Carregamos os dados adicionais
        extraData = (HashMap<String, String>) getIntent().getSerializableExtra("data");
		// Defaults are built only when the caller sent no "data" map. A caller-supplied map is
		// used unchanged, without isPro or forceFirstName. Example: ROLE_BETA_PRO false and
		// termsTutorial true gives isPro "true".
		if (extraData == null) {
            extraData = new HashMap<>();

			SharedPreferences prefs = AppUtils.getPrefs(this, "PREFS_UTILS");
            boolean isPro = prefs.getBoolean("ROLE_BETA_PRO", false) || isTermsTutorial;
            extraData.put("isPro", String.valueOf(isPro));
            extraData.put("forceFirstName", String.valueOf(forceFirstName));
			
			AppUtils.fillUserData(this, extraData);
        }

		// Save the bridge as field
        binding.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Pages reach the bridge through the global name "appContext", which is why JavaScript is
        // enabled below.
        appContextBridge = new WebViewJsBridge(this);
        binding.webView.addJavascriptInterface(appContextBridge, "appContext");

		// Fill its parameters
        WebView webView = binding.webView;
        WebSettings webSettings = webView.getSettings();
        // File access is turned off while content access stays on. DOM storage and media autoplay
        // without a user gesture are allowed for the loaded pages.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowContentAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        // Defines response and actions
        LinearLayout.LayoutParams fullScreenParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The chrome client receives the WebView and match-parent layout params, used for
        // full-screen display.
        WebViewChromeClient webViewChromeClient = new WebViewChromeClient(this, new View[]{binding.webView}, fullScreenParams);
        webView.setWebChromeClient(webViewChromeClient);
		webView.setWebViewClient(new ActivityHolder(this, 1));

		url = getIntent().getStringExtra("url");
		String inboxId = getIntent().getStringExtra("inbox_id");

		// A URL takes priority over an inbox id. With neither, nothing is loaded. Offline, only an
		// error dialog is shown and no request is sent.
		if (AppUtils.isNetworkAvailable(this)) {
			if (url != null) {
				binding.webView.loadUrl(url);
                showFeedbackPrompt();
			} else if (inboxId != null) {
				// The request object is kept so the onEvent handlers can recognise their own reply
				// by reference.
				inboxRequest = new TextEventA(inboxId);
				EventBus.getDefault().post(inboxRequest);
			}
        } else {
            DialogUtils.showError(1, this, getString(R.string.error_message_connection), null);
        }

        trackingScreenName = getIntent().getStringExtra("EXTRA_TRACKING_SCREEN_NAME");
        if (trackingScreenName != null) {
            AnalyticsTracker.getInstance(this).trackScreenName(trackingScreenName);
        }

        logTag = getIntent().getStringExtra("EXTRA_GTM_TRACKING_SCREEN_NAME");
		binding.acceptButton.setOnClickListener(new ViewClickListener(this, 0));
        binding.declineButton.setOnClickListener(new ViewClickListener(this, 1));
        binding.toolbar.getShareButton().setOnClickListener(new ViewClickListener(this, 2));
    }

    public final void showFeedbackPrompt() {
        // With the "nps" extra, a DispatchTask is scheduled 3,500 ms after loading starts; without
        // it nothing is scheduled. The view is tracked in either case when the activity has a
        // title.
        long retry = getIntent().getBooleanExtra("nps", false) ? 3_500 : 0;
        if (retry > 0)
            DelayedTasks.postDelayed(this, new DispatchTask(this, 29), retry, false);
        CharSequence title = getTitle();
        if (title != null) {
            String screenName = getString(R.string.screen_webview_message, title.toString());
            AnalyticsTracker.getInstance(this).trackView(this, screenName, trackingData);

        }
    }

    @Override
    public final void onCameraDenied() {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = null;
    }

    @Override
    public final void onCameraGranted() {
        launchChooser();
    }

    /**
     * Requires contentIntent and initialIntents to be set beforehand. The result comes back to
     * onActivityResult under request code 130.
     */
    public final void launchChooser() {
        Intent intent = new Intent(Intent.ACTION_CHOOSER);
        intent.putExtra(Intent.EXTRA_INTENT, contentIntent);
        intent.putExtra(Intent.EXTRA_TITLE, "Escolha:");
        intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, initialIntents);
        startActivityForResult(intent, 130);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Only one screen is tracked per resume, chosen in this order: FAQ URL, logTag, terms
        // tutorial, then logged-in user. If none applies, nothing is tracked.
        if (url != null && url.contains("faq.html")) {
            AnalyticsTracker.getInstance(this).trackScreen(this, AnalyticsTracker.screenName(null, R.string.screen_faq, this));
        } else if (logTag != null) {
            AnalyticsTracker.getInstance(this).trackScreen(this, logTag);
        } else if (isTermsTutorial) {
            AnalyticsTracker.getInstance(this).trackScreen(this, AnalyticsTracker.screenName(null, R.string.screen_terms_plus, this));
        } else if (currentUser != null) {
            AnalyticsTracker.getInstance(this).trackScreen(this, AnalyticsTracker.screenName(null, R.string.screen_register_terms, this));
        }
    }

    @Subscribe
	public void onEvent(InboxItemEvent event) {
		// The event is matched by reference, so an equal but different request is ignored.
		if (event.target == inboxRequest) {
			this.inboxItem = event.inboxItem;
            String body = inboxItem.getBody();
            if (inboxItem.getTitle() != null) {
                binding.toolbar.setTitleText(inboxItem.getTitle());
            }
            // Push opens are tracked as the inbox screen name plus the slugified title, "-", the
            // id and "/". For example, slug "promo" and id "42" append "promo-42/". A missing
            // title gives an empty slug.
            if (inboxItem.getId() != null && isInboxPush) {
				String title;
				if (inboxItem.getTitle() != null) {
					Locale locale = DateUtils.LOCALE;
					title = new BillingComposables().slugify(inboxItem.getTitle());
				} else {
					title = "";
				}
				AnalyticsTracker.getInstance(this).trackScreen(this, AnalyticsTracker.screenName(null, R.string.screen_inbox, this) + title
                        + "-" + inboxItem.getId() + "/");
                AnalyticsTracker.getInstance(this)
                        .trackGtmEvent(AnalyticsTracker.screenName(null, R.string.screen_inbox, this),
                                "inbox", "push", title + "-" + inboxItem.getId(), null, false);

            }
			// The body is placed into the R.string.body format along with "dark" or "light". It is
			// loaded with a null base URL. An empty body leaves the page blank and skips the
			// feedback prompt.
			if (body != null && !body.isEmpty()) {
				String theme = SessionManager3.isDarkMode(this) ? "dark" : "light";
                String html = String.format(Locale.getDefault(), getString(R.string.body), theme, body);
                binding.webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                binding.webView.setBackgroundColor(Color.TRANSPARENT);
                showFeedbackPrompt();
            }
		}
	}

	@Subscribe
	public void onEvent(ApiFailureEventF event) {
        // A failed inbox request only hides the loader and logs, so the screen stays open and
        // empty.
        if (event.request == inboxRequest) {
            binding.loadingView.hide();
			Log.i("INBOX DETAIL", "LOADED ERROR " + event);
		}
	}

	@Subscribe
	public void onEvent(AddressEvent event) {
		// A successful reply to inboxTarget closes the screen.
		if (event.target == inboxTarget) {
            binding.loadingView.hide();
            finish();
            animateSlideInLeft();
		}
	}

	@Subscribe
	public void onEvent(CallFailureB event) {
		// A failed reply to inboxTarget keeps the screen open and shows the response error dialog.
		if (event.request == inboxTarget) {
            binding.loadingView.hide();
            DialogUtils.showResponseError(this, event, 1, logTag);
        }
	}
}
