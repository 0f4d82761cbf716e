/*
 * Shows the comments of a news item or a photo news item in a list, and lets the user post a
 * comment, vote on a comment, open a reply dialog, and load further pages while scrolling. The
 * caller passes the initial list and one detail model through a setArguments overload before the
 * view is created. Every later step reads whichever model is non-null, and newsDetail is always
 * checked first. onCreateView runs init, which sets the empty-state view, builds the adapter with
 * a commentTransfer callback, and wires the scroll and key listeners. Pagination appends parsed
 * items to the same commentsList field the adapter was built with.
 */
package cbg.android.haberturk.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cbg.android.haberturk.R;
import cbg.android.haberturk.adapters.AllCommentsAdapter;
import cbg.android.haberturk.base.BaseAppCompatActivity;
import cbg.android.haberturk.base.BaseFragment;
import cbg.android.haberturk.components.CommentToCommentFragment;
import cbg.android.haberturk.components.CustomItemDecoration;
import cbg.android.haberturk.components.EndlessRecyclerViewScrollListener;
import cbg.android.haberturk.enums.PostTypeEnum;
import cbg.android.haberturk.models.newsdetail.CommentModel;
import cbg.android.haberturk.models.newsdetail.NewsDetailModel;
import cbg.android.haberturk.models.photonews.PhotonewsDetailModel;
import cbg.android.haberturk.service.enums.RequestSuffix;
import cbg.android.haberturk.service.interfaces.IServiceObjectResponse;
import cbg.android.haberturk.service.requests.BaseJsonObjectRequest;
import cbg.android.haberturk.utils.ServiceHelper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentsFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Callback the adapter uses to report an action on a comment: isVote true sends voteValue as a
     * vote on that comment, while false opens the reply dialog and voteValue is not read.
     */
    public interface commentTransfer{
        void getComment(CommentModel commentToTransfer,boolean isVote,int voteValue);
    }
    private AllCommentsAdapter adapter;
    private EditText edtComment;
    /**
     * Starts empty; a setArguments call replaces it with the caller's list, and getMoreComments
     * appends to whatever list this field holds.
     */
    private List<CommentModel> commentsList=new ArrayList<>();
    private RelativeLayout noComment;
    private NewsDetailModel newsDetail;
    private PhotonewsDetailModel photonewsDetailModel;
    private Context context;
    /**
     * Must run before onCreateView, because init and setValues read these fields when the view is
     * created; the values live only in fields, not in the Fragment's argument Bundle.
     */
    public void setArguments( List<CommentModel> commentsList,NewsDetailModel newsDetail) {
        this.commentsList=commentsList;
        this.newsDetail=newsDetail;

    }

    /**
     * Photo-news counterpart; if newsDetail was also set, the newsDetail branches win everywhere
     * because they are tested first.
     */
    public void setArguments( List<CommentModel> commentsList,PhotonewsDetailModel photonewsDetailModel) {
        this.commentsList=commentsList;
        this.photonewsDetailModel=photonewsDetailModel;

    }
   @Override
    public void onAttach(Context ctx)
    {
        super.onAttach(ctx);
        // Kept for the adapter and for showCustomDialog, which casts it to BaseAppCompatActivity,
        // so the host activity must be of that type.
        this.context=ctx;
    }
    public CommentsFragment() {

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_comments, container, false);
        init(view);
        return view;
    }

    private void init(View view)
    {
        noComment= view.findViewById(R.id.no_comment_container);
        Button btnMakeComment= view.findViewById(R.id.btn_make_comment);
        btnMakeComment.setOnClickListener(this);
        edtComment= view.findViewById(R.id.edt_comment);

        // Runs before the adapter is built; it only touches noComment, which is already bound
        // above.
        setValues();
        adapter=new AllCommentsAdapter(context, commentsList, new commentTransfer() {
            @Override
            public void getComment(CommentModel commentToTransfer,boolean isVote,int voteValue) {
                // A vote is always sent through the two-argument sendVote, and a second time with
                // the post URL, the vote post type and the yayin id only when both the URL and the
                // id are non-null; with neither model set, nothing is sent.
                if(isVote)
                {
                    if (newsDetail != null) {
                        ServiceHelper.getInstance().sendVote(commentToTransfer.getYorumId(),String.valueOf(voteValue));
                        if (newsDetail.getCommentPostUrl() != null && newsDetail.getYayinId() != null) {
                            ServiceHelper.getInstance().sendVote(commentToTransfer.getYorumId(),String.valueOf(voteValue), newsDetail.getCommentPostUrl(),PostTypeEnum.VOTE.getText(), newsDetail.getYayinId());
                        }
                    } else if (photonewsDetailModel != null) {
                        ServiceHelper.getInstance().sendVote(commentToTransfer.getYorumId(),String.valueOf(voteValue));
                        if (photonewsDetailModel.getCommentPostUrl() != null && photonewsDetailModel.getYayinId() != null) {
                            ServiceHelper.getInstance().sendVote(commentToTransfer.getYorumId(),String.valueOf(voteValue), photonewsDetailModel.getCommentPostUrl(),PostTypeEnum.VOTE.getText(), photonewsDetailModel.getYayinId());
                        }
                    }
                }
                else{
                    // Non-vote actions open the reply dialog for the tapped comment, passing the
                    // model's haber id.
                    if (newsDetail != null) {
                        showCustomDialog(commentToTransfer,newsDetail.getHaberId());
                    } else if (photonewsDetailModel != null) {
                        showCustomDialog(commentToTransfer,photonewsDetailModel.getHaberId());
                    }
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        RecyclerView recyclerView = view.findViewById(R.id.comments_recyclerview);
        recyclerView.setLayoutManager(linearLayoutManager);
        CustomItemDecoration customItemDecoration = new CustomItemDecoration(20, 30, 20, 30);
        recyclerView.addItemDecoration(customItemDecoration);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // The listener's page is shifted by one before the request, so a page value of 1
                // fetches page 2.
                if (newsDetail != null) {
                    getMoreComments(newsDetail.getHaberId(), page + 1);
                } else if (photonewsDetailModel != null) {
                    getMoreComments(photonewsDetailModel.getHaberId(), page + 1);
                }

            }
        });

        edtComment.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the release of the Enter key drops focus and hides the keyboard; returning
                // false leaves the event unconsumed, so the EditText still gets its normal key
                // handling.
                if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    edtComment.clearFocus();
                    InputMethodManager in = (InputMethodManager) getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    in.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                return false;
            }
        });
    }
    private void setValues()
    {
        if(newsDetail!=null)
        {
                // The empty state shows only when the parsed count is zero or lower, so a count of
                // 3 hides it and 0 shows it; with neither model set, the container keeps the
                // visibility from its layout.
                noComment.setVisibility(Integer.valueOf(newsDetail.getYorumSayisi()) > 0 ? View.GONE : View.VISIBLE);
        }
        else if(photonewsDetailModel!=null)
        {
            noComment.setVisibility(Integer.valueOf(photonewsDetailModel.getYorumSayisi()) > 0 ? View.GONE : View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v)
    {
        // Only the make-comment button is handled; any other id falls through and nothing happens.
        switch (v.getId())
        {
            case R.id.btn_make_comment:
                sendComment();
                break;
        }
    }
    private void sendComment()
    {
        // The input is trimmed first, so whitespace-only text sends nothing; as with voting, a
        // second send with the post URL, the comment post type and the yayin id follows only when
        // both are non-null.
        if(newsDetail!=null && !edtComment.getText().toString().trim().equals(""))
        {
            ServiceHelper.getInstance().sendComment(newsDetail.getHaberId(), edtComment.getText().toString().trim());
            if (newsDetail.getCommentPostUrl() != null && newsDetail.getYayinId() != null) {
                ServiceHelper.getInstance().sendComment(newsDetail.getHaberId(), edtComment.getText().toString().trim(), newsDetail.getCommentPostUrl(), PostTypeEnum.YORUM.getText(), newsDetail.getYayinId());
            }
        }
        else if(photonewsDetailModel!=null && !edtComment.getText().toString().trim().equals(""))
        {
            ServiceHelper.getInstance().sendComment(photonewsDetailModel.getHaberId(), edtComment.getText().toString().trim());
            if (photonewsDetailModel.getCommentPostUrl() != null && photonewsDetailModel.getYayinId() != null) {
                ServiceHelper.getInstance().sendComment(photonewsDetailModel.getHaberId(), edtComment.getText().toString().trim(), photonewsDetailModel.getCommentPostUrl(), PostTypeEnum.YORUM.getText(), photonewsDetailModel.getYayinId());
            }
        }

    }
    private void getMoreComments(String newsId, int page) {
        // Asks for the COMMENTS suffix with the news id as the keyword and the given page; results
        // come back through the listener below.
        new BaseJsonObjectRequest.Builder().url(RequestSuffix.COMMENTS).keyword(newsId).page(page).serviceListener(new IServiceObjectResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    Gson gson = new Gson();
                    JSONArray moreComments = response.getJSONArray("items");
                    // Each element of items is turned back into JSON text, mapped by Gson onto
                    // CommentModel, and appended in response order.
                    for (int i = 0; i < moreComments.length(); i++) {
                        CommentModel commentModel = gson.fromJson(moreComments.get(i).toString(), CommentModel.class);
                        commentsList.add(commentModel);
                    }
                    // One full refresh after the loop covers every appended item; an empty items
                    // array still triggers it.
                    adapter.notifyDataSetChanged();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    showToast(R.string.failed);
                }
            }

            @Override
            public void onError(String errorMessage) {
                showToast(R.string.failed);
            }
        }).build();
    }
    private void showCustomDialog(CommentModel commentModel,String newsId)
    {

        // Uses the activity's fragment manager rather than this fragment's child manager, so the
        // tag lookup below also finds dialogs shown by earlier calls.
        FragmentTransaction ft = ((BaseAppCompatActivity)context).getSupportFragmentManager().beginTransaction();
        Fragment prev = ((BaseAppCompatActivity)context).getSupportFragmentManager().findFragmentByTag("commentToComment");
        // Removing an existing dialog with the same tag in the same transaction keeps at most one
        // reply dialog open.
        if (prev != null) {
            ft.remove(prev);
        }
        // The back stack entry lets Back pop the whole transaction, which dismisses the dialog.
        ft.addToBackStack(null);
        Bundle args = new Bundle();
        args.putParcelable("commentModel", commentModel);
        args.putString("newsId", newsId);
        // post_url and yayin_id are stored even when they are null; with neither model set, these
        // keys are absent from the Bundle.
        if (newsDetail != null) {
            args.putString("post_url", newsDetail.getCommentPostUrl());
            args.putString("yayin_id", newsDetail.getYayinId());
        } else if (photonewsDetailModel != null) {
            args.putString("post_url", photonewsDetailModel.getCommentPostUrl());
            args.putString("yayin_id", photonewsDetailModel.getYayinId());
        }
        CommentToCommentFragment  dialogFragment = new CommentToCommentFragment ();
        dialogFragment.setArguments(args);
        // This tag must match the one looked up above, or the removal step will not find an open
        // dialog.
        dialogFragment.show(ft, "commentToComment");
    }
}
