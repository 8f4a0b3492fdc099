/*
 * Fills a module grid with one icon-and-label cell per MaAuthority, all using the same layout.
 * Names are shown as stored, without translation. Icons load by URL through Universal Image Loader
 * with display options rebuilt on every getView call.
 */
package com.cylezo.ztlt.controller.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.model.entity.db.MaAuthority;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ModuleMoreGridViewAdapter extends BaseAdapter {
    private Context context = null;
    private LayoutInflater inflater = null;
    /**
     * Held by reference; getCount and getView read it directly, so it must not be null.
     */
    List<MaAuthority> maAuthorities;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;

    public ModuleMoreGridViewAdapter(Context context,
                                     List<MaAuthority> authorities) {
        this.maAuthorities = authorities;
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return maAuthorities.size();
    }

    @Override
    public Object getItem(int position) {
        return maAuthorities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Builds the options first so they are set before displayImage runs below.
        setDisplayImageOptions();
        Holder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fw_gv_item_app_more, null);
            holder = new Holder();
            holder.tv = (TextView) convertView
                    .findViewById(R.id.text_item_more);
            holder.img = (ImageView) convertView
                    .findViewById(R.id.image_item_more);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        if (holder.tv == null) {
            System.out.println("holder.tv == null");
        }
        // The stored authority name is shown unchanged.
        holder.tv.setText(maAuthorities.get(position).getAuthorityName());
        String imgUrl = maAuthorities.get(position).getAuthorityImg();
        System.out.println("ModuleMoreGridViewAdapter(): imgUrl=" + imgUrl);
        // Shows ic_stub while loading, ic_empty for a null or empty URL and ic_error if loading
        // fails.
        imageLoader.displayImage(imgUrl, holder.img, options);

        return convertView;
    }

    /**
     * RGB_565 uses 2 bytes per pixel instead of 4, halving icon memory at the cost of
     * transparency.
     */
    private void setDisplayImageOptions() {
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.ic_stub)
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_error).cacheInMemory(true)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    private class Holder {
        TextView tv = null;
        ImageView img = null;
    }
}
