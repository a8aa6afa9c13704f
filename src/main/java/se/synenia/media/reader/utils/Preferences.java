/*
 * Keeps the app's settings and saved state in one private SharedPreferences file named after the
 * package, through static getters and setters that share that file. Most getters first check
 * whether preferences are available (they are not before the application instance exists) and
 * return a fixed default if not; several others call getPreferences() or getEditor() directly and
 * require it. Lists, maps and model objects are stored as JSON strings through a codec, and
 * integer sets are stored as string sets. Many writes go through small put helpers that use
 * apply(), so the in-memory value changes at once and the disk write happens later.
 */
package se.synenia.media.reader.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.jetbrains.annotations.NotNull;
import org.joda.time.LocalDate;

import se.synenia.media.reader.AppVariantConfigHolder;
import se.synenia.media.reader.R;
import se.synenia.media.reader.activity.SyneniaReaderApplication;
import se.synenia.media.reader.billing.model.PendingPurchaseValidation;
import se.synenia.media.reader.config.ColorStringValueWithDefaultColorResourceKt;
import se.synenia.prenly.domain.model.IssueIdentifier;
import se.synenia.prenly.domain.model.User;

import unnamed.StringType;
import unnamed.TypeFactory;
import unnamed.JsonCodecFactory;
import unnamed.RawTypeMarker;
import unnamed.ParameterizedTypeFactory;
import unnamed.GlobalEventData;
import unnamed.IntegerType;
import unnamed.JsonConfig;
import unnamed.BooleanType;
import unnamed.JavaType;

public class Preferences {

	private static final String PREF_APP_VERSION = "appVersion";
	private static final String PREF_APP_MIGRATION_VERSION = "pref_app_migration_nr";
	private static final String PREF_APP_STARTED_BEFORE = "started_before";
	private static final String PREF_REG_ID = "registration_fcm_id";
	private static final String PREF_FIREBASE_INSTANCE_ID = "firebase_instance_id";
	private static final String PREF_ALLOW_NEWSFLASH = "allow_newsflash";
	private static final String PREF_PUSH_DOWNLOAD_PROGRESS = "push_download_progress";
	private static final String PREF_BACKGROUND_DOWNLOAD_PROGRESS = "background_download_progress";

	private static final String PREF_FROM_HOUR = "from_hour";
	private static final String PREF_FROM_MINUTE = "from_minute";
	private static final String PREF_TO_HOUR = "to_hour";
	private static final String PREF_TO_MINUTE = "to_minute";
	private static final String PREF_NOTIFICATIONS_ACTIVATED_BY_USER = "notifications_activated";
	private static final String PREF_SILENT_NOTIFICATIONS_ACTIVATED = "silent_notifications_activated";

	private static final String PREF_AUTOMATIC_DOWNLOAD = "download_automatically";
	private static final String PREF_ONLY_WIFI = "auto_download_wifi_only";
	private static final String PREF_AUTO_DELETE_DAYS = "auto_delete_days";
	private static final String PREF_SAVED_ISSUES_MAX = "saved_issues_max";

	public static final String PREF_FAVORITE_TITLES = "favorite_titles";
	private static final String PREF_DOWNLOAD_OFFLINE_TITLES = "download_offline_titles";
	private static final String PREF_DOWNLOADED_PUSH_TITLES = "downloaded_push_titles";

	private static final String PREF_USER = "user";
	private static final String PREF_USER_CHECK_DATE = "user_check_date";
	private static final String PREF_USER_INFO_CHECK_APP_VERSION = "user_info_check_app_version";

	private static final String PREF_AUTHORIZATION_METHOD = "authorization_method";
	private static final String PREF_TOKEN = "token";

	private static final String PREF_ARCHIVE_FILTER_SELECTED = "archive_status_filter_selected";
	private static final String PREF_ARCHIVE_FILTER_TITLES = "selected_archive_titles";
	private static final String PREF_ARCHIVE_FILTER_FROM_DATE = "archive_filter_from_date";
	private static final String PREF_ARCHIVE_FILTER_TO_DATE = "archive_filter_to_date";

	private static final String PREF_TITLES = "titles";

	private static final String PREF_TOPBAR_COLOR = "topbar_color";
	private static final String PREF_TOPBAR_TEXT_COLOR = "topbar_text_color";

	private static final String FONT_INDEX = "font_index";

