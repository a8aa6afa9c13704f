package se.synenia.media.reader.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.reader";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "example_reader";
  public static final int VERSION_CODE = 2022021599;
  public static final String VERSION_NAME = "12.5.0";
  public static final String AUTH_REDIRECT_SCHEME = "com.example.reader";
  public static final String AUTH_REDIRECT_HOST = "auth";
  public static final String AUTH_REDIRECT_BASE_PATH = "/oauth2-authorization-code";
  public static final String AUTH_REDIRECT_LOGIN_SUFFIX_PATH = "login-with-code";
  public static final String AUTH_REDIRECT_LOGOUT_SUFFIX_PATH = "logout";
  public static final String AUTH_REDIRECT_LOGOUT_ERROR_SUFFIX_PATH = "logout-error";
  public static final boolean SHOW_VOICE_SELECT_PAGE = false;
  public static final String DEFAULT_TTS_VOICE = "default";
  public static final String schibstedAccountSDKRedirectURI = "";
}
