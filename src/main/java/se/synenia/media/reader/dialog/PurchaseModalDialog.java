/*
 * Builds the purchase dialog for one issue. Static texts come from custom content lookups, the
 * issue thumbnail loads through Glide, and buy and subscribe buttons are added once two billing
 * queries return. newInstance must fill the issue, thumbnail, name and login callback before
 * createView runs, because the view setup reads them. The host activity must implement
 * AuthorizationHostActivity: every purchase button hands its product to that activity's
 * initiatePurchaseFlow and then dismisses the dialog. Both query subscriptions are bound to the
 * dialog's scope, and each result list is sorted before its buttons are posted onto the view.
 */
package se.synenia.media.reader.dialog;

import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import se.synenia.media.reader.base.R;
import se.synenia.media.reader.base.ui.dialog.ModalDialog;
import se.synenia.media.reader.base.ui.font.PrenlyFont;
import se.synenia.media.reader.base.ui.font.PrenlyFontStyle;
import se.synenia.media.reader.billing.BillingExtKt;
import se.synenia.media.reader.billing.BillingManager;
import se.synenia.media.reader.billing.ConsumablePriceComparator;
import se.synenia.media.reader.billing.SubscriptionPeriodComparator;
import se.synenia.media.reader.billing.model.OfferDetails;
import se.synenia.media.reader.billing.model.PriceInfo;
import se.synenia.media.reader.billing.model.ProductInfo;
import se.synenia.media.reader.billing.model.SubscriptionOffer;
import se.synenia.media.reader.net.GlideUtils;
import se.synenia.media.reader.net.authorization.AuthorityFactory;
import se.synenia.media.reader.usermanager.UserManager;
import se.synenia.media.reader.utils.CustomContentCollectionUtil;
import se.synenia.prenly.domain.model.IssueIdentifier;
import se.synenia.prenly.domain.model.Media;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Preconditions;
import autodispose2.AutoDispose;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.core.Single;
import unnamed.SupportLogger;

public class PurchaseModalDialog extends ModalDialog {

    private static final String TAG = PurchaseModalDialog.class.getSimpleName();

    /**
     * Set only by newInstance and read while the view is built; issueIdentifier is also passed
     * with every purchase request.
     */
    private Media thumbnail;
    private IssueIdentifier issueIdentifier;
    private String name;

    /**
     * Stays null until initializeMessageLabel runs, so setMessage must not be called before
     * createView.
     */
    private TextView messageLabel = null;
    private TextView loginLabel = null;

    /**
     * Optional; when null, onLoginClick uses the login call that takes no callback.
     */
    private Runnable onLoggedIn = null;
    private final UserManager userManager = UserManager.INSTANCE;

    /**
     * Fields are assigned directly on the new instance rather than through fragment arguments, so
     * they hold only for this object.
     */
    public static PurchaseModalDialog newInstance(IssueIdentifier issueIdentifier, Media thumbnail,
                                                  String name, Runnable onLoggedIn) {
        PurchaseModalDialog dialog = new PurchaseModalDialog();
        dialog.issueIdentifier = issueIdentifier;
        dialog.thumbnail = thumbnail;
        dialog.name = name;
        dialog.onLoggedIn = onLoggedIn;
        return dialog;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(se.synenia.media.reader.R.layout.dialog_purchase, container, false);

        // Labels and the login button are set up before the queries start, because the query
        // callbacks fill holders inside this same view.
        initializeTitleLabel(view);
        initializeMessageLabel(view);
        initializeLoginLabel(view);
        initializeInstructionsLabel(view);
        initializeLoginButton(view);
        loadIssueThumbnail(view);

        try {
            // A host that does not implement AuthorizationHostActivity fails this cast, and the
            // catch below turns that into an IllegalStateException.
            AuthorizationHostActivity activity = (AuthorizationHostActivity) getActivity();
            BillingManager billingManager = BillingManager.getInstance();
            Single<List<ProductInfo>> consumableQuery =
                    billingManager.queryAvailableConsumableDetails(issueIdentifier);
            // AutoDispose disposes the subscription when the scope ends, so a late billing result
            // does not add buttons to a view that is gone.
            AutoDisposeConverter<List<ProductInfo>> consumableBinding = AutoDispose.autoDisposable(scope);
            // The two queries run independently and either may finish first; each one fills only
            // its own holder.
            consumableQuery.to(consumableBinding)
                    .subscribe(
                            list -> onBuyQueried(view, activity, list),
                            PurchaseModalDialog::onBuyQueryError
                    );
            Single<List<SubscriptionOffer>> subscriptionQuery =
                    billingManager.queryAvailableSubscriptionDetails(issueIdentifier);
            AutoDisposeConverter<List<SubscriptionOffer>> subscriptionBinding = AutoDispose.autoDisposable(scope);
            subscriptionQuery.to(subscriptionBinding)
                    .subscribe(
                            list -> onSubscriptionQueried(view, activity, list),
                            PurchaseModalDialog::onSubscriptionQueryError
                    );
        } catch (ClassCastException e) {
            throw new IllegalStateException(
                    "PurchaseModalDialog might be only displayed in Activities implementing PurchaseDialogHostActivity");
        }

        return view;
    }

