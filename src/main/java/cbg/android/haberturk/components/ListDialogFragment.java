/*
 * Builds a single-choice list dialog. onCreateView reads the header and the string list from the
 * arguments and shows the list through an ArrayAdapter with the list_dialog_item row layout. A tap
 * hands the row index to the listener and then dismisses. The listener lives only in a field, not
 * in the arguments, so the caller sets it after creating the fragment, and a fragment that the
 * system re-creates has no listener.
 */
package cbg.android.haberturk.components;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import cbg.android.haberturk.R;

import java.util.ArrayList;

/**
 * A titled list to pick one entry from (arguments "header" and "items"). A tap reports the
 * entry's index to the OnDialogDismissed listener and closes the dialog.
 */
public class ListDialogFragment extends DialogFragment {

    /**
     * Null until setOnDialogDismissed is called; in that case a tap only closes the dialog.
     */
    private OnDialogDismissed onDialogDismissed;

    public void setOnDialogDismissed(OnDialogDismissed onDialogDismissed) {
        this.onDialogDismissed = onDialogDismissed;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same setup as the other dialogs: no title bar and the default dialog theme, set before
        // the dialog is created.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_dialog, container, false);
        TextView txtHeader = view.findViewById(R.id.txt_list_dialog_header);
        ListView listItems = view.findViewById(R.id.list_dialog_items);

        txtHeader.setText(requireArguments().getString("header"));
        ArrayList<String> items = requireArguments().getStringArrayList("items");
        // A missing "items" argument becomes an empty list, so the adapter always has a list and
        // the dialog shows just the header.
        if (items == null)
            items = new ArrayList<>();
        listItems.setAdapter(new ArrayAdapter<>(requireContext(), R.layout.list_dialog_item, items));
        listItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onDialogDismissed != null)
                    onDialogDismissed.setResult(position);
                dismiss();
            }
        });
        return view;
    }

    public interface OnDialogDismissed {
        void setResult(int index);
    }
}
