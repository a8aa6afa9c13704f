/*
 * Shows a modal login form, checks the username and password as the user types and leaves each
 * field, runs the login through UserManager and reports the outcome to a BaseAuthority.Callback
 * when the dialog is dismissed. createView finds the views and wires the listeners. A login tap
 * hides the button behind a loader and starts the flow. The result comes back through
 * handleLoginError, which moves it to the main thread for onLoginResult. failureReasonRef holds
 * the outcome: it starts as CANCELED and becomes null on success or ERROR on failure, and
 * onDismiss reads it to choose between success and failure.
 */
package se.synenia.media.reader.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import se.synenia.media.reader.base.R;
import se.synenia.media.reader.base.ui.dialog.ModalDialog;
import se.synenia.media.reader.base.ui.font.PrenlyFont;
import se.synenia.media.reader.base.ui.font.PrenlyFontStyle;
import se.synenia.media.reader.net.authorization.BaseAuthority;
import se.synenia.media.reader.talkbackmanager.TalkbackManager;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.usermanager.UserManager;
import se.synenia.media.reader.utils.CustomContentCollectionUtil;
import se.synenia.prenly.domain.model.HttpError;

import androidx.appcompat.content.res.AppCompatResources;

@SuppressWarnings("WeakerAccess")
public class LoginModalDialog extends ModalDialog {

  /**
   * Returned both by the instance and by the static tag getter, so callers can look the dialog up
   * without holding an instance.
   */
  private static final String TAG = "LoginModalDialog";

  private EditText usernameInput = null;
  private EditText passwordInput = null;
  private ImageView showHidePasswordButton = null;

  private TextView titleLabel = null;
  private TextView messageLabel = null;
  private TextView usernameErrorLabel = null;
  private TextView passwordErrorLabel = null;
  private TextView forgottenCredentialsLabel = null;
  private TextView registerLabel = null;
  private TextView errorLabel = null;
  private Button loginButton = null;
  private View loginLoaderView = null;
  private View loginLoaderBackgroundView = null;

  /**
   * Starts as CANCELED, so closing the dialog without a finished login reports a cancel.
   * onLoginResult sets it to null on success or to ERROR on failure.
   */
  private final AtomicReference<BaseAuthority.FailureReason> failureReasonRef =
      new AtomicReference<>(BaseAuthority.FailureReason.CANCELED);
  /**
   * Set only by newInstance; with the no-argument constructor it stays null and onDismiss reports
   * nothing.
   */
  private BaseAuthority.Callback callback = null;

  private Button cancelButton = null;

  private final UserManager userManager = UserManager.INSTANCE;

  public LoginModalDialog() {
  }

  /**
   * The callback is stored in a field, not in fragment arguments.
   */
  public static LoginModalDialog newInstance(BaseAuthority.Callback callback) {
    LoginModalDialog dialog = new LoginModalDialog();
    dialog.callback = callback;
    return dialog;
  }

