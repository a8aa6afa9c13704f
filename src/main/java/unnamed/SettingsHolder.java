/*
 * Combines SettingsSource and SettingsElement and exposes ChannelDefaults.INSTANCE as an
 * implicitly static constant.
 */
package unnamed;

public interface SettingsHolder extends SettingsSource, SettingsElement {

    ChannelDefaults settings = ChannelDefaults.INSTANCE;
}
