package se.synenia.media.reader.screens.archive.filteradapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

import se.synenia.media.reader.R;

import unnamed.ColorRes;

/** The archive's filter bar: a row of label/value items; a tap on an enabled item emits its id. */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {
    private final PublishSubject<Integer> itemClicks = PublishSubject.create();
    public final Observable<Integer> itemClickStream = itemClicks.hide();
    private List<FilterItem> items = new ArrayList<>();

    public void setItems(List<FilterItem> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FilterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_archive_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FilterViewHolder holder, int position) {
        FilterItem item = items.get(position);
        holder.label.setText(item.label);
        holder.label.setTextColor(item.textColor);
        boolean hasValue = item.value != null && !item.value.isEmpty();
        holder.value.setVisibility(hasValue || item.placeholder != null ? View.VISIBLE : View.GONE);
        holder.value.setText(hasValue ? item.value : item.placeholder);
        holder.value.setAlpha(hasValue ? 1f : 0.5f);
        holder.itemView.setContentDescription(item.contentDescription);
        holder.itemView.setEnabled(item.enabled);
        holder.itemView.setOnClickListener(item.enabled ? v -> itemClicks.onNext(item.id) : null);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class FilterViewHolder extends RecyclerView.ViewHolder {
        final TextView label;
        final TextView value;

        FilterViewHolder(View view) {
            super(view);
            label = view.findViewById(R.id.filter_label);
            value = view.findViewById(R.id.filter_value);
        }
    }

    public static class FilterItem {
        public final int id;
        public final String label;
        public final String value;
        public final String contentDescription;
        public final String placeholder;
        public final int textColor;
        public final boolean enabled;

        private FilterItem(Builder builder) {
            id = builder.id;
            label = builder.label;
            value = builder.value;
            contentDescription = builder.contentDescription;
            placeholder = builder.placeholder;
            textColor = builder.textColor;
            enabled = builder.enabled;
        }

        public static class Builder {
            private final int id;
            private String label;
            private String value;
            private String contentDescription;
            private String placeholder;
            private int textColor;
            private boolean enabled = true;

            public Builder(Context context, int id) {
                this.id = id;
                this.textColor = ContextCompat.getColor(context, ColorRes.archivePageFilterValueText);
            }

            public Builder setLabel(String label) {
                this.label = label;
                return this;
            }

            public Builder setValue(String value) {
                this.value = value;
                return this;
            }

            public Builder setContentDescription(String contentDescription) {
                this.contentDescription = contentDescription;
                return this;
            }

            public Builder setPlaceholder(String placeholder) {
                this.placeholder = placeholder;
                return this;
            }

            public Builder setTextColor(int textColor) {
                this.textColor = textColor;
                return this;
            }

            public Builder setEnabled(boolean enabled) {
                this.enabled = enabled;
                return this;
            }

            public FilterItem build() {
                return new FilterItem(this);
            }
        }
    }
}
