package app.api.callback;

import java.util.HashMap;

/**
 * Objeto contendo um mapa.
 */
public final class MapHolder{
	/**
	 * Raw HashMap kept by reference; later caller changes show here.
	 */
	public final HashMap map;

	public MapHolder(final HashMap map){
		this.map = map;
	}
}
