/*
 * Shows an author's page as a list whose first row is a header built from the author data in the
 * AllArticlesModel, with each later row being one article. getItemViewType marks position 0 as
 * HEADER and the rest as ARTICLE. onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it. The header is bound only when the list's entry 0 is null, so position
 * 0 is reserved for it and article rows use the same index in the list as their adapter position.
 * The detail button on an article row sends that article's HaberId to the
 * AdapterItemClickListener.
 */
package cbg.android.haberturk.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cbg.android.haberturk.R;
import cbg.android.haberturk.enums.AllArticlesTypeEnums;
import cbg.android.haberturk.enums.DetailClickModelEnum;
import cbg.android.haberturk.interfaces.AdapterItemClickListener;
import cbg.android.haberturk.models.AllArticlesItemModel;
import cbg.android.haberturk.models.AllArticlesModel;
import cbg.android.haberturk.models.DetailClickModel;
import cbg.android.haberturk.utils.Util;

import com.squareup.picasso.Picasso;

import java.util.List;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

public class AllArticlesAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Read by adapter position with no offset for the header row, both when binding and when the
     * detail button is tapped.
     */
    private List<AllArticlesItemModel> articlesList;
    private Context context;
    /**
     * Source of the header's fields (photo, date, e-mail, name); only the object returned by
     * getAuthor() is read.
     */
    private AllArticlesModel articleModel;
    private AdapterItemClickListener clickListener;

    /**
     * Keeps references to the caller's list and model, so later changes to them show once the
     * adapter is told to rebind.
     */
    public AllArticlesAdapter(Context context, List<AllArticlesItemModel> articlesList, AllArticlesModel articleModel, AdapterItemClickListener clickListener){
        this.articlesList = articlesList;
        this.context = context;
        this.articleModel = articleModel;
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the int from getItemViewType, mapped back through
        // AllArticlesTypeEnums.fromInt. The two sides must use the same enum values.
        if(AllArticlesTypeEnums.fromInt(viewType) == AllArticlesTypeEnums.HEADER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_articles_header, parent, false);
            return new AuthorHeaderHolder(v);
        }
        else if (AllArticlesTypeEnums.fromInt(viewType) == AllArticlesTypeEnums.ARTICLE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_articles_item, parent, false);
            AuthorArticlesHolder articlesHolder = new AuthorArticlesHolder(v);
            articlesHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //TODO upon clicking on an article
                }
            });
            return articlesHolder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header branch needs both position 0 and a null entry; every other row is bound as an
        // article from the entry at the same index.
        if(position == 0 && articlesList.get(position) == null){
            // The photo is loaded only when an image source exists, cropped to a circle, with
            // bg_placeholder shown while it loads.
            AuthorHeaderHolder authHeaderHolder = (AuthorHeaderHolder)holder;
            //set profile photo
            if(articleModel.getAuthor().getImageSrc() != null)
                Picasso.get().load(articleModel.getAuthor().getImageSrc()).placeholder(R.drawable.bg_placeholder).transform(new CropCircleTransformation()).into(authHeaderHolder.imgAuthor);

            //set date
            Util.setCalenderTime(authHeaderHolder.txtAuthorDate, articleModel.getAuthor().getDate(),"",false);

            //if author email exists set email text, and make visible
            if(articleModel.getAuthor().getYazarEposta() != null){
                // Visibility is set in both branches, so a header view that is bound again never
                // keeps the state from an earlier bind.
                authHeaderHolder.txtAuthorMail.setText(articleModel.getAuthor().getYazarEposta());
                authHeaderHolder.txtAuthorMail.setVisibility(View.VISIBLE);
            }
            //make not visible if no email exits
            else
                authHeaderHolder.txtAuthorMail.setVisibility(View.GONE);
            //set names
            authHeaderHolder.txtAuthorName.setText(articleModel.getAuthor().getYazarAdi());
        }
        else{
            // Date, body and title are shown exactly as the model's getters return them, with no
            // formatting here.
            AuthorArticlesHolder articlesHolder = (AuthorArticlesHolder)holder;
            articlesHolder.txtArticleDate.setText(articlesList.get(position).getGirisZamani());
            articlesHolder.txtArticleContent.setText(articlesList.get(position).getHaberMetin());
            articlesHolder.txtArticleHeader.setText(articlesList.get(position).getHaberBaslik());
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so not even the header is shown.
        return articlesList != null ? articlesList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is typed HEADER whatever its entry holds, which is why onCreateViewHolder
        // builds an AuthorHeaderHolder for it.
        if(position == 0 ){
            return AllArticlesTypeEnums.HEADER.getValue();
        }
        else
            return AllArticlesTypeEnums.ARTICLE.getValue();
    }

    /**
     * Looks up the header layout's views once, so each bind only sets values.
     */
    private class AuthorHeaderHolder extends RecyclerView.ViewHolder{

        ImageView imgAuthor;
        TextView txtAuthorName;
        TextView txtAuthorMail;
        TextView txtAuthorDate;

        public AuthorHeaderHolder(View itemView){
            super(itemView);
            imgAuthor = itemView.findViewById(R.id.img_author);
            txtAuthorName = itemView.findViewById(R.id.txt_authorName);
            txtAuthorMail = itemView.findViewById(R.id.txt_authorMail);
            txtAuthorDate = itemView.findViewById(R.id.txt_authorDate);
        }
    }

    /**
     * Holds an article row's views and wires its detail button once, when the holder is created.
     */
    private class AuthorArticlesHolder extends RecyclerView.ViewHolder{

        TextView txtArticleHeader;
        TextView txtArticleContent;
        TextView txtArticleDate;
        Button btnArticleDetail;

        public AuthorArticlesHolder(View itemView){
            super(itemView);
            txtArticleHeader = itemView.findViewById(R.id.txt_article_header);
            txtArticleContent = itemView.findViewById(R.id.txt_article_content);
            txtArticleDate = itemView.findViewById(R.id.txt_article_date);
            btnArticleDetail = itemView.findViewById(R.id.btn_article_detail);

            // The position is read when the tap happens, not when the holder is built, because the
            // holder is reused for other rows. The article's HaberId is sent with the TONEWSDETAIL
            // action. A tap while the row has no position (removal, before layout) is ignored.
            btnArticleDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    clickListener.onItemClick(new DetailClickModel(articlesList.get(getAdapterPosition()).getHaberId(), DetailClickModelEnum.TONEWSDETAIL.getValue()));
                }
            });
        }
    }


}
