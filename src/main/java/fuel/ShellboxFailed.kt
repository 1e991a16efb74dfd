package fuel

/** The partner's fueling service failed: the code screen shows its error screen. */
object ShellboxFailed
