/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A persisted installation: its id and registration status. */
public class InstallationEntry {
    public String id;
    public RegistrationStatus status;
}
