package ga

/**
 * The request token of TollTagDashboardActivity: the tag replies (TagChanged, TagFailed) carry the
 * request they answer as their source, and the screen acts only on its own.
 */
class TagEvent
