package core

/**
 * What a screen shows at a time (loading, idle, an error, ...): the view states hold one, and the
 * screens show their loading overlay or error by its type (for example `state is LoadingState`).
 */
interface ScreenState
