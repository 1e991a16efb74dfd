package app.sheet

/**
 * The screen's callback object that InsurerBonusSheet keeps. It declares no methods: DispatchRunnable
 * kind 1 casts it to the screen's merged callback class to reach the screen (as
 * InsurerNumberDismissListener).
 */
interface CameraStateHandler
