package br.com.dormerix.zonaazul.model

/**
 * Search filter posted to the garages, gas-station, charging-point and dealership lookups: who
 * provides the places (provider, brand, partner), the centre (latitude, longitude), the radius
 * in metres, and paging (limit, offset, size).
 */
class BusinessCardBody(
    val provider: String?,
    val brandId: String?,
    val partner: String?,
    val latitude: Double?,
    val longitude: Double?,
    val distance: Float?,
    val limit: Int?,
    val offset: Int?,
    val size: Int?,
) {
    /** A brand's places (dealerships) around a point. */
    constructor(brandId: String?, latitude: Double?, longitude: Double?, distance: Float?, limit: Int?, offset: Int?, size: Int?) :
        this(null, brandId, null, latitude, longitude, distance, limit, offset, size)

    /** Any place around a point (gas stations). */
    constructor(latitude: Double?, longitude: Double?, distance: Float?, limit: Int?, offset: Int?, size: Int?) :
        this(null, null, null, latitude, longitude, distance, limit, offset, size)
}
