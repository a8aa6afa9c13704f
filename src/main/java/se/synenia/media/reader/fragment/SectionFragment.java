/*
 * Builds a section's opening page as a single centred TextView. The name is stored in the fragment
 * arguments, so unlike the reader pages it survives recreation. The font and the foreground and
 * background colours are read from the saved reader settings each time the view is created.
 */
package se.synenia.media.reader.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import se.synenia.media.reader.dialog.ReaderSettingsDialog;
import se.synenia.media.reader.model.DisplayMode;
import se.synenia.media.reader.model.ReaderSettingsValues;
import se.synenia.prenly.domain.model.Page;

/** The opening page of an issue section: its name in the reader's colours and font. */
public class SectionFragment extends BaseFragment {
    private static final String ARG_SECTION_NAME = "section_name";

    public static SectionFragment newInstance(Page page) {
        SectionFragment fragment = new SectionFragment();
        Bundle args = new Bundle();
        // Only the section name is kept; the page itself is not needed once the fragment exists.
        args.putCharSequence(ARG_SECTION_NAME, page.getSection().getName());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Settings are read only here. The fragment has no onEvent method, so it gets no settings
        // events and shows a change only in a newly created view.
        ReaderSettingsValues values = ReaderSettingsDialog.getValues(inflater.getContext());
        TextView name = new TextView(inflater.getContext());
        name.setGravity(Gravity.CENTER);
        name.setText(getArguments().getCharSequence(ARG_SECTION_NAME));
        // Given in sp, so the size follows the user's system font scale.
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        name.setTypeface(values.getTypeface());
        name.setTextColor(values.getDisplayMode().getColor(DisplayMode.ColorType.foregroundColor, inflater.getContext()));
        name.setBackgroundColor(values.getDisplayMode().getColor(DisplayMode.ColorType.backgroundColor, inflater.getContext()));
        return name;
    }
}
