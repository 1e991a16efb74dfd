package app.api.callback;

/**
 * Asks for the company account's product list (HandlerForTimeline: getCorporate). It carries no
 * data; the screen matches the reply to the instance it posted.
 */
public final class TollTagBinding {
}
