/*
 * Shows news sections in a sticky-header grid, one section per MainPagesCategoryModel, with the
 * model's key as the header label and its items as the cells. Section and item counts are read
 * from mData. The create methods inflate one header layout and one item layout. The bind methods
 * fill them from the item found at a (section, offset) pair. A click maps the flat adapter
 * position back to that pair and passes the news item to the MainPageAdapterClick callback. mData
 * is kept by reference, so each bind reads the caller's list as it stands at that moment.
 */
package cbg.android.haberturk.adapters.AuthorCategory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import cbg.android.haberturk.R;
import cbg.android.haberturk.interfaces.MainPageAdapterClick;
import cbg.android.haberturk.models.MainPagesCategoryModel;
import cbg.android.haberturk.models.NewsItemsModel;

import com.codewaves.stickyheadergrid.StickyHeaderGridAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CategoryAuthorMainPageListAdapter extends StickyHeaderGridAdapter {
    private Context context;
    /**
     * Sections to display. A null list gives zero sections, but getSectionItemCount and both bind
     * methods index into it without a null check.
     */
    private List<MainPagesCategoryModel> mData;
    private MainPageAdapterClick mainPageAdapterClick;

    // constructor
    public CategoryAuthorMainPageListAdapter(Context context, List<MainPagesCategoryModel> mData, MainPageAdapterClick mainPageAdapterClick) {
        this.context = context;
        this.mData = mData;
        this.mainPageAdapterClick = mainPageAdapterClick;
    }

    /*

     * CREATE A HEADER AND ITEM ITEMS

     */
    private static class MainPageHeaderHolder extends HeaderViewHolder {
        /**
         * Header label. It is hidden when there is only one section.
         */
        TextView txtLabelView;

        MainPageHeaderHolder(View headerView) {
            super(headerView);
            txtLabelView = itemView.findViewById(R.id.txt_main_page_header);
        }
    }

    /**
     * Non-static so the click listener can reach mData and the outer adapter's position helpers.
     */
    private class ViewHolderGeneric extends ItemViewHolder {
        TextView txtHeader;
        TextView txtSpot;
        CardView container;
        LinearLayout adsContainer;
        ImageView imgMain;
        ImageView imgShare;

        ViewHolderGeneric(final View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.news_main_container);
            adsContainer = itemView.findViewById(R.id.ads_container);
            txtHeader = itemView.findViewById(R.id.txt_news_main_header);
            txtSpot = itemView.findViewById(R.id.txt_news_spot);
            imgMain = itemView.findViewById(R.id.img_news_main);
            imgShare = itemView.findViewById(R.id.img_share);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition counts header rows too. Example: section 0 has a header
                    // at 0 and items at 1 to 3, and section 1 has its header at 4, so position 5
                    // gives section 1 and offset 0.
                    int sectionIndex = getAdapterPositionSection(getAdapterPosition());
                    int itemIndex = getItemSectionOffset(sectionIndex, getAdapterPosition());
                    NewsItemsModel model = mData.get(sectionIndex).getItems().get(itemIndex);
                    // Items whose type is non-null are ignored on click.
                    if (model.getType() == null) {
                        mainPageAdapterClick.onItemClick(model);
                    }
                }
            });
        }
    }

    @Override
    public int getSectionCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public int getSectionItemCount(int section) {
        // Throws if mData or the section's item list is null.
        return mData.get(section).getItems().size();
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_page_header_view, parent, false);
        return new MainPageHeaderHolder(view);
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mainpage_dcolumn, parent, false);
        return new ViewHolderGeneric(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder viewholder, int section) {
        // A single section needs no label, so its header text is hidden.
        if (getSectionCount() == 1) {
            MainPageHeaderHolder mainPageHeaderHolder = (MainPageHeaderHolder) viewholder;
            mainPageHeaderHolder.txtLabelView.setVisibility(View.GONE);
        } else {
            MainPageHeaderHolder mainPageHeaderHolder = (MainPageHeaderHolder) viewholder;
            // The key is upper-cased with the default locale before display.
            mainPageHeaderHolder.txtLabelView.setText(mData.get(section).getKey().toUpperCase());
            mainPageHeaderHolder.txtLabelView.setTextColor(ContextCompat.getColor(context, R.color.black));
            mainPageHeaderHolder.txtLabelView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
    }

    @Override
    public void onBindItemViewHolder(ItemViewHolder viewholder, int section, int offset) {
        ViewHolderGeneric itemViewHolder = (ViewHolderGeneric) viewholder;
        NewsItemsModel model = mData.get(section).getItems().get(offset);

        // Picasso shows the placeholder drawable until the 16:9 photo loads into the cell.
        Picasso.get().load(model.getPhoto16x9()).placeholder(R.drawable.bg_placeholder).into(itemViewHolder.imgMain);
        itemViewHolder.txtHeader.setText(model.getHaberBaslik());


        // The spot text is shown only when it is non-null and non-empty. Otherwise it is set to
        // GONE so a recycled cell does not keep an earlier item's spot.
        if (model.getHaberSpotAnasayfa() != null && !model.getHaberSpotAnasayfa().equals("")) {
            itemViewHolder.txtSpot.setText(model.getHaberSpotAnasayfa());
            itemViewHolder.txtSpot.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.txtSpot.setVisibility(View.GONE);
        }
    }
}
