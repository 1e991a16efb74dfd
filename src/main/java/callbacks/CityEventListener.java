package callbacks;

import android.location.Location;

import br.com.dormerix.zonaazul.model.City;

/** Told of the city picked in the city sheet, with the position the search was made around (null when unknown). */
public interface CityEventListener {
    void onCitySelected(City city, Location location);
}
