/*
 * Turns an incoming deep-link Uri into navigation. routeDeepLink reads the host as a route name,
 * plus the path and the query. If the caller is MainActivity or MainPlusActivity, it calls that
 * activity's open methods directly. For any other caller it builds a list of intents, with the
 * main screen at the bottom, and starts them together at the end. Query values for
 * registrationPlate and city are written to preferences before any routing. The helper methods
 * turn Uri parts into query maps, Vehicle lookups and Bundles, and these travel as intent extras.
 */
package br.com.dormerix.zonaazul.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import app.ui.widgets.NotificationView;

import br.com.dormerix.zonaazul.activity.ChangeEmailSuccessActivity;
import br.com.dormerix.zonaazul.activity.DealershipsActivity;
import br.com.dormerix.zonaazul.activity.FineAppealDashboardActivity;
import br.com.dormerix.zonaazul.activity.HistoryActivity;
import br.com.dormerix.zonaazul.activity.InsurerRequestQuoteActivity;
import br.com.dormerix.zonaazul.activity.MainActivity;
import br.com.dormerix.zonaazul.activity.MainPlusActivity;
import br.com.dormerix.zonaazul.activity.MaintenanceDashboardActivity;
import br.com.dormerix.zonaazul.activity.MicroInsuranceActivity;
import br.com.dormerix.zonaazul.activity.SubMenuProductActivity;
import br.com.dormerix.zonaazul.activity.TrafficRestrictionActivity;
import br.com.dormerix.zonaazul.activity.UploadGalleryDashboardActivity;
import br.com.dormerix.zonaazul.activity.VehicleCRLVActivity;
import br.com.dormerix.zonaazul.activity.VehicleMarketValueActivity;
import br.com.dormerix.zonaazul.activity.VehicleTaxesDashboardActivity;
import br.com.dormerix.zonaazul.activity.WelcomeActivity;
import br.com.dormerix.zonaazul.activity.clube.ClubeDashboardActivity;
import br.com.dormerix.zonaazul.activity.dialog.ShareDialog;
import br.com.dormerix.zonaazul.activity.help.HelpCenterActivity;
import br.com.dormerix.zonaazul.activity.insurer.consortium.ConsortiumFaqActivity;
import br.com.dormerix.zonaazul.activity.insurer.equity.CarEquityFaqActivity;
import br.com.dormerix.zonaazul.activity.insurer.insurance.InsurerDashboardActivity;
import br.com.dormerix.zonaazul.activity.user.AccountUserEditActivity;
import br.com.dormerix.zonaazul.activity.vehicle.VehicleEditRegisterActivity;
import br.com.dormerix.zonaazul.activity.vehicle.VehicleRegisterActivity;
import br.com.dormerix.zonaazul.model.User;
import br.com.dormerix.zonaazul.model.Vehicle;

import app.session2.SessionManager2;
import app.core.SessionManager3;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.base.BaseActivity2;

import app.api.callback.LogoutEvent;

import app.fueling.ComposeStateHelper;

import app.media.MediaServices;

import analytics2.DashboardLauncher;

import org.greenrobot.eventbus.EventBus;

import links.LinkOpener;
import links.QueryParser;

import app.web.UrlBuilder;

/**
 * Static utility — no state, no lifecycle.
 */
public abstract class DeepLinkRouter {
	
