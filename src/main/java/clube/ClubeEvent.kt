package clube

/** What the club view model tells its screens once (StateCollector kinds 12, 13). */
abstract class ClubeEvent
