/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Coordinates registering an installation: reads and saves its entry, registers it and tells listeners. */
public abstract class RegistrationCoordinator {
    public static final Object LOCK = new Object();
    public AppHandle app;
    public InstallationStore store;
    public TokenChecker tokenChecker;

    public abstract void scheduleRegistration();

    public abstract InstallationEntry register(InstallationEntry entry) throws InstallationException;

    public abstract InstallationEntry refreshToken(InstallationEntry entry) throws InstallationException;

    public abstract void saveEntry(InstallationEntry entry);

    public abstract void notifyIdChanged(InstallationEntry previous, InstallationEntry updated);

    public abstract void cacheId(String id);

    public abstract void notifyStateReached(InstallationEntry entry);

    public abstract void notifyError(Exception error);
}
