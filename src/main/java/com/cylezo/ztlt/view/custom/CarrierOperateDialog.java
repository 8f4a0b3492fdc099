/*
 * Shows one shared list dialog of carrier vehicle entries with the caller's item listener. The
 * list comes from the static field written by the constructor, so an instance must be built with
 * the data before showDialog is called. Each showDialog dismisses any dialog still showing and
 * replaces the static dialog; closeDialog dismisses whichever one it holds.
 */
package com.cylezo.ztlt.view.custom;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.adapter.CarrierOperateAdapter;
import com.cylezo.ztlt.model.entity.project.sourcepurchase.CarrierVehiclesResponseEntity2;

import java.util.List;

public class CarrierOperateDialog {

    private static List<CarrierVehiclesResponseEntity2.DataEntity> dataEntities;

    public static Dialog dialog = null;

    /**
     * The constructor writes a static field, so the most recently constructed instance decides the
     * list every later showDialog displays.
     */
    public CarrierOperateDialog(List<CarrierVehiclesResponseEntity2.DataEntity> dataEntities) {
        CarrierOperateDialog.dataEntities = dataEntities;
    }

    public static void showDialog(Activity activity, AdapterView.OnItemClickListener listener) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new Dialog(activity, R.style.AlertActivity_AlertStyle);

        // requestFeature has to come before setContentView; Android throws if the content is set
        // first.
        dialog.getWindow().
                requestFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(
                R.layout.ztlt_dialog_carrier_operate);
        ListView lv_information = (ListView) dialog.findViewById(R.id.carrier_operate_lv);
        CarrierOperateAdapter adapter = new CarrierOperateAdapter(dataEntities);
        lv_information.setAdapter(adapter);

        lv_information.setOnItemClickListener(listener);

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // The size is set after show(): 90% of the display width, e.g. 972px on a 1080px screen,
        // and a fixed height of 400px.
        Display display = activity.getWindowManager().getDefaultDisplay();
        dialog.getWindow()
                .setLayout((int) (display.getWidth() * 0.9), 400);
    }

    public static void closeDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
