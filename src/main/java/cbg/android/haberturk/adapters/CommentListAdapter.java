/*
 * Shows the comments of either a news detail or a photo-news detail in a RecyclerView, with like,
 * dislike and reply controls on each row. The list arrives later through setCommentModelList, and
 * until then the adapter reports zero items. Click listeners are attached once per holder in
 * onCreateViewHolder and look up the comment by adapter position at click time, so they stay
 * correct after rows are recycled. Each constructor sets one of the two detail models, and the
 * click handlers and the reply dialog read the article id, post URL and yayin id from whichever
 * one is non-null, checking newsDetailModel first. A comment with a sub-comment gets a nested list
 * showing that single reply.
 */
package cbg.android.haberturk.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cbg.android.haberturk.R;
import cbg.android.haberturk.base.BaseAppCompatActivity;
import cbg.android.haberturk.components.CommentToCommentFragment;
import cbg.android.haberturk.enums.PostTypeEnum;
import cbg.android.haberturk.enums.VoteValueEnums;
import cbg.android.haberturk.models.newsdetail.CommentModel;
import cbg.android.haberturk.models.newsdetail.NewsDetailModel;
import cbg.android.haberturk.models.photonews.PhotonewsDetailModel;
import cbg.android.haberturk.utils.ServiceHelper;
import cbg.android.haberturk.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until setCommentModelList is called; getItemCount treats null as an empty list.
     */
    private List<CommentModel> commentModelList;
    /**
     * Only one of these two is set, by whichever constructor was used; the other stays null for
     * the adapter's lifetime.
     */
    private NewsDetailModel newsDetailModel;
    private PhotonewsDetailModel photonewsDetailModel;
    /**
     * Used for colours and also cast to BaseAppCompatActivity in showCustomDialog, so it must be
     * that activity type once the reply button is used.
     */
    private Context context;

    public CommentListAdapter(Context context, NewsDetailModel newsDetailModel) {
        this.context = context;
        this.newsDetailModel = newsDetailModel;
    }

    public CommentListAdapter(Context context, PhotonewsDetailModel photonewsDetailModel) {
        this.context = context;
        this.photonewsDetailModel = photonewsDetailModel;
    }

    public void setCommentModelList(List<CommentModel> commentModelList) {
        // The comparison is by reference. Passing the same list instance after changing its
        // contents does not call notifyDataSetChanged, so the caller must then notify or pass a
        // new list.
        if (this.commentModelList != commentModelList) {
            this.commentModelList = commentModelList;
            notifyDataSetChanged();
        }
    }

    /**
     * Caches the views of one comments_row item so that binding does not search the view tree
     * again.
     */
    private class CommentsViewHolder extends RecyclerView.ViewHolder {
        TextView txtTime, txtComment, txtUser, txtNumLike, txtNumDislike;
        Button btnSendSubComment;
        ImageButton imgLike, imgDislike;
        RecyclerView rvSubItem;
        LinearLayout pnlComment;

        CommentsViewHolder(View itemView) {
            super(itemView);
            txtTime = itemView.findViewById(R.id.txt_commentTime);
            txtComment = itemView.findViewById(R.id.txt_commentText);
            txtUser = itemView.findViewById(R.id.txt_user);
            rvSubItem = itemView.findViewById(R.id.rv_subCommentItem);
            imgLike = itemView.findViewById(R.id.imgBtn_like);
            imgDislike = itemView.findViewById(R.id.imgBtn_dislike);
            txtNumLike = itemView.findViewById(R.id.txt_numLikes);
            txtNumDislike = itemView.findViewById(R.id.txt_numDisLikes);
            btnSendSubComment = itemView.findViewById(R.id.imgBtn_sendSubComment);
            pnlComment = itemView.findViewById(R.id.pnl_Comment);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.comments_row, parent, false);
        final CommentsViewHolder commentsViewHolder = new CommentsViewHolder(view);
        // Listeners are set here rather than in onBindViewHolder, so each holder keeps one
        // listener for its whole life and reads the position only when clicked.
        commentsViewHolder.btnSendSubComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = commentsViewHolder.getAdapterPosition();
                // NO_POSITION is returned while the row is removed or the adapter is being
                // updated; a click in that state is dropped.
                if (position != RecyclerView.NO_POSITION) {
                    // The article id comes from newsDetailModel when it is set, otherwise from
                    // photonewsDetailModel.
                    showCustomDialog(commentModelList.get(position),
                            newsDetailModel != null
                                    ? newsDetailModel.getHaberId()
                                    : photonewsDetailModel.getHaberId());
                }
            }
        });

        commentsViewHolder.imgDislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = commentsViewHolder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    // The shown count is the stored count plus one, but the model itself is not
                    // changed. A stored 4 shows 5 now and shows 4 again after the row is rebound.
                    // A missing count counts as 0, as the row shows it.
                    Integer dislike = commentModelList.get(position).getDislike();
                    commentsViewHolder.txtNumDislike.setText(String.valueOf((dislike != null ? dislike : 0) + 1));
                    // A vote carrying only the comment id and value is always sent first. If the
                    // set detail model has both a comment post URL and a yayin id, a second
                    // sendVote with those extra arguments follows, so such a model leads to two
                    // calls per click.
                    ServiceHelper.getInstance().sendVote(commentModelList.get(position).getYorumId(),
                            String.valueOf(VoteValueEnums.DISLIKE.getValue()));
                    // Because only one model is ever non-null, at most one of these branches can
                    // run; a set model missing its URL or yayin id sends no second vote.
                    if (newsDetailModel != null && newsDetailModel.getCommentPostUrl() != null && newsDetailModel.getYayinId() != null) {
                        ServiceHelper.getInstance().sendVote(commentModelList.get(position).getYorumId(),
                                String.valueOf(VoteValueEnums.DISLIKE.getValue()),
                                newsDetailModel.getCommentPostUrl(),
                                PostTypeEnum.VOTE.getText(),
                                newsDetailModel.getYayinId());
                    } else if (photonewsDetailModel != null && photonewsDetailModel.getCommentPostUrl() != null && photonewsDetailModel.getYayinId() != null) {
                        ServiceHelper.getInstance().sendVote(commentModelList.get(position).getYorumId(),
                                String.valueOf(VoteValueEnums.DISLIKE.getValue()),
                                photonewsDetailModel.getCommentPostUrl(),
                                PostTypeEnum.VOTE.getText(),
                                photonewsDetailModel.getYayinId());
                    }
                }
            }
        });

        commentsViewHolder.imgLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = commentsViewHolder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    // Works the same display-only way as the dislike count: a stored null like
                    // shows 1 after the click.
                    Integer like = commentModelList.get(position).getLike();
                    commentsViewHolder.txtNumLike.setText(String.valueOf((like != null ? like : 0) + 1));
                    ServiceHelper.getInstance().sendVote(commentModelList.get(position).getYorumId(),
                            String.valueOf(VoteValueEnums.LIKE.getValue()));
                    if (newsDetailModel != null && newsDetailModel.getCommentPostUrl() != null && newsDetailModel.getYayinId() != null) {
                        ServiceHelper.getInstance().sendVote(commentModelList.get(position).getYorumId(),
                                String.valueOf(VoteValueEnums.LIKE.getValue()),
                                newsDetailModel.getCommentPostUrl(),
                                PostTypeEnum.VOTE.getText(),
                                newsDetailModel.getYayinId());
                    } else if (photonewsDetailModel != null && photonewsDetailModel.getCommentPostUrl() != null && photonewsDetailModel.getYayinId() != null) {
                        ServiceHelper.getInstance().sendVote(commentModelList.get(position).getYorumId(),
                                String.valueOf(VoteValueEnums.LIKE.getValue()),
                                photonewsDetailModel.getCommentPostUrl(),
                                PostTypeEnum.VOTE.getText(),
                                photonewsDetailModel.getYayinId());
                    }
                }
            }
        });

        return commentsViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        CommentsViewHolder commentsViewHolder = (CommentsViewHolder) holder;
        CommentModel model = commentModelList.get(position);
        String time = "";
        // The time text stays empty when the model's time is null or empty; otherwise it is the
        // text from Util.calculateTimeDifference.
        if (model.getTime() != null && !model.getTime().equals("")) {
            time = Util.calculateTimeDifference(model.getTime());
        }
        // Rows alternate by position: 0, 2 and 4 are light gray, 1 and 3 white. Both branches set
        // a colour, so a recycled row never keeps the colour of its previous position.
        if (position % 2 == 0) {
            commentsViewHolder.pnlComment.setBackgroundColor(ContextCompat.getColor(CommentListAdapter.this.context, R.color.light_gray));
        } else {
            commentsViewHolder.pnlComment.setBackgroundColor(ContextCompat.getColor(CommentListAdapter.this.context, R.color.white));
        }

        // With a sub-comment, the row also gets a nested one-column grid holding just that reply;
        // a new SubCommentListAdapter and layout manager are created on every bind of such a row.
        CommentModel subModel = commentModelList.get(position).getSubComment();
        if (subModel != null) {
            commentsViewHolder.txtComment.setText(model.getComment());
            commentsViewHolder.txtTime.setText(time);
            List<CommentModel> subComments = new ArrayList<>();
            subComments.add(model.getSubComment());
            // Both detail models are passed along so the reply rows can use the same source as
            // this list.
            SubCommentListAdapter subCommentListAdapter = new SubCommentListAdapter(subComments, newsDetailModel, photonewsDetailModel);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(CommentListAdapter.this.context, 1);
            commentsViewHolder.rvSubItem.setLayoutManager(gridLayoutManager);
            commentsViewHolder.rvSubItem.setAdapter(subCommentListAdapter);
            commentsViewHolder.txtUser.setText(model.getUser());

            commentsViewHolder.rvSubItem.setTag("SubCat");
            // Null counts fall back to "0", the same zero the click handlers start from.
            String likeStr = "0";
            if (model.getLike() != null) {
                likeStr = String.valueOf(model.getLike());
            }
            String dislikeStr = "0";
            if (model.getDislike() != null) {
                dislikeStr = String.valueOf(model.getDislike());
            }
            commentsViewHolder.txtNumLike.setText(likeStr);
            commentsViewHolder.txtNumDislike.setText(dislikeStr);
        } else {
            commentsViewHolder.txtComment.setText(model.getComment());
            commentsViewHolder.txtTime.setText(time);
            commentsViewHolder.txtUser.setText(model.getUser());

            String likeStr = "0";
            if (model.getLike() != null) {
                likeStr = String.valueOf(model.getLike());
            }
            String dislikeStr = "0";
            if (model.getDislike() != null) {
                dislikeStr = String.valueOf(model.getDislike());
            }
            commentsViewHolder.txtNumLike.setText(likeStr);
            commentsViewHolder.txtNumDislike.setText(dislikeStr);
        }
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty rather than failing.
        return commentModelList != null ? commentModelList.size() : 0;
    }

    /**
     * Opens CommentToCommentFragment as a dialog, tagged "commentToComment", for replying to the
     * given comment. Any fragment already holding that tag is removed in the same transaction, so
     * only one such dialog exists at a time.
     */
    private void showCustomDialog(CommentModel commentModel, String newsId) {

        FragmentTransaction transaction = ((BaseAppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        Fragment prev = ((BaseAppCompatActivity) context).getSupportFragmentManager().findFragmentByTag("commentToComment");
        if (prev != null) {
            transaction.remove(prev);
        }

        // Adding the transaction to the back stack lets Back dismiss the dialog by reversing it.
        transaction.addToBackStack(null);

        // Create and show the dialog.
        Bundle bundle = new Bundle();
        bundle.putParcelable("commentModel", commentModel);
        bundle.putString("newsId", newsId);

        // The post URL and yayin id come only from the model that is set; either value may itself
        // be null and is stored as such.
        if (newsDetailModel != null) {
            bundle.putString("post_url", newsDetailModel.getCommentPostUrl());
            bundle.putString("yayin_id", newsDetailModel.getYayinId());
        } else if (photonewsDetailModel != null) {
            bundle.putString("post_url", photonewsDetailModel.getCommentPostUrl());
            bundle.putString("yayin_id", photonewsDetailModel.getYayinId());
        }

        CommentToCommentFragment commentToCommentFragment = new CommentToCommentFragment();
        commentToCommentFragment.setArguments(bundle);
        // show adds the fragment under the tag through the transaction passed in and commits it,
        // so the earlier remove and back-stack entry take effect together.
        commentToCommentFragment.show(transaction, "commentToComment");
    }
}
