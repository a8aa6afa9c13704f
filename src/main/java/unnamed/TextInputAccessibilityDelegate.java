/*
 * Fills the accessibility node of a labeled text input from the layout's state: its text, hint,
 * placeholder, error, counter and label links. On API 26 and above the hint is set natively; below
 * that, it is folded into the node text. The end icon delegate adds its own details last, both for
 * node info and for populated events.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class TextInputAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final LabeledTextInputLayout layout;

    public TextInputAccessibilityDelegate(LabeledTextInputLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        LabeledTextInputLayout layout = this.layout;
        EditText editText = layout.getEditText();
        CharSequence inputText = editText != null ? editText.getText() : null;
        CharSequence hintText = layout.getHint();
        CharSequence errorText = layout.getError();
        CharSequence placeholderText = layout.getPlaceholderText();
        int counterMaxLength = layout.getCounterMaxLength();
        CharSequence counterOverflowDescription = layout.getCounterOverflowDescription();

        boolean isEmpty = TextUtils.isEmpty(inputText);
        boolean isHintEmpty = TextUtils.isEmpty(hintText);
        boolean placeholderShown = layout.L0;
        boolean isErrorEmpty = TextUtils.isEmpty(errorText);
        // True when either the error text or the counter overflow description is non-empty.
        boolean containsErrorMessage = (isErrorEmpty && TextUtils.isEmpty(counterOverflowDescription)) ? false : true;
        String hintString = isHintEmpty ? "" : hintText.toString();

        AccessibilityLabelHolder accessibilityHolder = layout.s;
        View mTextView = accessibilityHolder.labelView;
        AccessibilityNodeInfo nodeInfo = info.unwrap();
        // Visibility 0 is View.VISIBLE; a visible label view labels the node and is placed before
        // it in traversal, otherwise the fallback view comes first.
        if (mTextView.getVisibility() == 0) {
            nodeInfo.setLabelFor(mTextView);
            info.setTraversalAfter(mTextView);
        } else {
            info.setTraversalAfter(accessibilityHolder.fallbackView);
        }

        // Text comes from the input first, then the hint, then the placeholder. With an empty
        // input, hint Name and placeholder First last shown separately (L0 false), the text
        // becomes Name, First last.
        if (!isEmpty) {
            info.setText(inputText);
        } else if (!TextUtils.isEmpty(hintString)) {
            info.setText(hintString);
            if (!placeholderShown && placeholderText != null) {
                info.setText(hintString + ", " + placeholderText);
            }
        } else if (placeholderText != null) {
            info.setText(placeholderText);
        }

        if (!TextUtils.isEmpty(hintString)) {
            if (Build.VERSION.SDK_INT >= 26) {
                info.setHintText(hintString);
            } else {
                // Below API 26 the hint joins the input text; for example, input 42 with hint Age
                // gives 42, Age.
                if (!isEmpty) {
                    hintString = inputText + ", " + hintString;
                }

                info.setText(hintString);
            }

            if (Build.VERSION.SDK_INT >= 26) {
                // Marks the hint as showing only while the input is empty.
                nodeInfo.setShowingHintText(isEmpty);
            } else {
                info.setShowingHintText(isEmpty);
            }
        }

        // The max length is reported only when the text length equals the counter maximum. With a
        // maximum of 10, a length of 10 reports 10 and a length of 9 reports -1.
        nodeInfo.setMaxTextLength(
                inputText != null && inputText.length() == counterMaxLength ?
                        counterMaxLength : -1);

        if (containsErrorMessage) {
            // The error text wins; the counter overflow description is used only when the error is
            // empty.
            nodeInfo.setError(isErrorEmpty ? counterOverflowDescription : errorText);
        }

        AppCompatTextView counterView = layout.A.counterTextView;
        if (counterView != null) {
            // A present counter view is also linked as a label.
            nodeInfo.setLabelFor(counterView);
        }

        IconDelegate iconDelegate = layout.t.getEndIconDelegate();
        iconDelegate.onInitializeAccessibilityNodeInfo(info);
    }

    @Override
    public final void onPopulateAccessibilityEvent(
            View host,
            AccessibilityEvent event
    ) {
        super.onPopulateAccessibilityEvent(host, event);
        IconDelegate iconDelegate = layout.t.getEndIconDelegate();
        iconDelegate.onPopulateAccessibilityEvent(event);
    }
}
