package unnamed;

public final class ConsentStateFlags implements ConsentFlagSource {
    public static final FeatureFlag FLAGS;
    
    static {
        // Builds the measurement consent flags once, at class load. Three boolean flags are set to
        // true, then one long flag is added. FLAGS holds what the final addLong call returns.
        FlagFactory flagsBuilder = new FlagFactory(FlagUris.forPackage("com.google.android.gms.measurement"), "", "", true, true);
        flagsBuilder.createFlag("measurement.client.consent_state_v1", true);
        flagsBuilder.createFlag("measurement.client.3p_consent_state_v1", true);
        flagsBuilder.createFlag("measurement.service.consent_state_v1_W36", true);
        FLAGS = flagsBuilder.addLong(203600L, "measurement.service.storage_consent_support_version");
    }
}
