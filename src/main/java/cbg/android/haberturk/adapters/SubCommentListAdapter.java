/*
 * Lists replies to a comment, each row showing user, text, relative time and like and dislike
 * counts. Tapping a thumb bumps that row's label by one and sends the vote through ServiceHelper.
 * The first call carries only the comment id and vote value. A second call adds the post URL, the
 * VOTE post type and yayinId, taken from whichever detail model has both URL and yayinId set; the
 * news model is checked before the photo news one. The list and both models are fixed at
 * construction.
 */
package cbg.android.haberturk.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cbg.android.haberturk.R;
import cbg.android.haberturk.enums.PostTypeEnum;
import cbg.android.haberturk.enums.VoteValueEnums;
import cbg.android.haberturk.models.newsdetail.CommentModel;
import cbg.android.haberturk.models.newsdetail.NewsDetailModel;
import cbg.android.haberturk.models.photonews.PhotonewsDetailModel;
import cbg.android.haberturk.utils.ServiceHelper;
import cbg.android.haberturk.utils.Util;

import java.util.List;

public class SubCommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held as passed in. A null list counts as zero rows in getItemCount.
     */
    private List<CommentModel> commentModelList;
    /**
     * Either detail model may be null. The models only supply the target of the second vote call,
     * and if neither qualifies that call is skipped.
     */
    private NewsDetailModel newsDetailModel;
    private PhotonewsDetailModel photonewsDetailModel;

    public SubCommentListAdapter(List<CommentModel> commentModelList, NewsDetailModel newsDetailModel,PhotonewsDetailModel photonewsDetailModel) {
        this.commentModelList = commentModelList;
        this.newsDetailModel = newsDetailModel;
        this.photonewsDetailModel = photonewsDetailModel;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.sub_comments_row, viewGroup, false);
        final CommentsViewHolder commentsViewHolder = new CommentsViewHolder(v);

        // Attached once per holder at creation. The tapped row is found from the adapter position
        // at tap time, so recycled holders vote for their current comment.
        commentsViewHolder.imgBtnLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int pos = commentsViewHolder.getAdapterPosition();
                // A holder with no position, for example one being removed, sends no vote and
                // changes no label.
                if (pos == RecyclerView.NO_POSITION) return;

                // Only the label is bumped and the model keeps its count. With a stored like count
                // of 4, a tap shows 5, but a rebind after scrolling shows 4 again.
                // A missing count counts as 0, as the row shows it.
                Integer like = commentModelList.get(pos).getLike();
                int num = (like != null ? like : 0) + 1;
                commentsViewHolder.txtNumLike.setText(String.valueOf(num));

                // This call is always made, even when no detail model can supply a post URL.
                ServiceHelper.getInstance().sendVote(commentModelList.get(pos).getYorumId(),
                        String.valueOf(VoteValueEnums.LIKE.getValue()));

                // When both models qualify, only the news model is used. When neither has a
                // non-null URL and yayinId, the vote goes out through the first call alone.
                if (newsDetailModel != null && newsDetailModel.getCommentPostUrl() != null && newsDetailModel.getYayinId() != null) {
                    ServiceHelper.getInstance().sendVote(commentModelList.get(pos).getYorumId(),
                            String.valueOf(VoteValueEnums.LIKE.getValue()),
                            newsDetailModel.getCommentPostUrl(),
                            PostTypeEnum.VOTE.getText(),
                            newsDetailModel.getYayinId());
                } else if (photonewsDetailModel != null && photonewsDetailModel.getCommentPostUrl() != null && photonewsDetailModel.getYayinId() != null) {
                    ServiceHelper.getInstance().sendVote(commentModelList.get(pos).getYorumId(),
                            String.valueOf(VoteValueEnums.LIKE.getValue()),
                            photonewsDetailModel.getCommentPostUrl(),
                            PostTypeEnum.VOTE.getText(),
                            photonewsDetailModel.getYayinId());
                }
            }
        });

        // Mirrors the like handler using the dislike count and the DISLIKE value. With a stored
        // dislike of null, a tap shows 1 until the row is rebound.
        commentsViewHolder.imgBtnDislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int pos = commentsViewHolder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;

                // A missing count is read as 0, the same as the row's displayed value.
                Integer dislike = commentModelList.get(pos).getDislike();
                int num = (dislike != null ? dislike : 0) + 1;
                commentsViewHolder.txtNumDislike.setText(String.valueOf(num));

                ServiceHelper.getInstance().sendVote(commentModelList.get(pos).getYorumId(),
                        String.valueOf(VoteValueEnums.DISLIKE.getValue()));

                // The same choice of target as for likes: news detail first, then photo news,
                // otherwise no second call.
                if (newsDetailModel != null && newsDetailModel.getCommentPostUrl() != null && newsDetailModel.getYayinId() != null) {
                    ServiceHelper.getInstance().sendVote(commentModelList.get(pos).getYorumId(),
                            String.valueOf(VoteValueEnums.DISLIKE.getValue()),
                            newsDetailModel.getCommentPostUrl(),
                            PostTypeEnum.VOTE.getText(),
                            newsDetailModel.getYayinId());
                } else if (photonewsDetailModel != null && photonewsDetailModel.getCommentPostUrl() != null && photonewsDetailModel.getYayinId() != null) {
                    ServiceHelper.getInstance().sendVote(commentModelList.get(pos).getYorumId(),
                            String.valueOf(VoteValueEnums.DISLIKE.getValue()),
                            photonewsDetailModel.getCommentPostUrl(),
                            PostTypeEnum.VOTE.getText(),
                            photonewsDetailModel.getYayinId());
                }

            }
        });


        return commentsViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates CommentsViewHolder.
        CommentsViewHolder commentsViewHolder = (CommentsViewHolder) recyclerViewHolder;

        CommentModel commentModel = commentModelList.get(position);

        // A null or empty time shows a blank label. Any other value is turned into a relative age
        // by Util.calculateTimeDifference.
        String commentTime = commentModel.getTime() == null || commentModel.getTime().equals("") ? "" : Util.calculateTimeDifference(commentModel.getTime());
        // Null counts display as "0", which matches how the click handlers treat them before
        // adding one.
        String numLikes = commentModel.getLike() == null ? "0" : String.valueOf(commentModel.getLike());
        String numDislikes = commentModel.getDislike() == null ? "0" : String.valueOf(commentModel.getDislike());


        commentsViewHolder.txtCommentText.setText(commentModel.getComment());
        commentsViewHolder.txtTime.setText(commentModel.getTime());
        commentsViewHolder.txtUser.setText(commentModel.getUser());

        commentsViewHolder.txtTime.setText(commentTime);
        commentsViewHolder.txtNumLike.setText(numLikes);
        commentsViewHolder.txtNumDislike.setText(numDislikes);

    }

    @Override
    public int getItemCount() {
        return this.commentModelList != null ? this.commentModelList.size() : 0;
    }

    /**
     * Keeps the row's views so binding and click handling avoid repeated findViewById lookups.
     */
    private class CommentsViewHolder extends RecyclerView.ViewHolder {
        TextView txtTime;
        TextView txtCommentText;
        TextView txtUser;
        TextView txtNumLike;
        TextView txtNumDislike;
        ImageButton imgBtnDislike;
        ImageButton imgBtnLike;

        CommentsViewHolder(View itemView) {
            super(itemView);

            txtTime = itemView.findViewById(R.id.txt_commentTime);
            txtCommentText = itemView.findViewById(R.id.txt_commentText);
            txtUser = itemView.findViewById(R.id.txt_user);
            txtNumLike = itemView.findViewById(R.id.txt_numLikes);
            txtNumDislike = itemView.findViewById(R.id.txt_numDisLikes);
            imgBtnDislike = itemView.findViewById(R.id.imgBtn_dislike);
            imgBtnLike = itemView.findViewById(R.id.imgBtn_like);
        }
    }
}
