/*
 * Shows a list of video stream programmes in a RecyclerView, one row per VideoStreamModel.
 * onCreateViewHolder inflates video_stream_row, and the holder looks up that row's image and two
 * text views once. onBindViewHolder then fills those views for the row's position: it loads the
 * picture with Picasso behind a placeholder and writes the programme name and its time span.
 */
package cbg.android.haberturk.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cbg.android.haberturk.R;
import cbg.android.haberturk.models.VideoStreamModel;

import com.squareup.picasso.Picasso;

import java.util.List;

public class VideoStreamAdapter extends RecyclerView.Adapter<VideoStreamAdapter.VideoStreamViewHolder> {

    private Context context;
    /**
     * The caller's list is kept by reference, not copied, so its size drives getItemCount, and
     * later changes appear only after the adapter is notified.
     */
    private List<VideoStreamModel> items;

    public VideoStreamAdapter(Context context, List<VideoStreamModel> items) {
        this.context = context;
        this.items = items;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public VideoStreamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row to the parent itself.
            View v = LayoutInflater.from(parent.getContext()) .inflate(R.layout.video_stream_row, parent, false);
            return new VideoStreamViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final VideoStreamViewHolder holder, int position) {

        VideoStreamModel item = items.get(position);
                // A null or empty image loads nothing: a null load cancels the recycled row's
                // earlier one and shows the placeholder instead of its picture.
                if (item.getImage() != null && !item.getImage().equals("")) {
                    Picasso.get().load(item.getImage())
                            .placeholder(R.drawable.bg_placeholder)
                            .into(holder.image);
                } else {
                    Picasso.get().load((String) null).placeholder(R.drawable.bg_placeholder).into(holder.image);
                }
                holder.text.setText(item.getProgramAdi());
                // Start and end are joined with " - ", so 20:00 and 21:00 read 20:00 - 21:00; a
                // null value shows as the text null through string concatenation.
                holder.time.setText(item.getBaslamaSaati()+" - "+item.getBitisSaati());


    }


    public class VideoStreamViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView text;
        public TextView time;

        public VideoStreamViewHolder(View itemView) {
            super(itemView);
                image = itemView.findViewById(R.id.stream_image);
                text = itemView.findViewById(R.id.stream_text);
                time = itemView.findViewById(R.id.stream_time);
        }
    }
}
