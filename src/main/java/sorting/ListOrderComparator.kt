package sorting

import br.com.dormerix.zonaazul.model.Vehicle

/**
 * Orders items by a list of keys: kind 2 compares vehicles by whether their plate is in [order]
 * (the plates that already have an active tag go last), so the stable sort keeps the rest as given.
 */
class ListOrderComparator(val order: List<String>, val kind: Int) : Comparator<Vehicle> {

    override fun compare(first: Vehicle, second: Vehicle): Int {
        val firstListed = first.registrationPlate in order
        val secondListed = second.registrationPlate in order
        return firstListed.compareTo(secondListed)
    }
}
