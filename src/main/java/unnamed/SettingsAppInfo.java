/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public class SettingsAppInfo {
    public final String appId;
    public final SettingsBuildInfo buildInfo;

    public SettingsAppInfo(String appId, SettingsBuildInfo buildInfo) {
        this.appId = appId;
        this.buildInfo = buildInfo;
    }
}
