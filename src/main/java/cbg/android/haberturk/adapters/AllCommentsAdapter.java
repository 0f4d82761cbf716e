/*
 * Lists comments and their replies in one RecyclerView, choosing a layout from each CommentModel's
 * depth. Depth 0 gets a full comment row with a reply button, and any other depth gets a reply row
 * without one. Listeners are attached once per holder in onCreateViewHolder and read the holder's
 * current adapter position when tapped, so reused holders report the comment they show now. Like,
 * dislike and reply taps go to the CommentsFragment.commentTransfer callback with the comment and
 * a VoteValueEnums value, while the count text is raised on screen. onBindViewHolder fills the
 * time, user, text, counts and an alternating background.
 */
package cbg.android.haberturk.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cbg.android.haberturk.R;
import cbg.android.haberturk.enums.VoteValueEnums;
import cbg.android.haberturk.fragments.CommentsFragment;
import cbg.android.haberturk.models.newsdetail.CommentModel;
import cbg.android.haberturk.utils.Util;

import java.util.List;

public class AllCommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder; they must stay
     * distinct.
     */
    private static final int COMMENT = 0;
    private static final int SUBCOMMENT = 1;

    /**
     * Flat list in display order, where replies are separate entries told apart only by getDepth.
     */
    private List<CommentModel> commentModelsList;
    private CommentsFragment.commentTransfer commentTransfer;

    public AllCommentsAdapter(Context context, List<CommentModel> list, CommentsFragment.commentTransfer commentTransfer){
        this.context = context;
        this.commentModelsList = list;
        this.commentTransfer = commentTransfer;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        if(viewType == COMMENT){
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.comments_row, parent, false);
            final CommentsViewHolder commentsViewHolder = new CommentsViewHolder(v);
            // The reply button passes the comment with false and NOTVOTED, while the vote buttons
            // pass true and a LIKE or DISLIKE value.
            commentsViewHolder.btnSendSubComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int currentPos = commentsViewHolder.getAdapterPosition();
                    if(currentPos != RecyclerView.NO_POSITION){
                        commentTransfer.getComment(commentModelsList.get(currentPos), false, VoteValueEnums.NOTVOTED.getValue());
                    }
                }
            });

            commentsViewHolder.imgDislike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int currentPos = commentsViewHolder.getAdapterPosition();
                    // NO_POSITION means the holder is being removed or is not yet laid out, so the
                    // tap is dropped.
                    if(currentPos != RecyclerView.NO_POSITION){
                        // Shows the stored count plus one, so 4 dislikes shows 5. The model is not
                        // changed here, so the next bind shows whatever the model then holds.
                        commentsViewHolder.txtNumDislike.setText(String.valueOf(commentModelsList.get(currentPos).getDislike() + 1));
                        commentTransfer.getComment(commentModelsList.get(currentPos), true, VoteValueEnums.DISLIKE.getValue());
                    }
                }
            });

            commentsViewHolder.imgLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int currentPos = commentsViewHolder.getAdapterPosition();
                    if(currentPos != RecyclerView.NO_POSITION){
                        // Same on-screen raise for likes, set before the callback runs.
                        commentsViewHolder.txtNumLike.setText(String.valueOf(commentModelsList.get(currentPos).getLike() + 1));
                        commentTransfer.getComment(commentModelsList.get(currentPos), true, VoteValueEnums.LIKE.getValue());
                    }
                }
            });

            return commentsViewHolder;
        }else if(viewType == SUBCOMMENT){
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sub_comments_row, parent, false);
            final SubCommentsViewHolder subCommentsViewHolder = new SubCommentsViewHolder(v);

            // Reply rows handle votes the same way but call the callback before updating the text,
            // and they have no reply button to wire.
            subCommentsViewHolder.imgSubLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int currentPos = subCommentsViewHolder.getAdapterPosition();
                    if(currentPos != RecyclerView.NO_POSITION){
                        commentTransfer.getComment(commentModelsList.get(currentPos), true, VoteValueEnums.LIKE.getValue());
                        subCommentsViewHolder.txtSubNumLike.setText(String.valueOf(commentModelsList.get(currentPos).getLike() + 1));
                    }
                }
            });
            subCommentsViewHolder.imgSubDislike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int currentPos = subCommentsViewHolder.getAdapterPosition();
                    if(currentPos != RecyclerView.NO_POSITION){
                        commentTransfer.getComment(commentModelsList.get(currentPos), true, VoteValueEnums.DISLIKE.getValue());
                        subCommentsViewHolder.txtSubNumDislike.setText(String.valueOf(commentModelsList.get(currentPos).getDislike() + 1));
                    }
                }
            });
            return subCommentsViewHolder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        CommentModel commentModel = commentModelsList.get(position);
        // timeDiff stays empty for a null or empty time, so the time view is cleared rather than
        // left with a reused row's value.
        String timeDiff = "";
        if(commentModel.getTime() != null && !commentModel.getTime().equals("")){
            timeDiff = Util.calculateTimeDifference(commentModel.getTime());
        }

        // The holder casts match getItemViewType, which maps depth 0 to COMMENT and every other
        // depth to SUBCOMMENT.
        if(commentModel.getDepth() == 0){
            CommentsViewHolder commentsViewHolder = (CommentsViewHolder)holder;
            commentsViewHolder.txtTime.setText(timeDiff);
            commentsViewHolder.txtUser.setText(commentModel.getUser());
            commentsViewHolder.txtComment.setText(commentModel.getComment());
            commentsViewHolder.txtNumLike.setText(commentModel.getLike().toString());
            commentsViewHolder.txtNumDislike.setText(commentModel.getDislike().toString());
            // The colour follows the parity of the adapter position, not the depth. Position 0 is
            // light gray, 1 is white and 2 is light gray again, so a reply may or may not share
            // its parent's colour depending on where it falls.
            if(position % 2 == 0)   //alternating background color
                commentsViewHolder.pnlComment.setBackgroundColor(ContextCompat.getColor(context, R.color.light_gray));
            else
                commentsViewHolder.pnlComment.setBackgroundColor(ContextCompat.getColor(context, R.color.white));

        }else if(commentModel.getDepth() == 1){
            SubCommentsViewHolder subCommentsViewHolder = (SubCommentsViewHolder)holder;
            subCommentsViewHolder.txtSubTime.setText(timeDiff);
            subCommentsViewHolder.txtSubUser.setText(commentModel.getUser());
            subCommentsViewHolder.txtSubComment.setText(commentModel.getComment());
            subCommentsViewHolder.txtSubNumLike.setText(commentModel.getLike().toString());
            subCommentsViewHolder.txtSubNumDislike.setText(commentModel.getDislike().toString());
            if(position % 2 == 0)   //alternating background color
                subCommentsViewHolder.pnlSubComment.setBackgroundColor(ContextCompat.getColor(context, R.color.light_gray));
            else
                subCommentsViewHolder.pnlSubComment.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so getItemViewType and onBindViewHolder are never called on
        // it.
        return commentModelsList != null ? commentModelsList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Any depth other than 0 yields SUBCOMMENT.
        return commentModelsList.get(position).getDepth() == 0 ? COMMENT : SUBCOMMENT;
    }

    /**
     * Views of a top-level comment row, looked up once from comments_row.
     */
    private class CommentsViewHolder extends RecyclerView.ViewHolder{
        TextView    txtTime;
        TextView    txtComment;
        TextView    txtUser;
        ImageButton imgLike;
        ImageButton imgDislike;
        TextView    txtNumLike;
        TextView    txtNumDislike;
        Button      btnSendSubComment;
        LinearLayout pnlComment;

        CommentsViewHolder(View itemView){
            super(itemView);
            txtTime = itemView.findViewById(R.id.txt_commentTime);
            txtComment = itemView.findViewById(R.id.txt_commentText);
            txtUser = itemView.findViewById(R.id.txt_user);
            imgLike = itemView.findViewById(R.id.imgBtn_like);
            imgDislike = itemView.findViewById(R.id.imgBtn_dislike);
            txtNumLike = itemView.findViewById(R.id.txt_numLikes);
            txtNumDislike = itemView.findViewById(R.id.txt_numDisLikes);
            btnSendSubComment = itemView.findViewById(R.id.imgBtn_sendSubComment);
            pnlComment = itemView.findViewById(R.id.pnl_Comment);
        }
    }

    /**
     * Uses the same view ids as CommentsViewHolder, so sub_comments_row must define them with
     * matching view types. The reply button is the only one it leaves out.
     */
    private class SubCommentsViewHolder extends RecyclerView.ViewHolder{
        TextView    txtSubTime;
        TextView    txtSubComment;
        TextView    txtSubUser;
        ImageButton imgSubLike;
        ImageButton imgSubDislike;
        TextView    txtSubNumLike;
        TextView    txtSubNumDislike;
        LinearLayout pnlSubComment;

        SubCommentsViewHolder(View itemView){
            super(itemView);
            txtSubTime = itemView.findViewById(R.id.txt_commentTime);
            txtSubComment = itemView.findViewById(R.id.txt_commentText);
            txtSubUser = itemView.findViewById(R.id.txt_user);
            imgSubLike = itemView.findViewById(R.id.imgBtn_like);
            imgSubDislike = itemView.findViewById(R.id.imgBtn_dislike);
            txtSubNumLike = itemView.findViewById(R.id.txt_numLikes);
            txtSubNumDislike = itemView.findViewById(R.id.txt_numDisLikes);
            pnlSubComment = itemView.findViewById(R.id.pnl_Comment);
        }
    }
}
