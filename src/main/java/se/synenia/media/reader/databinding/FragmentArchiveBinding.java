/*
 * Binds fragment_archive, a CoordinatorLayout with an app bar, a search row, a filter list, an
 * item list and an included connection-error panel, to typed fields. bind resolves every child
 * into a local first and builds the binding in one step at the end. A failure in any lookup,
 * including the nested DialogConnectionErrorBinding, therefore leaves no half-built instance. The
 * single inflate overload takes a parent and an attach flag, so inflating without a parent means
 * passing null and false.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.AppBarLayout;

import se.synenia.media.reader.R;

public final class FragmentArchiveBinding implements ViewBinding {
    private final CoordinatorLayout rootView;

    public final AppBarLayout appBar;
    public final RecyclerView archiveItemsList;
    public final ImageButton clearSearchTextButton;
    public final RecyclerView filterList;
    /**
     * Holds the connection-error panel as a DialogConnectionErrorBinding. Its title, instructions,
     * retry button and downloads button are reached through this field.
     */
    public final DialogConnectionErrorBinding noInternetHolder;
    public final LinearLayout searchHolder;
    public final EditText searchView;
    public final TextView titleArchiveLabel;

    private FragmentArchiveBinding(CoordinatorLayout rootView, AppBarLayout appBar, RecyclerView archiveItemsList, ImageButton clearSearchTextButton, RecyclerView filterList, DialogConnectionErrorBinding noInternetHolder, LinearLayout searchHolder, EditText searchView, TextView titleArchiveLabel) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.archiveItemsList = archiveItemsList;
        this.clearSearchTextButton = clearSearchTextButton;
        this.filterList = filterList;
        this.noInternetHolder = noInternetHolder;
        this.searchHolder = searchHolder;
        this.searchView = searchView;
        this.titleArchiveLabel = titleArchiveLabel;
    }

    public static FragmentArchiveBinding bind(View rootView) {
        AppBarLayout appBar = rootView.findViewById(R.id.app_bar);
        RecyclerView archiveItemsList = rootView.findViewById(R.id.archive_items_list);
        ImageButton clearSearchTextButton = rootView.findViewById(R.id.clear_search_text_button);
        RecyclerView filterList = rootView.findViewById(R.id.filter_list);
        // DialogConnectionErrorBinding.bind dereferences its argument. If no_internet_holder is
        // missing from the tree, this line throws NullPointerException; if it is not a
        // LinearLayout, it throws ClassCastException.
        DialogConnectionErrorBinding noInternetHolder = DialogConnectionErrorBinding.bind(rootView.findViewById(R.id.no_internet_holder));
        LinearLayout searchHolder = rootView.findViewById(R.id.search_holder);
        EditText searchView = rootView.findViewById(R.id.search_view);
        TextView titleArchiveLabel = rootView.findViewById(R.id.title_archive_label);
        // The root is cast only here, after all lookups, so a root that is not a CoordinatorLayout
        // fails with ClassCastException last.
        return new FragmentArchiveBinding((CoordinatorLayout) rootView, appBar, archiveItemsList, clearSearchTextButton, filterList, noInternetHolder, searchHolder, searchView, titleArchiveLabel);
    }

    public static FragmentArchiveBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_archive, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
