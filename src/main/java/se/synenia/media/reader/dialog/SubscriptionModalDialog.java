/*
 * Shows a no-access notice whose title, message, button text and activation link come from custom
 * content looked up by locale, with resource strings used as defaults where a default is given.
 * createView finds and stores the views first and only then calls loadCustomContent, because the
 * setters write into those stored fields. The subscribe button opens a configured URL in a custom
 * tab, or, when no URL exists, reads OK and only dismisses the dialog.
 */
package se.synenia.media.reader.dialog;

import android.content.Context;
import android.net.Uri;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.net.URL;
import java.util.Locale;

import se.synenia.media.reader.R;
import se.synenia.media.reader.base.ui.dialog.ModalDialog;
import se.synenia.media.reader.base.ui.font.PrenlyFont;
import se.synenia.media.reader.base.ui.font.PrenlyFontStyle;
import se.synenia.media.reader.utils.CustomContentCollectionUtil;
import se.synenia.media.reader.web.CustomTabsExtKt;

public class SubscriptionModalDialog extends ModalDialog {

    public static final String TAG = SubscriptionModalDialog.class.getSimpleName();

    private TextView titleLabel;
    private TextView messageLabel;
    private TextView activateLabel;
    private Button subscribeButton;

    public static SubscriptionModalDialog newInstance() {
        return new SubscriptionModalDialog();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_subscription_notice, container, false);
        initializeTitleLabel(view);
        initializeMessageLabel(view);
        initializeActivateLabel(view);
        // The click listener set here only dismisses the dialog; setSubscribeButtonDestinationUrl
        // replaces it when a URL is configured.
        initializeSubscribeButton(view);
        // Must run after the initializers, since it writes into the labels and the button they
        // store.
        loadCustomContent();

        return view;
    }

    @Override
    public String getDialogTag() {
        return TAG;
    }

    private void initializeTitleLabel(View view) {
        titleLabel = (TextView) view.findViewById(R.id.title_label);
        titleLabel.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initializeMessageLabel(View view) {
        messageLabel = (TextView) view.findViewById(R.id.message_label);
        messageLabel.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initializeActivateLabel(View view) {
        activateLabel = (TextView) view.findViewById(R.id.activate_suscription_label);
        activateLabel.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initializeSubscribeButton(View view) {
        subscribeButton = (Button) view.findViewById(R.id.subscribe_button);
        subscribeButton.setOnClickListener(this::onSubscribeButtonClick);
    }

    private void onSubscribeButtonClick(View view) {
        dismiss();
    }

    private void loadCustomContent() {
        Locale locale = getResources().getConfiguration().locale;
        CustomContentCollectionUtil contentUtil = CustomContentCollectionUtil.INSTANCE;

        String title = contentUtil.getString("text_needs_subscription_header",
                getString(se.synenia.media.reader.base.R.string.no_access),
                locale);
        setTitleHtml(title);

        String message =
                contentUtil.getString("text_needs_subscription_lead",
                        getString(se.synenia.media.reader.base.R.string.no_active_subscription), locale);
        setMessageHtml(message);

        String buttonText = contentUtil.getString("text_needs_subscription_button",
                getString(se.synenia.media.reader.base.R.string.subscription_action),
                locale);
        // This text is overwritten with OK when no destination URL is found below.
        subscribeButton.setText(buttonText);

        URL buttonUrl = contentUtil.getUrl("external_link_needs_subscription", locale);
        setSubscribeButtonDestinationUrl(buttonUrl);

        URL activateSubscriptionUrl = contentUtil.getUrl("external_link_activate", locale);
        // This lookup has no default, so a missing entry yields no activation link at all.
        String activateHereText = contentUtil.getString("text_activate_here", locale);
        String alreadyHaveText =
                contentUtil.getString("text_already_have_subscription",
                        getString(se.synenia.media.reader.base.R.string.already_have_subscription),
                        locale);
        // The link is shown only when both a URL and non-empty link text exist; otherwise null is
        // passed to the label.
        if (activateSubscriptionUrl == null || activateHereText == null || activateHereText.isEmpty()) {
            setActivateSubscriptionHtml(null);
        } else {
            // The "already have" text is followed by a line break and then the wrapped activation
            // link.
            String html = alreadyHaveText + "<br>" + wrapUrl(activateSubscriptionUrl, activateHereText);
            setActivateSubscriptionHtml(html);
        }
    }

    public void setTitleHtml(String html) {
        ModalDialog.setTextViewHtmlText(titleLabel, html);
    }

    public void setMessageHtml(String html) {
        ModalDialog.setTextViewHtmlText(messageLabel, html);
    }

    public void setActivateSubscriptionHtml(String html) {
        ModalDialog.setTextViewHtmlText(activateLabel, html);
    }

    /**
     * With no URL the dismiss-only listener from initializeSubscribeButton stays, and the button
     * text becomes the platform OK string.
     */
    public void setSubscribeButtonDestinationUrl(URL url) {
        if (url != null) {
            subscribeButton.setOnClickListener(view -> onDestinationUrlClick(url, view));
        } else {
            subscribeButton.setText(android.R.string.ok);
        }
    }

    /**
     * If the fragment has no context the tab is not opened, but the dialog is still dismissed.
     */
    private void onDestinationUrlClick(URL url, View view) {
        Context context = getContext();
        if (context != null) {
            CustomTabsExtKt.showCustomTabs(context, Uri.parse(url.toString()));
        }
        dismiss();
    }

    // Override default text view font.
    @Override
    public void setTextViewFontDefault(View view) {
        // requireContext throws when the fragment is not attached, unlike the null check used in
        // PurchaseModalDialog.
        super.setTextViewFontDefault(view);

        TextView titleLabel = (TextView) view.findViewById(R.id.title_label);
        titleLabel.setTypeface(
                PrenlyFont.getDefaultFont(requireContext(), PrenlyFontStyle.BOLD));
    }

}
