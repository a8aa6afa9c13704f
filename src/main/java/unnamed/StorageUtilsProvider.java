package unnamed;

/** The app's small stores: the app config JSON, the config's top bar colours and the notification choice. */
public interface StorageUtilsProvider {
    /** The stored app config JSON, or null when none is stored. */
    String readStoredAppConfig();

    void storeAppConfig(String json);

    void clearStoredAppConfig();

    void storeConfigTopBarColors(String topBarColor, String topBarTextColor);

    boolean getNotificationsActivatedByUser();

    void setNotificationsActivatedByUser(boolean activated);
}
