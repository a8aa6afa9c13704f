/*
 * Adapter for the voice list that renders three row kinds: voice radio buttons, a header text and
 * a downloading row. setItems replaces the list with a copy and lets DiffUtil dispatch only the
 * changed rows, using VoiceDiffCallback to match rows by kind and key. Clicking a voice button
 * pushes that row's id into a PublishSubject, exposed read-only as voiceClickedStream for the
 * fragment.
 */
package se.synenia.media.reader.screens.voiceselect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import se.synenia.media.reader.base.R;
import se.synenia.media.reader.screens.voiceselect.adapter.model.DownloadDisplayObject;
import se.synenia.media.reader.screens.voiceselect.adapter.model.HeaderDisplayObject;
import se.synenia.media.reader.screens.voiceselect.adapter.model.VoiceDisplayObject;
import se.synenia.media.reader.screens.voiceselect.adapter.model.VoiceSelectDisplayObject;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

public class VoiceSelectAdapter extends RecyclerView.Adapter {
    private static final int VIEW_TYPE_DOWNLOADING = 2;
    private static final int VIEW_TYPE_HEADER = 3;
    private static final int VIEW_TYPE_VOICE = 1;
    private List<VoiceSelectDisplayObject> items = new ArrayList();
    /**
     * A PublishSubject delivers only clicks made after a subscriber attaches; clicks with no
     * subscriber are dropped.
     */
    private PublishSubject<String> voiceClickedSubject = PublishSubject.create();
    /**
     * hide() prevents subscribers from casting the stream back to the subject and emitting into
     * it.
     */
    public Observable<String> voiceClickedStream = this.voiceClickedSubject.hide();

    public static PublishSubject<String> getVoiceClickedSubject(VoiceSelectAdapter adapter) {
        return adapter.voiceClickedSubject;
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView headerText;

        public HeaderViewHolder(View view) {
            super(view);
            this.headerText = (TextView) view.findViewById(se.synenia.media.reader.R.id.item_text);
        }

        public static void bindHeader(HeaderViewHolder headerViewHolder, HeaderDisplayObject headerDisplayObject) {
            headerViewHolder.bind(headerDisplayObject);
        }

        private void bind(HeaderDisplayObject headerDisplayObject) {
            this.headerText.setText(headerDisplayObject.getText());
        }
    }

    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        /**
         * The downloading row uses a radio button purely as its label.
         */
        private RadioButton loadingText;

        public LoadingViewHolder(View view) {
            super(view);
            this.loadingText = (RadioButton) view.findViewById(se.synenia.media.reader.R.id.item_loading_text);
        }

        public static void bindLoading(LoadingViewHolder loadingViewHolder, String str) {
            loadingViewHolder.bind(str);
        }

