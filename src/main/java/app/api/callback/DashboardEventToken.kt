package app.api.callback

/** The fine appeal home request; the answer (FineAppealDashboardLoaded) names it. */
class DashboardEventToken
