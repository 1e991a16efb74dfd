package br.com.dormerix.zonaazul.model

/**
 * A garage's space board as garages/phone answers it inside the BusinessCard: how many spaces are
 * free out of how many. ParkingGaragesActivity refreshes it every 10 seconds for the selected
 * garage and shows it in the map's card (ParkingSpaceBoardView).
 */
data class ParkingSpaceBoard(
    val available: Int? = null,
    val total: Int? = null,
)
