/*
 * Full-screen search filter popup that slides in from the right over base data in a
 * LantianBasicDataResponseEntity. Search, date and select buttons go to the caller's listener,
 * while reset and the three picker rows for origin, destination and cargo are handled in onClick.
 * Each picker filters the route or cargo list by the text already in its field, removes repeated
 * names and opens a ListviewDialog through showDialog. A pick writes the name into the field,
 * records the index in pos and runs a Runnable that stores the matching code in a static field of
 * CarrierManagementCockpitActivity.
 */
package com.cylezo.ztlt.view.custom;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.tms.CarrierManagementCockpitActivity;
import com.cylezo.ztlt.controller.adapter.ListviewDialogAdapter;
import com.cylezo.ztlt.model.entity.project.tms.LantianBasicDataResponseEntity;
import com.cylezo.ztlt.view.thirdparty.alertview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class CarrierSearchPopupWindow extends PopupWindow implements View.OnClickListener {
    private View rootView;
    private RelativeLayout imageview_select_destination;
    private RelativeLayout imageview_select_origin;
    private RelativeLayout imageview_cargo;
    private Button btn_search;
    private Button btn_reset;
    public Button btn_start_time;
    private Button btn_finish_time;
    private EditText edittext_select_origin;
    private Button btn_select_origin;
    private EditText edittext_select_destination;
    private Button btn_select_destination;
    private EditText edittext_cargo;
    /**
     * List shown by the most recent dialog; its item callback reads names from here, so each
     * showDialog call replaces it.
     */
    private List<String> content;
    /**
     * Index of the last picked item, written by the dialog callback just before the picker's
     * Runnable reads it.
     */
    private int pos;
    Activity context;
    /**
     * Most recent dialog; the item callback closes whichever dialog this holds at that moment.
     */
    private ListviewDialog dialog;
    private LantianBasicDataResponseEntity entity;

    public CarrierSearchPopupWindow(Activity context, LantianBasicDataResponseEntity entity, View.OnClickListener onClickListener) {
        super(context);
        this.context = context;
        this.entity = entity;
        // 获取LayoutInflater实例
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);

        rootView = inflater.inflate(R.layout.ztlt_popup_window_lantian_search, null);
        // initView looks up every child inside rootView, so the inflate above must come first.
        initView(context, onClickListener, entity);
        // 设置弹出窗体的View
        setContentView(rootView);

        // 设置弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        setFocusable(true);
        // 设置弹出窗体动画效果
        setAnimationStyle(R.style.AnimRight);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        setBackgroundDrawable(dw);

        // rootView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        rootView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // getLeft is the panel's offset inside its parent, so a release left of it, e.g.
                // x=150 when the panel starts at 200, is a tap on the dimmed area and closes the
                // popup; returning true consumes every touch.
                int width = rootView.findViewById(R.id.pop_layout)
                        .getLeft();
                int x = (int) event.getX();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (x < width) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    private void initView(Activity context, View.OnClickListener onClickListener, final LantianBasicDataResponseEntity entity) {
        btn_search = (Button) rootView.findViewById(R.id.btn_search);
        btn_reset = (Button) rootView.findViewById(R.id.btn_reset);
        btn_start_time = (Button) rootView.findViewById(R.id.btn_start_time);
        btn_finish_time = (Button) rootView.findViewById(R.id.btn_finish_time);
        // The ll_shop row of the layout is hidden, so only the date, origin, destination and cargo
        // filters appear.
        rootView.findViewById(R.id.ll_shop).setVisibility(View.GONE);
        btn_select_origin = (Button) rootView.findViewById(R.id.btn_select_origin);
        btn_select_destination = (Button) rootView.findViewById(R.id.btn_select_destination);
        edittext_select_origin = (EditText) rootView.findViewById(R.id.edittext_select_origin);
        imageview_select_origin = (RelativeLayout) rootView.findViewById(R.id.imageview_select_origin);
        imageview_select_origin.setOnClickListener(this);
        edittext_select_destination = (EditText) rootView.findViewById(R.id.edittext_select_destination);
        imageview_select_destination = (RelativeLayout) rootView.findViewById(R.id.imageview_select_destination);
        imageview_select_destination.setOnClickListener(this);
        edittext_cargo = (EditText) rootView.findViewById(R.id.edittext_cargo);
        imageview_cargo = (RelativeLayout) rootView.findViewById(R.id.imageview_cargo);
        imageview_cargo.setOnClickListener(this);
        // Search, the date buttons and the two select buttons go to the caller's listener; reset
        // and the three picker rows go to this class's onClick.
        btn_search.setOnClickListener(onClickListener);
        btn_reset.setOnClickListener(this);
        btn_start_time.setOnClickListener(onClickListener);
        btn_finish_time.setOnClickListener(onClickListener);
        btn_select_origin.setOnClickListener(onClickListener);
        btn_select_destination.setOnClickListener(onClickListener);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_reset:
                // Reset restores the date placeholders in the light text colour and empties the
                // three fields; the codes already stored in CarrierManagementCockpitActivity are
                // left as they are.
                btn_start_time.setText(context.getString(R.string.start_time));
                btn_start_time.setTextColor(context.getResources().getColor(R.color.activity_main_light_text_color));
                btn_finish_time.setText(context.getString(R.string.finish_time));
                btn_finish_time.setTextColor(context.getResources().getColor(R.color.activity_main_light_text_color));
                edittext_select_origin.setText("");
                edittext_select_destination.setText("");
                edittext_cargo.setText("");
                break;
            case R.id.imageview_select_origin:
                // The trimmed field text is a case-sensitive substring filter; an empty field
                // matches every non-null name.
                String selectOrigin = edittext_select_origin.getText().toString().trim();
                List<String> originList = new ArrayList<>();
                // The full route list of the entity; the origin and destination pickers both
                // search it.
                List<LantianBasicDataResponseEntity.DataEntity.InnerDataEntity.RouteListEntity> routeEntities = entity.getData().getInnerData().getRouteList();
                List<LantianBasicDataResponseEntity.DataEntity.InnerDataEntity.RouteListEntity> routeListEntities=new ArrayList<>();

                for (int i = 0; i < routeEntities.size(); i++) {
                    String str = routeEntities.get(i).getDepartureName();
                    if (str != null && str.contains(selectOrigin)) {
                        originList.add(str);
                        // Names and entities are added at the same index, so position k in the
                        // dialog list maps to entity k.
                        routeListEntities.add(routeEntities.get(i));
                    }
                }
                // 去除重复名称
                for (int i = 0; i < originList.size() ; i++) {
                    // After a removal, j-- cancels the j++ so the element that shifted into slot j
                    // is checked too; e.g. [A, B, A, A] with i=0 removes index 2 twice and ends as
                    // [A, B]. Both lists lose the same index, which keeps them aligned and keeps
                    // the first entity for each name.
                    for (int j = i + 1; j < originList.size();) {
                        if (originList.get(i).equals(originList.get(j))) {
                            originList.remove(j);
                            routeListEntities.remove(j);
                            j--;
                        }
                        j++;
                    }
                }
                // The code is read once a choice sets pos. pos is bounded by this list's size
                // before use.
                showDialog(edittext_select_origin, originList, new Runnable() {
                    @Override
                    public void run() {
                        if (pos < routeListEntities.size()) {
                            // The departure code of the entity at the picked index becomes the
                            // origin filter code.
                            CarrierManagementCockpitActivity.carrierOriginCode = routeListEntities.get(pos).getDepartureCode();
                        }
                    }
                });
                break;
            case R.id.imageview_select_destination:
                // Same filter, de-duplication and pick flow as the origin case, keyed on the
                // destination name and storing the destination code.
                String selectdestination = edittext_select_destination.getText().toString().trim();
                List<String> destinationList = new ArrayList<>();
                List<LantianBasicDataResponseEntity.DataEntity.InnerDataEntity.RouteListEntity> destRouteEntities = entity.getData().getInnerData().getRouteList();
                List<LantianBasicDataResponseEntity.DataEntity.InnerDataEntity.RouteListEntity> destRouteListEntities=new ArrayList<>();
                for (int i = 0; i < destRouteEntities.size(); i++) {
                    String str = destRouteEntities.get(i).getDestinationName();
                    if (str != null && str.contains(selectdestination)) {
                        destinationList.add(str);
                        destRouteListEntities.add(destRouteEntities.get(i));
                    }
                }
                for (int i = 0; i < destinationList.size() ; i++) {
                    for (int j = i + 1; j < destinationList.size();) {
                        if (destinationList.get(i).equals(destinationList.get(j))) {
                            destinationList.remove(j);
                            destRouteListEntities.remove(j);
                            j--;
                        }
                        j++;
                    }
                }
                showDialog(edittext_select_destination, destinationList, new Runnable() {
                    @Override
                    public void run() {
                        if (pos < destRouteListEntities.size()) {
                            CarrierManagementCockpitActivity.carrierDestinationCode = destRouteListEntities.get(pos).getDestinationCode();
                        }
                    }
                });
                break;
            // Same flow again over the cargo list, matching on getCdcmNameCn and storing
            // getCdcmMaterialNo as the cargo code.
            case R.id.imageview_cargo:
                String selectcargo = edittext_cargo.getText().toString().trim();
                List<String> cargoList = new ArrayList<>();
                List<LantianBasicDataResponseEntity.DataEntity.InnerDataEntity.CargoListEntity> cargoEntities = entity.getData().getInnerData().getCargoList();
                List<LantianBasicDataResponseEntity.DataEntity.InnerDataEntity.CargoListEntity> cargoListEntities=new ArrayList<>();
                for (int i = 0; i < cargoEntities.size(); i++) {
                    String str = cargoEntities.get(i).getCdcmNameCn();
                    if (str != null && str.contains(selectcargo)) {
                        cargoList.add(str);
                        cargoListEntities.add(cargoEntities.get(i));
                    }
                }
                for (int i = 0; i < cargoList.size() ; i++) {
                    for (int j = i + 1; j < cargoList.size() ;) {
                        if (cargoList.get(i).equals(cargoList.get(j))) {
                            cargoList.remove(j);
                            cargoListEntities.remove(j);
                            j--;
                        }
                        j++;
                    }
                }
                showDialog(edittext_cargo, cargoList, new Runnable() {
                    @Override
                    public void run() {
                        if (pos < cargoListEntities.size()) {
                            CarrierManagementCockpitActivity.carrierCargoCode = cargoListEntities.get(pos).getCdcmMaterialNo();
                        }
                    }
                });
                break;
        }
    }

    /**
     * Builds a ListviewDialog titled with the please-choose string, with a cancel button and str
     * as its items; each call overwrites content and dialog, so a later call changes what an
     * earlier dialog's callback reads and closes.
     */
    public void showDialog(final EditText editText, final List<String> str, final Runnable picked) {
        content = str;
        String title = context.getString(R.string.please_chosse);
        String cancel = context.getString(R.string.btn_cancel);
        ListviewDialogAdapter adapter = new ListviewDialogAdapter(str);
        dialog = new ListviewDialog(context, title, null, cancel, null,
                adapter, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // A negative position leaves the text, pos and the code unchanged; the dialog is
                // closed in either case.
                if (position >= 0) {
                    // Reads content, which equals str for this dialog unless showDialog has been
                    // called again since.
                    editText.setText(content.get(position));
                    // pos must be set before picked.run(), because the Runnable reads the index
                    // from this field.
                    pos = position;
                    picked.run();
                }
                dialog.closeDialog();
            }
        });
    }
}
