package br.com.dormerix.zonaazul.model.parking.monthly

import br.com.dormerix.zonaazul.model.Link

/**
 * The user's monthly parking credentials (GET contract/credentials): whether there is any, the
 * links shown, the old contracts' garages waiting to be migrated, and a toast to show on arrival.
 * credentials are the user's credentials (contracts) themselves.
 */
data class CredentialsLoaded(
    val hasAny: Boolean? = null,
    val credentials: List<Credential>? = null,
    val links: List<Link>? = null,
    val migration: Migration? = null,
    val toast: Toast? = null,
) {
    /** The garages whose old contracts can move to the new monthly parking. */
    data class Migration(val garages: List<ParkingGarage>? = null)
}
