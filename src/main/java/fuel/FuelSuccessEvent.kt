package fuel

/** The fueling order was placed: the checkout acts on the order kept in its view model's state. */
object FuelSuccessEvent

/** The request that sends a fueling order; failures it caused carry it as their source. */
class FuelRequestEvent
