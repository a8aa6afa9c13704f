package unnamed;

/** A consent category that a ConsentType groups. */
public enum ConsentCategory {
    AD_STORAGE,
    ANALYTICS_STORAGE,
    AD_USER_DATA
}
