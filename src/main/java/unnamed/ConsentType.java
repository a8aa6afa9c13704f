/*
 * Maps each consent group to the consent categories it covers: STORAGE to ad and analytics
 * storage, and DMA to ad user data. Both accessors return the stored array itself, not a copy, so
 * a change made by one caller is seen by every later caller.
 */
package unnamed;

public enum ConsentType {
    STORAGE(ConsentCategory.AD_STORAGE, ConsentCategory.ANALYTICS_STORAGE),
    DMA(ConsentCategory.AD_USER_DATA);

    private final ConsentCategory[] consentTypes;

    ConsentType(ConsentCategory... consentTypes) {
        this.consentTypes = consentTypes;
    }

    public static ConsentCategory[] consentTypesOf(ConsentType consentType) {
        return consentType.consentTypes;
    }

    public final ConsentCategory[] getConsentTypes() {
        return this.consentTypes;
    }
}
