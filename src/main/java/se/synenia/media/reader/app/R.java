package se.synenia.media.reader.app;

/** Application-specific resources. */
public final class R {
  private R() {
  }

  public static final class color {
    private color() {
    }

    public static final int black = 2131099778;

    public static final int ic_launcher_background = 2131099918;

    public static final int purple_200 = 2131100724;

    public static final int purple_500 = 2131100725;

    public static final int purple_700 = 2131100727;

    public static final int splash_screen_background_color = 2131100789;

    public static final int teal_200 = 2131100830;

    public static final int teal_700 = 2131100831;

    public static final int white = 2131100851;
  }

  public static final class drawable {
    private drawable() {
    }

    public static final int ic_launcher = 2131230968;

    public static final int ic_launcher_background = 2131230969;

    public static final int ic_launcher_foreground = 2131230970;

    public static final int ic_notification = 2131230986;

    public static final int logo_splash = 2131231056;
  }

  public static final class mipmap {
    private mipmap() {
    }

    public static final int ic_launcher = 2131755008;

    public static final int ic_launcher_foreground = 2131755009;

    public static final int ic_launcher_round = 2131755010;
  }

  public static final class raw {
    private raw() {
    }

    public static final int se_synenia_media_reader_keep = 2131886087;
  }

  public static final class string {
    private string() {
    }

    public static final int app_name = 2131951700;

    public static final int app_title = 2131951701;

    public static final int com_google_firebase_crashlytics_mapping_file_id = 2131951768;

    public static final int default_web_client_id = 2131951799;

    public static final int firebase_database_url = 2131951860;

    public static final int gcm_defaultSenderId = 2131951864;

    public static final int google_api_key = 2131951865;

    public static final int google_app_id = 2131951866;

    public static final int google_crash_reporting_api_key = 2131951867;

    public static final int google_storage_bucket = 2131951868;

    public static final int project_id = 2131952132;
  }

  public static final class style {
    private style() {
    }

    public static final int Theme_PrenlyReader = 2132017851;
  }
}