	/**
	 * Routing runs only for a logged-in user who doesn't skip sign-in and whose Uri has a host. In
	 * every other case the Uri is stored under ROUTE_WHEN_LOGIN and the welcome or main screen is
	 * opened instead. For callers that aren't main screens, the final block also records
	 * ROUTE_TO_STORE and marks routeForwarded.
	 */
	public static void routeDeepLink(BaseActivity2 activity, Uri uri, boolean skipSignIn, boolean loggedIn, boolean openSplashFlow) {
		// Starts true, and each route that is handled sets it to false. An unknown host, or a
		// route whose ROLE_BETA_PRO check fails, leaves it true, and the final block writes that
		// value to ROUTE_TO_STORE.
		boolean goToStore = true;
		
		String path = null, queryPath = null, route = null;
		
		if (uri!=null) {
			route = uri.getHost();
			if (uri.getPath()!=null && !uri.getPath().isEmpty()) {
				path = uri.getPath().substring(1);
			}
			if (uri.getQuery()!=null && !uri.getQuery().isEmpty()) {
				queryPath = uri.getQuery();
			}
		}
		
		// Only the lending route reads this flag, to cut out the text after "message=".
		boolean isTypeformCallback = queryPath!=null && queryPath.contains("message=");
		
		List<Intent> intents = new ArrayList<>();
		// The main-screen intent for callers that aren't main screens. Routes that can't start
		// their own screen put SCHEME_LAUNCHER_* extras on it instead.
		Intent route2 = null;
		
		// When true, routes act on the current activity at once and the final block is skipped.
		// When false, routes add intents to the list or put extras on route2.
		boolean openSchemeLauncherFromRoute = (activity instanceof MainActivity) || (activity instanceof MainPlusActivity);
		
		boolean isBetaPro = AppUtils.getPrefBoolean(activity, "ROLE_BETA_PRO");
		
		// The plate is uppercased with the default locale before the session lookup. An unknown
		// plate leaves VEHICLE_SELECTED_ID unchanged.
		String registrationPlate = QueryParser.getParam(queryPath, "registrationPlate");
		if (registrationPlate!=null) {
			Vehicle vehicle = SessionManager2.findVehicleByPlate(registrationPlate.toUpperCase(Locale.getDefault()));
			if (vehicle!=null) {
				AppUtils.setPrefLong(activity, "VEHICLE_SELECTED_ID", vehicle.getId());
			}
		}
		
		// Stored under CITY_ROUTE_SELECTED_ID whatever the route, so it is also kept when the user
		// is logged out.
		String city = QueryParser.getParam(queryPath, "city");
		if (city!=null) {
			AppUtils.setPrefString(activity, "PREFS_UTILS", "CITY_ROUTE_SELECTED_ID", city);
		}
		
		if (loggedIn && !skipSignIn && route!=null) {
			if (!openSchemeLauncherFromRoute) {
				// Added first so that it sits at the bottom of the stack that startActivities
				// builds. NEW_TASK with CLEAR_TASK replaces the task that was already running.
				route2 = getMainIntent(activity);
				route2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				intents.add(route2);
			}
			if (!uri.toString().startsWith("http") && !uri.toString().startsWith("intent://")) {
				// The hyphenated and camelCase spellings of a route share one case, so both forms
				// behave the same.
				switch (route) {
					
					case "insurance-quotation":
					case "insuranceQuotation": {
						if (isBetaPro) {
							// This can be null when the query has no "=". It is only used in the
							// branch without the quotation role, where it is wrapped in a Bundle.
							HashMap<String, String> hashMap = parseQueryMap(queryPath);
							boolean callback = path!=null && path.contains("typeformCallback");
							
							SharedPreferences prefs = AppUtils.getPrefs(activity, "PREFS_UTILS");
							// The ROLE_INSURER_QUOTATION preference picks between the insurer
							// dashboard and the request-quote screen.
							boolean enableInsurerQuotation = prefs.getBoolean("ROLE_INSURER_QUOTATION", false);
							
							if (enableInsurerQuotation) {
								if (openSchemeLauncherFromRoute) {
									activity.openInsurerDashboard(path, callback);
								} else {
									Intent intent = new Intent(activity, InsurerDashboardActivity.class);
									intent.putExtra("typeformCallback", callback);
									intent.putExtra("forceQuotation", true);
									intent.putExtra("query", queryPath);
									intent.putExtra("path", path);
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									intents.add(intent);
								}
							} else {
								if (openSchemeLauncherFromRoute) {
									Intent intent = new Intent(activity, InsurerRequestQuoteActivity.class);
									// Uses startActivityForResult, so the result comes back to the
									// calling activity's onActivityResult under this request code.
									activity.startActivityForResult(intent, 381);
									activity.animateForwardTransition();
								} else {
									Bundle b = new Bundle();
									// The map is nested in its own Bundle under "hashMap", and
									// that Bundle becomes the value of
									// SCHEME_LAUNCHER_INSURANCE_QUOTATION.
									b.putSerializable("hashMap", hashMap);
									route2.putExtra("SCHEME_LAUNCHER_INSURANCE_QUOTATION", b);
								}
							}
							
							goToStore = false;
							
						}
						break;
					}
					
					case "addVehicle":
					case "add-vehicle": {
						if (openSchemeLauncherFromRoute) {
							activity.openVehicleRegister();
						} else {
							intents.add(new Intent(activity, VehicleRegisterActivity.class));
						}
						goToStore = false;
						break;
					}
					
					case "help-center":
					case "helpCenter": {
						Bundle b = buildPathBundle(uri);
						if (openSchemeLauncherFromRoute) {
							Intent intent = new Intent(activity, HelpCenterActivity.class);
							intent.putExtra("bundle", b);
							activity.startActivity(intent);
						} else {
							route2.putExtra("SCHEME_LAUNCHER_HELP_CENTER", b);
						}
						goToStore = false;
						break;
					}
					
					case "payment": {
						Bundle b = buildPathBundle(uri);
						if (openSchemeLauncherFromRoute) {
							DashboardLauncher launcher = new DashboardLauncher(activity, "SUB_MENU_PAYMENT");
							launcher.extras = b;
							launcher.launch(-1);
						} else {
							route2.putExtra("SCHEME_LAUNCHER_PAYMENT", b);
						}
						goToStore = false;
						break;
					}
					
					case "toll":
						if (isBetaPro) {
							
							if (openSchemeLauncherFromRoute) {
								new DashboardLauncher(activity, "TOLL").launch(202);
							} else {
								route2.putExtra("SCHEME_LAUNCHER_TOLL", true);
							}
							
							goToStore = false;
						}
						break;
					
					case "fuel":
						if (isBetaPro) {
							
							Bundle b = buildPathBundle(uri);
							
							if (openSchemeLauncherFromRoute) {
								activity.openFuelDashboard(b);
							} else {
								route2.putExtra("SCHEME_LAUNCHER_FUEL", b);
							}
							
							goToStore = false;
						}
						break;
					
					case "tag":
						if (isBetaPro) {
							
							Bundle b = buildUriBundle(uri);
							
							if (openSchemeLauncherFromRoute) {
								activity.openTag(b);
							} else {
								route2.putExtra("SCHEME_LAUNCHER_TAG", b);
							}
							
							goToStore = false;
						}
						break;
					
					case "form": {
						if (openSchemeLauncherFromRoute) {
							AppUtils.openFormRoute(activity, path, parseQueryMap(queryPath));
						} else {
							route2.putExtra("SCHEME_LAUNCHER_ZUL_FORM", buildPathBundle(uri));
						}
						goToStore = false;
						break;
					}
					
					case "fines":
					case "licensing":
					case "ipva":
					case "ipva-calculator":
					case "ipva-benefits":
					case "total-debits":
					case "taxes":
					case "vehicle-consultation": {
						// goToStore is cleared as soon as the ROLE_BETA_PRO check passes, in both
						// branches below.
						if (isBetaPro) {
							goToStore = false;
							if (openSchemeLauncherFromRoute) {
								
								Intent intent = new Intent(activity, VehicleTaxesDashboardActivity.class);
								intent.putExtra("route", route);  //fines, licensing, ipva, taxes (vehicle-consultation)
								intent.putExtra("path", path);
								activity.startActivityForResult(intent, 0);
								activity.animateForwardTransition();
								
							} else {
								//Normal Intent
								Intent intent = new Intent(activity, VehicleTaxesDashboardActivity.class);
								intent.putExtra("route", route);
								intent.putExtra("path", path);
								// The extra is the String "true" or "false", not a boolean. It is
								// "true" only when the raw query contains the exact text
								// "externalWebValidation=true".
								intent.putExtra("externalwebvalidation", "" + (queryPath!=null && queryPath.contains("externalWebValidation=true")));
								intents.add(intent);
							}
						}
						break;
					}
					
					case "fine-appeal":
					case "fineAppeal":
						if (isBetaPro) {
							
							if (openSchemeLauncherFromRoute) {
								new DashboardLauncher(activity, "FINE_APPEAL").launch(0);
							} else {
								intents.add(new Intent(activity, FineAppealDashboardActivity.class));
							}
							
							goToStore = false;
						}
						break;
					
					case "car-valuation":
					case "carValuation":
						if (isBetaPro) {
							
							// A path containing "typeformCallback" opens the upload gallery with
							// that flag set. Any other path opens the market-value screen.
							if (path!=null && path.contains("typeformCallback")) {
								if (openSchemeLauncherFromRoute) {
									Intent intent = new Intent(activity, UploadGalleryDashboardActivity.class);
									intent.putExtra("typeformCallback", true);
									activity.startActivityForResult(intent, 223);
									activity.animateForwardTransition();
								} else {
									Intent intent = new Intent(activity, UploadGalleryDashboardActivity.class);
									intent.putExtra("typeformCallback", true);
									intents.add(intent);
								}
							} else {
								if (openSchemeLauncherFromRoute) {
									activity.openVehicleMarketValue(null);
								} else {
									intents.add(new Intent(activity, VehicleMarketValueActivity.class));
								}
							}
							
							goToStore = false;
						}
						break;
					
					case "vehicle": {
						// findVehicleFromUri tries vehicleServerId first, then the last path
						// segment, then the selected vehicle, so the result may come from any of
						// the three.
						Vehicle vehicle = findVehicleFromUri(activity, uri);
						if (openSchemeLauncherFromRoute) {
							activity.openVehicleEdit(vehicle);
						} else {
							Intent intent = new Intent(activity, VehicleEditRegisterActivity.class);
							intent.putExtra("VEHICLE_EXTRA", vehicle);
							intents.add(intent);
						}
						goToStore = false;
						break;
					}
					
					case "activation": {
						Vehicle vehicle = findVehicleFromUri(activity, uri);
						if (openSchemeLauncherFromRoute) {
							activity.openActivation(vehicle);
						} else {
							route2.putExtra("SCHEME_LAUNCHER_ACTIVATION", vehicle);
						}
						goToStore = false;
						break;
					}
					
					case "activation-detail":
					case "activationDetail": {
						Vehicle vehicle = findVehicleFromUri(activity, uri);
						if (openSchemeLauncherFromRoute) {
							activity.openActivationDetail(vehicle);
						} else {
							route2.putExtra("SCHEME_LAUNCHER_ACTIVATION_DETAIL", vehicle);
						}
						goToStore = false;
						break;
					}
					
					case "credits":
						if (isBetaPro) {
							
							if (openSchemeLauncherFromRoute) {
								new DashboardLauncher(activity, "SUB_MENU_PRODUCT").launch(232);
							} else {
								intents.add(new Intent(activity, SubMenuProductActivity.class));
							}
							
							goToStore = false;
						}
						break;
					
					case "zona-azul":
					case "zonaAzul":
						if (isBetaPro) {
							
							Bundle b = buildPathBundle(uri);
							
							if (openSchemeLauncherFromRoute) {
								activity.openParkingMain(b);
							} else {
								route2.putExtra("SCHEME_LAUNCHER_ZUL_PARKING", b);
							}
							
							goToStore = false;
						}
						break;
					
					case "estapar":
						if (isBetaPro) {
							
							Bundle b = buildPathBundle(uri);
							
							if (openSchemeLauncherFromRoute) {
								DashboardLauncher launcher = new DashboardLauncher(activity, "ESTAPAR");
								launcher.extras = b;
								launcher.launch(-1);
							} else {
								route2.putExtra("SCHEME_LAUNCHER_ESTAPAR", b);
							}
							
							goToStore = false;
						}
						break;
					
					case "quatrorodas": {
						
						Bundle b = buildPathBundle(uri);
						
						if (openSchemeLauncherFromRoute) {
							DashboardLauncher launcher = new DashboardLauncher(activity, "QUATRO_RODAS");
							launcher.extras = b;
							launcher.launch(-1);
						} else {
							route2.putExtra("SCHEME_LAUNCHER_EDITORIAL_CONTENT", b);
						}
						
						goToStore = false;
						
						break;
					}
					
					case "dealerships":
						if (isBetaPro) {
							
							if (openSchemeLauncherFromRoute) {
								new DashboardLauncher(activity, "DEALERSHIPS").launch(0);
							} else {
								intents.add(new Intent(activity, DealershipsActivity.class));
							}
							
							goToStore = false;
						}
						break;
					
					case "crlv":
						if (isBetaPro) {
							
							if (openSchemeLauncherFromRoute) {
								new DashboardLauncher(activity, "CRLV_DASHBOARD").launch(0);
							} else {
								intents.add(new Intent(activity, VehicleCRLVActivity.class));
							}
							
							goToStore = false;
						}
						break;
					
					case "microInsurance":
					case "micro-insurance": {
						
						if (openSchemeLauncherFromRoute) {
							DashboardLauncher launcher = new DashboardLauncher(activity, "MICRO_INSURANCE");
							// launchMode is set before launch is called, so the launcher already
							// has it when it starts.
							launcher.launchMode = -1;
							launcher.launch(0);
						} else {
							intents.add(new Intent(activity, MicroInsuranceActivity.class));
						}
						
						goToStore = false;
						break;
					}
					
					case "trafficRestriction":
					case "traffic-restriction":
						if (isBetaPro) {
							
							if (openSchemeLauncherFromRoute) {
								new DashboardLauncher(activity, "TRAFFIC_RESTRICTION").launch(0);
							} else {
								intents.add(new Intent(activity, TrafficRestrictionActivity.class));
							}
							
							goToStore = false;
						}
						break;
					
					case "maintenance":
						if (isBetaPro) {
							
							if (openSchemeLauncherFromRoute) {
								new DashboardLauncher(activity, "MAINTENANCE").launch(0);
							} else {
								intents.add(new Intent(activity, MaintenanceDashboardActivity.class));
							}
							
							goToStore = false;
						}
						break;
					
					case "carEquity":
					case "car-equity":
						if (isBetaPro) {
							
							if (openSchemeLauncherFromRoute) {
								new DashboardLauncher(activity, "CAR_EQUITY").launch(0);
							} else {
								intents.add(new Intent(activity, CarEquityFaqActivity.class));
							}
							
							goToStore = false;
						}
						break;
					
					case "consorcio":
						if (isBetaPro) {
							
							if (openSchemeLauncherFromRoute) {
								new DashboardLauncher(activity, "CONSORTIUM").launch(0);
							} else {
								intents.add(new Intent(activity, ConsortiumFaqActivity.class));
							}
							
							goToStore = false;
						}
						break;
					
					case "lending":
						if (isBetaPro) {
							
							// Without "typeformCallback" in the path, this route opens nothing but
							// still clears goToStore.
							if (path!=null && path.contains("typeformCallback")) {
								
								// The -1 limit keeps empty pieces, and [1] is the text from the
								// first "message=" up to the next one, if any. For example,
								// "a=1&message=hi&x=2" gives "hi&x=2".
								final String message = isTypeformCallback ? queryPath.split("message=", -1)[1] : null;
								
								if (openSchemeLauncherFromRoute) {
									activity.openVehicleMarketValue(message);
								} else {
									final Intent intent = new Intent(activity, VehicleMarketValueActivity.class);
									if (isTypeformCallback) {
										intent.putExtra("typeformMessageCallback", message);
									}
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									intents.add(intent);
								}
								
							}
							
							goToStore = false;
						}
						break;
					
					case "insurer":
						if (isBetaPro) {
							boolean callback = path!=null && path.contains("typeformCallback");
							
							if (openSchemeLauncherFromRoute) {
								activity.openInsurerDashboard(path, callback);
							} else {
								final Intent intent = new Intent(activity, InsurerDashboardActivity.class);
								intent.putExtra("typeformCallback", callback);
								intent.putExtra("query", queryPath);
								intent.putExtra("path", path);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								intents.add(intent);
							}
							
							goToStore = false;
						}
						break;
					
					case "history":
						if (openSchemeLauncherFromRoute) {
							new DashboardLauncher(activity, "history").launch(-1);
						} else {
							intents.add(new Intent(activity, HistoryActivity.class));
						}
						goToStore = false;
						break;
					
					case "share-app":
					case "shareApp": {
						if (openSchemeLauncherFromRoute) {
							activity.startActivity(new Intent(activity, ShareDialog.class));
						} else {
							// Three routes share the SCHEME_LAUNCHER_DIALOG key. The value, which
							// is the route name, tells them apart.
							route2.putExtra("SCHEME_LAUNCHER_DIALOG", route);
						}
						goToStore = false;
						break;
					}
					
					case "evaluateOnStore":
					case "evaluate-on-store": {
						if (openSchemeLauncherFromRoute) {
							activity.showNpsSurvey("PUSH", false);
						} else {
							route2.putExtra("SCHEME_LAUNCHER_DIALOG", route);
						}
						goToStore = false;
						break;
					}
					
					case "evaluateApp":
					case "evaluate-app": {
						if (openSchemeLauncherFromRoute) {
							activity.openNpsFlow("PUSH", false, false);
						} else {
							route2.putExtra("SCHEME_LAUNCHER_DIALOG", route);
						}
						goToStore = false;
						break;
					}
					
					case "redeem": {
						// Uri.getQueryParameter returns null when "code" is missing, so redeemCode
						// may be null in both branches.
						String redeemCode = uri.getQueryParameter("code");
						if (openSchemeLauncherFromRoute) {
							// Opening waits 1000 ms through DelayedTasks. The lambda captures
							// activity and redeemCode, which is why redeemCode is effectively
							// final.
							DelayedTasks.postDelayed(activity, () -> activity.openRedeemCode(redeemCode, true), 1000, false);
						} else {
							route2.putExtra("SCHEME_LAUNCHER_REDEEM", redeemCode);
						}
						goToStore = false;
						break;
					}
					
					case "edit-profile":
					case "editProfile": {
						if (openSchemeLauncherFromRoute) {
							DashboardLauncher launcher = new DashboardLauncher(activity, "USER_EDIT");
							launcher.launch(-1);
						} else {
							// Outside a main screen this both stacks the edit screen above route2
							// and flags route2 with SCHEME_LAUNCHER_EDIT_PROFILE.
							intents.add(new Intent(activity, AccountUserEditActivity.class));
							route2.putExtra("SCHEME_LAUNCHER_EDIT_PROFILE", true);
						}
						goToStore = false;
						break;
					}
					
					case "logout": {
						EventBus.getDefault().post(new LogoutEvent());
						// Returns before the final block, so no intents are started and
						// ROUTE_TO_STORE and routeForwarded are not written.
						return;
					}
					
					case "order": {
						Bundle b = buildPathBundle(uri);
						if (openSchemeLauncherFromRoute) {
							activity.openProductList(b, true);
						} else {
							route2.putExtra("routeNotification", b);
						}
						goToStore = false;
						break;
					}
					
					case "referral": {
						if (openSchemeLauncherFromRoute) {
							activity.openReferralCode(true, false);
						} else {
							route2.putExtra("SCHEME_LAUNCHER_REFERRAL", uri.toString());
						}
						goToStore = false;
						break;
					}
					
					case "inbox": {
						// The id is the last path segment. A missing or empty id breaks out with
						// goToStore still true.
						final String id = uri.getLastPathSegment();
						
						if (id==null || id.isEmpty()) {
							break;
						}
						
						if (openSchemeLauncherFromRoute) {
							activity.openInboxWebView(id, openSplashFlow, false);
						} else {
							route2.putExtra("SCHEME_LAUNCHER_INBOX", id);
						}
						
						goToStore = false;
						break;
					}
					
					case "clube-zul-mais": {
						String content = QueryParser.getParam(queryPath, "content");
						if (content==null || content.isEmpty()) {
							// Falls back to "FAKE_DOOR_A" when the content parameter is absent or
							// empty.
							content = "FAKE_DOOR_A";
						}
						
						Intent intent = new Intent(activity, ClubeDashboardActivity.class);
						intent.putExtra("content", content);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						// From the main screen it opens at once; from any other caller the final
						// block starts it with the collected intents.
						if (openSchemeLauncherFromRoute) {
							activity.startActivity(intent);
						}
						intents.add(intent);
						
						goToStore = false;
						break;
						
					}
					case "https": {
						String url = uri.toString();
						
						String regex = "(https?://\\S+)";
						Pattern pattern = Pattern.compile(regex);
						Matcher matcher = pattern.matcher(url);
						
						if (matcher.find()) {
							String link = matcher.group(1);
							if (openSchemeLauncherFromRoute) {
								// Opened as the main screen opens the link that any other caller hands it (SCHEME_LAUNCHER_HTTP).
								User user = SessionManager2.getCurrentUser();
								// UrlBuilder.build gets the link, the selected vehicle and the
								// current user's id, which is null when there is no user.
								LinkOpener.getInstance().open(activity, Uri.parse(UrlBuilder.build(link, SessionManager2.loadSelectedVehicle(activity), user!=null ? user.getId() : null)));
							} else {
								route2.putExtra("SCHEME_LAUNCHER_HTTP", link);
							}
							goToStore = false;
						}
						break;
					}
					
					case "notification": {
						if (openSchemeLauncherFromRoute) {
							String type = uri.getQueryParameter("type");
							String title = uri.getQueryParameter("title");
							String description = uri.getQueryParameter("body");
							
							// A banner is shown only when a title parameter is present. The type
							// and body parameters may be null.
							if (title!=null) {
								int defaultDuration = NotificationView.defaultDuration;
								MediaServices.createBanner(activity, null).showWithAction(title, description, 1000L, type);
							}
						} else {
							// The whole Uri is passed on as the extra, so the receiving side can
							// read the type, title and body itself.
							route2.putExtra("SCHEME_LAUNCHER_NOTIFICATION", uri);
						}
						goToStore = false;
						break;
					}
					
				}
			}
			// Neither branch here clears goToStore, so an http link that reaches this point leaves
			// ROUTE_TO_STORE true. In a main screen nothing opens unless there is a current user.
			if (uri.toString().startsWith("http")) {
				if (openSchemeLauncherFromRoute) {
					User user = SessionManager2.getCurrentUser();
					if (user!=null) {
						activity.openSchemeLauncherUrl(user.getId());
					}
				} else {
					route2.putExtra("SCHEME_LAUNCHER_URL", uri.toString());
				}
			} else if (uri.toString().startsWith("intent://")) {
				final PackageManager packageManager = activity.getPackageManager();
				try {
					Intent intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME);
					// Adding BROWSABLE and clearing the component and selector means only
					// activities that accept browsable links, found by implicit resolution, can
					// receive the intent.
					intent.addCategory(Intent.CATEGORY_BROWSABLE);
					intent.setComponent(null);
					intent.setSelector(null);
					// Removes any URI read, write, persistable or prefix grant flags that the link
					// set, so the started activity gets no URI permissions through them.
					intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
							| Intent.FLAG_GRANT_WRITE_URI_PERMISSION
							| Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
							| Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
					if (intent.resolveActivity(packageManager)!=null) {
						activity.startActivity(intent);
					} else if (intent.getPackage()!=null) {
						intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id="+intent.getPackage()));
						if (intent.resolveActivity(packageManager)!=null) {
							activity.startActivity(intent);
						}
					}
				} catch (URISyntaxException e) {
				}
			}
			
		} else {
			if (uri!=null) {
				// The Uri is kept for later. In the non-main branch below, a logged-in user clears
				// it to null again.
				AppUtils.setPrefString(activity, "PREFS_UTILS", "ROUTE_WHEN_LOGIN", uri.toString());
			}
			if (openSchemeLauncherFromRoute) {
				// A main screen with loggedIn true, reached here through skipSignIn or a missing
				// host, does nothing further.
				if (!loggedIn) {
					activity.goToWelcome(false);
				}
			} else {
				boolean flowPhoneChange = true;
				boolean flowEmailChangeRoute = (route!=null && route.equals("change-email"));
				boolean flowPhoneChangeRoute = (route!=null && route.equals("change-phone-number"));
				// Because && binds tighter than ||, this reads as (!skipSignIn && change-email) ||
				// change-phone-number. So change-phone-number always enters the change flow, while
				// change-email enters it only when skipSignIn is false.
				if (!skipSignIn && flowEmailChangeRoute || flowPhoneChangeRoute) {
					flowPhoneChange = false;
				}
				if (flowPhoneChange) {
					if (loggedIn) {
						AppUtils.setPrefString(activity, "PREFS_UTILS", "ROUTE_WHEN_LOGIN", null);
						route2 = getMainIntent(activity);
					} else {
						route2 = new Intent(activity, WelcomeActivity.class);
					}
					route2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					intents.add(route2);
				} else {
					// -- Flow Phone Change - Begin
					boolean isChangeEmail = flowEmailChangeRoute;
					// The presence of a SessionManager3 session, not loggedIn, decides whether the
					// change flow sits over the main screen or the welcome screen.
					if (SessionManager3.getSession()!=null) {
						route2 = getMainIntent(activity);
						route2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					} else {
						route2 = new Intent(activity, WelcomeActivity.class);
					}
					intents.add(route2);
					// The extra's key tells ChangeEmailSuccessActivity which change finished, and
					// CLEAR_TOP keeps it above the base intent.
					String keyExtras = isChangeEmail?"changeEmail":"changePhoneNumber";
					final Intent intent = new Intent(activity, ChangeEmailSuccessActivity.class);
					intent.putExtra(keyExtras, true);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intents.add(intent);
					// -- Flow Phone Change - End
				}
			}
			goToStore = false;
		}
		