    @Override
    public void dismiss() {
        // Clears the host's open flag before the base dismissal, and only when the host implements
        // AuthorizationHostActivity.
        if (getActivity() instanceof AuthorizationHostActivity) {
            ((AuthorizationHostActivity) getActivity()).setDialogIsOpen(false);
        }
        super.dismiss();
    }

    /**
     * Errors are only logged; the subscription holder stays empty, while the consumable query can
     * still add its buttons.
     */
    private static void onSubscriptionQueryError(Throwable throwable) {
        SupportLogger.error();
    }

    private void onSubscriptionQueried(View view, AuthorizationHostActivity activity, List<SubscriptionOffer> subscriptions) {
        initializeSubscriptionButtons(view, activity, subscriptions);
    }

    /**
     * Errors are only logged, so the consumable holder stays empty; subscription buttons are not
     * affected.
     */
    private static void onBuyQueryError(Throwable throwable) {
        SupportLogger.error();
    }

    private void onBuyQueried(View view, AuthorizationHostActivity activity, List<ProductInfo> details) {
        initializeBuyButtons(view, activity, details);
    }

    @Override
    public String getDialogTag() {
        return TAG;
    }

    private void initializeTitleLabel(View view) {
        TextView titleLabel = (TextView) view.findViewById(se.synenia.media.reader.R.id.title_label);
        titleLabel.setMovementMethod(LinkMovementMethod.getInstance());

        if (getContext() != null) {
            titleLabel.setTypeface(PrenlyFont.getDefaultFont(getContext()));
        }

        // The header is looked up by key and locale, with the purchase resource string passed as
        // the default.
        Locale locale = getResources().getConfiguration().locale;
        CustomContentCollectionUtil contentUtil = CustomContentCollectionUtil.INSTANCE;
        String inAppProductsTitle = contentUtil
                .getString("text_in_app_products_header", getString(R.string.purchase), locale);
        // Set as HTML so that links in custom text work with the LinkMovementMethod set above.
        ModalDialog.setTextViewHtmlText(titleLabel, inAppProductsTitle);
    }

    private void initializeMessageLabel(View view) {
        messageLabel = (TextView) view.findViewById(se.synenia.media.reader.R.id.message_label);

        if (getContext() != null) {
            messageLabel.setTypeface(PrenlyFont.getDefaultFont(getContext()));
        }

        messageLabel.setMovementMethod(LinkMovementMethod.getInstance());
        setMessage(name);
    }

