/*
 * Runs a collapsible bottom-sheet search for picking a city. The constructor inflates the search
 * layout, wires the sheet behavior, the clear button, the search bar and a vertical city list, and
 * then collapses the sheet. A search stores a new SearchRequest, built from the query and the last
 * known location, in searchRequest and posts it on the default EventBus. Once the sheet is
 * registered with the bus, the two @Subscribe handlers act only on events that carry that same
 * request object, so replies to older searches are ignored. Loaded cities are kept in cities and
 * pushed to the adapter by updateCityList.
 */
package br.com.dormerix.zonaazul.view;

import br.com.dormerix.zonaazul.utils.DialogUtils;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dormerix.zonaazul.model.City;
import br.com.jalravo.R;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import listeners.ClearClickListener;

import adapters.ItemListAdapter;

import java.util.List;

import decoration.SpacingItemDecoration;

import events.CitiesErrorEvent;
import events.CitiesLoadedEvent;
import events.SearchRequest;

import retrofit2.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import callbacks.CityEventListener;
import app.ui.widgets.BottomSheetStateCallback;

import actions.CityItemListener;
import actions.SearchBarListener;
import actions.TimeoutTask;

import app.databinding.SearchAddressBinding;

public class SelectCityBottomSheet extends FrameLayout {

    /**
     * Taken from binding.bottomSheet, so it can only be looked up after the layout has been
     * inflated in the constructor.
     */
    public final BottomSheetBehavior behavior;
    public final SearchAddressBinding binding;
    public final ItemListAdapter cityAdapter;

    public CityEventListener eventListener;

    /**
     * The last location given to onLocationReceived. It is null until then, and while it is null,
     * searches carry no coordinates.
     */
    public Location location;
    /**
     * When true, a successful load does not show the soft keyboard. onLocationReceived sets it
     * back to false.
     */
    public boolean suppressKeyboard;

    public int columnCount = 5;

    /**
     * The most recently posted request. Both handlers compare against it with ==, so only the
     * reply to this exact instance is applied, even when an older request had the same query.
     */
    public SearchRequest searchRequest;
    /**
     * The last loaded result. A null or empty list makes updateCityList show the empty view.
     */
    public List<City> cities;
    public City selectedCity;

    public boolean pendingSearch;
    public boolean loading;

    public final Handler handler = new Handler();
    public final TimeoutTask timeoutTask = new TimeoutTask(19, this );

    public SelectCityBottomSheet(@NonNull Context context, @Nullable AttributeSet attrs) {
        super( context, attrs, 0 );
        // attachToParent is true, so the inflated layout becomes this FrameLayout's child. The
        // binding must exist before the behavior and the views below are looked up.
        binding = DataBindingUtil.inflate( LayoutInflater.from( context ), R.layout.bottom_sheet_search_address, this, true );
        binding.setPlaceholder( context.getString( R.string.home_city_search_bar_placeholder) );
        binding.setEmptyMessage( "Nenhuma cidade\nencontrada!" );

        behavior = BottomSheetBehavior.from( binding.bottomSheet );
        behavior.addBottomSheetCallback( new BottomSheetStateCallback( this, 3 ) );
        // The sheet stays collapsed until onLocationReceived expands it.
        behavior.setState( BottomSheetBehavior.STATE_COLLAPSED );

        binding.clearButton.setOnClickListener( new ClearClickListener( 27, this ) );
        binding.searchBar.setListener( new SearchBarListener(this, 13) );

        // The list starts with no items. updateCityList fills it, and CityItemListener receives
        // the item callbacks.
        cityAdapter = new ItemListAdapter( context, R.layout.item_search_city, 38, null );
        cityAdapter.itemListener = new CityItemListener(2, this);
        final RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager( new LinearLayoutManager( context, RecyclerView.VERTICAL, false ) );
        // Adds vertical spacing between city rows, using the search_map_item_spacing dimension
        // converted to whole pixels.
        recyclerView.addItemDecoration(
                new SpacingItemDecoration(
                        0,
                        0,
                        (int) getResources().getDimension( R.dimen.search_map_item_spacing ),
                        true
                )
        );
        recyclerView.setAdapter( cityAdapter );
        // Stops the list from dispatching nested scroll events to the enclosing sheet.
        recyclerView.setNestedScrollingEnabled( false );
    }