        private void bind(String str) {
            this.loadingText.setText(str);
        }
    }

    public class VoiceViewHolder extends RecyclerView.ViewHolder {
        private RadioButton voiceButton;
        private View voiceButtonHolder;

        public VoiceViewHolder(View view) {
            super(view);
            this.voiceButton = (RadioButton) view.findViewById(se.synenia.media.reader.R.id.item_radio_button);
            this.voiceButtonHolder = view.findViewById(se.synenia.media.reader.R.id.item_radio_button_holder);
        }

        public static void bindVoice(VoiceViewHolder voiceViewHolder, VoiceDisplayObject voiceDisplayObject) {
            voiceViewHolder.bind(voiceDisplayObject);
        }

        private void bind(VoiceDisplayObject voiceDisplayObject) {
            this.voiceButton.setText(voiceDisplayObject.name);
            this.voiceButton.setChecked(voiceDisplayObject.isSelected);
            VoiceViewHolder holder = this;
            // The listener is replaced on every bind, so a recycled holder reports the id of the
            // row it currently shows rather than an earlier one.
            this.voiceButton.setOnClickListener(view -> holder.onVoiceClicked(voiceDisplayObject, view));
        }

        private void onVoiceClicked(VoiceDisplayObject voiceDisplayObject, View view) {
            VoiceSelectAdapter.getVoiceClickedSubject(VoiceSelectAdapter.this).onNext(voiceDisplayObject.id);
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int i) {
        // View type codes: 1 for voice rows, 3 for headers, and 2 for anything else, which covers
        // the download row.
        VoiceSelectDisplayObject voiceSelectDisplayObject = this.items.get(i);
        return voiceSelectDisplayObject instanceof VoiceDisplayObject
                ? 1
                : voiceSelectDisplayObject instanceof HeaderDisplayObject ? 3 : 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The type is recomputed from the item; the casts below hold because onCreateViewHolder
        // built the holder for that same code.
        int itemViewType = getItemViewType(i);
        if (itemViewType == 1) {
            VoiceViewHolder.bindVoice((VoiceViewHolder) viewHolder, (VoiceDisplayObject) this.items.get(i));
        } else if (itemViewType == 3) {
            HeaderViewHolder.bindHeader((HeaderViewHolder) viewHolder, (HeaderDisplayObject) this.items.get(i));
        } else if (itemViewType == 2) {
            // The download row has no text of its own, so its label is read from resources at bind
            // time.
            LoadingViewHolder.bindLoading((LoadingViewHolder) viewHolder,
                    viewHolder.itemView.getContext().getString(R.string.downloading_new_voices));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        if (i == 1) {
            View inflate = LayoutInflater.from(context)
                    .inflate(se.synenia.media.reader.R.layout.listitem_radiobutton, viewGroup, false);
            return new VoiceViewHolder(inflate);
        }
        if (i == 3) {
            View inflate2 = LayoutInflater.from(context)
                    .inflate(se.synenia.media.reader.R.layout.listitem_header, viewGroup, false);
            return new HeaderViewHolder(inflate2);
        }
        // Any code other than 1 or 3 falls through to the loading layout, matching the fallback of
        // 2 in getItemViewType.
        View inflate3 = LayoutInflater.from(context)
                .inflate(se.synenia.media.reader.R.layout.listitem_loading_radiobutton, viewGroup, false);
        return new LoadingViewHolder(inflate3);
    }

    public void setItems(List<VoiceSelectDisplayObject> list) {
        // The previous list is kept so DiffUtil can compare it with the new one.
        List<VoiceSelectDisplayObject> list2 = this.items;
        // Copying keeps later changes to the caller's list out of the adapter; null becomes an
        // empty list, which removes every row.
        ArrayList arrayList = new ArrayList();
        if (list != null) {
            arrayList.addAll(list);
        }
        this.items = arrayList;
        DiffUtil.calculateDiff(new VoiceDiffCallback(list2, arrayList)).dispatchUpdatesTo(this);
    }

    public static class VoiceDiffCallback extends DiffUtil.Callback {
        private List<VoiceSelectDisplayObject> newList;
        private List<VoiceSelectDisplayObject> oldList;

        /**
         * Arguments come old list first, new list second.
         */
        public VoiceDiffCallback(List<VoiceSelectDisplayObject> list, List<VoiceSelectDisplayObject> list2) {
            this.newList = list2;
            this.oldList = list;
        }

        @Override
        public boolean areContentsTheSame(int i, int i2) {
            // Called only for rows already matched by areItemsTheSame; the display objects' own
            // equals decides whether a matched row is rebound.
            return this.oldList.get(i).equals(this.newList.get(i2));
        }

        @Override
        public boolean areItemsTheSame(int i, int i2) {
            VoiceSelectDisplayObject voiceSelectDisplayObject = this.oldList.get(i);
            VoiceSelectDisplayObject voiceSelectDisplayObject2 = this.newList.get(i2);
            // Two download rows always count as the same item, so only its position can change.
            if ((voiceSelectDisplayObject instanceof DownloadDisplayObject)
                    && (voiceSelectDisplayObject2 instanceof DownloadDisplayObject)) {
                return true;
            }
            if (voiceSelectDisplayObject instanceof HeaderDisplayObject
                    && (voiceSelectDisplayObject2 instanceof HeaderDisplayObject)) {
                HeaderDisplayObject headerDisplayObject = (HeaderDisplayObject) this.oldList.get(i);
                HeaderDisplayObject headerDisplayObject2 = (HeaderDisplayObject) this.newList.get(i2);
                return headerDisplayObject.getText().equals(headerDisplayObject2.getText());
            }
            // Rows of different kinds never match, so a change of kind becomes a removal plus an
            // insertion.
            if (!(voiceSelectDisplayObject instanceof VoiceDisplayObject)
                    || !(voiceSelectDisplayObject2 instanceof VoiceDisplayObject)) {
                return false;
            }
            VoiceDisplayObject voiceDisplayObject = (VoiceDisplayObject) this.oldList.get(i);
            VoiceDisplayObject voiceDisplayObject2 = (VoiceDisplayObject) this.newList.get(i2);
            // Voice rows match by id, which the view model sets to the voice name; e.g. old
            // [Header, A, B] against new [Header, Download, A, B] yields a single insertion at
            // position 1.
            return voiceDisplayObject.id.equals(voiceDisplayObject2.id);
        }

        @Override
        public int getNewListSize() {
            return this.newList.size();
        }

        @Override
        public int getOldListSize() {
            return this.oldList.size();
        }
    }
}