    private void initializeLoginLabel(View view) {
        loginLabel = (TextView) view.findViewById(se.synenia.media.reader.R.id.login_label);
        loginLabel.setMovementMethod(LinkMovementMethod.getInstance());

        Locale locale = getResources().getConfiguration().locale;
        CustomContentCollectionUtil contentUtil = CustomContentCollectionUtil.INSTANCE;
        URL loginUrl = contentUtil.getUrl("external_link_log_in", locale);

        // Without a configured login URL the whole label is hidden instead of showing a prompt
        // with no link.
        if (loginUrl != null) {
            String loginWrappedHTML = wrapUrl(loginUrl, getString(R.string.login));
            String loginPrompt =
                    contentUtil.getString("text_purchase_login_prompt",
                            getString(R.string.purchase_already_have_account),
                            locale);
            // The prompt and the wrapped login link are joined by one space, so a prompt "Have an
            // account?" reads "Have an account? " followed by the link.
            String loginText = loginPrompt + " " + loginWrappedHTML;
            ModalDialog.setTextViewHtmlText(loginLabel, loginText);
        } else {
            loginLabel.setVisibility(View.GONE);
        }
    }

    private void initializeInstructionsLabel(View view) {
        TextView instructionsLabel = (TextView) view.findViewById(se.synenia.media.reader.R.id.instructions_label);
        instructionsLabel.setMovementMethod(LinkMovementMethod.getInstance());

        if (getContext() != null) {
            instructionsLabel.setTypeface(PrenlyFont.getDefaultFont(getContext()));
        }

        Locale locale = getResources().getConfiguration().locale;

        CustomContentCollectionUtil contentUtil = CustomContentCollectionUtil.INSTANCE;
        String instructionsText = contentUtil
                .getString("text_in_app_products_lead", getString(R.string.purchase_description), locale);
        ModalDialog.setTextViewHtmlText(instructionsLabel, instructionsText);
    }

    private void initializeBuyButtons(View view, AuthorizationHostActivity activity, List<ProductInfo> details) {
        // The comparator sorts the query's own list in place; posting to the view runs the button
        // inflation on the UI thread.
        Collections.sort(details, new ConsumablePriceComparator(true));
        view.post(() -> addConsumableButtons(view, details, activity));
    }

    private void initializeSubscriptionButtons(View view, AuthorizationHostActivity activity, List<SubscriptionOffer> offers) {
        // Offers are ordered by SubscriptionPeriodComparator in place before their buttons are
        // built on the UI thread.
        Collections.sort(offers, new SubscriptionPeriodComparator(true));
        view.post(() -> addSubscriptionButtons(view, offers, activity));
    }

    private void initializeLoginButton(View view) {
        Button loginButton = (Button) view.findViewById(se.synenia.media.reader.R.id.login_button);

        // Without an activity the button is left exactly as inflated.
        if (getActivity() == null) {
            return;
        }

        // Shown only when the authority supports login and no user is logged in yet.
        if (AuthorityFactory.getAuthority().hasLogin() && !userManager.isLoggedIn()) {
            loginButton.setVisibility(View.VISIBLE);
            loginButton.setOnClickListener(this::onLoginClick);
        }

    }

