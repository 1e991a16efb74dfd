package settings

/** The key type under which a component container hands out its configuration. */
class ConfigKey
