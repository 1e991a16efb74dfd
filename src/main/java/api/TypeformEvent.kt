package api

/** The ad form was marked answered for the request requestId. */
class TypeformEvent(@JvmField val requestId: TypeformRequest?)
