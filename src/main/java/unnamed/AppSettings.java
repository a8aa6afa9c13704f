package unnamed;

/** The app variant's fixed settings: version, features on or off, links and auth redirect paths. */
public interface AppSettings {
    long getVersionCode();

    String getVersionName();

    String getAppName();

    String getAppVariant();

    boolean getShowInstructions();

    boolean getShowVoiceSelectPage();

    boolean getShouldClearIssues();

    String getPrivacyPolicyUrl();

    String getAuthRedirectLoginPathSuffix();

    String getAuthRedirectLogoutPathSuffix();

    String getAuthRedirectLogoutErrorPathSuffix();
}
