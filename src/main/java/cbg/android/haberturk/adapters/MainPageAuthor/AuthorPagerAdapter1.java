/*
 * Shows authors two per page in a ViewPager, using views it inflates itself rather than fragments.
 * setAuthorData stores a new list, splits it into partitions of two and notifies the pager.
 * instantiateItem inflates a page and fills its first card, and the second card too when the
 * partition has a second entry. It tags each card with its page position. A single click handler
 * serves every card and uses the card id and tag to pick the entry it reports.
 */
package cbg.android.haberturk.adapters.MainPageAuthor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import cbg.android.haberturk.R;
import cbg.android.haberturk.interfaces.MainPageAdapterClick;
import cbg.android.haberturk.models.NewsItemsModel;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

public class AuthorPagerAdapter1 extends PagerAdapter implements View.OnClickListener {

    private Context context;
    /**
     * init reassigns these for every page it inflates, so they only point at the latest page;
     * instantiateItem reads them right after init.
     */
    private CardView cardContainer,cardContainer1;
    private ImageView imgAuthor,imgAuthor1;
    private TextView txtAuthorName,txtAuthorSpot,txtAuthorName1,txtAuthorSpot1;
    private ArrayList<NewsItemsModel> authorData;
    private MainPageAdapterClick clickListener;
    private List<List<NewsItemsModel>> partitions;

    public AuthorPagerAdapter1(Context context, MainPageAdapterClick clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        // Stays 0 until setAuthorData supplies a list, so instantiateItem never runs before
        // partitions exist.
        return (authorData != null) ? calculateNumberOfPages() : 0;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Pages are rebuilt on every notify, so a new author list never leaves stale pages.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.main_page_author_drow, container, false);
        init(view);

        Picasso.get().load(partitions.get(position).get(0).getMansetResim2()).placeholder(R.drawable.bg_placeholder)
                .transform(new CropCircleTransformation()).into(imgAuthor);
        txtAuthorName.setText(partitions.get(position).get(0).getYazarAdi());
        txtAuthorSpot.setText(partitions.get(position).get(0).getHaberBaslik());
        // The click handler is shared by all pages, so this tag is how it finds the card's
        // partition.
        cardContainer.setTag(position);

        // A one-entry partition occurs only as the last page of an odd-sized list. For example, 3
        // authors give pages [0,1] and [2], and the second card is then hidden.
        if(partitions.get(position).size() != 1){

            Picasso.get().load(partitions.get(position).get(1).getMansetResim2()).placeholder(R.drawable.bg_placeholder)
                    .transform(new CropCircleTransformation()).into(imgAuthor1);
            txtAuthorName1.setText(partitions.get(position).get(1).getYazarAdi());
            txtAuthorSpot1.setText(partitions.get(position).get(1).getHaberBaslik());
            cardContainer1.setVisibility(View.VISIBLE);
            cardContainer1.setTag(position);
        }else{
            cardContainer1.setVisibility(View.GONE);
        }
        container.addView(view);

        return view;
    }

    private void partition(ArrayList<NewsItemsModel> author) {

        float pageItemCount = 2;

        if (author != null && author.size() != 0) {
            partitions = new LinkedList<>();

            // The compound assignment with a float step casts back to int, so i takes 0, 2, 4, and
            // each sublist ends at i + 2 or at the list end.
            for (int i = 0; i < author.size(); i += pageItemCount) {
                partitions.add(
                        author.subList(i, Math.min(i + (int) pageItemCount, author.size()))
                );
            }
        }
    }

    private int calculateNumberOfPages() {
        float itemCountPerPage = 2;

        return (int) Math.ceil(authorData.size() / itemCountPerPage);
    }

    private void init(View v) {
        imgAuthor = v.findViewById(R.id.img_author);
        txtAuthorName = v.findViewById(R.id.txt_authorName);
        txtAuthorSpot = v.findViewById(R.id.txt_authorSpot);
        imgAuthor1 = v.findViewById(R.id.img_author1);
        txtAuthorName1 = v.findViewById(R.id.txt_authorName1);
        txtAuthorSpot1 = v.findViewById(R.id.txt_authorSpot1);
        cardContainer = v.findViewById(R.id.related_news_card);
        cardContainer1 = v.findViewById(R.id.related_news_card1);
        cardContainer.setOnClickListener(this);
        cardContainer1.setOnClickListener(this);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.related_news_card:
                // The tag set in instantiateItem is a boxed Integer, so the cast unboxes it back
                // to the page index.
                clickListener.onItemClick(partitions.get((int) v.getTag()).get(0));
                break;
            case R.id.related_news_card1:
                clickListener.onItemClick(partitions.get((int) v.getTag()).get(1));
                break;
        }
    }

    public void setAuthorData(ArrayList<NewsItemsModel> author) {
        // Passing the same list instance again does nothing, so changes made inside that list are
        // not re-partitioned here.
        if (authorData != author) {
            authorData = author;
            partition(authorData);
            notifyDataSetChanged();
        }
    }

    @Override
    public float getPageWidth(int position) {
        // Each page fills 80% of the pager width, leaving part of the next page visible.
        return 0.80f;
    }
}
