/*
 * Holds one static integer constant, keep_third_party_licenses, for other code to read.
 */
package unnamed;

public abstract class LicenseResources {
    public static final int keep_third_party_licenses = 2131886086;
}
