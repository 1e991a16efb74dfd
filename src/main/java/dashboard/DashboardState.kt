package dashboard

/** What the club screens draw: whether the club request is running. */
data class DashboardState(val isLoading: Boolean = false)
