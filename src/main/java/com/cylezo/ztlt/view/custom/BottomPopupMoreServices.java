/*
 * Full-width bottom popup that lists MaAuthority entries in a three-column grid backed by
 * ModuleMoreGridViewAdapter, over a translucent dark background. The constructor inflates the
 * layout, stores the list, wires the cancel row, sets the content view, builds the grid, then
 * sizes and styles the window. The popup closes on the cancel row, on any grid item tap, or when a
 * touch is released above the ll_app_more section.
 */
package com.cylezo.ztlt.view.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.adapter.ModuleMoreGridViewAdapter;
import com.cylezo.ztlt.model.entity.db.MaAuthority;

import java.util.List;

public class BottomPopupMoreServices extends PopupWindow {
    private View mMenuView;

    GridView gv_app_more;
    ModuleMoreGridViewAdapter adapter_app_more;
    List<MaAuthority> maPopupAuthorities;

    private LinearLayout btn_cancel_more;

    public BottomPopupMoreServices(Activity context, List<MaAuthority> maPopupAuthorities, View.OnClickListener itemsOnClick) {
        super(context);

        // 获取LayoutInflater实例
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Must be set before setupAppMoreAdapter runs below, because that method builds the
        // adapter from this field rather than from a parameter.
        this.maPopupAuthorities = maPopupAuthorities;

        // 这里是调用布局文件，就是你自己的弹出框布局文件
        mMenuView = inflater.inflate(R.layout.fw_bottom_popup_more_services, null);

        btn_cancel_more = (LinearLayout) mMenuView
                .findViewById(R.id.btn_cancel_more);
        btn_cancel_more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 设置弹出窗体的View
        this.setContentView(mMenuView);

        setupAppMoreAdapter(context, mMenuView);

        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // getTop is the grid section's offset inside its parent, so a release above it,
                // for example y=300 when the section starts at 600, counts as a tap outside and
                // closes the popup.
                int height = mMenuView.findViewById(R.id.ll_app_more)
                        .getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch on the content view, including those that do
                // not dismiss it.
                return true;
            }
        });

    }

    private void setupAppMoreAdapter(Activity context, View mMenuView) {

        // 大模块
        adapter_app_more = new ModuleMoreGridViewAdapter(context, maPopupAuthorities);
        gv_app_more = (GridView) mMenuView.findViewById(R.id.gv_app_more);

        if (gv_app_more == null) {
            System.out.println("gv_app_more is null");
        }
        if (adapter_app_more == null) {
            System.out.println("adapter_app_more is null");
        }

        gv_app_more.setAdapter(adapter_app_more);
        // Items are laid out three per row whatever the screen width.
        gv_app_more.setNumColumns(3);
        gv_app_more.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping any item only closes the popup; nothing else is done with the position
                // here.
                dismiss();
            }
        });
    }

}
