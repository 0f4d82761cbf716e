/*
 * Binds a list of NewsItemsModel entries to RecyclerView rows, each showing a headline, an author
 * name and a circle-cropped picture loaded by Picasso. onCreateViewHolder inflates a row and the
 * holder looks up its views once. onBindViewHolder fills those views from the shared authorsData
 * list for a position. A tap on a row hands the model at that row's current adapter position to
 * the MainPageAdapterClick given at construction.
 */
package cbg.android.haberturk.adapters.MainPageAuthor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cbg.android.haberturk.R;
import cbg.android.haberturk.interfaces.MainPageAdapterClick;
import cbg.android.haberturk.models.NewsItemsModel;

import com.squareup.picasso.Picasso;

import java.util.List;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

public class AuthorAdapter extends RecyclerView.Adapter<AuthorAdapter.AuthorViewHolder> {

    private List<NewsItemsModel> authorsData;
    private Context context;
    private MainPageAdapterClick clickListener;



    public AuthorAdapter(List<NewsItemsModel> authorsData, Context context, MainPageAdapterClick clickListener) {
        this.authorsData = authorsData;
        this.context = context;
        this.clickListener = clickListener;
    }


    @NonNull
    @Override
    public AuthorViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // The parent is passed with attachToRoot false so the row gets layout params from the
        // RecyclerView, while the RecyclerView does the attaching itself.
        View view = inflater.inflate(R.layout.main_page_author_row, viewGroup, false);

        return new AuthorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AuthorViewHolder authorViewHolder, int position) {

            NewsItemsModel authorModel = authorsData.get(position);

            authorViewHolder.txtAuthorSpot.setText(authorModel.getHaberBaslik());
            authorViewHolder.txtAuthorName.setText(authorModel.getYazarAdi());
             // Picasso is only asked to load when the image URL is non-null and non-empty.
             // Otherwise the earlier author's load and picture are dropped for the placeholder.
             if (authorModel.getMansetResim2() != null && !authorModel.getMansetResim2().equals("")) {
                 Picasso.get().load(authorModel.getMansetResim2()).placeholder(R.drawable.bg_placeholder)
                         .transform(new CropCircleTransformation()).into(authorViewHolder.imgAuthor);
             } else {
                 Picasso.get().load((String) null).placeholder(R.drawable.bg_placeholder).into(authorViewHolder.imgAuthor);
             }
        }



    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never reached without data.
        return (authorsData != null) ? authorsData.size(): 0;
    }


    /**
     * Being a non-static inner class lets its click handler read the adapter's authorsData and
     * clickListener directly.
     */
    class AuthorViewHolder extends RecyclerView.ViewHolder {

        TextView txtAuthorName,txtAuthorSpot;
        ImageView imgAuthor;

        AuthorViewHolder(@NonNull View itemView) {
            super(itemView);

            txtAuthorName = itemView.findViewById(R.id.txt_authorName);
            txtAuthorSpot = itemView.findViewById(R.id.txt_authorSpot);
            imgAuthor = itemView.findViewById(R.id.img_author);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the row is tapped, not when it is bound, so the
                    // reported item follows the row's current place in the list.
                    clickListener.onItemClick(authorsData.get(getAdapterPosition()));
                }
            });
        }
    }

}
