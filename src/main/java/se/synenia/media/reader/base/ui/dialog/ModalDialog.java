package se.synenia.media.reader.base.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.net.URL;

import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import se.synenia.media.reader.base.R;
import se.synenia.media.reader.base.generic.extension.HtmlKt;
import se.synenia.media.reader.base.ui.font.PrenlyFont;
import se.synenia.media.reader.dialog.AuthorizationHostActivity;

/**
 * A rounded modal dialog that slides up from the bottom. Subclasses give its content view and its
 * tag; every text view in the content gets the default font.
 */
public abstract class ModalDialog extends DialogFragment {

    /** Ends the dialog's subscriptions with its lifecycle. */
    protected final AndroidLifecycleScopeProvider scope = AndroidLifecycleScopeProvider.from(this);

    public abstract View createView(LayoutInflater inflater, ViewGroup container);

    public abstract String getDialogTag();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Theme_App_Dialog_Modal);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = createView(inflater, container);
        setTextViewFontDefault(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        int margin = getResources().getDimensionPixelSize(R.dimen.modal_dialog_horizontal_margin);
        window.setBackgroundDrawable(new InsetDrawable(
                ContextCompat.getDrawable(requireContext(), R.drawable.modal_background), margin, 0, margin, 0));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.DialogSlideAnimationDownToUp);
    }

    /** Any end of the dialog, a cancel by back or a tap outside included, lets the host open a dialog again. */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        if (getActivity() instanceof AuthorizationHostActivity) {
            ((AuthorizationHostActivity) getActivity()).setDialogIsOpen(false);
        }
        super.onDismiss(dialog);
    }

    public void show(FragmentActivity activity) {
        show(activity.getSupportFragmentManager(), getDialogTag());
    }

    /** Gives every text view under view the default font. */
    public void setTextViewFontDefault(View view) {
        applyDefaultFont(view);
    }

    private static void applyDefaultFont(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(PrenlyFont.getDefaultFont(view.getContext()));
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyDefaultFont(group.getChildAt(i));
            }
        }
    }

    /** Makes the view's close_button dismiss the dialog. */
    protected void initializeCloseButton(View view) {
        view.findViewById(R.id.close_button).setOnClickListener(v -> dismiss());
    }

    /** Shows the HTML in the text view, or hides the view when there is none. */
    public static void setTextViewHtmlText(TextView textView, String html) {
        if (html == null || html.isEmpty()) {
            textView.setText("");
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(HtmlKt.fromHtml(html));
            textView.setVisibility(View.VISIBLE);
        }
    }

    /** A link to url with the given text, or an empty string when there is no url. */
    public static String wrapUrl(URL url, String text) {
        return url == null ? "" : "<a href=\"" + url + "\">" + text + "</a>";
    }
}