  @Override
  public View createView(final LayoutInflater inflater, ViewGroup container) {
    View rootView = inflater.inflate(se.synenia.media.reader.R.layout.dialog_login, container, false);
    final Context context = rootView.getContext();

    titleLabel = rootView.findViewById(se.synenia.media.reader.R.id.title_label);
    titleLabel.setMovementMethod(LinkMovementMethod.getInstance());
    messageLabel = rootView.findViewById(se.synenia.media.reader.R.id.message_label);
    messageLabel.setMovementMethod(LinkMovementMethod.getInstance());

    loginLoaderView = rootView.findViewById(se.synenia.media.reader.R.id.login_loader);
    loginLoaderBackgroundView = rootView.findViewById(se.synenia.media.reader.R.id.login_loader_background);
    loginButton = rootView.findViewById(se.synenia.media.reader.R.id.login_button);
    loginButton.setOnClickListener(this::onLoginClick);
    showHidePasswordButton = rootView.findViewById(se.synenia.media.reader.R.id.show_hide_button);
    forgottenCredentialsLabel = rootView.findViewById(se.synenia.media.reader.R.id.forgot_credentials_label);
    forgottenCredentialsLabel.setMovementMethod(LinkMovementMethod.getInstance());
    registerLabel = rootView.findViewById(se.synenia.media.reader.R.id.register_label);
    registerLabel.setMovementMethod(LinkMovementMethod.getInstance());
    errorLabel = rootView.findViewById(se.synenia.media.reader.R.id.login_error_label);
    cancelButton = rootView.findViewById(se.synenia.media.reader.R.id.login_cancel_button);
    cancelButton.setOnClickListener(this::onCancelClick);

    usernameInput = rootView.findViewById(se.synenia.media.reader.R.id.username_input);
    usernameInput.setHint(CustomContentCollectionUtil.INSTANCE.getString(
        context,
        "placeholder_login_username",
        R.string.dialog_login_customer_email
    ));
    // Focus changes drive trimming and the inline empty-field errors; typing clears them again
    // through the watchers below.
    usernameInput.setOnFocusChangeListener(((v, hasFocus) -> onUsernameFocusChange(context, v, hasFocus)));
    usernameInput.addTextChangedListener(new SimpleTextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any inserted or removed characters clear the errors. Setting the text in trimTextField
        // fires this watcher only when trimming changes the text.
        if (count > 0 || before > 0) {
          usernameErrorLabel.setVisibility(View.GONE);
          errorLabel.setVisibility(View.GONE);
          usernameInput.setBackground(AppCompatResources.getDrawable(context,
              se.synenia.media.reader.R.drawable.modal_input_background));
          updateLoginButtonEnabled();
        }
      }
    });

    passwordInput = rootView.findViewById(se.synenia.media.reader.R.id.password_input);
    passwordInput.setHint(CustomContentCollectionUtil.INSTANCE.getString(
        context,
        "placeholder_login_password",
        R.string.dialog_login_password
    ));
    passwordInput.setOnFocusChangeListener(((v, hasFocus) -> onPasswordFocusChange(context, v, hasFocus)));
    passwordInput.addTextChangedListener(new SimpleTextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only inserted characters clear the password error and red background, while the general
        // error label is hidden and the button state rechecked on every change, deletions
        // included.
        if (count > 0) {
          passwordErrorLabel.setVisibility(View.GONE);
          passwordInput.setBackground(AppCompatResources.getDrawable(context,
              se.synenia.media.reader.R.drawable.modal_input_background));
        }
        errorLabel.setVisibility(View.GONE);
        updateLoginButtonEnabled();
      }
    });

    showHidePasswordButton.setOnClickListener(v -> onShowHidePasswordClick(context, v));

    // The watchers above use these labels, but only when text changes, which happens after
    // createView has returned.
    usernameErrorLabel = rootView.findViewById(se.synenia.media.reader.R.id.username_error_label);
    passwordErrorLabel = rootView.findViewById(se.synenia.media.reader.R.id.password_error_label);

    loadCustomContent();

    // With a screen reader on, focus goes to the title so the headline is read first; the call is
    // posted so it runs after the view has been attached.
    if (TalkbackManager.INSTANCE.isScreenReaderEnabled(context)) {
      rootView.post(this::focusTitleForAccessibility);
    } else {
      usernameInput.requestFocus();
    }

    return rootView;
  }

  @Override
  public void dismiss() {
    if (getActivity() instanceof AuthorizationHostActivity) {
      ((AuthorizationHostActivity)getActivity()).setDialogIsOpen(false);
    }

    super.dismiss();
  }

  @Override
  public String getDialogTag() {
    return TAG;
  }

  public static String getStaticDialogTag() {
    return TAG;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    // get() keeps the reason, so a second onDismiss reports the same outcome to the callback.
    BaseAuthority.FailureReason reason = failureReasonRef.get();
    if (callback != null) {
      if (reason == null) {
        callback.success();
      } else {
        callback.failure(reason);
      }
    }

    super.onDismiss(dialog);
  }

  @Override
  public void setTextViewFontDefault(View view) {
    // Lets the base class apply its default fonts first, then makes only the title bold.
    super.setTextViewFontDefault(view);
    Typeface defaultFontBold = PrenlyFont.getDefaultFont(requireContext(), PrenlyFontStyle.BOLD);
    titleLabel.setTypeface(defaultFontBold);
  }

  private boolean isInputValid(CharSequence username, CharSequence password) {
    // Example: username "a" with an empty password gives false and keeps login disabled; both
    // fields non-empty gives true.
    return username != null && password != null && isValidUsername(username) && password.length() != 0;
  }

  private boolean isValidUsername(CharSequence username) {
    return username.length() != 0;
  }

  private void onCancelClick(View v) {
    close();
  }

  private void onLoginClick(View view) {
    userLogin(true);
  }

  /**
   * Used only after a MaxUserTokensReached error; it repeats the login with false as the
   * rememberUser argument instead of true.
   */
  private void onLoginRequested(View view) {
    userLogin(false);
  }

  private void onLoginResult(HttpError userError) {
    // Runs on the main thread through handleLoginError. It always restores the button and hides
    // the loader first, whatever the result.
    setLoginButtonVisibility(true);

    if (userError == null) {
      // Success
      errorLabel.setVisibility(View.GONE);
      // Null marks success, so the onDismiss triggered by close calls callback.success.
      failureReasonRef.set(null);
      close();
    } else {
      // Fail, show error to user
      failureReasonRef.set(BaseAuthority.FailureReason.ERROR);
      if (userError instanceof HttpError.ServerUnreachableError) {
        setLoginErrorMessage(R.string.toastmsg_no_internet_connection);
      } else if (userError instanceof HttpError.ValidationFailedError) {
        setLoginErrorMessage(R.string.login_failed_customer_number_or_email);
      } else if (userError instanceof HttpError.MaxUserTokensReached) {
        // With too many users, both fields are locked and the login button is relabelled and
        // rewired, so the next tap calls onLoginRequested instead of onLoginClick.
        setLoginErrorMessage(R.string.login_failed_too_many_users);
        usernameInput.setEnabled(false);
        passwordInput.setEnabled(false);
        cancelButton.setVisibility(View.VISIBLE);
        loginButton.setText(R.string.action_login_max_users);
        loginButton.setOnClickListener(v -> onLoginRequested(v));
      } else {
        setLoginErrorMessage(R.string.login_failed_unknown_error);
      }
      // userLogin disabled the button, so it is enabled again here for a retry in every failure
      // branch.
      loginButton.setEnabled(true);
      loginButton.requestFocus();
    }
  }

  private void setLoginErrorMessage(int messageStringId) {
    errorLabel.setText(messageStringId);
    errorLabel.setVisibility(View.VISIBLE);
  }

  private void handleLoginError(HttpError error) {
    // The result is posted to the main thread because onLoginResult changes views.
    Dispatch.async.main(() -> onLoginResult(error));
  }

  private void loadCustomContent() {
    // The configuration locale selects which custom strings and links are loaded; each text with a
    // string resource falls back to it when no custom value exists.
    Locale locale = getResources().getConfiguration().locale;
    CustomContentCollectionUtil customContentCollectionUtil = CustomContentCollectionUtil.INSTANCE;

    String title = customContentCollectionUtil.getString(
        "text_login_headline",
        getString(R.string.dialog_login_header),
        locale
    );
    setTitleHtml(title);

    String message = customContentCollectionUtil.getString(
        "text_login_lead",
        locale
    );
    setMessageHtml(message);

    String forgottenCredentialsLink = wrapUrl(customContentCollectionUtil.getUrl(
        "external_link_forgot_password",
        locale
    ), getString(R.string.login_forgot_password));
    setForgottenCredentialsHtml(forgottenCredentialsLink);

    String createAccountLink = wrapUrl(customContentCollectionUtil.getUrl(
        "external_link_create_account",
        locale
    ), customContentCollectionUtil.getString(
        "text_create_account",
        getString(R.string.login_create_account),
        locale
    ));
    // The register line is shown only when wrapUrl returns a non-empty link; otherwise the label
    // gets null.
    if (!createAccountLink.isEmpty()) {
      String accountInfo = customContentCollectionUtil.getString(
          "text_create_account_info",
          getString(R.string.login_no_account),
          locale
      );
      setRegisterHtml(accountInfo + " " + createAccountLink);
    } else {
      setRegisterHtml(null);
    }
  }

  private void setMessageHtml(String html) {
    setTextViewHtmlText(messageLabel, html);

    // Set paddingBottom only when message field is empty
    boolean hasMessage = !messageLabel.getText().toString().isEmpty();
    int paddingBottom = hasMessage ? 0 : getResources().getDimensionPixelSize(
        se.synenia.media.reader.R.dimen.dialog_login_header_bottom_padding);
    titleLabel.setPadding(0,0,0,paddingBottom);
  }

  private void setForgottenCredentialsHtml(String html) {
    setTextViewHtmlText(forgottenCredentialsLabel, html);
  }

  private void setRegisterHtml(String html) {
    setTextViewHtmlText(registerLabel, html);
  }

  private void setTitleHtml(String html) {
    setTextViewHtmlText(titleLabel, html);
  }

  private void onUsernameFocusChange(Context context, View v, boolean hasFocus) {
    // Trimming runs when focus leaves; setText resets the cursor and fires the text watcher.
    if (!hasFocus) {
      trimTextField(usernameInput);
    }

    // The text is read after trimming, so a username of "   " becomes "" and counts as empty when
    // focus leaves.
    String username = usernameInput.getText().toString();
    if (hasFocus) {
      // On regaining focus, a visible error is announced again for screen reader users.
      if (usernameErrorLabel.getVisibility() == View.VISIBLE) {
        announceAccessibilityEmptyUsername();
      }
    } else if (!isValidUsername(username)) {
      usernameInput.setBackground(AppCompatResources.getDrawable(context,
          se.synenia.media.reader.R.drawable.modal_input_background_error));
      showErrorMessage(usernameErrorLabel);
    }
  }

  private void onPasswordFocusChange(Context context, View v, boolean hasFocus) {
    if (hasFocus) {
      if (passwordErrorLabel.getVisibility() == View.VISIBLE) {
        announceAccessibilityEmptyPassword();
      }
    }

    // The password is never trimmed; only an empty field on blur gets the error background and
    // label.
    if (!hasFocus && passwordInput.getText().length() == 0) {
      passwordInput.setBackground(AppCompatResources.getDrawable(context,
          se.synenia.media.reader.R.drawable.modal_input_background_error));
      showErrorMessage(passwordErrorLabel);
    }
  }

  private void announceAccessibilityEmptyUsername() {
    usernameInput.announceForAccessibility(getString(R.string.login_empty_username));
  }

  private void announceAccessibilityEmptyPassword() {
    passwordInput.announceForAccessibility(getString(R.string.login_empty_password));
  }

  private void showErrorMessage(TextView label) {
    // Changes the visibility only when the label is hidden, so a label that is already visible is
    // left as it is.
    if (label.getVisibility() != View.VISIBLE) {
      label.setVisibility(View.VISIBLE);
    }
  }

  private void onShowHidePasswordClick(Context context, View v) {
    if (isPasswordHidden()) {
      // Switching to the visible-password variation shows the characters; the icon and content
      // description switch to the hide action.
      passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
      showHidePasswordButton.setImageResource(se.synenia.media.reader.R.drawable.ic_hide_password_24dp);
      showHidePasswordButton.setContentDescription(context.getString(R.string.desc_hide_password_button));
    } else {
      passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
      showHidePasswordButton.setImageResource(se.synenia.media.reader.R.drawable.ic_show_password_24dp);
      showHidePasswordButton.setContentDescription(context.getString(R.string.desc_show_password_button));
    }

    // Puts the cursor after the last character once the input type has changed.
    passwordInput.setSelection(passwordInput.length());
  }

  private boolean isPasswordHidden() {
    // Counts as hidden only when the input type is exactly TEXT plus PASSWORD; any other value is
    // treated as shown, so the next tap hides it.
    return passwordInput.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
  }

  private void close() {
    dismiss();
  }

  private void focusTitleForAccessibility() {
    titleLabel.requestFocus();
    titleLabel.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
  }

  private void trimTextField(EditText editText) {
    String trimmedText = editText.getText().toString().trim();
    if (!trimmedText.equals(editText.getText().toString())) {
      editText.setText(trimmedText);
    }
  }

  private void updateLoginButtonEnabled() {
    boolean isLoginAllowed = isInputValid(usernameInput.getText(), passwordInput.getText());
    loginButton.setEnabled(isLoginAllowed);
  }

  private void setLoginButtonVisibility(boolean isVisible) {
    if (isVisible) {
      loginButton.setVisibility(View.VISIBLE);
      loginLoaderBackgroundView.setVisibility(View.GONE);
      loginLoaderView.setVisibility(View.GONE);
    } else {
      // INVISIBLE keeps the button's layout space, so the loader covers the same area without the
      // layout shifting.
      loginButton.setVisibility(View.INVISIBLE);
      loginLoaderBackgroundView.setVisibility(View.VISIBLE);
      loginLoaderView.setVisibility(View.VISIBLE);
    }
  }

  private void userLogin(boolean rememberUser) {
    String username = usernameInput.getText().toString();
    String password = passwordInput.getText().toString();

    // The button is hidden and disabled before the request starts, so it cannot be tapped again
    // while the flow runs; any old error is cleared.
    setLoginButtonVisibility(false);
    loginButton.setEnabled(false);
    errorLabel.setVisibility(View.GONE);
    // The callback receives an HttpError, or null on success, as handled by onLoginResult.
    userManager.startLoginFlow(username, password, rememberUser, this::handleLoginError);
  }

  /**
   * Gives empty beforeTextChanged and afterTextChanged bodies, so each field's watcher overrides
   * only onTextChanged.
   */
  public abstract class SimpleTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
  }
}
