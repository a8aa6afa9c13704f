/*
 * Settings screen where the user turns automatic downloads on or off, picks which titles to
 * download and allows mobile data. Title data is loaded on a background thread and the list is
 * then built on the main thread; the download switch stays disabled until that has happened.
 * Checking or unchecking a title only edits the in-memory titlesToRegister set, and that set is
 * committed to the download manager in onDestroy. The mobile data switch, in contrast, writes its
 * value to the manager as soon as it is toggled.
 */
package se.synenia.media.reader.screens.settings.automaticdownload;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.drawable.DrawableCompat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import se.synenia.media.reader.R;
import se.synenia.media.reader.automaticdownloadmanager.AutomaticDownloadManager;
import se.synenia.media.reader.automaticdownloadmanager.AutomaticDownloadManagerImpl;
import se.synenia.media.reader.automaticdownloadmanager.storage.AutomaticDownloadPreferenceStorage;
import se.synenia.media.reader.base.ui.font.PrenlyFont;
import se.synenia.media.reader.base.ui.font.PrenlyFontStyle;
import se.synenia.media.reader.database.TitleCache;
import se.synenia.media.reader.model.DisplayMode;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.utils.ColorUtils;
import se.synenia.media.reader.utils.Preferences;
import se.synenia.media.reader.utils.TitleUtils;
import se.synenia.prenly.domain.model.Title;

import unnamed.SupportLogger;

public class AutomaticDownloadsActivity extends AppCompatActivity {