    public void setEventListener(CityEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Focus is cleared first, then the input method is asked to hide the keyboard for the window
     * that holds the root view.
     */
    public static void hideKeyboard(SelectCityBottomSheet sheet) {
        sheet.binding.searchBar.clearFocus();

        final InputMethodManager inputMethodManager = (InputMethodManager) sheet.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(sheet.binding.getRoot().getWindowToken(), 0);
    }

    // Posts a city search, with the last known location when there is one.
    public static void search(SelectCityBottomSheet sheet, String query) {
        final Location location = sheet.location;
        Double latitude;
        Double longitude;
        Float accuracy;
        // All three values come from the same Location, or all three are null. For example, with
        // no location the request is (query, null, null, null).
        if ( location != null ) {
            latitude = location.getLatitude();
            longitude = sheet.location.getLongitude();
            accuracy = sheet.location.getAccuracy();
        } else {
            latitude = null;
            longitude = null;
            accuracy = null;
        }
        // The request is stored before it is posted, so a reply delivered during the post still
        // matches searchRequest.
        sheet.searchRequest = new SearchRequest( query, latitude, longitude, accuracy );
        EventBus.getDefault().post( sheet.searchRequest );
    }

    /**
     * Stores the location and re-enables the keyboard, then expands the sheet and focuses the
     * input field so the user can type straight away.
     */
    public final void onLocationReceived(Location location) {
        this.location = location;
        suppressKeyboard = false;

        behavior.setState( BottomSheetBehavior.STATE_EXPANDED );
        binding.searchBar.getInputText().requestFocus();
    }

    public final void updateCityList() {
        // Null and empty both count as no cities. An empty list shows the empty view and hands the
        // empty list to the adapter, while null hands null to the adapter.
        final boolean hasCities = cities != null && !cities.isEmpty();
        binding.emptyView.setVisibility( hasCities ? GONE : VISIBLE );
        cityAdapter.setItems( cities );
    }

    @SuppressWarnings( "unused" )
    @Subscribe
    public void onEvent(CitiesLoadedEvent event) {
        // This is a reference check, not equals. A result for any earlier request falls through
        // without touching the list or the loading view.
        if ( event.request == searchRequest ) {
            binding.loadingView.hide();
            AppCompatEditText inputText = binding.searchBar.getInputText();
            // The keyboard is requested with SHOW_IMPLICIT, and only when the input method service
            // is available.
            if ( !suppressKeyboard ) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService( Context.INPUT_METHOD_SERVICE );
                if ( imm != null ) {
                    imm.showSoftInput( inputText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
            cities = event.cities;
            updateCityList();
        }
    }

    @SuppressWarnings( "unused" )
    @Subscribe
    public void onEvent(CitiesErrorEvent event) {
        // Uses the same reference check as the success handler, so errors from superseded searches
        // are ignored.
        if (event.request == searchRequest) {
           binding.loadingView.hide();
            Response response = event.response;
            // A response with HTTP 403 gets a dedicated access-denied alert that suggests turning
            // off a VPN or restarting the connection. A null response or any other status goes to
            // the generic error dialog built from the event.
            if ( response != null && response.code() == 403 ) {
                DialogUtils.showAlert(
                        getContext(), "Acesso negado.",
                        "Certifique-se de desligar qualquer VPN que esteja ativa no momento ou reinicie a sua conexão com a internet.",
                        1, null, null
                );
            } else {
                DialogUtils.showError( getContext(), event, 1, null );
            }
        }
    }
}
