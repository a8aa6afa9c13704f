package unnamed;

/** A source of settings, as SettingsHolder is one. */
public interface SettingsSource {}
