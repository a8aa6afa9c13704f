/*
 * Shows a screen of open-source license text. onCreate tints the top bar with the configured top
 * bar color and the status bar with a darker shade of it, and wires the home button to back
 * navigation. It then reads a bundled asset and loads it into a WebView as HTML. Leaving through
 * the home button or the system back action both go through onBackPressed, which plays a slide
 * transition.
 */
package se.synenia.media.reader.screens.settings.licenses;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import se.synenia.media.reader.activity.BaseFragmentActivity;
import se.synenia.media.reader.base.R;
import se.synenia.media.reader.utils.ColorUtils;
import se.synenia.media.reader.utils.Preferences;

public class LicensesActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(se.synenia.media.reader.R.layout.activity_licenses);

        int topbarColor = Preferences.getTopbarColor(this);

        setStatusBarColor(topbarColor);

        ConstraintLayout topBar = findViewById(se.synenia.media.reader.R.id.licenses_top_bar);
        topBar.setBackgroundColor(topbarColor);

        View homeButton = topBar.findViewById(se.synenia.media.reader.R.id.licenses_home_button);
        homeButton.setOnClickListener(this::onHomeButtonClicked);

        TextView titleLabel = findViewById(se.synenia.media.reader.R.id.title_label);
        titleLabel.setTextColor(Preferences.getTopbarTextColor(this));

        WebView webview = findViewById(se.synenia.media.reader.R.id.licenses_webview);
        WebSettings settings = webview.getSettings();
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Images from the network are blocked, while images from other sources still load
        // automatically.
        settings.setBlockNetworkImage(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setGeolocationEnabled(false);
        settings.setNeedInitialFocus(false);
        settings.setSaveFormData(false);
        // Renders text at 70 percent of its normal size so long license texts fit more per screen.
        settings.setTextZoom(70);
        // The asset is treated as HTML. Its lines arrive joined without newlines, so only markup
        // in the asset controls line breaks.
        webview.loadData(getLicensesString(), "text/html", "UTF-8");
    }

    /**
     * Joins the asset's lines with no separator, because readLine drops line terminators. On an
     * IOException it starts back navigation and still returns whatever was read so far, which is
     * empty if the open failed.
     */
    private String getLicensesString() {
        StringBuilder licensesString = new StringBuilder();
        try {
            InputStream licensesInputStream = getAssets().open("open_source_licenses.txt");
            BufferedReader reader = new BufferedReader(new InputStreamReader(licensesInputStream, StandardCharsets.UTF_8));

            String mLine;
            while ((mLine = reader.readLine()) != null) {
                licensesString.append(mLine);
            }
            reader.close();
        } catch (IOException e) {
            onBackPressed();
        } finally {
            return licensesString.toString();
        }
    }

    private void onHomeButtonClicked(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed so the exit uses the slide-in-left and slide-out-right
        // animations.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void setStatusBarColor(int color) {
        // The status bar gets the top bar color darkened by 0.15 through ColorUtils, so it differs
        // slightly from the bar below it.
        int statusBarColor = ColorUtils.darken(color, 0.15);
        Window window = getWindow();
        // The window must draw system bar backgrounds and must not use a translucent status bar,
        // or setStatusBarColor has no visible effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(statusBarColor);
    }
}
