/*
 * Shows the chosen topics as rows, each with a remove icon. A tap on the icon removes the topic
 * from the list that was passed in and updates the RecyclerView. It then tells the callback the
 * topic's old position and the topic itself.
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
import cbg.android.haberturk.models.topic.TopicModel;

import java.util.List;

public class MyTopicListAdapter extends RecyclerView.Adapter<MyTopicListAdapter.MyTopicHolder> {

    private List<TopicModel> myTopics;
    private Context context;
    private FragmentAddedTopics.ToTopicsList mCallback;

    public MyTopicListAdapter(List<TopicModel> myTopics, Context context,FragmentAddedTopics.ToTopicsList callBack) {
        this.myTopics = myTopics;
        this.context = context;
        this.mCallback = callBack;
    }

    @Override
    public MyTopicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_item, parent, false);
        return new MyTopicHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyTopicHolder holder, int position) {
        final TopicModel topic = myTopics.get(position);
        // TopicsListStickyAdapter uses the same topic_item layout with an add icon, so this
        // adapter sets the remove icon on every bind.
        holder.imgAction.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_topic_remove));
        holder.txtTopicContent.setText(myTopics.get(position).getKategori_adi());
        // The listener is replaced on every bind. It keeps the topic bound here so the callback
        // can receive it.
        holder.imgAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, since an earlier removal may not have rebound
                // this row yet. A row already removed has none, and its tap is ignored.
                int posDeleted = holder.getAdapterPosition();
                if (posDeleted == RecyclerView.NO_POSITION)
                    return;
                myTopics.remove(posDeleted);
                notifyItemRemoved(posDeleted);
                // Rows from the removed position onward are rebound. Their positions have moved up
                // by one, and rebinding them refreshes their captured topics.
                notifyItemRangeChanged(posDeleted, myTopics.size());
                // The callback runs after the removal, so the host already sees the list without
                // this topic.
                mCallback.idOfTopicDismissed(posDeleted,topic);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return myTopics != null ? myTopics.size() : 0;
    }

    public class MyTopicHolder extends RecyclerView.ViewHolder {

        TextView txtTopicContent;
        ImageView imgAction;

        public MyTopicHolder(View itemView) {
            super(itemView);
            txtTopicContent = itemView.findViewById(R.id.txt_topic_header);
            imgAction = itemView.findViewById(R.id.img_action_topic);
        }
    }
}
