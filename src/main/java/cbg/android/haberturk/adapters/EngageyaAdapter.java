/*
 * Binds a fixed list of recommendation items to related_news_child rows, each showing a title, an
 * optional label and a thumbnail, and forwards row taps to the AdapterItemClickListener given to
 * the constructor. The list is set only in the constructor, and a null list counts as empty.
 */
package cbg.android.haberturk.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cbg.android.haberturk.R;
import cbg.android.haberturk.interfaces.AdapterItemClickListener;
import cbg.android.haberturk.models.newsdetail.EngageyaRecsModel;

import com.squareup.picasso.Picasso;

import java.util.List;

public class EngageyaAdapter extends RecyclerView.Adapter<EngageyaAdapter.EngageyaViewHolder> {

    private List<EngageyaRecsModel> engageyaNews;
    private Context context;
    private AdapterItemClickListener clickListener;

    public EngageyaAdapter(Context context, List<EngageyaRecsModel> engageyaNews, AdapterItemClickListener adapterItemClickListener) {
        this.context = context;
        this.engageyaNews = engageyaNews;
        this.clickListener = adapterItemClickListener;
    }

    @NonNull
    @Override
    public EngageyaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.related_news_child, parent, false);
        return new EngageyaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EngageyaAdapter.EngageyaViewHolder holder, int position) {
        // A null entry is skipped and the row's views are left as they are.
        EngageyaRecsModel recommendation = engageyaNews.get(position);
        if (recommendation != null) {
            // The title is parsed as HTML, so its tags and entities are rendered rather than shown
            // as raw text.
            holder.txtRelatedNews.setText(Html.fromHtml(recommendation.getTitle()));

            // Any non-null display name shows the advertisement string resource, not the name
            // itself. A null name hides the label with INVISIBLE, which still keeps its space in
            // the layout.
            if (recommendation.getDisplayName() != null) {
                String displayName = this.context.getResources().getString(R.string.advertisement);
                holder.txtDisplayName.setText(displayName);
                holder.txtDisplayName.setVisibility(View.VISIBLE);
            } else {
                holder.txtDisplayName.setVisibility(View.INVISIBLE);
            }

            // The stored path gets "https:" put in front of it before loading, and bg_placeholder
            // shows until the image arrives. A null or empty path leaves the image view unchanged.
            if (recommendation.getThumbnailPath() != null && !recommendation.getThumbnailPath().equals("")) {
                Picasso.get()
                        .load("https:" + recommendation.getThumbnailPath())
                        .placeholder(R.drawable.bg_placeholder)
                        .into(holder.imgRelatedNews);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (this.engageyaNews != null) {
            return this.engageyaNews.size();
        }
        return 0;
    }

    class EngageyaViewHolder extends RecyclerView.ViewHolder {

        TextView txtRelatedNews;
        ImageView imgRelatedNews;
        TextView txtDisplayName;

        EngageyaViewHolder(View itemView) {
            super(itemView);

            txtRelatedNews = itemView.findViewById(R.id.txt_related_news);
            imgRelatedNews = itemView.findViewById(R.id.img_related_news);
            txtDisplayName = itemView.findViewById(R.id.txt_related_displayname);

            // The listener is set once per holder; the clicked item is looked up at click time,
            // and clicks while the position is NO_POSITION are ignored.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION)
                        return;
                    EngageyaRecsModel clickedRecommendation = engageyaNews.get(getAdapterPosition());
                    // The listener receives the model object itself, not its position.
                    clickListener.onItemClick(clickedRecommendation);
                }
            });
        }
    }
}
