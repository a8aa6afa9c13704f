/*
 * Shows the app variant's own instructions layout. When that layout has a Get started view, a
 * click goes to InstructionsFragment.remove, which marks the app as started and asks a
 * StartPageActivity host to take the instructions away.
 */
package se.synenia.media.reader.instructions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import se.synenia.media.reader.R;

/** The app variant's own first-run instructions (layout_custom_instructions); its Get started removes them. */
public class CustomInstructionFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_custom_instructions, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The variant layout may lack this view, so the listener is set only when the view is
        // found.
        View getStarted = view.findViewById(R.id.instructions_get_started);
        if (getStarted != null) {
            getStarted.setOnClickListener(v -> InstructionsFragment.remove(this));
        }
    }
}
