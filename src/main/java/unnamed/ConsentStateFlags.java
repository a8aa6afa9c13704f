package unnamed;

public final class ConsentStateFlags implements ConsentFlagSource {
    public static final ConfigFlag FLAGS;
    
    static {
        // Builds the measurement consent flags once, at class load. Three boolean flags are set to
        // true, then one long flag is added. FLAGS holds what the final addLong call returns.
        FlagBuilder flagsBuilder = new FlagBuilder(FlagUris.forPackage("com.google.android.gms.measurement"), "", "", true, true);
        flagsBuilder.addBoolean("measurement.client.consent_state_v1", true);
        flagsBuilder.addBoolean("measurement.client.3p_consent_state_v1", true);
        flagsBuilder.addBoolean("measurement.service.consent_state_v1_W36", true);
        FLAGS = flagsBuilder.addLong(203600L, "measurement.service.storage_consent_support_version");
    }
}
