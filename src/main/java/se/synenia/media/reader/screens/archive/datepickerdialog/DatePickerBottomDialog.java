/*
 * Shows a date picker in a bottom sheet, set up from fragment arguments that the Builder writes as
 * date strings along with a title resource. OK passes the picked date to the pick listener, and
 * clear runs the clear listener. Both buttons then dismiss the sheet. The listeners are set
 * through setters after build and are kept apart from the arguments.
 */
package se.synenia.media.reader.screens.archive.datepickerdialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.joda.time.LocalDate;

import se.synenia.media.reader.R;

/** A bottom sheet to pick an archive filter date between optional bounds, or to clear it. */
public class DatePickerBottomDialog extends BottomSheetDialogFragment {
    /**
     * These are the argument keys. Dates are written with LocalDate.toString and read back with
     * LocalDate.parse.
     */
    private static final String ARG_SELECTED = "selected";
    private static final String ARG_START = "start";
    private static final String ARG_END = "end";
    private static final String ARG_TITLE = "title";

    public interface DatePickListener {
        void onDatePicked(LocalDate date);
    }

    /**
     * The listeners live in fields rather than arguments, so a dialog the system recreates has
     * none. The null checks then let OK and clear simply dismiss.
     */
    private DatePickListener datePickListener;
    private Runnable clearListener;

    public void setDatePickListener(DatePickListener datePickListener) {
        this.datePickListener = datePickListener;
    }

    public void setClearListener(Runnable clearListener) {
        this.clearListener = clearListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_date_picker, container, false);
        // requireArguments throws when the dialog was not given arguments, as Builder.build does.
        Bundle arguments = requireArguments();
        DatePicker picker = view.findViewById(R.id.date_picker);
        String start = arguments.getString(ARG_START);
        String end = arguments.getString(ARG_END);
        if (start != null) {
            // A bound becomes the epoch millis at the start of that day in the device's time zone.
            // A bound that is absent leaves the picker's default.
            picker.setMinDate(LocalDate.parse(start).toDate().getTime());
        }
        if (end != null) {
            picker.setMaxDate(LocalDate.parse(end).toDate().getTime());
        }
        String selected = arguments.getString(ARG_SELECTED);
        if (selected != null) {
            LocalDate date = LocalDate.parse(selected);
            // Joda months run from 1 to 12 and DatePicker months from 0 to 11, so March is 3 in
            // the date and 2 in the picker.
            picker.updateDate(date.getYear(), date.getMonthOfYear() - 1, date.getDayOfMonth());
        }
        ((TextView) view.findViewById(R.id.date_picker_title)).setText(arguments.getInt(ARG_TITLE));
        view.findViewById(R.id.date_picker_ok_button).setOnClickListener(v -> {
            if (datePickListener != null) {
                // The same shift runs back here: picker month 2 becomes month 3.
                datePickListener.onDatePicked(new LocalDate(picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth()));
            }
            dismiss();
        });
        view.findViewById(R.id.date_picker_clear_button).setOnClickListener(v -> {
            if (clearListener != null) {
                clearListener.run();
            }
            dismiss();
        });
        return view;
    }

    public static class Builder {
        private final Bundle arguments = new Bundle();

        /**
         * Each setter stores one argument and returns the builder. The title must be set, since it
         * is read back as a string resource id.
         */
        public Builder setSelectedDate(LocalDate date) {
            arguments.putString(ARG_SELECTED, date.toString());
            return this;
        }

        public Builder setStart(LocalDate date) {
            arguments.putString(ARG_START, date.toString());
            return this;
        }

        public Builder setEnd(LocalDate date) {
            arguments.putString(ARG_END, date.toString());
            return this;
        }

        public Builder setTitleText(@StringRes int titleText) {
            arguments.putInt(ARG_TITLE, titleText);
            return this;
        }

        public DatePickerBottomDialog build() {
            DatePickerBottomDialog dialog = new DatePickerBottomDialog();
            dialog.setArguments(arguments);
            return dialog;
        }
    }
}
