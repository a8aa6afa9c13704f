/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** The registration status of an installation. */
public enum RegistrationStatus {
    ATTEMPT_MIGRATION, NOT_GENERATED, UNREGISTERED, REGISTERED, REGISTER_ERROR
}
