package se.synenia.media.reader.screens.archive.titleselectordialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import se.synenia.media.reader.R;
import se.synenia.media.reader.archivefiltermanager.ArchiveFilterManager;
import se.synenia.media.reader.archivefiltermanager.ArchiveFilterManagerImpl;
import se.synenia.media.reader.database.TitleCache;
import se.synenia.media.reader.utils.TitleUtils;
import se.synenia.prenly.domain.model.Title;

/**
 * Lets the reader choose the archive's titles; "filtermode" 2 lists only the searchable titles,
 * "singleTitleSelection" allows one title at a time. Every change is stored at once.
 */
public class ArchiveTitleFilterFragment extends DialogFragment {
    private static final int FILTER_MODE_SEARCHABLE = 2;

    private final ArchiveFilterManager archiveFilterManager = new ArchiveFilterManagerImpl();
    private final List<CheckBox> boxes = new ArrayList<>();
    private List<Title> titles = new ArrayList<>();
    private Runnable titlesSelectListener;
    private boolean updatingBoxes;

    public void setTitlesSelectListener(Runnable titlesSelectListener) {
        this.titlesSelectListener = titlesSelectListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_archive_title_filter, container, false);
        LinearLayout list = view.findViewById(R.id.title_filter_list);
        Bundle arguments = requireArguments();
        boolean searchableOnly = arguments.getInt("filtermode", 1) == FILTER_MODE_SEARCHABLE;
        boolean singleSelection = arguments.getBoolean("singleTitleSelection", false);

        Map<String, Boolean> stored = archiveFilterManager.getArchiveFilterTitles().getArchiveFilterTitles();
        titles = archiveTitles();
        for (Title title : titles) {
            if (searchableOnly && !title.isUserSearchable()) {
                continue;
            }
            CheckBox box = (CheckBox) inflater.inflate(R.layout.item_archive_title_filter, list, false);
            box.setText(title.getName());
            box.setTag(title.getId());
            Boolean selected = stored.get("" + title.getId());
            box.setChecked(selected == null || selected);
            box.setOnCheckedChangeListener((button, isChecked) -> onTitleToggled(box, isChecked, singleSelection));
            boxes.add(box);
            list.addView(box);
        }
        return view;
    }

    private static List<Title> archiveTitles() {
        List<Title> titles = new ArrayList<>();
        for (Title title : TitleCache.getTitles().values()) {
            if (title.isVisibleInArchive() && !titles.contains(title)) {
                titles.add(title);
            }
        }
        TitleUtils.sortTitles(titles);
        return titles;
    }

    private void onTitleToggled(CheckBox toggled, boolean isChecked, boolean singleSelection) {
        if (updatingBoxes) {
            return;
        }
        Set<Integer> deselected = new HashSet<>();
        for (Map.Entry<String, Boolean> entry : archiveFilterManager.getArchiveFilterTitles().getArchiveFilterTitles().entrySet()) {
            if (!entry.getValue()) {
                deselected.add(Integer.parseInt(entry.getKey()));
            }
        }
        int toggledId = (Integer) toggled.getTag();
        if (singleSelection && isChecked) {
            for (Title title : titles) {
                deselected.add(title.getId());
            }
            updatingBoxes = true;
            for (CheckBox box : boxes) {
                box.setChecked(box == toggled);
            }
            updatingBoxes = false;
        }
        if (isChecked) {
            deselected.remove(toggledId);
        } else {
            deselected.add(toggledId);
        }
        archiveFilterManager.setDeselectedTitleIds(deselected);
        if (titlesSelectListener != null) {
            titlesSelectListener.run();
        }
    }
}
