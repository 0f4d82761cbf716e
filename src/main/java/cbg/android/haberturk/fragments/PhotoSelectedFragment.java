/*
 * Shows one image, loaded by Picasso from the "imgUrl" argument, full size with the toolbar hidden
 * and a back button.
 */
package cbg.android.haberturk.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cbg.android.haberturk.R;
import cbg.android.haberturk.base.BaseFragment;

import com.squareup.picasso.Picasso;

public class PhotoSelectedFragment extends BaseFragment implements View.OnClickListener {
    private String imgUrl;

    public PhotoSelectedFragment() {
    }


    @Override
    public void setArguments(Bundle bundle) {
        // A missing "imgUrl" becomes an empty string rather than null before it reaches Picasso;
        // the bundle itself must not be null.
        super.setArguments(bundle);
        imgUrl = bundle.getString("imgUrl", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_photo_selected, container, false);

        super.hideToolbar(false);
        init(view);
        return view;
    }


    private void init(View v) {
        ImageView imgDetail = v.findViewById(R.id.img_detail);
        v.findViewById(R.id.img_back).setOnClickListener(this);
        // Picasso loads the image into the view asynchronously.
        Picasso.get().load(imgUrl).into(imgDetail);
    }

    @Override
    public void onClick(View view) {
        // Only the back button is handled, and it defers to the activity's back handling.
        switch (view.getId()) {
            case R.id.img_back:
                getActivity().onBackPressed();
                break;
            default:
                break;
        }
    }
}
