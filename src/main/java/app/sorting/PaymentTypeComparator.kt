package app.sorting

import br.com.dormerix.zonaazul.model.PaymentType

/**
 * Orders the payment method list by the section the server gave each method (sectionIndex,
 * missing ones last); methods of one section keep the server's order, as the sort is stable.
 */
class PaymentTypeComparator(val kind: Int) : Comparator<PaymentType> {

    override fun compare(first: PaymentType, second: PaymentType): Int =
        (first.sectionIndex ?: Int.MAX_VALUE).compareTo(second.sectionIndex ?: Int.MAX_VALUE)
}
