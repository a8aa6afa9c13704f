/*
 * Exposes one view, the replica button, from a LinearLayout root. inflate creates the row
 * unattached and adds it to parent only when asked. bind casts the root and finds the button by
 * id.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import se.synenia.media.reader.R;

/** Binding of reader_article_bottom_buttons, the buttons under an article's text. */
public final class ReaderArticleBottomButtonsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button replicaButton;

    private ReaderArticleBottomButtonsBinding(LinearLayout rootView, Button replicaButton) {
        this.rootView = rootView;
        this.replicaButton = replicaButton;
    }

    public static ReaderArticleBottomButtonsBinding bind(View rootView) {
        // The explicit check names the parameter. Without it, the cast would accept null and the
        // failure would surface at findViewById.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ReaderArticleBottomButtonsBinding((LinearLayout) rootView, rootView.findViewById(R.id.replica_button));
    }

    public static ReaderArticleBottomButtonsBinding inflate(LayoutInflater inflater) {
        // Used when no parent exists yet, so the root's XML layout attributes are not turned into
        // layout params.
        return inflate(inflater, null, false);
    }

    public static ReaderArticleBottomButtonsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.reader_article_bottom_buttons, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