	private static final String PREF_GLOBAL_EVENT_DATA = "global_event_data";
	private static final String GLOBAL_EVENT_DATA_USER_ID = "user_id";
	private static final String GLOBAL_EVENT_DATA_CUSTOMER_NUMBER = "customer_number";

	@Deprecated
	private final static String PREF_TTS_SPEED = "tts_speed";
	private final static String PREF_TTS_SPEED_VALUE = "tts_speed_value";

	private static final String PREF_USER_SET_OFFLINE_TITLES = "user_set_offline_titles";

	private static final String PREF_NOTIFICATION_PERMISSION_RATIONALE_DECLINED = "notification_permission_rationale_declined";

	private static final String PREF_PENDING_TITLE_ID = "pending_title_id";
	private static final String PREF_PENDING_ISSUE_ID = "pending_issue_id";

	private static final String PREF_SHARING_ENABLED = "sharing_enabled";

	private static final String CMP_SETTINGS_DATA = "cmp_settings";

	private  static final String PREF_PURCHASE_PENDING_VALIDATIONS = "purchase_pending_validations";

	public static final String PREF_SHOW_TRANSFER_FAVORITES = "show_transfer_favorites";

	/**
	 * Returns null while the application instance is not set. Otherwise it opens the file named by
	 * the package name, so every key in this class lives in that one file.
	 */
	public static SharedPreferences getPreferences() {
		Context context = SyneniaReaderApplication.getInstance();
		if (context == null) {
			return null;
		}
		return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}

	/**
	 * Does no null check, so it needs the application instance to exist. Any setter that goes
	 * through the put helpers has the same precondition.
	 */
	private static SharedPreferences.Editor getEditor() {
		return getPreferences().edit();
	}

	/**
	 * Integer.MIN_VALUE is returned both when nothing was stored and when preferences are
	 * unavailable, so it works as a "never recorded" marker that no real version code should
	 * equal.
	 */
	public static int getAppVersion() {
		if (getPreferences() != null) {
			return getPreferences().getInt(PREF_APP_VERSION, Integer.MIN_VALUE);
		} else {
			return Integer.MIN_VALUE;
		}
	}

	public static void setAppVersion(int version) {
		putInt(PREF_APP_VERSION, version);
	}

	public static int getCachedUserInfoVersionCode() {
		SharedPreferences pref = getPreferences();
		if (pref != null) {
			return pref.getInt(PREF_USER_INFO_CHECK_APP_VERSION, 0);
		} else {
			return 0;
		}
	}

	/**
	 * Stores the running build's version code from the app variant config.
	 * getCachedUserInfoVersionCode reads it back, returning 0 until the first call.
	 */
	public static void updatedCachedUserInfoVersionCode() {
		putInt(PREF_USER_INFO_CHECK_APP_VERSION, AppVariantConfigHolder.appVariantConfig.getVersionCode());
	}

	public static void setAppMigrationVersion(int version) {
		putInt(PREF_APP_MIGRATION_VERSION, version);
	}

	/**
	 * Like getAppVersion, this uses Integer.MIN_VALUE for both "never written" and "preferences
	 * unavailable".
	 */
	public static int getAppMigrationVersion() {
		SharedPreferences pref = getPreferences();
		if (pref != null) {
			return pref.getInt(PREF_APP_MIGRATION_VERSION, Integer.MIN_VALUE);
		}
		return Integer.MIN_VALUE;
	}

	public static boolean hasAppStartedBefore() {
		if (getPreferences() != null) {
			return getPreferences().getBoolean(PREF_APP_STARTED_BEFORE, false);
		} else {
			return false;
		}
	}

	public static void setAppStartedBefore(boolean startedBefore) {
		putBoolean(PREF_APP_STARTED_BEFORE, startedBefore);
	}

	public static String getRegistrationId() {
		if (getPreferences() != null) {
			return getPreferences().getString(PREF_REG_ID, "");
		} else {
			return "";
		}
	}

	public static void setRegistrationdId(String registrationId) {
		putString(PREF_REG_ID, registrationId);
	}

	public static String getFirebaseInstanceId() {
		SharedPreferences preferences = getPreferences();
		if (preferences != null) {
			return preferences.getString(PREF_FIREBASE_INSTANCE_ID, "");

		} else {
			return "";
		}
	}

	public static void setFirebaseInstanceId(String instanceId) {
		putString(PREF_FIREBASE_INSTANCE_ID, instanceId);
	}

