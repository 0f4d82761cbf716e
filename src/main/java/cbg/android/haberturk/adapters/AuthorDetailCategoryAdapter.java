/*
 * Lists news items as image-and-title cards using the mainpage_dcolumn layout, and passes the
 * tapped item's NewsItemsModel to a MainPageAdapterClick listener. The click listener is attached
 * once per holder and reads the list when tapped.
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
import cbg.android.haberturk.interfaces.MainPageAdapterClick;
import cbg.android.haberturk.models.NewsItemsModel;

import com.squareup.picasso.Picasso;

import java.util.List;

public class AuthorDetailCategoryAdapter extends RecyclerView.Adapter<AuthorDetailCategoryAdapter.AuthorDetailHolder> {
    private List<NewsItemsModel> newsItemsModels;
    private Context context;
    private MainPageAdapterClick clickListener;

    public AuthorDetailCategoryAdapter(List<NewsItemsModel> newsItemsModels, Context context, MainPageAdapterClick clickListener){
        this.newsItemsModels = newsItemsModels;
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public AuthorDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.mainpage_dcolumn, parent, false);
        return new AuthorDetailHolder(v);
    }

    @Override
    public void onBindViewHolder(AuthorDetailHolder holder, int position) {
        NewsItemsModel model = newsItemsModels.get(position);
        // Loads the 16x9 photo on every bind with bg_placeholder showing until it arrives, which
        // also replaces any image a reused holder still shows.
        Picasso.get()
                .load(model.getPhoto16x9())
                .placeholder(R.drawable.bg_placeholder)
                .into(holder.imgMain);
        holder.txtHeader.setText(model.getHaberBaslik());
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return newsItemsModels != null ? newsItemsModels.size() : 0;
    }

    /**
     * Looks up the card views once per inflated layout and sets the row click that reports the
     * tapped model.
     */
    class AuthorDetailHolder extends RecyclerView.ViewHolder{
        TextView txtHeader;
        TextView txtSpot;
        ImageView imgMain;
        ImageView imgShare;

        AuthorDetailHolder(View itemView){
            super(itemView);
            txtHeader = itemView.findViewById(R.id.txt_news_main_header);
            txtSpot = itemView.findViewById(R.id.txt_news_spot);
            imgMain = itemView.findViewById(R.id.img_news_main);
            imgShare = itemView.findViewById(R.id.img_share);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the tap happens, because the holder is reused for
                    // other rows after creation. A tap while the row has no position is ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    clickListener.onItemClick(newsItemsModels.get(getAdapterPosition()));
                }
            });
        }
    }
}
