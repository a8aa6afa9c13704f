/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Tracker settings read from xml. */
public class TrackerConfig {
    public int dispatchPeriod;
    public int dryRun;
    public String appName;
    public String appVersion;
    public String logLevel;
}