	/**
	 * Defaults to true both when the key is missing and when preferences are unavailable.
	 */
	public static boolean getAllowNewsFlash() {
		if (getPreferences() != null) {
			return getPreferences().getBoolean(PREF_ALLOW_NEWSFLASH, true);
		} else {
			return true;
		}
	}

	public static boolean getSilentPushUseMobileData() {
		if (getPreferences() != null) {
			return getPreferences().getBoolean(PREF_SILENT_NOTIFICATIONS_ACTIVATED, false);
		} else {
			return false;
		}
	}

	public static void setSilentPushUseMobileData(boolean userSetting) {
		putBoolean(PREF_SILENT_NOTIFICATIONS_ACTIVATED, userSetting);
	}

	/**
	 * This getter and the three after it return the same literal default whether the key is absent
	 * or preferences are unavailable.
	 */
	public static int getFromHour() {
		if (getPreferences() != null) {
			return getPreferences().getInt(PREF_FROM_HOUR, 21);
		} else {
			return 21;
		}
	}

	public static int getFromMinute() {
		if (getPreferences() != null) {
			return getPreferences().getInt(PREF_FROM_MINUTE, 30);
		} else {
			return 30;
		}
	}

	public static int getToHour() {
		if (getPreferences() != null) {
			return getPreferences().getInt(PREF_TO_HOUR, 5);
		} else {
			return 5;
		}
	}

	public static int getToMinute() {
		if (getPreferences() != null) {
			return getPreferences().getInt(PREF_TO_MINUTE, 30);
		} else {
			return 30;
		}
	}

	/**
	 * The defaults here are asymmetric: a missing key reads as true, but unavailable preferences
	 * read as false.
	 */
	public static boolean notificationsActivatedByUser() {
		SharedPreferences preferences = getPreferences();
		if (preferences != null) {
			return preferences.getBoolean(PREF_NOTIFICATIONS_ACTIVATED_BY_USER, true);
		} else {
			return false;
		}
	}

	public static void setNotificationsActivatedByUser(boolean active) {
		putBoolean(PREF_NOTIFICATIONS_ACTIVATED_BY_USER, active);
	}

	/**
	 * After this call the status filter reads as ALL and hasArchiveFilterTitles() returns false,
	 * because the titles key is removed rather than set to an empty set.
	 */
	public static void resetIssueFilters() {
		Preferences.setArchiveFilterSelected(StatusFilter.ALL);
		Preferences.clearArchiveFilterTitles();
	}

	/**
	 * Stores the enum's explicit id rather than its ordinal, so reordering the constants does not
	 * change saved values.
	 */
	public static void setArchiveFilterSelected(StatusFilter selected) {
		putInt(PREF_ARCHIVE_FILTER_SELECTED, StatusFilter.getId(selected));
	}

	/**
	 * Any stored id that matches no constant falls back to ALL. That includes the -1 read for a
	 * missing key. For example, a stored 3 matches READ, while a stored 9 or a missing key gives
	 * ALL.
	 */
	public static StatusFilter getArchiveFilterSelected() {
		if (getPreferences() == null) {
			return StatusFilter.ALL;
		}
		int id = getPreferences().getInt(PREF_ARCHIVE_FILTER_SELECTED, -1);
		StatusFilter filter = StatusFilter.ALL;

		for (StatusFilter status : StatusFilter.values()) {
			if (StatusFilter.getId(status) == id) {
				filter = status;
				break;
			}
		}
		return filter;
	}

	public static void setArchiveFilterTitles(Set<String> titles) {
		// Calls getPreferences() without a null check, so it needs the application instance.
		getPreferences().edit().putStringSet(PREF_ARCHIVE_FILTER_TITLES, titles).apply();
	}

	public static Set<String> getArchiveFilterTitles() {
		// Android's documentation says the set returned by getStringSet must not be modified.
		// Callers should copy it before changing it.
		return getPreferences().getStringSet(PREF_ARCHIVE_FILTER_TITLES, new HashSet<>());
	}

	public static boolean hasArchiveFilterTitles() {
	    // Tests whether the key exists, not whether the set has entries. A saved empty set still
	    // counts as present.
	    return getPreferences().contains(PREF_ARCHIVE_FILTER_TITLES);
    }

	public static void clearArchiveFilterTitles() {
	    getPreferences().edit().remove(PREF_ARCHIVE_FILTER_TITLES).apply();
    }


	public static boolean isAutomaticDownload() {
		if (getPreferences() != null) {
			return getPreferences().getBoolean(PREF_AUTOMATIC_DOWNLOAD, false);
		} else {
			return false;
		}
	}

