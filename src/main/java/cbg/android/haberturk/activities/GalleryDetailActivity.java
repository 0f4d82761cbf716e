/*
 * Shows the photos of one gallery, received as a parcel under "galleryDetail", in a three-column
 * staggered grid. It puts a PhotoDetailFragment for the chosen photo in a container. The fragment
 * receives the whole model plus the selected index, and each tap replaces it. onStart shows photo
 * 0, so every start, including a return to this screen, goes back to the first photo.
 */
package cbg.android.haberturk.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cbg.android.haberturk.R;
import cbg.android.haberturk.adapters.Gallery.GalleryDetailAdapter;
import cbg.android.haberturk.base.BaseAppCompatActivity;
import cbg.android.haberturk.fragments.PhotoDetailFragment;
import cbg.android.haberturk.models.gallery.GalleryDetailModel;
import cbg.android.haberturk.utils.BluekaiHelper;
import cbg.android.haberturk.utils.Util;

public class GalleryDetailActivity extends BaseAppCompatActivity implements GalleryDetailAdapter.OnGalleryItemClick {

    private GalleryDetailModel detailsModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_detail);
        if (getIntent().getExtras() != null) {
            detailsModel = getIntent().getExtras().getParcelable("galleryDetail");
            init();
            Util.setScreen("Galeri-" + detailsModel.getGaleriBaslik());
        } else {
            showToast(R.string.failed);
            // Without extras there is no model to show, so the screen closes through back
            // handling.
            onBackPressed();
        }
    }

    private void init() {
        RecyclerView recyclerView = findViewById(R.id.gallery_detail_recycler);
        GalleryDetailAdapter adapter = new GalleryDetailAdapter(this, detailsModel.getItems(), this);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        // This gap strategy lets the grid move items between columns to close gaps left by items
        // of different heights.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        recyclerView.setAdapter(adapter);

        BluekaiHelper.sendBluekaiEvent("&phint=page=" + detailsModel.getUrl());
    }

    @Override
    protected void onStart() {
        super.onStart();
        openSelected(0);
    }

    @Override
    public void onItemClicked(int position) {
        openSelected(position);
    }

    private void openSelected(int position) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("galleryDetailModel", detailsModel);
        bundle.putInt("selectedIndex", position);
        Fragment fragment = new PhotoDetailFragment();
        fragment.setArguments(bundle);
        // replace keeps one photo fragment in the container, and the state-loss commit avoids an
        // exception if the state is already saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.gallery_detail_container, fragment).commitAllowingStateLoss();
    }
}
