/*
 * Shows a popup for entering a shipper (status 0) or a consignee (status 1): name, contact person,
 * mobile number, detailed address and a province/city/district area. The checked values are posted
 * to the caller's Handler. setStatus chooses the role and prefills the fields from the name/value
 * pairs of the given MaRequestParams. Tapping the area row sends message 100, and the area sent
 * later comes from setStatus or from setProvice, setCity, setDistrict and setAddress. commit
 * validates the fields in a fixed order, builds a new MaRequestParams with role-prefixed keys and
 * sends it as message 101 before dismissing. status and the area fields are shared state, so
 * setStatus should run before commit.
 */
package com.cylezo.ztlt.controller.activity.tms;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.model.datastorage.db.DaoImpl;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.util.tip.MessageDisplay;
import com.cylezo.ztlt.model.util.transfer.MaStringUtil;
import com.cylezo.ztlt.view.custom.ButtonSelector;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * @see 添加发货人，收货人
 */
public class CarrierVehicleAddPopupWindow extends PopupWindow implements View.OnClickListener
{
    private Context context;
    private Handler mHandler;
    private View rootView;
    private TextView tv_title,tv_name,tv_area;
    private RelativeLayout rlyt_area;
    private Button btn_cancel, btn_ok;
    private EditText edt_name,edt_linkman,edt_mobile_phone_no,edt_detailed_address;
    private InputMethodManager imm;
    /**
     * 0 for shipper, 1 for consignee. It stays 0 until setStatus runs, and any other value makes
     * commit put no entity keys at all.
     */
    private int status;
    /**
     * provice, city and district change through their setters or an area prefilled by setStatus. commit sends these names and
     * ids looked up from them, while tv_area's text only decides the empty check.
     */
    private String provice;
    private String city;
    private String district;
    /**
     * Read only by setStatus for the prefill; commit builds and sends a separate local object.
     */
    private MaRequestParams body;
    private CheckBox checkbox;
    /**
     * Sets size, outside-touch dismissal and animation, then inflates the layout. The empty
     * BitmapDrawable background lets the popup react to outside touches and the back key.
     */
    public CarrierVehicleAddPopupWindow(Context context, Handler mHandler, MaRequestParams body)
    {
       super();
       this.context = context;
       this.mHandler = mHandler;
       this.body=body;
        this.setWidth(WindowManager.LayoutParams.FILL_PARENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.timepopwindow_anim_style);
       
        LayoutInflater mInflater = LayoutInflater.from(context);
        rootView = mInflater.inflate(R.layout.ztlt_popup_window_vehicle_place_order,null);
        initViews();        
        setListener();
        this.setContentView(rootView);
        setFocusable(true);
    }
    private void initViews(){
        tv_title=(TextView) rootView.findViewById(R.id.tv_title);
        tv_name=(TextView) rootView.findViewById(R.id.tv_name);
        tv_area=(TextView) rootView.findViewById(R.id.tv_area);
        btn_cancel = (Button) rootView.findViewById(R.id.btn_cancel);
        btn_ok = (Button) rootView.findViewById(R.id.btn_ok);
        edt_detailed_address=(EditText) rootView.findViewById(R.id.edt_detailed_address);
        edt_linkman=(EditText) rootView.findViewById(R.id.edt_linkman);
        edt_mobile_phone_no=(EditText) rootView.findViewById(R.id.edt_mobile_phone_no);
        edt_name=(EditText) rootView.findViewById(R.id.edt_name);
        rlyt_area=(RelativeLayout) rootView.findViewById(R.id.rlyt_area);
        checkbox=(CheckBox) rootView.findViewById(R.id.checkbox);
    }
    