	public static void setAutomaticDownload(boolean activated) {
		putBoolean(PREF_AUTOMATIC_DOWNLOAD, activated);
	}

	public static boolean isOnlyWifi() {
		if (getPreferences() != null) {
			return getPreferences().getBoolean(PREF_ONLY_WIFI, false);
		} else {
			return false;
		}
	}

	public static void setOnlyWifi(boolean wifi) {
		putBoolean(PREF_ONLY_WIFI, wifi);
	}

	public static int getAutoDeleteDays() {
		if (getPreferences() != null) {
			return getPreferences().getInt(PREF_AUTO_DELETE_DAYS, 7);
		} else {
			return 7;
		}
	}

	public static void setAutoDeleteDays(int days) {
		putInt(PREF_AUTO_DELETE_DAYS, days);
	}

	/**
	 * The result order follows the HashSet from getIntSet, not the order the favorites were saved
	 * in.
	 */
	public static List<Integer> getFavoriteTitles() {
		if (getPreferences() != null) {
			return new ArrayList<>(getIntSet(PREF_FAVORITE_TITLES));
		} else {
			return new ArrayList<>();
		}
	}

	/**
	 * Passing the list through a HashSet drops duplicates. For example, [3, 3, 7] is saved as the
	 * strings {"3", "7"}.
	 */
	public static void setFavoriteTitles(List<Integer> favorites) {
		putIntSet(PREF_FAVORITE_TITLES, new HashSet<>(favorites));
	}

	public static List<Integer> getOfflineTitles() {
		// A missing key decodes from the "[]" default to an empty list. This getter does not check
		// for null preferences.
		String json = getPreferences().getString(PREF_DOWNLOAD_OFFLINE_TITLES, "[]");
		return (List) JsonCodecFactory.create(JsonConfig.DEFAULT).decode(TypeFactory.listOf(IntegerType.INSTANCE), json);
	}

	/**
	 * Writing this key, even with an empty list, makes hasDownloadOfflineTitles() return true.
	 */
	public static void setDownloadOfflineTitles(List<Integer> downloadTitles) {
		JavaType listType = TypeFactory.listOf(IntegerType.INSTANCE);
		String titles = JsonCodecFactory.create(JsonConfig.DEFAULT).encode(listType, downloadTitles);
		putString(PREF_DOWNLOAD_OFFLINE_TITLES, titles);
	}

	public static List<Integer> getDownloadedTitles() {
		String json = getPreferences().getString(PREF_DOWNLOADED_PUSH_TITLES, "[]");
		return (List) JsonCodecFactory.create(JsonConfig.DEFAULT).decode(TypeFactory.listOf(IntegerType.INSTANCE), json);
	}

	/**
	 * A titleId of -1 acts as a reset and writes an empty list. Any other id is appended to the
	 * current list without a duplicate check. For example, stored [4] with 9 gives [4, 9], 9 again
	 * gives [4, 9, 9], and -1 gives [].
	 */
	public static void setDownloadedTitles(int titleId) {
		List<Integer> downloadedTitles = new ArrayList<>();
		if (titleId != -1) {
			downloadedTitles = getDownloadedTitles();
			downloadedTitles.add(titleId);
		}
		JavaType listType = TypeFactory.listOf(IntegerType.INSTANCE);
		String jsonTitles = JsonCodecFactory.create(JsonConfig.DEFAULT).encode(listType, downloadedTitles);
		putString(PREF_DOWNLOADED_PUSH_TITLES, jsonTitles);
	}

	public static List<String> getPushRecived() {
		String json = getPreferences().getString(PREF_PUSH_DOWNLOAD_PROGRESS, "[]");
		return (List) JsonCodecFactory.create(JsonConfig.DEFAULT).decode(TypeFactory.listOf(StringType.INSTANCE), json);
	}

	/**
	 * Keeps a rolling log of at most ten entries: at ten or more, the oldest (index 0) is dropped
	 * before appending. For example, a full log of 10 goes to 9, then back to 10 with the new
	 * entry last. Only one entry is dropped per call.
	 */
	public static void setPushReceived(String progress) {
		List<String> values = getPushRecived();
		if (values.size() >= 10) {
			values.remove(0);
		}
		values.add(progress);
		JavaType listType = TypeFactory.listOf(StringType.INSTANCE);
		String jsonProgress = JsonCodecFactory.create(JsonConfig.DEFAULT).encode(listType, values);
		putString(PREF_PUSH_DOWNLOAD_PROGRESS, jsonProgress);
	}

