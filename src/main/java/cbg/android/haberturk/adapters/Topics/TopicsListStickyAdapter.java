/*
 * Shows all topics grouped into sections, using StickyHeaderGridAdapter's section and offset
 * model. Each entry of topicList is one section: its category name is the header and its item list
 * provides the rows. A tap on an item's add icon removes that topic from its section's list in
 * place and notifies the library. It then gives the callback the old offset, the old section and
 * the topic.
 */
package cbg.android.haberturk.adapters.Topics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cbg.android.haberturk.R;
import cbg.android.haberturk.models.topic.TopicItemModel;
import cbg.android.haberturk.models.topic.TopicModel;

import com.codewaves.stickyheadergrid.StickyHeaderGridAdapter;

import java.util.ArrayList;

public class TopicsListStickyAdapter extends StickyHeaderGridAdapter {

    private Context context;
    /**
     * This list must be non-null, and so must each entry's item list, because the count methods
     * read them without checks. Removals edit these lists in place.
     */
    private ArrayList<TopicItemModel> topicList;
    private FragmentTopicList.ToAddedTopics mCallback;

    public  class TopicHolder extends StickyHeaderGridAdapter.ItemViewHolder {

        TextView txtTopicContent;
        ImageView imgAction;
        public TopicHolder(View itemView) {
            super(itemView);
            txtTopicContent = itemView.findViewById(R.id.txt_topic_header);
            imgAction = itemView.findViewById(R.id.img_action_topic);
        }
    }

    private class TopicPageHeaderHolder extends StickyHeaderGridAdapter.HeaderViewHolder {

        TextView txtLabelView;

        TopicPageHeaderHolder(View itemView) {
            super(itemView);
            txtLabelView = itemView.findViewById(R.id.txt_main_page_header);
        }

    }

    @Override
    public int getSectionCount() {
        return topicList.size();
    }

    @Override
    public int getSectionItemCount(int section) {
        // The item count is read on each call, so it follows removals made in the click handler.
        return topicList.get(section).getItems().size();
    }

    public TopicsListStickyAdapter(Context context, ArrayList<TopicItemModel> topicList,FragmentTopicList.ToAddedTopics callBack) {
        this.context = context;
        this.topicList = topicList;
        this.mCallback = callBack;
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_page_header_view, parent, false);
        return new TopicPageHeaderHolder(v);
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_item, parent, false);
        return new TopicHolder(v);
    }

    /**
     * The cast below holds because onCreateHeaderViewHolder only ever creates
     * TopicPageHeaderHolder.
     */
    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int section) {
        ((TopicPageHeaderHolder) viewHolder).txtLabelView.setText(topicList.get(section).getCategoryName());
    }

    @Override
    public void onBindItemViewHolder(ItemViewHolder viewHolder, int section, int offset) {
        // This cast holds because onCreateItemViewHolder only ever creates TopicHolder.
        final TopicHolder topicHolder = ((TopicHolder)viewHolder);
        final TopicModel topic = topicList.get(section).getItems().get(offset);
        // MyTopicListAdapter uses the same topic_item layout with a remove icon, so the add icon
        // is set on every bind.
        topicHolder.imgAction.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_topic_add));
        topicHolder.txtTopicContent.setText(topic.getKategori_adi());
        topicHolder.imgAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Section and offset are recomputed from the holder's position at click time,
                // because earlier removals shift items. Adapter positions also count headers, so
                // they are mapped back to a section and an offset. A holder already removed has no
                // position, and its tap is ignored.
                if (topicHolder.getAdapterPosition() == RecyclerView.NO_POSITION)
                    return;
                // Each header takes one position ahead of its section's items. For example, if
                // section 0 has two items, its header and items take positions 0 to 2 and section
                // 1's header takes 3. Position 4 then maps to section 1, offset 0.
                int selectedSection = getAdapterPositionSection(topicHolder.getAdapterPosition());
                int selectedOffset = getItemSectionOffset(selectedSection,topicHolder.getAdapterPosition());
                topicList.get(selectedSection).getItems().remove(selectedOffset);
                // Notifying by section and offset lets the library shift the positions of the rows
                // and headers that follow.
                notifySectionItemRemoved(selectedSection, selectedOffset);
                // The topic passed here is the one captured at bind time. The offset and section
                // are the values the item had before it was removed.
                mCallback.idOfTopicAdded(selectedOffset,selectedSection,topic);
            }
        });
    }
}