    private void setListener(){
        
        btn_cancel.setOnClickListener(this);
        rlyt_area.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        // Casts the context to Activity, so the popup must be created with an Activity context.
        ButtonSelector.setSelector((Activity)context, btn_ok , 0 , R.color.app_main_color_normal , R.color.app_main_color_pressed);
    }
    @Override
    public void onClick(View v) {
       switch(v.getId()){
       case R.id.btn_cancel:
           this.dismiss();
           break;
       case R.id.btn_ok:
           commit();
           break;
       // Sends message 100, then hides the soft keyboard for each of the four edit texts, so the
       // keyboard is closed whichever field held it.
       case R.id.rlyt_area:
           mHandler.sendEmptyMessage(100);
           imm=(InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
           imm.hideSoftInputFromWindow(edt_name.getWindowToken(), 0);
           imm.hideSoftInputFromWindow(edt_detailed_address.getWindowToken(), 0);
           imm.hideSoftInputFromWindow(edt_linkman.getWindowToken(), 0);
           imm.hideSoftInputFromWindow(edt_mobile_phone_no.getWindowToken(), 0);
           break;
       }
       
    }
    /**
     * 0：显示发货人 1：显示收货人
     * 
     * @param status
     */
    public void setStatus(int status){
        this.status=status;
        List<BasicNameValuePair> params=body.getParamsList();
        if(status==0){//显示发货人
            String originProvinceName=null,originCityName=null,originAreaName=null,shipperName=null,shipperContact=null,shipperPhone=null,shipperDetailAddress=null;
            // Scans every pair; a name that occurs twice keeps its last value.
            for(int i=0;i<params.size();i++){
                if(params.get(i).getName().equals("originProvinceName")){
                    originProvinceName=params.get(i).getValue();
                }else if(params.get(i).getName().equals("originCityName")){
                    originCityName=params.get(i).getValue();
                }else if(params.get(i).getName().equals("originAreaName")){
                    originAreaName=params.get(i).getValue();
                }else if(params.get(i).getName().equals("shipperName")){
                    shipperName=params.get(i).getValue();
                }else if(params.get(i).getName().equals("shipperContact")){
                    shipperContact=params.get(i).getValue();
                }else if(params.get(i).getName().equals("shipperPhone")){
                    shipperPhone=params.get(i).getValue();
                }else if(params.get(i).getName().equals("shipperDetailAddress")){
                    shipperDetailAddress=params.get(i).getValue();
                    
                }
            }
            tv_title.setText(context.getString(R.string.transport_order_add_consignor));
            // The area text and provice, city and district are set only when all three names are
            // present, concatenated with no separator. When any name is missing, the text is
            // cleared but the three fields keep their earlier values.
            if((originProvinceName!=null)&&(originCityName!=null)&&(originAreaName!=null)){
                tv_area.setText(originProvinceName+originCityName+originAreaName);
                provice=originProvinceName;
                city=originCityName;
                district=originAreaName;
            }else{
                tv_area.setText("");
            }
           if(shipperDetailAddress==null){
               edt_detailed_address.setText("");
           }else{
               edt_detailed_address.setText(shipperDetailAddress);
           }
           if(shipperContact==null){
               edt_linkman.setText("");
           }else{
               edt_linkman.setText(shipperContact);
           }
           if(shipperName==null){
               edt_name.setText("");
           }else{
               edt_name.setText(shipperName);
           }
           if(shipperPhone==null){
               edt_mobile_phone_no.setText("");
           }else{
               edt_mobile_phone_no.setText(shipperPhone);
           }
           tv_name.setText(context.getString(R.string.invoicer));
        }else if(status==1){//显示收货人
            String destinationProvinceName=null,destinationCityName=null,destinationAreaName=null,consigneeName=null,consigneeContact=null,consigneePhone=null,consigneeDetailAddress=null;
            // Same scan as the shipper branch, over the destination and consignee names.
            for(int i=0;i<params.size();i++){
                if(params.get(i).getName().equals("destinationProvinceName")){
                    destinationProvinceName=params.get(i).getValue();
                }else if(params.get(i).getName().equals("destinationCityName")){
                    destinationCityName=params.get(i).getValue();
                }else if(params.get(i).getName().equals("destinationAreaName")){
                    destinationAreaName=params.get(i).getValue();
                }else if(params.get(i).getName().equals("consigneeName")){
                    consigneeName=params.get(i).getValue();
                }else if(params.get(i).getName().equals("consigneeContact")){
                    consigneeContact=params.get(i).getValue();
                }else if(params.get(i).getName().equals("consigneePhone")){
                    consigneePhone=params.get(i).getValue();
                }else if(params.get(i).getName().equals("consigneeDetailAddress")){
                    consigneeDetailAddress=params.get(i).getValue();
                    
                }
            }
            tv_title.setText(context.getString(R.string.transport_order_add_consignee));
            // Same all-three rule as the shipper branch, using the destination names.
            if((destinationProvinceName!=null)&&(destinationCityName!=null)&&(destinationAreaName!=null)){
                tv_area.setText(destinationProvinceName+destinationCityName+destinationAreaName);
                provice=destinationProvinceName;
                city=destinationCityName;
                district=destinationAreaName;
            }
            else{
                tv_area.setText("");
            }
            if(consigneeDetailAddress==null){
                edt_detailed_address.setText("");
            }else{
                edt_detailed_address.setText(consigneeDetailAddress);
            }
            if(consigneeContact==null){
                edt_linkman.setText("");
            }else{
                edt_linkman.setText(consigneeContact);
            }
            if(consigneeName==null){
                edt_name.setText("");
            }else{
                edt_name.setText(consigneeName);
            }
            if(consigneePhone==null){
                edt_mobile_phone_no.setText("");
            }else{
                edt_mobile_phone_no.setText(consigneePhone);
            }
            tv_name.setText(context.getString(R.string.consignor));
        }
    }
    /**
     * Unchecks the checkbox on every show, so the common flag has to be chosen again each time.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        checkbox.setChecked(false);
    }
   
    /**
     * The area setters change only the values commit sends, while setAddress changes only the text
     * that commit's empty check reads. A picked area needs both to pass the check and be sent.
     */
    public void setProvice(String provice) {
        this.provice = provice;
    }
    public void setCity(String city) {
        this.city = city;
    }
    public void setDistrict(String district) {
        this.district = district;
    }
    public void setAddress(String address){
        tv_area.setText(address);
    }
    public String getProvice(){
        return provice;
    }
    public String getCity() {
        return city;
    }
    public String getDistrict() {
        return district;
    }
    /**
     * Validates in the order name, contact, detailed address, mobile number, area, and stops at
     * the first failure with a toast. Each value that passes is put under the shipper or consignee
     * key for the current status.
     */
    public void commit(){
        // This local object shadows the field, so the prefill params stay as they were and each
        // attempt starts empty.
        MaRequestParams body=new MaRequestParams();
        // With a status other than 0 or 1, an empty name returns without any toast.
        if(MaStringUtil.isEmpty(edt_name.getText().toString())){
            if(status==0){
                MessageDisplay.showToast(context, context.getString(R.string.invoicer_cannot_null));
            }else if(status==1){
                MessageDisplay.showToast(context, context.getString(R.string.consignor_cannot_null));
            }
            return;
        }else{
            if(status==0){
                body.put("entity.delivery.shipperName",edt_name.getText().toString());
            }else if(status==1){   
                body.put("entity.delivery.consigneeName",edt_name.getText().toString()); 
            }  
        }
        if(MaStringUtil.isEmpty(edt_linkman.getText().toString())){
            MessageDisplay.showToast(context, context.getString(R.string.contactpeople_null));
            return;
        }else{
            if(status==0){
                body.put("entity.delivery.shipperContacts",edt_linkman.getText().toString());
            }else if(status==1){ 
                body.put("entity.delivery.consigneeContacts",edt_linkman.getText().toString());
            }
        }
        if(MaStringUtil.isEmpty(edt_detailed_address.getText().toString())){
            MessageDisplay.showToast(context, context.getString(R.string.used_people_detail_address_null));
            return;
        }else{
            if(status==0){
                body.put("entity.delivery.shipperAddress",edt_detailed_address.getText().toString());
            }else if(status==1){ 
                body.put("entity.delivery.consigneeAddress",edt_detailed_address.getText().toString());
            }
        }
        // The number must be non-empty and pass MaStringUtil.isMobileNO before it is put. Either
        // failure stops the commit with its own toast.
        if(MaStringUtil.isEmpty(edt_mobile_phone_no.getText().toString())){
            MessageDisplay.showToast(context, context.getString(R.string.used_people_phone_number_null));
            return;
        }else if(!MaStringUtil.isMobileNO(edt_mobile_phone_no.getText().toString())){
            MessageDisplay.showToast(context, context.getString(R.string.used_people_phone_number_false));
            return;
        }else{
            if(status==0){
                body.put("entity.delivery.shipperMobilephone",edt_mobile_phone_no.getText().toString());
            }else if(status==1){ 
                body.put("entity.delivery.consigneeMobilephone",edt_mobile_phone_no.getText().toString());
            }
        }
        
        // Only the shown area text is checked here. If tv_area was filled by setStatus alone,
        // setStatus also set provice, city and district to the prefilled names.
        if(MaStringUtil.isEmpty(tv_area.getText().toString())){
            MessageDisplay.showToast(context, context.getString(R.string.address_null));
            return;
        }else{
            if(status==0){
                // Each id is looked up by DaoImpl.queryAddressId from the stored name and sent
                // next to that name.
                body.put("entity.delivery.shipperProvinceId", DaoImpl.queryAddressId(provice));
                body.put("entity.delivery.shipperProvinceName", provice);   
                body.put("entity.delivery.shipperCityId", DaoImpl.queryAddressId(city));
                body.put("entity.delivery.shipperCityName",city);   
                body.put("entity.delivery.shipperAreaId", DaoImpl.queryAddressId(district));
                body.put("entity.delivery.shipperAreaName",district);   
            }else if(status==1){
                body.put("entity.delivery.consigneeProvinceId", DaoImpl.queryAddressId(provice));
                body.put("entity.delivery.consigneeProvinceName", provice);   
                body.put("entity.delivery.consigneeCityId", DaoImpl.queryAddressId(city));
                body.put("entity.delivery.consigneeCityName",city);   
                body.put("entity.delivery.consigneeAreaId", DaoImpl.queryAddressId(district));
                body.put("entity.delivery.consigneeAreaName",district);
            }
        }
        // The common-shipper or common-consignee flag is 'Y' when the checkbox is checked and an
        // empty string otherwise.
        if(status==0){ 
            if(checkbox.isChecked()){//默认为非常用发货人
                body.put("entity.isCommonShipper", "Y");
            }else{
                body.put("entity.isCommonShipper", "");
            }
        }else if(status==1){
            if(checkbox.isChecked()){//默认为非常用收货人
                body.put("entity.isCommonConsignee", "Y");
            }else{
                body.put("entity.isCommonConsignee", "");
            }
        }
        // Message code 101 carries the shipper or consignee params. The popup then dismisses, so a
        // failed check never reaches this point and leaves it open.
        Message message = new Message();
        message.what = 101;
        message.obj = body;
        mHandler.sendMessage(message);
        this.dismiss();
    }
}
