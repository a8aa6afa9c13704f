/*
 * Binds a start page section that presents one issue: header and sub-header texts, a cover image,
 * the issue name, and read and download buttons. inflate builds the section, attaches it to parent
 * only when asked, and passes the root to bind. bind casts the root to LinearLayout and resolves
 * the six children by id, in the order the constructor takes them.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import se.synenia.media.reader.R;

import unnamed.ViewBinding;

/** The views of start_page_component_single_issue.xml. */
public final class StartPageComponentSingleIssueBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView header;
    public final TextView subHeader;
    public final ImageView cover;
    public final TextView issueName;
    public final Button readButton;
    public final Button downloadButton;

    private StartPageComponentSingleIssueBinding(LinearLayout rootView, TextView header, TextView subHeader, ImageView cover, TextView issueName, Button readButton, Button downloadButton) {
        this.rootView = rootView;
        this.header = header;
        this.subHeader = subHeader;
        this.cover = cover;
        this.issueName = issueName;
        this.readButton = readButton;
        this.downloadButton = downloadButton;
    }

    /**
     * Three arguments are TextViews and two are Buttons. Swapping two arguments of the same type
     * still compiles but binds the wrong view, so this order must follow the constructor's
     * parameters whenever either one changes.
     */
    public static StartPageComponentSingleIssueBinding bind(View rootView) {
        return new StartPageComponentSingleIssueBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.header),
                rootView.findViewById(R.id.sub_header),
                rootView.findViewById(R.id.cover),
                rootView.findViewById(R.id.issue_name),
                rootView.findViewById(R.id.read_button),
                rootView.findViewById(R.id.download_button));
    }

    public static StartPageComponentSingleIssueBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static StartPageComponentSingleIssueBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.start_page_component_single_issue, parent, false);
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
