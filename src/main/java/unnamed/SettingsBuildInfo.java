/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public class SettingsBuildInfo {
    public final String buildVersion;
    public final String displayVersion;

    public SettingsBuildInfo(String buildVersion, String displayVersion) {
        this.buildVersion = buildVersion;
        this.displayVersion = displayVersion;
    }
}
