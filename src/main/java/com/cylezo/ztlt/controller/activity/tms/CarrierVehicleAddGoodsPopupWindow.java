/*
 * Shows a popup for entering one goods item's name and either its weight or its volume, and hands
 * the checked values to the caller's Handler. The constructor builds the window and wires the
 * clicks. showAtLocation prefills the fields from the name/value pairs of the given
 * MaRequestParams and locks the fields that a prefilled goods name fixes. The OK button runs
 * commit, which validates through judgeWeight and judgeVolume, then posts a message with what 102
 * and a new MaRequestParams as obj before dismissing. The goodsName, weight, volume and pos fields
 * and the inputInvalid flag carry state between these steps, so showAtLocation must run before
 * commit for the lock rules to apply.
 */
package com.cylezo.ztlt.controller.activity.tms;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.util.tip.MessageDisplay;
import com.cylezo.ztlt.model.util.transfer.MaStringUtil;
import com.cylezo.ztlt.view.custom.ButtonSelector;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * @see 添加货物popupwindow
 */
public class CarrierVehicleAddGoodsPopupWindow extends PopupWindow implements View.OnClickListener
{
    private Context context;
    private Handler mHandler;
    private View rootView;
    private RelativeLayout rlyt_area;
    private Button btn_cancel, btn_ok;
    private EditText edt_goods_name,edt_goods_weight,edt_goods_volume;
    /**
     * Holds the caller's params until the first commit. commit replaces it with the object it
     * sends, so a later showAtLocation reads its pairs from that object.
     */
    private  MaRequestParams body;
    /**
     * Filled by showAtLocation from the pairs named goodsName, weight, volume and pos. A null
     * goodsName marks entry of new goods. Each value keeps whatever an earlier show read when the
     * list lacks its name.
     */
    private String goodsName=null,weight=null,volume=null,pos=null;
    private  CheckBox checkbox;
    /**
     * Set by judgeWeight or judgeVolume when text is present but is not a positive number. commit
     * clears it first and stops before sending when it is true.
     */
    private boolean inputInvalid=false;
    /**
     * Sets size, dismissal on outside touch and the animation before inflating. The empty
     * BitmapDrawable background is what lets a PopupWindow react to outside touches and the back
     * key. Views are looked up before listeners are attached, and the content view is set last.
     */
    public CarrierVehicleAddGoodsPopupWindow(Context context, Handler mHandler, MaRequestParams body)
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
        rootView = mInflater.inflate(R.layout.ztlt_popup_window_add_goods,null);
        initViews();        
        setListener();
        this.setContentView(rootView);
        setFocusable(true);
    }
    private void initViews(){
        
        btn_cancel = (Button) rootView.findViewById(R.id.btn_cancel);
        btn_ok = (Button) rootView.findViewById(R.id.btn_ok);
        edt_goods_name=(EditText) rootView.findViewById(R.id.edt_goods_name);
        edt_goods_volume=(EditText) rootView.findViewById(R.id.edt_goods_volume);
        edt_goods_weight=(EditText) rootView.findViewById(R.id.edt_goods_weight);
        checkbox=(CheckBox) rootView.findViewById(R.id.checkbox);
        
    }
    
    private void setListener(){
        
        btn_cancel.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        // Casts the context to Activity, so this popup must be created with an Activity context or
        // the cast throws.
        ButtonSelector.setSelector((Activity)context, btn_ok , 0 , R.color.app_main_color_normal , R.color.app_main_color_pressed);
        // The edit texts get click listeners so that a tap on a field locked in showAtLocation can
        // explain why it cannot be changed.
        edt_goods_name.setOnClickListener(this);
        edt_goods_volume.setOnClickListener(this);
        edt_goods_weight.setOnClickListener(this);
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
       // Any non-null goodsName shows this toast, even an empty one, while showAtLocation locks
       // the name field only for a non-empty one.
       case R.id.edt_goods_name:
           if(goodsName!=null){
               MessageDisplay.showToast(context, context.getString(R.string.goodsname_cannot_update));
           }
           break;
       case R.id.edt_goods_volume:
           // Warns only when a goods name was prefilled and no volume came with it, the same case
           // in which showAtLocation locks this field.
           if((goodsName!=null)&&(StringUtils.isEmpty(volume))){
               MessageDisplay.showToast(context, context.getString(R.string.no_volume_donot_write));
           }
          
           break;
       case R.id.edt_goods_weight:
           if((goodsName!=null)&&(StringUtils.isEmpty(weight))){
               MessageDisplay.showToast(context, context.getString(R.string.no_weight_donot_write));
           }
           
           break;
       }
       
    }
    /**
     * Reads the prefilled values after the window is shown, then sets each field's text and lock
     * state. The checkbox is unchecked on every show.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        
        // Scans every pair, so a name that occurs twice leaves its last value.
        List<BasicNameValuePair> params=body.getParamsList();
        for(int i=0;i<params.size();i++){
            if(params.get(i).getName().equals("goodsName")){
                goodsName=params.get(i).getValue();
            }else if(params.get(i).getName().equals("weight")){
                weight=params.get(i).getValue();
            }else if(params.get(i).getName().equals("volume")){
                volume=params.get(i).getValue();
            }else if(params.get(i).getName().equals("pos")){
                pos=params.get(i).getValue();
            }
        }
       if(StringUtils.isEmpty(goodsName)){
           edt_goods_name.setText("");
       }else{
           edt_goods_name.setText(goodsName);
           // This filter blocks every edit. Inserted text (source length 1 or more) is replaced by
           // an empty string. A deletion (empty source) gets back the very characters it would
           // remove: deleting 'b' from 'abc' returns 'b' for that range, so the text stays 'abc'.
           edt_goods_name.setFilters(new InputFilter[]{    
                   new InputFilter() {    
                       @Override   
                       public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {  
                           if(source.length() < 1) {    
                               return dest.subSequence(dstart, dend);  
                           }    
                           return "";  
                       }    
                   }    
               });  
           // Turning off cursor and focus keeps the keyboard from opening on the locked field,
           // while clicks still reach onClick.
           edt_goods_name.setCursorVisible(false);
           edt_goods_name.setFocusable(false);
           edt_goods_name.setFocusableInTouchMode(false);
          
       }
       if(StringUtils.isEmpty(volume)){
           edt_goods_volume.setText("");
           // Checks for null rather than empty, so a prefilled but empty goods name also locks an
           // empty volume field.
           if(goodsName!=null){
               edt_goods_volume.setFilters(new InputFilter[]{    
                       new InputFilter() {    
                           @Override   
                           public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {  
                               if(source.length() < 1) {    
                                   return dest.subSequence(dstart, dend);  
                               }    
                               return "";  
                           }    
                       }    
                   });     
               edt_goods_volume.setCursorVisible(false);
               edt_goods_volume.setFocusable(false);
               edt_goods_volume.setFocusableInTouchMode(false);
               // Puts a zero volume into the params object held at show time. commit sets its own
               // cubageUnit in the object it sends.
               body.put("entity.item[0].cubageUnit", "0");
           }
       }else{
           edt_goods_volume.setText(volume);
       }
       if(StringUtils.isEmpty(weight)){
           edt_goods_weight.setText("");
           // Same rule as for volume: an empty weight together with a goods name locks the field
           // and puts a zero weightUnit into the held params.
           if(goodsName!=null){
               edt_goods_weight.setFilters(new InputFilter[] {
                       new InputFilter() {
                           @Override
                           public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {  
                               if(source.length() < 1) {    
                                   return dest.subSequence(dstart, dend);  
                               }    
                               return "";  
                           }
                       }
                   });  

               edt_goods_weight.setCursorVisible(false);
               edt_goods_weight.setFocusable(false);
               edt_goods_weight.setFocusableInTouchMode(false);
               body.put("entity.item[0].weightUnit", "0");
           }
       }else{
           edt_goods_weight.setText(weight);
       }
       checkbox.setChecked(false);
         
    }
    /**
     * @see 临时货物输入数据是否合理
     */
    public void commit(){
        // A fresh params object and a cleared flag for each attempt keep keys and failures from an
        // earlier attempt out of this one.
        body=new MaRequestParams();
        inputInvalid=false;
        // An empty name stops here with only a toast; nothing is sent and the popup stays open.
        if(MaStringUtil.isEmpty(edt_goods_name.getText().toString())){
            MessageDisplay.showToast(context, context.getString(R.string.goods_name_null));
            return;
        }
        body.put("entity.item[0].name",edt_goods_name.getText().toString());
        
        // New goods need exactly one of weight and volume, and both empty or both filled stops
        // here. For example, weight '3' with an empty volume sends weightUnit '3' and cubageUnit
        // '0'.
        if(StringUtils.isEmpty(goodsName)){//新增货物
            if(MaStringUtil.isEmpty(edt_goods_volume.getText().toString().trim())&&(MaStringUtil.isEmpty(edt_goods_weight.getText().toString().trim()))){
                MessageDisplay.showToast(context, context.getString(R.string.goods_volume_or_goods_weight_null));
                return;
            }else if((!MaStringUtil.isEmpty(edt_goods_volume.getText().toString().trim()))&&(!MaStringUtil.isEmpty(edt_goods_weight.getText().toString().trim()))){
                MessageDisplay.showToast(context, context.getString(R.string.goods_volume_or_goods_weight_only_input_one));
                return;
            }
            if(!MaStringUtil.isEmpty(edt_goods_weight.getText().toString().trim())){
                judgeWeight();
                body.put("entity.item[0].cubageUnit", "0");
            }
            else{
                judgeVolume();
                body.put("entity.item[0].weightUnit", "0");
            }
        }else{
            // For prefilled goods, a measure that came with a value goes through its judge method.
            // So does a null one, since null is not equal to the empty string. A measure that came
            // as an empty string is sent as '0'.
            if(!"".equals(weight)){
                judgeWeight();
            }else{
                body.put("entity.item[0].weightUnit", "0");
            }
            if(!"".equals(volume)){
                judgeVolume();
            }else{
                body.put("entity.item[0].cubageUnit", "0");
            }
            
        }
       
        // Checked only after both judge calls, so a bad weight and a bad volume can each show a
        // toast in one attempt.
        if(inputInvalid){
            return;
        }
        // The checkbox decides the common-goods flag: 'Y' when checked, an empty string otherwise.
        if(checkbox.isChecked()){//默认为非常用货物
            body.put("entity.Item[0].isCommonSku", "Y");
        }else{
            body.put("entity.Item[0].isCommonSku", "");
        }
        // Echoes the pos value read in showAtLocation, or an empty string when none was read.
        if(pos!=null){
            body.put("pos", pos);
        }else{
            body.put("pos", "");
        }
        // Message code 102 carries a goods item; the shipper/consignee popup in this package uses
        // 101.
        Message message = new Message();
        message.what = 102;
        message.obj = body;
        mHandler.sendMessage(message);
        this.dismiss();
    }
    /**
     * Parses with Double.parseDouble, which ignores surrounding whitespace. '0' or '-1' gives the
     * more-than-zero toast and 'abc' the wrong-format toast; both set inputInvalid. '2.5' is put
     * as weightUnit exactly as typed. An empty field shows the weight_null toast and sets nothing.
     */
    public void judgeWeight(){
        if(MaStringUtil.isEmpty(edt_goods_weight.getText().toString())){
            MessageDisplay.showToast(context, context.getString(R.string.weight_null));
        }else{
            try{
                if(Double.parseDouble(edt_goods_weight.getText().toString())<=0){
                    MessageDisplay.showToast(context, context.getString(R.string.goods_weight_must_more_than_zero));
                    inputInvalid=true;
                    return;
                }
            }catch(Exception e){
                MessageDisplay.showToast(context, context.getString(R.string.goods_weight_wrong));
                inputInvalid=true;
                return;
            }
          
            body.put("entity.item[0].weightUnit", edt_goods_weight.getText().toString());
            
        }
    }
    /**
     * Same rules as judgeWeight, applied to the volume field and sent as cubageUnit. For example,
     * '0.8' is put as is, and '-0.8' sets inputInvalid.
     */
    public void judgeVolume(){
        if(MaStringUtil.isEmpty(edt_goods_volume.getText().toString())){
            MessageDisplay.showToast(context, context.getString(R.string.volume_null));
        }else{
            try{
                if(Double.parseDouble(edt_goods_volume.getText().toString())<=0){
                    MessageDisplay.showToast(context, context.getString(R.string.goods_volume_must_more_than_zero));
                    inputInvalid=true;
                    return;
                }
            }catch(Exception e){
                MessageDisplay.showToast(context, context.getString(R.string.goods_volume_wrong));
                inputInvalid=true;
                return;
            }
            body.put("entity.item[0].cubageUnit", edt_goods_volume.getText().toString());
        }
    }
}