	public static List<String> getBackgroundDownloadProgressLog() {
		String json = getPreferences().getString(PREF_BACKGROUND_DOWNLOAD_PROGRESS, "[]");
		return (List) JsonCodecFactory.create(JsonConfig.DEFAULT).decode(TypeFactory.listOf(StringType.INSTANCE), json);
	}

	/**
	 * Uses the same ten-entry rolling trim as setPushReceived, but on its own key.
	 */
	public static void setBackgroundDownloadProgressLog(String progress) {
		List<String> values = getBackgroundDownloadProgressLog();
		if (values.size() >= 10) {
			values.remove(0);
		}
		values.add(progress);
		JavaType listType = TypeFactory.listOf(StringType.INSTANCE);
		String jsonProgress = JsonCodecFactory.create(JsonConfig.DEFAULT).encode(listType, values);
		putString(PREF_BACKGROUND_DOWNLOAD_PROGRESS, jsonProgress);
	}

	/**
	 * A missing or empty stored string gives a fresh User; otherwise the JSON is decoded into a
	 * User.
	 */
	public static User getUser() {
		SharedPreferences preferences = getPreferences();
		String userString = "";
		if (preferences != null) {
			userString = getPreferences().getString(PREF_USER, "");
		}
		if (userString.isEmpty()) {
			return new User();
		} else {
			return (User) JsonCodecFactory.create(JsonConfig.DEFAULT).decode(ParameterizedTypeFactory.forClass(RawTypeMarker.INSTANCE, User.class), userString);
		}
	}

	public static void setUser(User data) {
		// Stores the whole User as one JSON string, replacing the previous value.
		putString(PREF_USER, JsonCodecFactory.create(JsonConfig.DEFAULT).encode(ParameterizedTypeFactory.forClass(RawTypeMarker.INSTANCE, User.class), data));
	}

	public static String getPrenlyToken() {
		if (getPreferences() != null) {
			return getPreferences().getString(PREF_TOKEN, "");
		} else {
			return "";
		}
	}

	public static void setPrenlyToken(String token) {
		putString(PREF_TOKEN, token);
	}

	/**
	 * When nothing is stored, getStringMap returns an empty map, so both fields passed to
	 * GlobalEventData are null.
	 */
	public static GlobalEventData getGlobalEventData() {
		Map<String, String> data = getStringMap(PREF_GLOBAL_EVENT_DATA);

		String userId = data.get(GLOBAL_EVENT_DATA_USER_ID);
		String customerNumber = data.get(GLOBAL_EVENT_DATA_CUSTOMER_NUMBER);
		return new GlobalEventData(userId, customerNumber);
	}

	/**
	 * The map is saved as one JSON object, so getGlobalEventData reads only the user id and
	 * customer number keys from it.
	 */
	public static void setGlobalEventData(@NotNull Map<String, String> data) {
		putStringMap(PREF_GLOBAL_EVENT_DATA, data);
	}

	public static Set<String> getTitles() {
		if (getPreferences() != null) {
			// The empty TreeSet is only the default used when the key is missing.
			return getPreferences().getStringSet(PREF_TITLES, new TreeSet<String>());
		} else {
			return new TreeSet<>();
		}
	}

	/**
	 * On the first call with no stored date, yesterday is stored and returned, so the date exists
	 * from then on. For example, a first call on the 10th of a month stores and returns the 9th.
	 */
	public static LocalDate getUserCheckDate() {
		String userCheckDateString = getPreferences().getString(PREF_USER_CHECK_DATE, "");
		if (userCheckDateString.isEmpty()) {
			LocalDate userCheckDate = LocalDate.now().minusDays(1);
			setUserCheckDate(userCheckDate);
			return userCheckDate;
		}
		// Parses the yyyy-MM-dd text that LocalDate.toString() writes in setUserCheckDate.
		return LocalDate.parse(userCheckDateString);
	}

	public static void setUserCheckDate(LocalDate userCheckDate) {
		putString(PREF_USER_CHECK_DATE, userCheckDate.toString());
	}

	@Deprecated
	public static int getTopbarColor(Context context) {
		// Reads through getMigratedStringSafely, so an entry that cannot be read as a string is
		// removed and null is passed on. topBarColorWithDefault then decides the color.
		String topbarColor = getMigratedStringSafely(PREF_TOPBAR_COLOR);
		return ColorStringValueWithDefaultColorResourceKt.topBarColorWithDefault(topbarColor).resolveColor(context);
	}

