package se.synenia.media.reader.dialog;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import se.synenia.media.reader.billing.model.ProductInfo;
import se.synenia.media.reader.net.authorization.BaseAuthority;
import se.synenia.prenly.domain.model.IssueIdentifier;

/** An activity that hosts the login and purchase dialogs and the activities of the login and purchase flows. */
public interface AuthorizationHostActivity {
    void startAuthorityActivity(BaseAuthority authority, Class<? extends Activity> cls, int requestCode, Bundle extras);

    void startOAuthActivity(Uri uri);

    void setDialogIsOpen(boolean dialogIsOpen);

    /** Buys the product for the issue; entitlementId is the subscription offer's token, null for a single issue. */
    void initiatePurchaseFlow(ProductInfo request, String entitlementId, IssueIdentifier identifier);
}
