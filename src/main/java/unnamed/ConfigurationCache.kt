package unnamed

/** Whether the app config held in memory may be used without asking the server again. */
class ConfigurationCache {
    @Volatile
    var isStale = true

    fun setConfigurationCacheAsStale() {
        isStale = true
    }
}