	public static void setTopbarColor(String topbarColor) {
		putString(PREF_TOPBAR_COLOR, topbarColor);
	}

	@Deprecated
	public static int getTopbarTextColor(Context context) {
		// Reads the text color through the same guarded read as getTopbarColor.
		String topbarTextColor = getMigratedStringSafely(PREF_TOPBAR_TEXT_COLOR);
		return ColorStringValueWithDefaultColorResourceKt.topBarTextColorWithDefault(topbarTextColor).resolveColor(context);
	}

	public static void setTopbarTextColor(String topbarTextColor) {
		putString(PREF_TOPBAR_TEXT_COLOR, topbarTextColor);
	}

	public static int getFontIndex() {
		// The default font index comes from an integer resource. This method uses getContext() and
		// calls getPreferences() without a null check.
		int startSize = SyneniaReaderApplication.getContext().getResources().getInteger(
				R.integer.font_article_index_default);
		return getPreferences().getInt(FONT_INDEX, startSize);
	}

	public static void setFontIndex(int newIndex) {
		putInt(FONT_INDEX, newIndex);
	}

	/**
	 * Reads only the float key, defaulting to a rate of 1. The deprecated PREF_TTS_SPEED key is
	 * not read anywhere in this class.
	 */
	public static float getSpeechRate() {
		if (getPreferences() != null) {
			return getPreferences().getFloat(PREF_TTS_SPEED_VALUE, 1f);
		} else {
			return 1f;
		}
	}

	public static boolean isSharingEnabled() {
		if (getPreferences() != null) {
			return getPreferences().getBoolean(PREF_SHARING_ENABLED, false);
		} else {
			return false;
		}
	}

	public static void setSharingEnabled(boolean active) {
		putBoolean(PREF_SHARING_ENABLED, active);
	}

	public static void setSpeechRate(final float rate) {
		getEditor().putFloat(PREF_TTS_SPEED_VALUE, rate).apply();
	}

	public static void setUserSetOfflineTitles(boolean hasUserSetOfflineTitles) {
		getPreferences().edit().putBoolean(PREF_USER_SET_OFFLINE_TITLES, hasUserSetOfflineTitles).apply();
	}

	public static boolean hasUserSetOfflineTitles() {
		// Initializes the flag lazily: if it was never written, it is set to whether an
		// offline-titles list has been stored. Because apply() updates the in-memory map at once,
		// the read below already sees that value.
		if (!isUserSetOfflineTitlesIsConfigured()) {
			setUserSetOfflineTitles(hasDownloadOfflineTitles());
		}
		return getPreferences().getBoolean(PREF_USER_SET_OFFLINE_TITLES, false);
	}

	/**
	 * Tests for the key's presence, so a stored false still counts as configured and stops the
	 * lazy setup in hasUserSetOfflineTitles.
	 */
	private static boolean isUserSetOfflineTitlesIsConfigured() {
		return getPreferences().contains(PREF_USER_SET_OFFLINE_TITLES);
	}

	public static boolean hasDownloadOfflineTitles() {
		return getPreferences().contains(PREF_DOWNLOAD_OFFLINE_TITLES);
	}

	public static void setUserDeclinedNotificationPermissionRationale() {
		putBoolean(PREF_NOTIFICATION_PERMISSION_RATIONALE_DECLINED, true);
	}

	/**
	 * Calls getPreferences() without a null check. Defaults to false until
	 * setUserDeclinedNotificationPermissionRationale runs; no method here sets it back.
	 */
	public static boolean hasUserDeclinedNotificationRationale() {
		return getPreferences().getBoolean(PREF_NOTIFICATION_PERMISSION_RATIONALE_DECLINED, false);
	}

	/**
	 * Each helper opens its own editor and uses apply(), so two helper calls in a row are two
	 * separate writes.
	 */
	private static void putBoolean(String key, Boolean value) {
		getEditor().putBoolean(key, value).apply();
	}

	private static void putInt(String key, int value) {
		getEditor().putInt(key, value).apply();
	}

	private static void putLong(String key, long value) {
		getEditor().putLong(key, value).apply();
	}

	private static void putString(String key, String value) {
		getEditor().putString(key, value).apply();
	}

