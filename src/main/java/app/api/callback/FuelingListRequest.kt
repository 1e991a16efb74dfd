package app.api.callback

/** The gas station brands request of the fuel control's station list; the answer names it. */
class FuelingListRequest
