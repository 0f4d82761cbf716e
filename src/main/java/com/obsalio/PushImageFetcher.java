/*
 * Loads push notification and carousel images through the single process-wide Universal Image
 * Loader instance, which the constructor configures for memory and disk caching and exact scaling.
 * Single-image requests go straight to loadImage with a fixed or caller-given target size and
 * report to the caller's listener. List requests walk the carousel objects one at a time, with
 * each load's callback starting the next. Items whose picture fails or is cancelled are dropped,
 * and AllCompletedListener is signalled at the end. The class is @Singleton-scoped, so the
 * injector hands out one shared instance within its scope.
 */
package com.obsalio;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.nostra13.universalimageloader.cache.memory.impl.LargestLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
class PushImageFetcher implements ImageFetcher {

    /**
     * Target sizes, passed unchanged to ImageSize as pixel counts.
     */
    static final int LARGE_ICON_SIZE = 40;
    static final int BIG_PICTURE_WIDTH = 344;
    static final int BIG_PICTURE_HEIGHT = 192;
    static final int CAROUSEL_PICTURE_WIDTH = 206;
    static final int CAROUSEL_PICTURE_HEIGHT = 192;
    static final int PRODUCT_DISCOVERY_PICTURE_WIDTH = 172;
    static final int PRODUCT_DISCOVERY_PICTURE_HEIGHT = 256;

    private final Context context;

    @Inject
    PushImageFetcher(Context context) {
        this.context = context;
        
        final DisplayImageOptions options = 
            new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
            .defaultDisplayImageOptions(options)
            .memoryCache(new LargestLimitedMemoryCache(10 * 1024 * 1024))
            .diskCacheSize(10 * 1024 * 1024)
            .build();
        // init acts on the shared ImageLoader instance, so this configuration applies to every
        // caller of ImageLoader.getInstance() in the process.
        ImageLoader.getInstance().init(config);
    }

    @Override
    public void clearCache(String imageUrl) {
        // imageUrl is not used: the whole disk cache and the whole memory cache are cleared, not
        // just the entries for one image.
        ImageLoader.getInstance().clearDiskCache();
        ImageLoader.getInstance().clearMemoryCache();
    }

    @Override
    public void fetchLargeIcon(String largeIconUrl, ImageLoadingListener listener) {
        fetch(largeIconUrl, listener, LARGE_ICON_SIZE, LARGE_ICON_SIZE);
    }

    @Override
    public void fetchBigPicture(String bigPictureUrl, ImageLoadingListener listener) {
        fetch(bigPictureUrl, listener, BIG_PICTURE_WIDTH, BIG_PICTURE_HEIGHT);
    }

    @Override
    public void fetchInAppMessagePicture(String pictureUrl, ImageLoadingListener listener, int width, int height) {
        fetch(pictureUrl, listener, width, height);
    }

    @Override
    public void fetchSliderPictures(List<ObsalioCarouselObject> carouselObjects, AllCompletedListener listener) {
        // Slider items use the same 344 x 192 size as big pictures.
        fetchAll(carouselObjects, listener, BIG_PICTURE_WIDTH, BIG_PICTURE_HEIGHT, 0);
    }

    @Override
    public void fetchCarouselPictures(List<ObsalioCarouselObject> carouselObjects, AllCompletedListener listener) {
        fetchAll(carouselObjects, listener, CAROUSEL_PICTURE_WIDTH, CAROUSEL_PICTURE_HEIGHT, 0);
    }

    @Override
    public void fetchProductDiscoveryPictures(List<ObsalioCarouselObject> carouselObjects, AllCompletedListener listener) {
        fetchAll(carouselObjects, listener, PRODUCT_DISCOVERY_PICTURE_WIDTH, PRODUCT_DISCOVERY_PICTURE_HEIGHT, 0);
    }

    @Override
    public void fetch(String pictureUrl, final ImageLoadingListener listener, int width, int height) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // The load is asynchronous; the result arrives through the listener's start, failure,
        // cancel or complete callback.
        imageLoader.loadImage(pictureUrl, new ImageSize(width, height), listener);
    }

    // Loads the pictures one after another; items whose picture fails to load are removed from the list.
    private void fetchAll(final List<ObsalioCarouselObject> carouselObjects, final AllCompletedListener listener, final int width, final int height, final int position) {
        // Ends the walk, and does so at once for an empty list. Removals shrink the list, so this
        // test compares against its current length.
        if(position >= carouselObjects.size()) {
            listener.onCompleted();
        } else {
            final int nextPosition = position + 1;
            ImageLoader.getInstance().loadImage(carouselObjects.get(position).getPicturePath(), new ImageSize(width, height), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // The caller's list is changed in place. Removing the item shifts the next one
                    // into this index, so the same position is loaded again. Example: with three
                    // items, if item 1 fails it is removed and the old item 2 is loaded at
                    // position 1. After that load, position 2 equals the new size 2, and
                    // onCompleted runs.
                    carouselObjects.remove(position);
                    fetchAll(carouselObjects, listener, width, height, position);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    fetchAll(carouselObjects, listener, width, height, nextPosition);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    carouselObjects.remove(position);
                    fetchAll(carouselObjects, listener, width, height, position);
                }
            });
        }
    }

    private int getPixelValueOfDpi(int dpi) {
        // Converts dp to pixels using the screen density; for example, 40 dp at density 2.0 gives
        // 80.0, and the cast drops any fraction.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpi, displayMetrics);
    }

    /**
     * Called once by fetchAll when the walk passes the end of the list.
     */
    interface AllCompletedListener {
        void onCompleted();
    }
}
