package unnamed;

/** A settings element, as SettingsHolder is one. */
public interface SettingsElement {}
