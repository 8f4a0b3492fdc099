/*
 * Supplies banner pages to a ViewPager, each page a new full-size ImageView. Its images come from
 * one source chosen by the constructor: image URLs loaded through Universal Image Loader, drawable
 * resource ids, or in-memory bitmaps. getCount and instantiateItem test the sources in the same
 * order: URLs, then resources, then bitmaps. Each page's view is also the key object the pager
 * passes back to isViewFromObject and destroyItem. Pages are not reused: instantiateItem builds a
 * new view every time, and destroyItem removes it.
 */
package com.cylezo.ztlt.controller.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cylezo.ztlt.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页顶部Banner图片的Adapter,继承pagerAdapter.
 */
public class HomeTopPageAdapter extends PagerAdapter {
    private Context context;
    /**
     * Each constructor sets exactly one of these three sources and leaves the other two null.
     */
    private int[] resource = null;
    private List<Bitmap> bitmaps = null;
    private ArrayList<String> bannerPicUrls = null;
    /**
     * Holds only the most recently created page and is overwritten on each instantiateItem.
     */
    private ImageView image;
    protected ImageLoader imageLoader = ImageLoader.getInstance();


    /**
     * Shared by all instances: bg_banner2 is shown while loading, for an empty URI and on failure.
     * Loaded images are cached in memory and on disk.
     */
    static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.bg_banner2)
            .showImageForEmptyUri(R.drawable.bg_banner2)
            .showImageOnFail(R.drawable.bg_banner2)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .build();

    public HomeTopPageAdapter(Context context, ArrayList<String> urls) {
        this.context = context;
        this.bannerPicUrls = urls;
    }


    public HomeTopPageAdapter(Context context, List<Bitmap> bitmap) {
        this.context = context;
        this.bitmaps = bitmap;
    }

    public HomeTopPageAdapter(Context context, int[] resource) {
        this.context = context;
        this.resource = resource;
    }

    @Override
    public int getCount() {
        // Counts the first non-null source and returns 0 when none is set. For example, a list of
        // 3 URLs gives 3.
        return bannerPicUrls != null ? bannerPicUrls.size() : ((resource != null) ? resource.length : ((bitmaps != null) ? bitmaps.size() : 0));
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // The page object is the view itself, so an identity check is enough.
        return arg0 == arg1;
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        // The container is cast to ViewPager, so this adapter works only with a ViewPager.
        if (object != null)
            ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        image = new ImageView(context);
        // FIT_XY stretches the image to the page bounds without keeping its aspect ratio.
        image.setScaleType(ImageView.ScaleType.FIT_XY);

        if (bannerPicUrls != null && bannerPicUrls.size() > 0) {
            // Loads asynchronously, showing the placeholder from options until the image arrives.
            ImageLoader.getInstance().displayImage(bannerPicUrls.get(position), image,
                    options);
        } else if (resource != null) {
            // Resource images are set as the background, so the scale type does not affect them.
            image.setBackgroundResource(resource[position]);
        } else if (bitmaps != null) {
            Bitmap bp = bitmaps.get(position);
            image.setImageBitmap(bp);
            // Only bitmap pages ask for match_parent width and height.
            image.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }

        ((ViewPager) container).addView(image);

        return image;
    }


    /**
     * No state is saved, because saveState returns null, so there is nothing to restore here.
     */
    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }

    @Override
    public void finishUpdate(View container) {
    }

}