		// Checked case by case, the list always holds at least route2 here, because each path that
		// reaches this point for a non-main caller adds it.
		if (!openSchemeLauncherFromRoute) {
			Intent[] intent = intents.toArray(new Intent[intents.size()]);
			// The flag is true for a host equal to "updateAvailable" in any case, for a null or
			// empty host, or when no route was handled. For example, a logged-in user opening the
			// unknown host "foo" gets true.
			AppUtils.setPrefBoolean(activity, "ROUTE_TO_STORE", "updateAvailable".equalsIgnoreCase(route) || route==null || route.isEmpty() || goToStore);
			// startActivities opens the array in order, so the last intent ends up on top and
			// route2 stays underneath.
			activity.startActivities(intent);
			activity.routeForwarded = true;
		}
		
	}
	
	/**
	 * Reads the same ROLE_BETA_PRO preference as routeDeepLink to choose between MainPlusActivity
	 * and MainActivity.
	 */
	public static Intent getMainIntent(Context context) {
		if (AppUtils.getPrefBoolean(context, "ROLE_BETA_PRO")) {
			return new Intent(context, MainPlusActivity.class);
		}
		return new Intent(context, MainActivity.class);
	}
	
	/**
	 * Returns null for a null or empty query or one without "=". Values are not URL-decoded, and a
	 * key that appears twice keeps its last value.
	 */
	public static HashMap<String, String> parseQueryMap(String query) {
		HashMap<String, String> hashMap = null;
		if (query!=null && !query.isEmpty()) {
			if (query.contains("&") && query.contains("=")) {
				String[] queries = query.split("&");
				hashMap = new HashMap<>();
				for (String splits : queries) {
					// The -1 limit keeps the empty pieces. "a=1&b" gives {a=1, b=""}, and "b=2=3"
					// keeps only "2" for b.
					String[] split2 = splits.split("=", -1);
					hashMap.put(split2[0], split2.length > 1 ? split2[1] : "");
				}
			} else if (query.contains("=")) {
				hashMap = new HashMap<>();
				String[] split = query.split("=", -1);
				hashMap.put(split[0], split[1]);
			}
		}
		return hashMap;
	}
	
	/**
	 * Returns null only for a null Uri. Otherwise the later lookups replace earlier ones, and the
	 * selected vehicle is the last fallback.
	 */
	public static Vehicle findVehicleFromUri(Context context, Uri uri) {
		Vehicle vehicle = null;
		Long idA = null, idB = null;
		
		if (uri==null) {
			return null;
		}
		
		String vehicleServerId = uri.getQueryParameter("vehicleServerId");
		if (vehicleServerId!=null && !vehicleServerId.isEmpty()) {
			// A vehicleServerId that isn't a plain integer makes Long.parseLong throw
			// NumberFormatException, and the exception propagates to the caller.
			idA = Long.parseLong(vehicleServerId);
		}
		
		if (idA!=null) {
			vehicle = SessionManager2.findVehicle(idA, "id");
		}
		
		// A segment with letters is a registration plate, otherwise a numeric id
		String id = uri.getLastPathSegment();
		if (id!=null && Pattern.matches(".*[a-zA-Z].*", id)) {
			vehicle = SessionManager2.findVehicleByPlate(id.toUpperCase());
		} else if (id!=null && !id.isEmpty()) {
			// A segment without letters that isn't a plain integer, such as "12-3", makes
			// Long.parseLong throw.
			idB = Long.parseLong(id);
		}
		
		if (idB!=null) {
			vehicle = SessionManager2.findVehicle(idB, "id");
		}
		
		// The selected vehicle is used only when every earlier lookup failed or none applied.
		if (vehicle==null) {
			vehicle = SessionManager2.getSelectedVehicle(context);
		}
		return vehicle;
	}
	
	public static Bundle buildPathBundle(Uri uri) {
		ArrayList<String> paths = new ArrayList<>();
		String route = null, path = null, deepPath = null, idPath = null, query = null;
		
		if (uri!=null) {
			route = uri.getHost();
			if (uri.getPathSegments()!=null && uri.getPathSegments()!=null && !uri.getPathSegments().isEmpty()) {
				path = uri.getPathSegments().get(0);
				if (uri.getPathSegments().size()>=2) {
					deepPath = uri.getPathSegments().get(1);
				}
				if (uri.getPathSegments().size()>=3) {
					idPath = uri.getPathSegments().get(2);
				}
				paths.addAll(uri.getPathSegments());
			}
			if (uri.getQuery()!=null && !uri.getQuery().isEmpty()) {
				query = uri.getQuery();
			}
		}
		
		// The host key is always set, even to null. The other keys are added only when they are
		// non-empty, so receivers must allow for them to be missing.
		Bundle b = ComposeStateHelper.bundleOf("host", route);
		if (path!=null && !path.isEmpty()) {
			b.putString("path", path);
		}
		if (deepPath!=null && !deepPath.isEmpty()) {
			b.putString("deepPath", deepPath);
		}
		if (idPath!=null && !idPath.isEmpty()) {
			b.putString("idPath", idPath);
		}
		if (!paths.isEmpty()) {
			b.putStringArrayList("paths", paths);
		}
		if (query!=null && !query.isEmpty()) {
			b.putString("query", query);
		}
		return b;
	}
	
	/**
	 * Like buildPathBundle, but the path stays one string without its leading slash instead of
	 * being split into segments.
	 */
	public static Bundle buildUriBundle(Uri uri) {
		String route = null, path = null, query = null;
		
		if (uri!=null) {
			route = uri.getHost();
			if (uri.getPath()!=null && !uri.getPath().isEmpty()) {
				path = uri.getPath().substring(1);
			}
			if (uri.getQuery()!=null && !uri.getQuery().isEmpty()) {
				query = uri.getQuery();
			}
		}
		
		Bundle b = ComposeStateHelper.bundleOf("host", route);
		if (path!=null && !path.isEmpty()) {
			b.putString("path", path);
		}
		if (query!=null && !query.isEmpty()) {
			b.putString("query", query);
		}
		return b;
	}
	
}
