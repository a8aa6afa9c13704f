/*
 * Shows the audio queue as title rows and reports a tap as that row's queue id through
 * OnItemClickListener. setItems copies the list, so later edits to the caller's list reach the
 * rows only through the next setItems, which redraws every row.
 */
package se.synenia.media.reader.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import se.synenia.media.reader.R;
import unnamed.QueueItem;

/** The audio player's queue: one row per waiting item; a tap reports the item's queue id. */
public class AudioQueueAdapter extends RecyclerView.Adapter<AudioQueueAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClicked(long queueItemId);
    }

    private final OnItemClickListener listener;
    private List<QueueItem> items = new ArrayList<>();

    public AudioQueueAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<QueueItem> items) {
        this.items = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The queue id, the same value a tap on the row reports.
        return items.get(position).getId();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_audio_queue, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        QueueItem item = items.get(position);
        String title = item.getAudio().getTitle();
        // A missing title binds as empty text, so a recycled row never keeps an earlier item's
        // title.
        holder.title.setText(title != null ? title : "");
        // The lambda captures the item bound now; each setItems rebinds the rows, so taps report
        // the current item.
        holder.itemView.setOnClickListener(v -> listener.onItemClicked(item.getId()));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.audio_queue_item_title);
        }
    }
}
