package fuel

/** The fuel dashboard or the fueling receipt finished loading (the data is in the view model's state). */
object FuelLoaded