	/**
	 * Encodes the map as one JSON object string of string keys and values, stored with putString.
	 */
	private static void putStringMap(String key, Map<String, String> map) {
		JsonConfig codecFactory = JsonCodecFactory.create(JsonConfig.DEFAULT);
		putString(key, codecFactory.encode(
				TypeFactory.mapOf(StringType.INSTANCE, StringType.INSTANCE), map));
	}

	/**
	 * Returns a new empty LinkedHashMap when the key is missing, empty or preferences are
	 * unavailable, so callers never get null from this method.
	 */
	private static Map<String, String> getStringMap(String key) {
		SharedPreferences preferences = getPreferences();
		String userString = "";
		if (preferences != null) {
			userString = getPreferences().getString(key, "");
		}
		if (!userString.isEmpty()) {
			JsonConfig codecFactory = JsonCodecFactory.create(JsonConfig.DEFAULT);
			return (Map) codecFactory.decode(
					TypeFactory.mapOf(StringType.INSTANCE, StringType.INSTANCE),
					userString);
		} else {
			return new LinkedHashMap<>();
		}
	}

	/**
	 * Does the same as putStringMap, but with Boolean values.
	 */
	private static void putMap(String key, Map<String, Boolean> map) {
		JsonConfig codecFactory = JsonCodecFactory.create(JsonConfig.DEFAULT);
		putString(key, codecFactory.encode(
				TypeFactory.mapOf(StringType.INSTANCE, BooleanType.INSTANCE), map));
	}

	/**
	 * Mirrors getStringMap for Boolean-valued maps, with an empty LinkedHashMap as the result on
	 * missing data.
	 */
	private static Map<String, Boolean> getMap(String key) {
		SharedPreferences preferences = getPreferences();
		String userString = "";
		if (preferences != null) {
			userString = getPreferences().getString(key, "");
		}
		if (!userString.isEmpty()) {
			JsonConfig codecFactory = JsonCodecFactory.create(JsonConfig.DEFAULT);
			return (Map) codecFactory.decode(
					TypeFactory.mapOf(StringType.INSTANCE, BooleanType.INSTANCE),
					userString);
		} else {
			return new LinkedHashMap<>();
		}
	}

	/**
	 * SharedPreferences has no integer-set type, so each value is stored as its decimal string.
	 */
	private static void putIntSet(String key, Set<Integer> set) {
		Set<String> stringSet = new HashSet<>();
		for (int value : set) {
			stringSet.add(String.valueOf(value));
		}
		getEditor().putStringSet(key, stringSet).apply();
	}

	/**
	 * A stored entry that is not a decimal integer makes Integer.valueOf throw
	 * NumberFormatException, and nothing here catches it.
	 */
	private static Set<Integer> getIntSet(String key) {
		Set<String> stringSet = getPreferences().getStringSet(key, new HashSet<>());
		Set<Integer> integerSet = new HashSet<>();
		for (String value : stringSet) {
			integerSet.add(Integer.valueOf(value));
		}
		return integerSet;
	}

	// Reads a string value; if reading it fails, the stored entry is removed and null is returned.
	private static String getMigratedStringSafely(String key) {
	    SharedPreferences preferences = getPreferences();
	    if (preferences == null) {
	        return null;
	    }

	    // getString throws ClassCastException when the key holds a value of another type. The
	    // catch below removes that entry, so later reads return null instead of failing again.
	    try {
            return preferences.getString(key, null);
        } catch (Exception e) {
	        preferences.edit()
                    .remove(key)
                    .apply();
        } 

	    return null;
    }

    /**
     * Both parts must be present: a title id of -1 or a missing issue id gives null.
     */
    public static IssueIdentifier getPendingIssueIdentifier() {
		int pendingTitleId = getPreferences().getInt(PREF_PENDING_TITLE_ID, -1);
		String pendingIssueId = getPreferences().getString(PREF_PENDING_ISSUE_ID, null);

		if (pendingTitleId != -1 && pendingIssueId != null) {
			return new IssueIdentifier(pendingTitleId, pendingIssueId);
		} else {
			return null;
		}
    }

    public static void setPendingIssueIdentifier(IssueIdentifier issueIdentifier) {
		// Null clears both keys in a single editor, so they are removed together.
		if (issueIdentifier == null) {
            SharedPreferences.Editor editor = getEditor();
            editor.remove(PREF_PENDING_TITLE_ID);
			editor.remove(PREF_PENDING_ISSUE_ID);
			editor.apply();
			return;
		}

		// A non-null identifier is written as two separate apply() calls, one per key.
		putInt(PREF_PENDING_TITLE_ID, issueIdentifier.getTitleId());
		putString(PREF_PENDING_ISSUE_ID, issueIdentifier.getIssueId());
    }

