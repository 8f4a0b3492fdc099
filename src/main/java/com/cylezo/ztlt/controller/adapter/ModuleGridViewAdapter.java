/*
 * Fills the home page module grid with one cell per MaAuthority, showing a display name and an
 * icon loaded by URL through Universal Image Loader. The layout depends on list size. With one
 * item or none, each cell uses a layout that also shows the authority description. With more, each
 * cell shows just an icon and a label. changeName swaps a fixed set of authority names for string
 * resources so labels follow the app language, and leaves any other name unchanged. The current
 * user is read from the App instance once, at construction.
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
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.model.entity.UserInfo;
import com.cylezo.ztlt.model.entity.db.MaAuthority;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 首页模块业务区适配器
 */
public class ModuleGridViewAdapter extends BaseAdapter {
    private Context context = null;
    /**
     * Created once in the constructor from the given context and reused for every new cell.
     */
    private LayoutInflater inflater = null;
    private List<MaAuthority> maAuthorities;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private int numColumns;
    /**
     * Rebuilt at the start of every getView call.
     */
    private DisplayImageOptions options;
    private UserInfo user;

    public ModuleGridViewAdapter(Context context, List<MaAuthority> authorities,
                                 int num) {
        this.maAuthorities = authorities;
        this.context = context;
        this.numColumns = num;
        user = App.getInstance().currentUser;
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
            holder = new Holder();
            // The layout is chosen by list size when the cell is inflated. Only the single-item
            // layout has a description view, so holder.des stays null in the compact layout.
            if (maAuthorities.size() <= 1) {
                convertView = inflater.inflate(R.layout.fw_gv_item_module_two, null);
                holder.tv = (TextView) convertView.findViewById(R.id.tv_function_name);
                holder.img = (ImageView) convertView.findViewById(R.id.iv_function_icon);
                holder.des = (TextView) convertView.findViewById(R.id.tv_function_description);
            } else {
                convertView = inflater.inflate(R.layout.fw_gv_item_module, null);
                holder.tv = (TextView) convertView.findViewById(R.id.text_item);
                holder.img = (ImageView) convertView.findViewById(R.id.image_item);
            }
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        if (holder.tv == null) {
            System.out.println("holder.tv == null");
        }
        // The name goes through changeName, so known names appear in the current language.
        holder.tv.setText(changeName(maAuthorities.get(position).getAuthorityName()));
        // Same size test as at inflation, because des exists only in the single-item layout.
        if (maAuthorities.size() <= 1) {
            holder.des.setText(maAuthorities.get(position).getAuthorityDescription());
        }
        String imgUrl = maAuthorities.get(position).getAuthorityImg();
        System.out.println("ModuleGridViewAdapter(): imgUrl=" + imgUrl);
        // Shows ic_stub while loading, ic_empty for a null or empty URL and ic_error if loading
        // fails.
        imageLoader.displayImage(imgUrl, holder.img, options);
        int width = (context.getResources().getDisplayMetrics().widthPixels - 50)
                / numColumns;
        return convertView;
    }

    //适配不同语言问题
    public String changeName(String authName) {
        String value = authName;
        if ("货源信息".equals(value))
            value = context.getString(R.string.data_source_of_goods_information);
        else if ("货源发布".equals(value))
            value = context.getString(R.string.data_source_of_goods_release);
        else if ("发货运输订单".equals(value))
            value = context.getString(R.string.data_deliver_goods_order);
        else if ("货源管理".equals(value))
            value = context.getString(R.string.data_source_of_goods_manage);
        else if ("车源信息".equals(value))
            value = context.getString(R.string.data_source_of_car_information);
        else if ("车源发布".equals(value))
            value = context.getString(R.string.data_source_of_car_release);
        else if ("承运运输订单".equals(value))
            value = context.getString(R.string.data_carrier_transport_order);
        else if ("车源管理".equals(value))
            value = context.getString(R.string.data_source_of_car_manage);
        else if ("我要支付".equals(value))
            value = context.getString(R.string.data_i_want_to_pay);
        else if ("我的蓝券".equals(value))
            value = context.getString(R.string.data_my_bluecoupon);
        else if ("管理驾驶舱".equals(value))
            value = context.getString(R.string.data_manage_cockpit);
        else if ("运输任务".equals(value))
            value = context.getString(R.string.data_transport_task);
        else if ("入园计划".equals(value))
            value = context.getString(R.string.data_park_plan);
        else if ("承运商竞价".equals(value))
            value = context.getString(R.string.my_bidding);
        else if ("车辆信息".equals(value))
            value = context.getString(R.string.data_car_information);
        else if ("司机信息".equals(value))
            value = context.getString(R.string.data_driver_informaiton);
        else if ("运输订单".equals(value))
            value = context.getString(R.string.data_transport_order);
        else if ("订单查询".equals(value))
            value = context.getString(R.string.data_order_query);
        else if ("订单签收".equals(value))
            value = context.getString(R.string.data_order_sign);
        else if ("调查问卷".equals(value))
            value = context.getString(R.string.data_questionnaire);
        else if ("选择下单".equals(value))
            value = context.getString(R.string.data_choose_order);
        else if ("消费记录".equals(value))
            value = context.getString(R.string.data_consumption_record);
        else if ("发货订单".equals(value))
            value = context.getString(R.string.shipper_order);
        else if ("承运订单".equals(value))
            value = context.getString(R.string.carrier_order);
        else if ("我的车辆".equals(value))
            value = context.getString(R.string.data_source_of_my_car_info);
        else if("我的司机".equals(value))
            value = context.getString(R.string.data_source_of_my_car_driver_info);

        return value;
    }

    /**
     * RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4, halving icon memory but dropping
     * transparency. Images are cached in memory and on disk.
     */
    private void setDisplayImageOptions() {
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.ic_stub)
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_error).cacheInMemory(true)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * Cache of one cell's views; des is set only when the single-item layout was inflated.
     */
    private class Holder {
        TextView tv = null;
        ImageView img = null;
        TextView des = null;
    }
}
