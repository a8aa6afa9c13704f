/*
 * Shows the automatic-delete setting, which is stored as a number of days through
 * Preferences.getAutoDeleteDays and setAutoDeleteDays, with -1 meaning off. onCreate inflates the
 * layout. setupContent then styles the header, top bar and status bar from the stored top-bar
 * colours and restores the saved choice into a switch and a radio group of day options. When the
 * app variant config says issues should be cleared, the switch and the thirty-day option are
 * removed and no change listeners are attached. Otherwise the switch and radio buttons write every
 * change straight back to Preferences.
 */
package se.synenia.media.reader.screens.settings.automaticdelete;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.drawable.DrawableCompat;

import se.synenia.media.reader.R;
import se.synenia.media.reader.base.ui.font.PrenlyFont;
import se.synenia.media.reader.base.ui.font.PrenlyFontStyle;
import se.synenia.media.reader.config.AppVariantConfigProvider;
import se.synenia.media.reader.model.DisplayMode;
import se.synenia.media.reader.utils.ColorUtils;
import se.synenia.media.reader.utils.Preferences;

public class AutomaticDeleteActivity extends AppCompatActivity {

    /**
     * Uses slide animations when leaving; the top-bar back button calls this too, so both ways out
     * animate alike.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(se.synenia.media.reader.base.R.anim.slide_in_left,
                se.synenia.media.reader.base.R.anim.slide_out_right);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.automatic_delete_layout);

        setupContent();
    }

    /**
     * Checking seven days resets the selection for the next time the list is shown. Once the radio
     * listener is registered, this also stores 7 if seven days wasn't already checked.
     */
    private void hideDayslist() {
        findViewById(R.id.days_container).setVisibility(View.GONE);
        RadioGroup radioGroup = findViewById(R.id.radiogroup_days);
        radioGroup.check(R.id.button_seven_days);
    }

    private void setStatusBarColor() {
        // The status bar uses the top-bar colour darkened by 0.15 through ColorUtils, so it is
        // slightly darker than the bar itself.
        int color = ColorUtils.darken(Preferences.getTopbarColor(this), 0.15);
        Window window = getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // finally change the color
        window.setStatusBarColor(color);
    }

    private void setupContent() {
        TextView header = findViewById(R.id.automatic_delete_header);
        header.setTypeface(PrenlyFont.getDefaultFont(this, PrenlyFontStyle.BOLD));
        TextView sub_header = findViewById(R.id.automatic_delete_sub);
        sub_header.setTypeface(PrenlyFont.getDefaultFont(this));
        setStatusBarColor();
        ConstraintLayout layout = findViewById(R.id.delete_top_bar);
        layout.setBackgroundColor(Preferences.getTopbarColor(this));
        View backButton = layout.findViewById(R.id.delete_home_button);

        // Routes through onBackPressed so this button gets the same exit animation as the system
        // back action.
        backButton.setOnClickListener(v -> {
            onBackPressed();
        });

        TextView title = findViewById(R.id.title_label);
        title.setTextColor(Preferences.getTopbarTextColor(this));
        RadioGroup radioGroup = findViewById(R.id.radiogroup_days);
        SwitchCompat deleteSwitch = findViewById(R.id.automatic_delete_switch);

        if (AppVariantConfigProvider.INSTANCE.getConfig().getShouldClearIssues()) {
            deleteSwitch.setVisibility(View.GONE);
            View thirtyDays = findViewById(R.id.button_thirty_days);
            ViewGroup parent = (ViewGroup) thirtyDays.getParent();
            // Removes the thirty-day button from its parent, so only the two-day and seven-day
            // options remain in this variant.
            parent.removeView(findViewById(R.id.button_thirty_days));
            // Any stored value other than 2, including -1 or 30, shows seven days selected.
            if (Preferences.getAutoDeleteDays() != 2) {
                radioGroup.check(R.id.button_seven_days);
            } else {
                radioGroup.check(R.id.button_two_days);
            }
        } else {
            // A stored -1 means off: the switch is unchecked and the day list hidden. hideDayslist
            // runs before the radio listener is registered, so restoring the UI writes nothing.
            if (Preferences.getAutoDeleteDays() == -1) {
                deleteSwitch.setChecked(false);
                hideDayslist();
            } else {
                // Stored values 2 and 7 select their own buttons; any other value, such as 30 or
                // 14, falls back to thirty days.
                switch (Preferences.getAutoDeleteDays()) {
                    case 2:
                        radioGroup.check(R.id.button_two_days);
                        break;
                    case 7:
                        radioGroup.check(R.id.button_seven_days);
                        break;
                    default:
                        radioGroup.check(R.id.button_thirty_days);
                        break;
                }
            }

            // ColorStateList picks the first matching state set. The state_checked entry applies
            // when the switch is checked and the empty set matches everything else, so the thumb
            // is accent or white and the track is accent at 0.85 alpha or grey.
            int accentColor = DisplayMode.NORMAL.getColor(DisplayMode.ColorType.accentColor, this);
            Drawable thumbDrawable = deleteSwitch.getThumbDrawable();
            DrawableCompat.setTintList(thumbDrawable, new ColorStateList(
                    new int[][]{new int[]{android.R.attr.state_checked}, new int[0]},
                    new int[]{accentColor, 0xFFFFFFFF}
            ));
            Drawable trackDrawable = deleteSwitch.getTrackDrawable();
            DrawableCompat.setTintList(trackDrawable, new ColorStateList(
                    new int[][]{new int[]{android.R.attr.state_checked}, new int[0]},
                    new int[]{ColorUtils.setAlpha(accentColor, 0.85f), Color.rgb(176, 175, 175)})
            );
            // Each day button's tag must be a numeric string because it is parsed with
            // Integer.parseInt; a non-numeric tag throws NumberFormatException.
            radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                View radioButton = group.findViewById(checkedId);
                Preferences.setAutoDeleteDays(Integer.parseInt((String) radioButton.getTag()));
            });

            // Order matters when turning off: hideDayslist may fire the radio listener and store
            // 7, so -1 must be written after it. Turning on stores 7 to match the seven-day button
            // that showDaysList checks.
            deleteSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    showDaysList();
                    Preferences.setAutoDeleteDays(7);
                } else {
                    hideDayslist();
                    Preferences.setAutoDeleteDays(-1);
                }
            });
        }
    }

    /**
     * Shows the day list with seven days checked, matching the 7 that the switch listener stores.
     */
    private void showDaysList() {
        findViewById(R.id.days_container).setVisibility(View.VISIBLE);
        RadioGroup radioGroup = findViewById(R.id.radiogroup_days);
        radioGroup.check(R.id.button_seven_days);
    }
}
