package app.places

/** One row of the parking places list (support/ScreenLambda kind 10): the same selectable text row as a carousel entry. */
typealias PlaceItemContent = CarouselItemContent
