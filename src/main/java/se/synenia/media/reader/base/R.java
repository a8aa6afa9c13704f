package se.synenia.media.reader.base;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int slide_down_dialog = 2130772012;
        public static final int slide_down_in_dialog = 2130772013;
        public static final int slide_in_left = 2130772014;
        public static final int slide_in_right = 2130772016;
        public static final int slide_out_left = 2130772017;
        public static final int slide_out_right = 2130772018;
        public static final int slide_up_dialog = 2130772020;
        public static final int slide_up_out_dialog = 2130772021;

        private anim() {
        }
    }

    public static final class attr {
        public static final int boldTextColor = 2130968711;
        public static final int discreteTextColor = 2130968986;
        public static final int distinctTextColor = 2130968988;
        public static final int editTextHint = 2130969024;
        public static final int itemIconColor = 2130969215;
        public static final int prenlyTextStyle = 2130969571;
        public static final int publicationListArticleBackgroundColor = 2130969577;
        public static final int publicationListArticleFooterTextColor = 2130969578;
        public static final int publicationListArticleInfoTextColor = 2130969579;
        public static final int publicationListArticleResultTextColor = 2130969580;
        public static final int publicationListBigTitleTextColor = 2130969581;
        public static final int publicationListCollapsibleTextColor = 2130969582;
        public static final int publicationListHeaderTextColor = 2130969583;
        public static final int publicationListIssueBackgroundColor = 2130969584;
        public static final int publicationListIssueNameTextColor = 2130969585;
        public static final int regularTextColor = 2130969607;

        private attr() {
        }
    }

    public static final class bool {
        public static final int isTablet = 2131034117;

        private bool() {
        }
    }

    public static final class color {
        public static final int accent_border_color = 2131099673;
        public static final int accent_color = 2131099674;
        public static final int blackish = 2131099782;
        public static final int border_grey = 2131099788;
        public static final int dark_gray_color = 2131099833;
        public static final int gray = 2131099909;
        public static final int listSeparatorColor = 2131099949;
        public static final int modal_link_color = 2131100562;
        public static final int primary_color = 2131100712;
        public static final int primary_color_A75 = 2131100713;
        public static final int primary_dark_color = 2131100714;
        public static final int secondary_color = 2131100758;
        public static final int white = 2131100851;

        private color() {
        }
    }

    public static final class dimen {
        public static final int modal_dialog_background_corner_radius = 2131165871;
        public static final int modal_dialog_horizontal_margin = 2131165872;
        public static final int settings_text_padding = 2131166139;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int ic_image_missing = 2131230963;
        public static final int ic_image_placeholder = 2131230964;
        public static final int ic_media_close = 2131230974;
        public static final int ic_media_jump_back = 2131230975;
        public static final int ic_media_jump_forward = 2131230976;
        public static final int ic_media_next = 2131230977;
        public static final int ic_media_pause = 2131230978;
        public static final int ic_media_play = 2131230979;
        public static final int ic_media_previous = 2131230980;
        public static final int ic_notification = 2131230986;
        public static final int modal_background = 2131231083;
        public static final int search_background = 2131231155;
        public static final int separator_decorator = 2131231157;

        private drawable() {
        }
    }

    public static final class font {
        public static final int font_baskerville = 2131296256;
        public static final int font_lato = 2131296257;
        public static final int font_lato_bold = 2131296258;
        public static final int font_open_dyslexic = 2131296259;
        public static final int font_open_sans = 2131296260;
        public static final int font_overall_default = 2131296261;
        public static final int font_roboto = 2131296262;
        public static final int lato_black = 2131296263;
        public static final int lato_bold = 2131296264;
        public static final int lato_bold_italic = 2131296265;
        public static final int lato_italic = 2131296266;
        public static final int lato_regular = 2131296267;
        public static final int lato_semi_bold = 2131296268;
        public static final int libre_baskerville_bold = 2131296269;
        public static final int libre_baskerville_italic = 2131296270;
        public static final int libre_baskerville_regular = 2131296271;
        public static final int open_dyslexic_bold = 2131296272;
        public static final int open_dyslexic_bold_italic = 2131296273;
        public static final int open_dyslexic_italic = 2131296274;
        public static final int open_dyslexic_regular = 2131296275;
        public static final int open_sans_bold = 2131296276;
        public static final int open_sans_bold_italic = 2131296277;
        public static final int open_sans_italic = 2131296278;
        public static final int open_sans_regular = 2131296279;
        public static final int open_sans_semibold = 2131296280;
        public static final int roboto_medium = 2131296281;

        private font() {
        }
    }

    public static final class id {
        public static final int bold = 2131427508;
        public static final int bold_italic = 2131427509;
        public static final int close_button = 2131427570;
        public static final int content_view = 2131427603;
        public static final int italic = 2131427818;
        public static final int regular = 2131428065;
        public static final int semibold = 2131428130;
        public static final int top_bar = 2131428277;
        public static final int view_lifecycle_owner = 2131428317;

        private id() {
        }
    }

    public static final class plurals {
        public static final int articles = 2131820544;
        public static final int days = 2131820545;
        public static final int months = 2131820546;
        public static final int weeks = 2131820548;
        public static final int x_downloaded_publications_plural = 2131820549;
        public static final int x_hits_plural = 2131820550;
        public static final int x_hours_plural = 2131820551;
        public static final int x_issues_plural = 2131820552;
        public static final int x_minutes_plural = 2131820553;
        public static final int x_seconds_plural = 2131820554;
        public static final int x_selected_plural = 2131820555;
        public static final int years = 2131820556;

        private plurals() {
        }
    }

    public static final class string {
        public static final int accessibility_color_mode_picker = 2131951643;
        public static final int accessibility_open_issue = 2131951644;
        public static final int accessibility_select_end_date = 2131951645;
        public static final int accessibility_select_end_date_with_current = 2131951646;
        public static final int accessibility_select_start_date = 2131951647;
        public static final int accessibility_select_start_date_with_current = 2131951648;
        public static final int accessibility_selected_x = 2131951649;
        public static final int accessibility_title_filter = 2131951650;
        public static final int accessibility_title_filter_all_selected = 2131951651;
        public static final int action_archive = 2131951652;
        public static final int action_article_menu = 2131951653;
        public static final int action_cache_cleared = 2131951654;
        public static final int action_clear_cache = 2131951655;
        public static final int action_close = 2131951656;
        public static final int action_decrease = 2131951657;
        public static final int action_decrease_line_spacing = 2131951658;
        public static final int action_decrease_line_width = 2131951659;
        public static final int action_decrease_text_size = 2131951660;
        public static final int action_downloads = 2131951661;
        public static final int action_home = 2131951662;
        public static final int action_increase = 2131951663;
        public static final int action_increase_line_spacing = 2131951664;
        public static final int action_increase_line_width = 2131951665;
        public static final int action_increase_text_size = 2131951666;
        public static final int action_instructions = 2131951667;
        public static final int action_login = 2131951668;
        public static final int action_login_cancel = 2131951669;
        public static final int action_login_max_users = 2131951670;
        public static final int action_logout = 2131951671;
        public static final int action_make_available_offline = 2131951672;
        public static final int action_next = 2131951673;
        public static final int action_open_article_list = 2131951674;
        public static final int action_open_browser = 2131951675;
        public static final int action_pause = 2131951676;
        public static final int action_play = 2131951677;
        public static final int action_previous = 2131951678;
        public static final int action_read = 2131951679;
        public static final int action_replica = 2131951680;
        public static final int action_save = 2131951681;
        public static final int action_search = 2131951682;
        public static final int action_settings = 2131951683;
        public static final int action_share = 2131951684;
        public static final int action_titles = 2131951685;
        public static final int action_toggle_dop_wifi_only = 2131951686;
        public static final int action_toggle_download_on_push = 2131951687;
        public static final int action_toggle_push_notifications = 2131951688;
        public static final int activity_clear_cache = 2131951689;
        public static final int activity_name_about = 2131951690;
        public static final int add_favorite = 2131951691;
        public static final int add_to_playlist = 2131951692;
        public static final int advertisement = 2131951693;
        public static final int all_issues = 2131951694;
        public static final int all_podcasts = 2131951695;
        public static final int all_titles = 2131951696;
        public static final int already_have_subscription = 2131951697;
        public static final int an_error_occurred = 2131951698;
        public static final int archive_delete_issue = 2131951703;
        public static final int archive_delete_issue_sub = 2131951704;
        public static final int archive_loading = 2131951705;
        public static final int article_list_header = 2131951706;
        public static final int audio_article_play_pause_button_description = 2131951707;
        public static final int audio_article_queue_button_description = 2131951708;
        public static final int audio_notification_channel_description = 2131951709;
        public static final int audio_notification_channel_name = 2131951710;
        public static final int audio_player_delete_all_from_queue = 2131951711;
        public static final int audio_player_empty_queue = 2131951712;
        public static final int audio_queue_header = 2131951713;
        public static final int automatic_delete_header = 2131951714;
        public static final int automatic_delete_instructions = 2131951715;
        public static final int automatic_delete_seven_days = 2131951716;
        public static final int automatic_delete_sub = 2131951717;
        public static final int automatic_delete_thirty_days = 2131951718;
        public static final int automatic_delete_topbar_text = 2131951719;
        public static final int automatic_delete_two_days = 2131951720;
        public static final int automatic_downloads_header = 2131951721;
        public static final int automatic_downloads_mobile_data_header = 2131951722;
        public static final int automatic_downloads_mobile_data_sub = 2131951723;
        public static final int automatic_downloads_sub = 2131951724;
        public static final int automatic_downloads_titles_selected = 2131951725;
        public static final int automatic_downloads_topbar_text = 2131951726;
        public static final int available_offline = 2131951727;
        public static final int back_to_article = 2131951728;
        public static final int button = 2131951735;
        public static final int button_clear = 2131951736;
        public static final int button_no = 2131951737;
        public static final int button_ok = 2131951738;
        public static final int button_yes = 2131951739;
        public static final int buy = 2131951740;
        public static final int buy_with_price = 2131951741;
        public static final int cancel = 2131951749;
        public static final int carouselcard_text_last_read_date = 2131951750;
        public static final int carouselcard_text_new_version = 2131951751;
        public static final int change_font_to = 2131951752;
        public static final int choose_title = 2131951756;
        public static final int choose_which_voice_to_use_for_speech_synthesis = 2131951757;
        public static final int clear_x = 2131951759;
        public static final int cmp_button_approve_all = 2131951762;
        public static final int cmp_button_approve_required = 2131951763;
        public static final int cmp_button_approve_selected = 2131951764;
        public static final int cmp_button_settings = 2131951765;
        public static final int cmp_video_feature_blocked_description = 2131951766;
        public static final int cmp_video_feature_blocked_title = 2131951767;
        public static final int configure_login = 2131951787;
        public static final int connection_error_instructions_downloaded = 2131951788;
        public static final int connection_error_instructions_retry = 2131951789;
        public static final int connection_error_no_internet = 2131951790;
        public static final int connection_error_server_unavailable = 2131951791;
        public static final int connection_error_server_unavailable_instructions = 2131951792;
        public static final int connection_error_show_downloaded = 2131951793;
        public static final int contents = 2131951794;
        public static final int current_speech_rate_open_accessibility_text = 2131951796;
        public static final int delete = 2131951800;
        public static final int delete_cache_instructions = 2131951801;
        public static final int delete_download = 2131951802;
        public static final int delete_x = 2131951803;
        public static final int desc_download_button = 2131951804;
        public static final int desc_hide_password_button = 2131951805;
        public static final int desc_show_password_button = 2131951806;
        public static final int dialog_login_customer_email = 2131951807;
        public static final int dialog_login_customer_number = 2131951808;
        public static final int dialog_login_customer_number_or_email = 2131951809;
        public static final int dialog_login_email = 2131951810;
        public static final int dialog_login_header = 2131951811;
        public static final int dialog_login_password = 2131951812;
        public static final int dialog_login_username = 2131951813;
        public static final int dialog_logout = 2131951814;
        public static final int done = 2131951815;
        public static final int download_app = 2131951816;
        public static final int download_completed = 2131951817;
        public static final int download_finished_text = 2131951818;
        public static final int download_finished_text_with_title = 2131951819;
        public static final int download_finished_text_with_title_multiple = 2131951820;
        public static final int download_finished_title = 2131951821;
        public static final int download_in_progress = 2131951822;
        public static final int download_issue = 2131951823;
        public static final int download_x = 2131951824;
        public static final int downloaded = 2131951825;
        public static final int downloading = 2131951826;
        public static final int downloading_issue_offline = 2131951827;
        public static final int downloading_new_voices = 2131951828;
        public static final int empty = 2131951830;
        public static final int episodes_list_header = 2131951831;
        public static final int error_code = 2131951833;
        public static final int error_code_instructions = 2131951834;
        public static final int error_code_recieved_message = 2131951835;
        public static final int error_code_recieved_title = 2131951836;
        public static final int error_code_saved = 2131951837;
        public static final int error_session_expired = 2131951839;
        public static final int exit_app = 2131951840;
        public static final int favorites = 2131951847;
        public static final int fetch_issue_all_failed = 2131951849;
        public static final int filter_header = 2131951850;
        public static final int filter_show = 2131951851;
        public static final int filter_show_all = 2131951852;
        public static final int filter_show_bought = 2131951853;
        public static final int filter_show_downloaded = 2131951854;
        public static final int filter_show_only = 2131951855;
        public static final int filter_show_read = 2131951856;
        public static final int filter_show_unread = 2131951857;
        public static final int filter_title_and_x_more = 2131951858;
        public static final int filter_titles = 2131951859;
        public static final int forgot_password = 2131951861;
        public static final int from = 2131951862;
        public static final int from_date = 2131951863;
        public static final int help_description_adapted_reading = 2131951869;
        public static final int help_description_article_list = 2131951870;
        public static final int help_description_available_offline = 2131951871;
        public static final int help_description_replica_navigation = 2131951872;
        public static final int help_description_replica_overview = 2131951873;
        public static final int help_description_search = 2131951874;
        public static final int help_description_text_settings = 2131951875;
        public static final int help_title_adapted_reading = 2131951876;
        public static final int help_title_article_list = 2131951877;
        public static final int help_title_available_offline = 2131951878;
        public static final int help_title_replica_navigation = 2131951879;
        public static final int help_title_replica_overview = 2131951880;
        public static final int help_title_search = 2131951881;
        public static final int help_title_text_settings = 2131951882;
        public static final int hide_pages = 2131951884;
        public static final int issue = 2131951888;
        public static final int issue_downloading = 2131951889;
        public static final int issue_opening = 2131951890;
        public static final int issues_that_you_have_downloaded_appear_here = 2131951891;
        public static final int item_article_list_page = 2131951892;
        public static final int later = 2131951894;
        public static final int latest_episode = 2131951895;
        public static final int latest_issue_header_read_text = 2131951896;
        public static final int latest_issue_item_article_count = 2131951897;
        public static final int latest_issue_item_article_count_format = 2131951898;
        public static final int latest_issue_item_read = 2131951899;
        public static final int latest_issue_item_read_again = 2131951900;
        public static final int license_topbar_text = 2131951904;
        public static final int link = 2131951905;
        public static final int load_more = 2131951906;
        public static final int login = 2131951907;
        public static final int login_create_account = 2131951908;
        public static final int login_empty_customer_email = 2131951909;
        public static final int login_empty_customer_number = 2131951910;
        public static final int login_empty_customer_number_or_email = 2131951911;
        public static final int login_empty_password = 2131951912;
        public static final int login_empty_username = 2131951913;
        public static final int login_failed_customer_number_or_email = 2131951914;
        public static final int login_failed_general = 2131951915;
        public static final int login_failed_invalid_email = 2131951916;
        public static final int login_failed_invalid_number = 2131951917;
        public static final int login_failed_no_browser = 2131951918;
        public static final int login_failed_too_many_users = 2131951919;
        public static final int login_failed_unknown_error = 2131951920;
        public static final int login_forgot_password = 2131951921;
        public static final int login_header_subtitle = 2131951922;
        public static final int login_header_title = 2131951923;
        public static final int login_invalid_customer_email = 2131951924;
        public static final int login_no_account = 2131951925;
        public static final int login_or_register_to_search_archive = 2131951926;
        public static final int login_remember_credentials = 2131951927;
        public static final int login_success = 2131951928;
        public static final int login_title = 2131951929;
        public static final int login_title_generic = 2131951930;
        public static final int logout_failed_general = 2131951931;
        public static final int logout_failed_no_browser = 2131951932;
        public static final int medium_date_format = 2131952027;
        public static final int menu_section_archive = 2131952028;
        public static final int menu_section_general = 2131952029;
        public static final int mini_audio_player_add_audio_queue_content_description = 2131952030;
        public static final int mini_audio_player_article_thumbnail_content_description = 2131952031;
        public static final int mini_audio_player_close_button_content_description = 2131952032;
        public static final int mini_audio_player_play_pause_button_content_description = 2131952033;
        public static final int more = 2131952034;
        public static final int navigate_up = 2131952097;
        public static final int no_access = 2131952099;
        public static final int no_active_subscription = 2131952100;
        public static final int not_available_offline = 2131952102;
        public static final int notification_channel_decription = 2131952104;
        public static final int notification_channel_name = 2131952105;
        public static final int notifications = 2131952107;
        public static final int notifications_permission_rationale_message = 2131952108;
        public static final int notifications_permission_rationale_no_button_label = 2131952109;
        public static final int notifications_permission_rationale_ok_button_label = 2131952110;
        public static final int notifications_permission_settings_dialog_go_to_setting_button_label = 2131952111;
        public static final int notifications_permission_settings_dialog_message = 2131952112;
        public static final int off = 2131952113;
        public static final int ok_delete_download = 2131952114;
        public static final int ok_delete_downloads = 2131952115;
        public static final int on = 2131952116;
        public static final int open_settings_to_change_voice = 2131952117;
        public static final int open_text_settings = 2131952118;
        public static final int overview = 2131952120;
        public static final int pagenum_format = 2131952121;
        public static final int partnum_format = 2131952122;
        public static final int password_hint = 2131952123;
        public static final int play_all_articles = 2131952129;
        public static final int premium = 2131952131;
        public static final int publication_date_format = 2131952133;
        public static final int purchase = 2131952134;
        public static final int purchase_already_have_account = 2131952135;
        public static final int purchase_description = 2131952136;
        public static final int rate = 2131952139;
        public static final int rate_app = 2131952140;
        public static final int rate_app_description = 2131952141;
        public static final int read = 2131952142;
        public static final int read_more = 2131952143;
        public static final int read_status_datetime = 2131952144;
        public static final int read_status_today = 2131952145;
        public static final int read_status_unread = 2131952146;
        public static final int read_status_yesterday = 2131952147;
        public static final int reader_article_list_heading = 2131952148;
        public static final int reader_black = 2131952149;
        public static final int reader_button_article_in_replica = 2131952150;
        public static final int reader_button_share_article = 2131952151;
        public static final int reader_color = 2131952152;
        public static final int reader_current_item_heading = 2131952153;
        public static final int reader_current_item_text = 2131952154;
        public static final int reader_dark = 2131952155;
        public static final int reader_font = 2131952156;
        public static final int reader_light = 2131952157;
        public static final int reader_line_spacing = 2131952158;
        public static final int reader_line_width = 2131952159;
        public static final int reader_partpager_part_articles = 2131952160;
        public static final int reader_reading_time_one_minute = 2131952161;
        public static final int reader_reading_time_x_minutes = 2131952162;
        public static final int reader_sepia = 2131952163;
        public static final int reader_sidebar_read_more = 2131952164;
        public static final int reader_text_size = 2131952165;
        public static final int reader_white = 2131952166;
        public static final int remove_favorite = 2131952167;
        public static final int remove_from_playlist = 2131952168;
        public static final int replica_current_item_heading = 2131952169;
        public static final int replica_overview_browse_button_next = 2131952170;
        public static final int replica_overview_browse_button_prev = 2131952171;
        public static final int replica_page_advert_label = 2131952172;
        public static final int restore_purchases = 2131952173;
        public static final int retrieving_share_url = 2131952174;
        public static final int retry = 2131952175;
        public static final int search_the_archive = 2131952177;
        public static final int settings_automatic_delete = 2131952182;
        public static final int settings_automatic_downloads = 2131952183;
        public static final int settings_cmp = 2131952184;
        public static final int settings_copy_error = 2131952185;
        public static final int settings_custom_link = 2131952186;
        public static final int settings_delete_account = 2131952187;
        public static final int settings_delete_downloads = 2131952188;
        public static final int settings_licences = 2131952189;
        public static final int settings_manage_subscriptions = 2131952190;
        public static final int settings_policy = 2131952191;
        public static final int settings_rate_app = 2131952192;
        public static final int settings_show_instructions = 2131952193;
        public static final int settings_support = 2131952194;
        public static final int share_article_failed = 2131952195;
        public static final int share_article_not_allowed = 2131952196;
        public static final int share_article_quota_exceeded = 2131952197;
        public static final int share_spread_error_message = 2131952198;
        public static final int share_spread_error_title = 2131952199;
        public static final int share_spread_failed = 2131952200;
        public static final int share_spread_not_allowed = 2131952201;
        public static final int share_spread_quota_exceeded = 2131952202;
        public static final int sharing_hint = 2131952203;
        public static final int show_pages = 2131952204;
        public static final int show_x_hits = 2131952205;
        public static final int slideshow_viewmore = 2131952208;
        public static final int snackbar_active_subscription = 2131952209;
        public static final int snackbar_backend_error = 2131952210;
        public static final int snackbar_dismiss = 2131952211;
        public static final int snackbar_no_subscriptions = 2131952212;
        public static final int snackbar_open_issue_failed = 2131952213;
        public static final int snackbar_restore_subscription = 2131952214;
        public static final int snackbar_subscriptions_restored = 2131952215;
        public static final int snackbar_title_selected = 2131952216;
        public static final int spread_number = 2131952217;
        public static final int spread_pagenum_format = 2131952218;
        public static final int startpage_loading_dialog = 2131952220;
        public static final int status_off = 2131952222;
        public static final int status_on = 2131952223;
        public static final int store_user_pass = 2131952224;
        public static final int subheading = 2131952225;
        public static final int subscribe = 2131952226;
        public static final int subscribe_with_period = 2131952227;
        public static final int subscription_action = 2131952228;
        public static final int tab = 2131952230;
        public static final int tab_title_archive = 2131952231;
        public static final int tab_title_custom = 2131952232;
        public static final int tab_title_home = 2131952233;
        public static final int tab_title_my_content = 2131952234;
        public static final int tab_title_podcasts = 2131952235;
        public static final int tab_title_settings = 2131952236;
        public static final int tab_title_titles_overview = 2131952237;
        public static final int tap_change_speech_rate_accessibility_text = 2131952241;
        public static final int text_clear_cache = 2131952243;
        public static final int text_downloaded_material = 2131952244;
        public static final int text_setting_tab_text = 2131952245;
        public static final int text_setting_tab_theme = 2131952246;
        public static final int text_settings = 2131952247;
        public static final int this_looks_empty = 2131952248;
        public static final int to = 2131952249;
        public static final int to_date = 2131952250;
        public static final int toast_already_logged_in = 2131952251;
        public static final int toastbtn_read = 2131952252;
        public static final int toastmsg_access_denied = 2131952253;
        public static final int toastmsg_article_not_found = 2131952254;
        public static final int toastmsg_bad_call = 2131952255;
        public static final int toastmsg_failed_writing_to_file = 2131952256;
        public static final int toastmsg_file_not_found = 2131952257;
        public static final int toastmsg_issue_fetched = 2131952258;
        public static final int toastmsg_issue_loading_error = 2131952259;
        public static final int toastmsg_issue_new_version = 2131952260;
        public static final int toastmsg_no_internet_connection = 2131952261;
        public static final int toastmsg_no_product = 2131952262;
        public static final int toastmsg_no_startpage = 2131952263;
        public static final int toastmsg_replica_unavailable = 2131952264;
        public static final int toastmsg_request_failed = 2131952265;
        public static final int toastmsg_startpage_loading_error = 2131952266;
        public static final int toastmsg_subscription_required = 2131952267;
        public static final int toastmsg_trial_period_expired = 2131952268;
        public static final int transfer_favorite_body = 2131952271;
        public static final int transfer_favorite_title = 2131952272;
        public static final int translate_acute_E = 2131952273;
        public static final int translate_acute_e = 2131952274;
        public static final int translate_asterisk = 2131952275;
        public static final int translate_at = 2131952276;
        public static final int translate_backslash = 2131952277;
        public static final int translate_colon = 2131952278;
        public static final int translate_comma = 2131952279;
        public static final int translate_double_quote = 2131952280;
        public static final int translate_equal = 2131952281;
        public static final int translate_exclamation_mark = 2131952282;
        public static final int translate_grave_E = 2131952283;
        public static final int translate_grave_e = 2131952284;
        public static final int translate_greater_than = 2131952285;
        public static final int translate_left_brace = 2131952286;
        public static final int translate_left_bracket = 2131952287;
        public static final int translate_left_parenthesis = 2131952288;
        public static final int translate_less_than = 2131952289;
        public static final int translate_minus = 2131952290;
        public static final int translate_number = 2131952291;
        public static final int translate_period = 2131952292;
        public static final int translate_plus = 2131952293;
        public static final int translate_question_mark = 2131952294;
        public static final int translate_right_brace = 2131952295;
        public static final int translate_right_bracket = 2131952296;
        public static final int translate_right_parenthesis = 2131952297;
        public static final int translate_semicolon = 2131952298;
        public static final int translate_single_quote = 2131952299;
        public static final int translate_slash = 2131952300;
        public static final int translate_space = 2131952301;
        public static final int translate_tilde = 2131952302;
        public static final int translate_underscore = 2131952303;
        public static final int tts_enabled = 2131952304;
        public static final int tts_modal_dialog_download = 2131952306;
        public static final int tts_modal_dialog_select = 2131952307;
        public static final int tts_modal_dialog_start = 2131952308;
        public static final int tts_modal_dialog_title = 2131952309;
        public static final int tts_voice = 2131952310;
        public static final int tts_voice_button = 2131952311;
        public static final int tts_voice_download = 2131952312;
        public static final int tts_voice_select = 2131952313;
        public static final int username = 2131952314;
        public static final int version = 2131952315;
        public static final int webview_template_failed = 2131952316;
        public static final int welcome_view_body = 2131952317;
        public static final int welcome_view_get_started = 2131952318;
        public static final int welcome_view_welcome = 2131952319;
        public static final int you_have_no_favorites = 2131952320;

        private string() {
        }
    }

    public static final class style {
        public static final int DialogAnimationFromLeftToRight = 2132017452;
        public static final int DialogAnimationFromRightToLeft = 2132017453;
        public static final int DialogSlideAnimationDownToUp = 2132017454;
        public static final int DialogSlideAnimationUpToDown = 2132017455;
        public static final int MaterialButton = 2132017495;
        public static final int ModalDialog_Button = 2132017497;
        public static final int ModalDialog_Button_SecondaryButton = 2132017498;
        public static final int ModalDialog_TextView = 2132017499;
        public static final int Prenly_TextAppearance_Body1 = 2132017514;
        public static final int Prenly_TextAppearance_Body2 = 2132017515;
        public static final int Prenly_TextAppearance_Caption = 2132017516;
        public static final int Prenly_TextAppearance_Headline1 = 2132017517;
        public static final int Prenly_TextAppearance_Headline2 = 2132017518;
        public static final int Prenly_TextAppearance_Headline3 = 2132017519;
        public static final int Prenly_TextAppearance_Headline4 = 2132017520;
        public static final int Prenly_TextAppearance_Headline5 = 2132017521;
        public static final int Prenly_TextAppearance_Headline6 = 2132017522;
        public static final int Prenly_TextAppearance_Subtitle1 = 2132017523;
        public static final int Prenly_TextAppearance_Subtitle2 = 2132017524;
        public static final int Switch = 2132017610;
        public static final int Theme_AppCompat_Light_NoActionBar = 2132017761;
        public static final int Theme_App_Dialog_Modal = 2132017740;
        public static final int TextAppearanceDialog = 2132017737;
        public static final int WhiteStyle = 2132017971;

        private style() {
        }
    }

    public static final class styleable {
        public static final int PrenlyTextView_android_textStyle = 0;
        public static final int PrenlyTextView_prenlyTextStyle = 1;
        public static final int[] PrenlyTextView = {16842903, 2130969571};

        private styleable() {
        }
    }
}
