package se.synenia.media.reader;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final String LIBRARY_PACKAGE_NAME = "se.synenia.media.reader";
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "standardAuthPrenlyPushProviderPrenlyCmpSystemvoiceFirebaseReporting";
  public static final String FLAVOR_auth = "standardAuth";
  public static final String FLAVOR_pushProvider = "prenlyPushProvider";
  public static final String FLAVOR_cmp = "prenlyCmp";
  public static final String FLAVOR_tts = "systemvoice";
  public static final String FLAVOR_reporting = "firebaseReporting";
}
