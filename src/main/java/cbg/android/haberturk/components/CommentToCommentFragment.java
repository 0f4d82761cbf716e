/*
 * Shows a reply dialog for one comment. onCreateView reads the parcelable comment and the article
 * id from the arguments, fills in the user and comment text, and wires the send button. A tap on
 * send trims the reply and passes it through the ServiceHelper singleton together with the article
 * id and the comment's getYorumId value, then dismisses the dialog at once without waiting for the
 * call's outcome.
 */
package cbg.android.haberturk.components;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import cbg.android.haberturk.R;
import cbg.android.haberturk.models.newsdetail.CommentModel;
import cbg.android.haberturk.utils.ServiceHelper;

/**
 * Reply dialog for one comment (argument "commentModel") of an article (argument "newsId"). It
 * shows the comment, sends a non-empty reply and closes.
 */
public class CommentToCommentFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE removes the dialog's title bar, and theme 0 keeps the default dialog
        // theme; setStyle has to run before the dialog is built, which is why it is called in
        // onCreate.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comment_to_comment, container, false);
        // requireArguments throws IllegalStateException when the fragment was created without
        // arguments. A missing comment only gives null, which the code below handles.
        final CommentModel commentModel = requireArguments().getParcelable("commentModel");
        final String newsId = requireArguments().getString("newsId");

        TextView txtUser = view.findViewById(R.id.txt_reply_user);
        TextView txtComment = view.findViewById(R.id.txt_reply_comment);
        final EditText edtReply = view.findViewById(R.id.edt_reply);
        if (commentModel != null) {
            txtUser.setText(commentModel.getUser());
            txtComment.setText(commentModel.getComment());
        }

        view.findViewById(R.id.btn_send_reply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = edtReply.getText().toString().trim();
                // Like the comment box, an empty reply sends nothing and the dialog stays open.
                if (text.equals("") || commentModel == null)
                    return;
                // newsId is passed on unchanged and is null when the "newsId" argument was absent.
                ServiceHelper.getInstance().sendComment(newsId, text, commentModel.getYorumId());
                dismiss();
            }
        });
        return view;
    }
}