	/**
	 * A missing or empty value, unavailable preferences, or a null decode result each give
	 * Collections.emptyList(), which is immutable.
	 */
	public static List<PendingPurchaseValidation> getPendingPurchaseValidations() {
		SharedPreferences preferences = getPreferences();
		if (preferences == null) {
			return Collections.emptyList();
		}

		String json = preferences.getString(PREF_PURCHASE_PENDING_VALIDATIONS, null);

		if (TextUtils.isEmpty(json)) {
			return Collections.emptyList();
		}

		@SuppressWarnings("unchecked")
		List<PendingPurchaseValidation> purchaseValidationList =
				(List) JsonCodecFactory.create(JsonConfig.DEFAULT).decode(TypeFactory.listOf(ParameterizedTypeFactory.forClass(RawTypeMarker.INSTANCE, PendingPurchaseValidation.class)), json);

		return purchaseValidationList == null ? Collections.emptyList() : purchaseValidationList;
	}

	public static void addPendingPurchaseValidations(final PendingPurchaseValidation pendingPurchaseValidation) {
		final List<PendingPurchaseValidation> pendingValidations = getPendingPurchaseValidations();
		// The duplicate check uses PendingPurchaseValidation's equals, so an equal entry is not
		// added twice.
		if (pendingValidations.contains(pendingPurchaseValidation)) {
			return;
		}

		// The empty list from getPendingPurchaseValidations is immutable, so it is replaced by a
		// new ArrayList before add. A non-empty decoded list is used as is.
		final List<PendingPurchaseValidation> updatedPendingValidations =
				pendingValidations.isEmpty() ? new ArrayList<>() : pendingValidations;
		updatedPendingValidations.add(pendingPurchaseValidation);

		savePendingPurchaseValidations(updatedPendingValidations);
	}

	public static void removePendingPurchaseValidations(final PendingPurchaseValidation purchaseValidation) {
		final List<PendingPurchaseValidation> pendingValidations = getPendingPurchaseValidations();
		// Removes only the first equal element. On an empty list nothing is found, so nothing is
		// written.
		final boolean changed = pendingValidations.remove(purchaseValidation);
		if (changed) {
			savePendingPurchaseValidations(pendingValidations);
		}
	}

	private static void savePendingPurchaseValidations(final List<PendingPurchaseValidation> validations) {
		// An empty list is stored as null. Android treats putString with null as removing the key,
		// and getPendingPurchaseValidations then reads that as an empty list.
		@SuppressWarnings("unchecked")
		String json = validations.isEmpty() ? null : JsonCodecFactory.create(JsonConfig.DEFAULT).encode(
				TypeFactory.listOf(ParameterizedTypeFactory.forClass(RawTypeMarker.INSTANCE, PendingPurchaseValidation.class)),
				validations);
		putString(PREF_PURCHASE_PENDING_VALIDATIONS, json);
	}
	
	/**
	 * Each constant has a fixed id, which is the value persisted by setArchiveFilterSelected, and
	 * a string resource for its label.
	 */
	public enum StatusFilter {
		ALL(1, se.synenia.media.reader.base.R.string.filter_show_all),
		UNREAD(2, se.synenia.media.reader.base.R.string.filter_show_unread),
		READ(3, se.synenia.media.reader.base.R.string.filter_show_read),
		DOWNLOADED(4, se.synenia.media.reader.base.R.string.filter_show_downloaded),
		BOUGHT(5, se.synenia.media.reader.base.R.string.filter_show_bought);

		public final int filterNameRes;
		private final int id;

		StatusFilter(int id, int filterNameRes) {
			this.id = id;
			this.filterNameRes = filterNameRes;
		}

		/**
		 * Static accessor for the private id, used both when saving and when matching stored
		 * values back to constants.
		 */
		public static int getId(StatusFilter statusFilter) {
			return statusFilter.id;
		}
	}

	/**
	 * Defaults to false both when the key is missing and when preferences are unavailable.
	 */
	public static boolean showTransferFavorites() {
		if (getPreferences() != null) {
			return getPreferences().getBoolean(PREF_SHOW_TRANSFER_FAVORITES, false);
		} else {
			return false;
		}
	}

	public static void setShowTransferFavorites(boolean active) {
		putBoolean(PREF_SHOW_TRANSFER_FAVORITES, active);
	}
}
