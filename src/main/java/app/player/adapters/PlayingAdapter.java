/*
 * Lists the videos of the current play queue, each row showing title, duration, path and a Glide
 * thumbnail loaded from the file. Tapping a row makes that video
 * PlaybackManager.INSTANCE.currentItem and starts the service's playback. The remove button drops
 * the row, makes the adapter's list the shared queue and redraws every row.
 */
package app.player.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aldaro.saxvideoplayer.xnxvideoplayer.R;

import app.playback.PlaybackManager;
import app.video.player.core.media.MediaItem;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import net.steamcrafted.materialiconlib.MaterialIconView;

public class PlayingAdapter extends RecyclerView.Adapter {

    /**
     * Owned by the adapter. After a remove, PlaybackManager.INSTANCE.queue points at this same
     * list.
     */
    public ArrayList<MediaItem> videos = new ArrayList<>();
    public Activity activity;

    public PlayingAdapter(Activity activity) {
        this.activity = activity;
    }

    public class PlayingViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView pathText;
        public TextView titleText;
        public TextView durationText;
        public ImageView thumbnailView;
        public MaterialIconView removeButton;

        public PlayingViewHolder(@NonNull View view) {
            super(view);
            this.rootView = view;
            this.pathText = view.findViewById(R.id.txtVideoPath);
            this.titleText = view.findViewById(R.id.txtVideoTitle);
            this.thumbnailView = view.findViewById(R.id.imageView);
            this.durationText = view.findViewById(R.id.txtVideoDuration);
            this.removeButton = view.findViewById(R.id.btn_remove_to_playingList);
        }

    }

    public void updateVideos(ArrayList<MediaItem> videos) {
        if (videos == null)
            videos = new ArrayList<>();
        // The copy matters because the remove handler passes this.videos itself: without it,
        // clear() would empty the source and addAll would add nothing.
        videos = new ArrayList<>(videos);

        // For example, a 4-row list shrinking to 3 sends a removal of 0..4 and then an insertion
        // of 0..3.
        int lastSize = this.videos.size();
        if (lastSize != 0) {
            this.videos.clear();
            this.videos.addAll(videos);
            notifyItemRangeRemoved(0, lastSize);
            lastSize = videos.size();
            notifyItemRangeInserted(0, lastSize);
        } else {
            this.videos.addAll(videos);
            lastSize = videos.size();
            notifyItemRangeInserted(0, lastSize);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_playing, null);
        return new PlayingViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holderObj, int position) {
        PlayingViewHolder holder = (PlayingViewHolder) holderObj;
        final MediaItem video = videos.get(position);

        holder.titleText.setText(video.title);
        holder.durationText.setText(video.duration);
        // Using the application context keeps the load from being tied to this activity's
        // lifecycle.
        Glide.with(activity.getApplicationContext()).load(video.path).into(holder.thumbnailView);
        holder.pathText.setText(video.path);
        holder.rootView.setOnClickListener((v) -> {
            PlaybackManager.INSTANCE.currentItem = video;
            PlaybackManager.INSTANCE.service.startPlayback(false);
        });

        holder.removeButton.setOnClickListener((v) -> {
            videos.remove(position);
            // Later removals here therefore also change PlaybackManager.INSTANCE.queue.
            PlaybackManager.INSTANCE.queue = videos;
            updateVideos(videos);
        });

    }

}