    private void loadIssueThumbnail(View view) {
        // Loading is skipped while the fragment is detached; the image view then keeps what the
        // layout gives it.
        if (getActivity() != null) {
            GlideUrl thumbnailGlideUrl =
                    GlideUtils.getMediaThumbnailGlideUrl(issueIdentifier.getTitleId(), thumbnail);
            FragmentActivity activity = getActivity();
            // The activity was checked just above, so this check does not fail in the normal path.
            Preconditions.checkNotNull(activity,
                    "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
            Glide.get(activity).getRequestManagerRetriever().get(activity)
                    .load(thumbnailGlideUrl)
                    .apply(new RequestOptions().placeholder(se.synenia.media.reader.R.drawable.placeholder_issue)
                    )
                    .into((ImageView) (view.findViewById(se.synenia.media.reader.R.id.thumbnail_image)));
        }
    }

    /**
     * Adds one secondary button for each product that has price info.
     */
    private void addConsumableButtons(View view, List<ProductInfo> list, AuthorizationHostActivity activity) {
        ViewGroup container = (LinearLayout) view.findViewById(se.synenia.media.reader.R.id.purchase_consumable_holder);
        LayoutInflater inflater = getLayoutInflater();
        for (int i = 0; i < list.size(); i++) {
            ProductInfo details = list.get(i);
            PriceInfo price = details.getPriceInfo();
            // A product with no price info is logged and gets no button.
            if (price == null) {
                SupportLogger.warn();
                continue;
            }

            String action = getConsumableAction(details);
            inflater.inflate(se.synenia.media.reader.R.layout.modal_button_secondary, container);
            // Skipped products add no button, so take the one just inflated
            Button button = (Button) container.getChildAt(container.getChildCount() - 1);
            // Example: a product with no label and a formatted price of 29 kr gets the text from
            // buy_with_price filled with the buy resource string and "29 kr".
            button.setText(String.format(getString(R.string.buy_with_price), action, price.formattedPrice));
            // Each click handler captures its own product, so the button buys the product it
            // shows.
            button.setOnClickListener(v -> onBuyItemClick(activity, details, v));
        }
    }

    private void addSubscriptionButtons(View view, List<SubscriptionOffer> list, AuthorizationHostActivity activity) {
        ViewGroup container = (LinearLayout) view.findViewById(se.synenia.media.reader.R.id.purchase_subscription_holder);
        LayoutInflater inflater = getLayoutInflater();
        // Login state is read once, so every button in one pass gets the same style.
        boolean isLoggedIn = userManager.isLoggedIn();
        for (int i = 0; i < list.size(); i++) {
            SubscriptionOffer subscriptionOffer = list.get(i);
            OfferDetails details = subscriptionOffer.getOffer();

            if (isLoggedIn) {
                // Primary button if user is logged in
                inflater.inflate(se.synenia.media.reader.R.layout.modal_button_primary, container);
            } else {
                inflater.inflate(se.synenia.media.reader.R.layout.modal_button_secondary, container);
            }
            Button button = (Button) container.getChildAt(i);
            String action = getSubscriptionAction(subscriptionOffer.getProduct());
            String period = BillingExtKt.getSubscriptionReadablePeriod(details, view.getContext());
            String price = BillingExtKt.getSubscriptionPrice(details);
            // A null period is replaced by an empty string, so the format still receives its three
            // arguments.
            button.setText(String.format(getString(R.string.subscribe_with_period), action, period != null ? period : "", price));
            button.setOnClickListener(v -> {
                // Subscriptions pass the offer's token, while consumables pass null, which is the
                // only difference between the two purchase calls.
                activity.initiatePurchaseFlow(subscriptionOffer.getProduct(), details.offerToken, issueIdentifier);
                dismiss();
            });
        }
    }

    /**
     * Falls back to the generic subscribe string when the product has no label.
     */
    private String getSubscriptionAction(ProductInfo details) {
        String action = details.label;
        if (action == null) {
            action = getString(R.string.subscribe);
        }
        return action;
    }

    /**
     * Falls back to the generic buy string when the product has no label.
     */
    private String getConsumableAction(ProductInfo details) {
        String action = details.label;
        if (action == null) {
            action = getString(R.string.buy);
        }
        return action;
    }

    /**
     * The caller's callback is handed to the login call when one was given; the dialog closes in
     * both cases.
     */
    private void onLoginClick(View view) {
        if (onLoggedIn == null) {
            AuthorityFactory.getAuthority().login();
        } else {
            AuthorityFactory.getAuthority().login(onLoggedIn);
        }
        dismiss();
    }

    private void onBuyItemClick(AuthorizationHostActivity activity, ProductInfo details, View view) {
        activity.initiatePurchaseFlow(details, null, issueIdentifier);
        dismiss();
    }

    /**
     * Public so callers can replace the text later; it needs the label from
     * initializeMessageLabel.
     */
    public void setMessage(String message) {
        messageLabel.setText(message);
    }

    // Override default text view font.
    @Override
    public void setTextViewFontDefault(View view) {
        // Calling super first lets the bold face set below replace whatever default face the title
        // received.
        super.setTextViewFontDefault(view);

        TextView titleLabel = (TextView) view.findViewById(se.synenia.media.reader.R.id.title_label);
        if (getContext() != null) {
            titleLabel.setTypeface(
                    PrenlyFont.getDefaultFont(getContext(), PrenlyFontStyle.BOLD));
        }
    }

}