    private final AutomaticDownloadManager automaticDownloadManager = new AutomaticDownloadManagerImpl(new AutomaticDownloadPreferenceStorage());
    private SwitchCompat downloadSwitch;
    private TextView titleCounter;
    private LinearLayout titleListLayout;
    /**
     * Starts empty and is replaced by the loaded set. If the screen is destroyed before loading
     * finishes, this empty set makes onDestroy unregister automatic downloads.
     */
    private Set<Integer> titlesToRegister = new HashSet<>();
    /**
     * Null until loadTitleData runs. After loading it is the same object as titlesToRegister, so
     * title checks made later also change this set.
     */
    private Set<Integer> savedTitles;
    /**
     * Null until loadTitleData runs. getSavedTitles reads it, so any call to it must come after
     * loading.
     */
    private List<Title> titles;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.automatic_downloads_layout);
        setupContent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        (titlesToRegister.isEmpty() ? automaticDownloadManager.unregisterAutomaticDownload() : automaticDownloadManager.registerAutomaticDownload(titlesToRegister))
                .subscribe(() -> SupportLogger.logCompleted(new Object[0]), throwable -> SupportLogger.logFailed(new Object[0]));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(se.synenia.media.reader.base.R.anim.slide_in_left, se.synenia.media.reader.base.R.anim.slide_out_right);
    }

    private void setStatusBarColor() {
        int statusBarColor = Preferences.getTopbarColor(this);
        // The status bar uses the top bar colour darkened by 0.15, so it stands apart from the
        // title bar below it.
        statusBarColor = ColorUtils.darken(statusBarColor, 0.15);
        Window window = this.getWindow();

        // finally change the color
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(statusBarColor);
    }

    private void setupContent() {

        Typeface regularFont = PrenlyFont.getDefaultFont(this);
        Typeface boldFont = PrenlyFont.getDefaultFont(this, PrenlyFontStyle.BOLD);

        TextView automaticDownloadsHeader = findViewById(R.id.automatic_downloads_header);
        automaticDownloadsHeader.setTypeface(boldFont);

        TextView automaticDownloadsSub = findViewById(R.id.automatic_downloads_sub);
        automaticDownloadsSub.setTypeface(regularFont);

        TextView mobileDataHeader = findViewById(R.id.mobile_data_header);
        mobileDataHeader.setTypeface(boldFont);

        TextView mobileDataSub = findViewById(R.id.mobile_data_sub);
        mobileDataSub.setTypeface(regularFont);

        titleCounter = findViewById(R.id.title_count_textview);
        titleCounter.setTypeface(regularFont);

        setStatusBarColor();

        titleListLayout = findViewById(R.id.automatic_download_title_list);

        ConstraintLayout titleBar = findViewById(R.id.download_top_bar);
        titleBar.setBackgroundColor(Preferences.getTopbarColor(this));
        View backButton = titleBar.findViewById(R.id.download_home_button);
        backButton.setOnClickListener(v -> onBackPressed());

        TextView downloadsTitle = findViewById(R.id.title_label);
        downloadsTitle.setTextColor(Preferences.getTopbarTextColor(this));

        downloadSwitch = findViewById(R.id.automatic_download_switch);
        int switchColor = DisplayMode.NORMAL.getColor(DisplayMode.ColorType.accentColor, this);
        // ColorStateList uses the first state set that matches. The empty set matches every state,
        // so it has to come after state_checked. Checked thumbs take the accent colour and
        // unchecked thumbs are white.
        DrawableCompat.setTintList(downloadSwitch.getThumbDrawable(), new ColorStateList(new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}}, new int[]{switchColor, Color.WHITE}));
        // The checked track is the accent colour at 0.85 alpha, and the unchecked track is a fixed
        // grey.
        DrawableCompat.setTintList(downloadSwitch.getTrackDrawable(),
                new ColorStateList(new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}}, new int[]{ColorUtils.setAlpha(switchColor, 0.85f), Color.rgb(176, 175, 175)}));

        SwitchCompat mobileSwitch = findViewById(R.id.mobile_data_switch);
        DrawableCompat.setTintList(mobileSwitch.getThumbDrawable(), new ColorStateList(new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}}, new int[]{switchColor, Color.WHITE}));
        DrawableCompat.setTintList(mobileSwitch.getTrackDrawable(),
                new ColorStateList(new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}}, new int[]{ColorUtils.setAlpha(switchColor, 0.85f), Color.rgb(176, 175, 175)}));

        mobileSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> onMobileDataToggled(compoundButton, isChecked));

        setupAutomaticDownloadSwitchListener();
        // The switch stays disabled until refreshTitleUi runs, so its listener can't use titles or
        // savedTitles while they are still null.
        downloadSwitch.setEnabled(false);
        Dispatch.async.bg(this::loadTitleData);
    }

    private void setupAutomaticDownloadSwitchListener() {
        downloadSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> onAutomaticDownloadToggled(compoundButton, isChecked));
    }

    private void loadTitleData() {
        titles = new ArrayList<>(TitleCache.getTitles().values());
        TitleUtils.sortTitles(titles);
        // savedTitles and titlesToRegister are assigned on the background thread, and the UI is
        // only touched after posting back to the main thread.
        savedTitles = getSavedTitles();
        titlesToRegister = savedTitles;
        Dispatch.async.main(this::refreshTitleUi);
    }

    private void refreshTitleUi() {
        downloadSwitch.setEnabled(true);
        setupTitleList();
        titleCounter.setText(String.format(getString(se.synenia.media.reader.base.R.string.automatic_downloads_titles_selected), titlesToRegister.size()));
        if (!savedTitles.isEmpty()) {
            // Checking the switch fires onAutomaticDownloadToggled. The selection is not empty
            // here, so that handler only shows the mobile data row, the counter and the list,
            // without calling syncWithPreselected.
            downloadSwitch.setChecked(true);
            for (Integer titleId : savedTitles) {
                // This works because setupTitleList gives each checkbox its title id as its view
                // id.
                CheckBox box = titleListLayout.findViewById(titleId);
                if (box != null) {
                    box.setChecked(true);
                }
            }
            showMobileDataSwitch();
            showTitleList();
        }
    }

    private void setupTitleList() {
        if (!titles.isEmpty()) {
            for (Title title : titles) {
                // Titles hidden from automatic downloads get no row. Their ids can still be in
                // savedTitles and be counted, because getSavedTitles does not filter on
                // visibility.
                if (!title.isVisibleInAutomaticDownloads()) {
                    continue;
                }
                LinearLayout titleContainer = (LinearLayout) getLayoutInflater().inflate(R.layout.download_title_container, titleListLayout, false);
                CheckBox titleCheckBox = titleContainer.findViewById(R.id.checkbox);
                titleCheckBox.setTypeface(PrenlyFont.getDefaultFont(this));
                titleCheckBox.setText(title.getName());
                // The title id becomes the checkbox view id so refreshTitleUi can look it up. The
                // container tag below stores the same id for syncTitleCheckboxes.
                titleCheckBox.setId(title.getId());
                if (savedTitles.contains(title.getId())) {
                    // This is set before the listener is attached, so restoring a saved check does
                    // not call onTitleCheckedChanged.
                    titleCheckBox.setChecked(true);
                }
                titleCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onTitleCheckedChanged(title, buttonView, isChecked));
                titleContainer.setTag(title.getId());
                titleListLayout.addView(titleContainer);
            }
        }
    }

    private void onAutomaticDownloadToggled(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            // Turning the switch on with nothing selected fills the selection from the manager's
            // preselected titles. A selection that already exists is kept.
            if (titlesToRegister.isEmpty()) {
                syncWithPreselected();
            }
            showMobileDataSwitch();
            showTitleCounter();
            showTitleList();
        } else {
            hideMobileDataSwitch();
            hideTitleCounter();
            hideTitleList();
        }
    }

    private void onMobileDataToggled(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            // Written straight away, unlike the title selection, which is only committed in
            // onDestroy.
            automaticDownloadManager.setSilentPushUseMobileData(true);
        } else {
            automaticDownloadManager.setSilentPushUseMobileData(false);
        }

    }

    private void onTitleCheckedChanged(Title title, CompoundButton button, boolean isChecked) {
        if (isChecked) {
            titlesToRegister.add(title.getId());
        } else {
            titlesToRegister.remove(title.getId());
        }
        titleCounter.setText(String.format(getString(se.synenia.media.reader.base.R.string.automatic_downloads_titles_selected), titlesToRegister.size()));
    }

    private void showMobileDataSwitch() {
        findViewById(R.id.mobile_data_container).setVisibility(View.VISIBLE);
        if (automaticDownloadManager.getSilentPushUseMobileData()) {
            ((SwitchCompat) findViewById(R.id.mobile_data_switch)).setChecked(true);
        }
    }

    private void showTitleCounter() {
        findViewById(R.id.titles_selected_container).setVisibility(View.VISIBLE);
    }

    private void showTitleList() {
        titleListLayout.setVisibility(View.VISIBLE);
    }

    private void hideMobileDataSwitch() {
        findViewById(R.id.mobile_data_container).setVisibility(View.GONE);
        // Turning automatic downloads off also resets mobile data use in the manager, not just the
        // switch.
        automaticDownloadManager.setSilentPushUseMobileData(false);
        ((SwitchCompat) findViewById(R.id.mobile_data_switch)).setChecked(false);
    }

    private void hideTitleCounter() {
        findViewById(R.id.titles_selected_container).setVisibility(View.GONE);
    }

    private void hideTitleList() {
        titleListLayout.setVisibility(View.GONE);

        // Remove all checkmarks
        for (int i = 0; i < titleListLayout.getChildCount(); i++) {
            LinearLayout child = (LinearLayout) titleListLayout.getChildAt(i);
            // Assumes the checkbox is the first child of each download_title_container row.
            CheckBox box = (CheckBox) child.getChildAt(0);
            // Each uncheck fires onTitleCheckedChanged, which removes that id and updates the
            // counter. The clear below then also drops ids that have no visible row.
            box.setChecked(false);
            // Skips the checkbox animation so the boxes are already cleared when the list is shown
            // again.
            box.jumpDrawablesToCurrentState();
        }
        titlesToRegister.clear();
    }

    private void syncTitleCheckboxes() {

        for (int i = 0; i < titleListLayout.getChildCount(); i++) {
            LinearLayout child = (LinearLayout) titleListLayout.getChildAt(i);
            // The tag set in setupTitleList is the title id. Setting a checkbox to a different
            // state here fires onTitleCheckedChanged, which adds the id again to the same set.
            boolean isChecked = titlesToRegister.contains((Integer) child.getTag());
            CheckBox box = (CheckBox) child.getChildAt(0);
            box.setChecked(isChecked);
            box.jumpDrawablesToCurrentState();
        }
    }

    private void syncWithPreselected() {
        automaticDownloadManager.syncWithPreselected();
        savedTitles = getSavedTitles();
        // As in loadTitleData, both fields point to one new set, which replaces whatever selection
        // existed before.
        titlesToRegister = savedTitles;
        syncTitleCheckboxes();
    }

    /**
     * Returns the intersection of the manager's offline title ids with the loaded titles. For
     * example, manager ids {3, 7, 9} and loaded title ids {3, 9, 12} give {3, 9}. Ids for titles
     * that are not in the cache are dropped.
     */
    private Set<Integer> getSavedTitles() {
        Set<Integer> ids = automaticDownloadManager.getOfflineTitles();
        Set<Integer> savedTitles = new HashSet<>();
        for (Title title : titles) {
            if (ids.contains(title.getId())) {
                savedTitles.add(title.getId());
            }
        }
        return savedTitles;
    }
}
