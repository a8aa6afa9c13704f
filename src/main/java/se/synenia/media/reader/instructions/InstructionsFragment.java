/*
 * Builds the first-run help screen by inflating one list item for each title and description pair
 * in HELP, in table order, into the items container. Get started and the back key both go through
 * remove. remove records that the app has started before and, when the host is a
 * StartPageActivity, asks it to run its removal flow. The root view takes focus so that its key
 * listener receives the back key.
 */
package se.synenia.media.reader.instructions;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import se.synenia.media.reader.R;
import se.synenia.media.reader.activity.StartPageActivity;
import se.synenia.media.reader.utils.Preferences;

/**
 * The first-run instructions over the start page: a welcome and what the app offers; Get started
 * (or back) removes them.
 */
public class InstructionsFragment extends Fragment {
    /**
     * Each row is {title string, description string}. onCreateView reads index 0 as the title and
     * index 1 as the description, and shows the rows in this order.
     */
    private static final int[][] HELP = {
            {R.string.help_title_replica_navigation, R.string.help_description_replica_navigation},
            {R.string.help_title_replica_overview, R.string.help_description_replica_overview},
            {R.string.help_title_article_list, R.string.help_description_article_list},
            {R.string.help_title_adapted_reading, R.string.help_description_adapted_reading},
            {R.string.help_title_text_settings, R.string.help_description_text_settings},
            {R.string.help_title_available_offline, R.string.help_description_available_offline},
            {R.string.help_title_search, R.string.help_description_search},
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_instructions, container, false);
        LinearLayout items = view.findViewById(R.id.instructions_items);
        for (int[] help : HELP) {
            // Inflated with items as the parent for layout params but not attached, so the addView
            // below adds each item exactly once.
            View item = inflater.inflate(R.layout.listitem_instruction, items, false);
            ((TextView) item.findViewById(R.id.instruction_title)).setText(help[0]);
            ((TextView) item.findViewById(R.id.instruction_description)).setText(help[1]);
            items.addView(item);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        view.findViewById(R.id.instructions_get_started).setOnClickListener(v -> remove(this));
        // The root must be focusable in touch mode and hold focus, or its key listener would not
        // receive back presses.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener((v, keyCode, event) -> onKeyPressed(this, v, keyCode, event));
    }

    /** Back removes the instructions. */
    public static boolean onKeyPressed(InstructionsFragment fragment, View view, int keyCode, KeyEvent event) {
        // Only the release of back removes the instructions. The press itself is still consumed by
        // returning true below, so back is handled here on both down and up. Every other key
        // returns false and is passed on.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            remove(fragment);
            return true;
        }
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    /** The instructions were seen: later starts skip them. */
    static void remove(Fragment fragment) {
        // The flag is set before the activity check, so the instructions count as seen even when
        // the host is not a StartPageActivity and nothing is removed.
        Preferences.setAppStartedBefore(true);
        if (fragment.getActivity() instanceof StartPageActivity) {
            ((StartPageActivity) fragment.getActivity()).startRemoveInstructionsFragmentFlow();
        }
    }
}
