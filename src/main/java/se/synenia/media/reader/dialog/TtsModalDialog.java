/*
 * Shows text-to-speech setup instructions as four HTML texts in the default font. One button opens
 * the store page for the Google text-to-speech app, and another opens the system text-to-speech
 * settings.
 */
package se.synenia.media.reader.dialog;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import se.synenia.media.reader.R;
import se.synenia.media.reader.base.ui.dialog.ModalDialog;
import se.synenia.media.reader.base.ui.font.PrenlyFont;

public class TtsModalDialog extends ModalDialog {

    private static final String TAG = TtsModalDialog.class.getSimpleName();

    private TextView titleText = null;
    private TextView googleTtsText = null;
    private TextView settingsText = null;
    private TextView closeAppText = null;
    private Button googleTtsButton = null;
    private Button settingsButton  = null;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_tts_model, null);
        // The close button setup is inherited from ModalDialog.
        initializeCloseButton(view);
        // requireContext throws if the dialog is not attached when the view is built.
        Typeface font = PrenlyFont.getDefaultFont(requireContext());

        titleText      = (TextView) view.findViewById(R.id.title_text);
        googleTtsText  = (TextView) view.findViewById(R.id.google_tts_text);
        settingsText   = (TextView) view.findViewById(R.id.settings_text);
        closeAppText   = (TextView) view.findViewById(R.id.close_app_text);
        googleTtsButton = (Button)  view.findViewById(R.id.google_tts_button);
        settingsButton  = (Button)  view.findViewById(R.id.settings_button);

        titleText.setTypeface(font);
        googleTtsText.setTypeface(font);
        settingsText.setTypeface(font);
        closeAppText.setTypeface(font);

        // Each text is a resource string rendered as HTML, so markup inside the strings is
        // applied.
        setTextViewHtmlText(titleText, getString(se.synenia.media.reader.base.R.string.tts_modal_dialog_title));
        setTextViewHtmlText(googleTtsText, getString(se.synenia.media.reader.base.R.string.tts_modal_dialog_download));
        setTextViewHtmlText(settingsText, getString(se.synenia.media.reader.base.R.string.tts_modal_dialog_select));
        setTextViewHtmlText(closeAppText, getString(se.synenia.media.reader.base.R.string.tts_modal_dialog_start));

        // Neither button dismisses the dialog, so it stays open when the user returns from the
        // opened screen.
        googleTtsButton.setOnClickListener(this::onGoogleTtsClick);
        settingsButton.setOnClickListener(this::onTtsSettingsClick);

        return view;
    }

    private void onGoogleTtsClick(View view) {
        // ACTION_VIEW with this URI opens any app that can handle it; startActivity throws
        // ActivityNotFoundException when no app can.
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.tts"));
        startActivity(intent);
    }

    private void onTtsSettingsClick(View view) {
        Intent intent = new Intent();
        // An implicit intent that carries only an action string; no component or data is set.
        intent.setAction("com.android.settings.TTS_SETTINGS");
        startActivity(intent);
    }

    @Override
    public String getDialogTag() {
        return TAG;
    }

}
