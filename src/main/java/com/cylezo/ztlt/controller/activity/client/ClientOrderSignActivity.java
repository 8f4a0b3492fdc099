/*
 * Lets a client sign for an order. The screen shows the order number, a signer name filled from
 * the current user, and a sign time set through a time picker. It also lists the goods with a
 * quantity field for each one, plus a footer image attached from the camera or gallery. Quantities
 * typed into the rows collect in maps, keyed by pmCode. When the user signs, signOrder sends them,
 * the order data and the encoded image as indexed form fields, and mHandler reads the reply. On
 * success, every activity registered in ClientOrderListActivity.clientActivities is finished,
 * including this one.
 */
package com.cylezo.ztlt.controller.activity.client;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.BaseActivity;
import com.cylezo.ztlt.controller.adapter.quickadapter.BaseAdapterHelper;
import com.cylezo.ztlt.controller.adapter.quickadapter.QuickAdapter;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.global.Constants;
import com.cylezo.ztlt.model.entity.project.client.ClientOrderResponse;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.project.PortalInterface;
import com.cylezo.ztlt.model.util.image.MaBitmapUtil;
import com.cylezo.ztlt.model.util.tip.MessageDisplay;
import com.cylezo.ztlt.model.util.tip.ProgressUtil;
import com.cylezo.ztlt.model.util.transfer.MaStringUtil;
import com.cylezo.ztlt.view.custom.BottomPopupWindow;
import com.cylezo.ztlt.view.custom.ButtonSelector;
import com.cylezo.ztlt.view.custom.MarqueeTextView;
import com.cylezo.ztlt.view.thirdparty.pickerview.TimePopupWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:签收订单
 * 
 */

public class ClientOrderSignActivity extends BaseActivity implements
		View.OnClickListener {
	
	/**
	 * Request code for the camera capture; onActivityResult matches on it.
	 */
	private static final int TAKE_PICTURE = 10;
	
	/**
	 * Request code for the gallery pick; onActivityResult matches on it.
	 */
	private static final int PHOTO_ALBUM = 11;

	/**
	 * Popup offering take-photo and pick-photo; its click listener dismisses it before starting
	 * the chosen intent.
	 */
	private BottomPopupWindow bottomPopupWindow;
	
	private ListView lvGoods;
	
	private GoodsAdapter adapter;
	
	private EditText etSignPeople;
	
	private EditText etSignTime;
	
	private TextView tvOrderNo;
	
	private Button btnSign;
	
	/**
	 * Order read from the intent extra "order"; replaced by an empty ClientOrderResponse when the
	 * extra is absent.
	 */
	private ClientOrderResponse order;
	
	private TimePopupWindow tpw_sign_time;
	
	/**
	 * The what code passed to callPost and matched in mHandler.
	 */
	public static final int  MSG_ORDER_SAVE= 300;
	
	/**
	 * Quantity text typed per goods row, keyed by material pmCode; signOrder sends it as
	 * quantitySend, and a row never edited yields null.
	 */
	private HashMap<String,String> maps;
	
	private ImageView ivAttachment;
	
	/**
	 * The single attachment sent by signOrder; set only in onActivityResult and null until a
	 * picture is returned.
	 */
	private Bitmap attachmentBitmap;
	
	/**
	 * Bitmaps shown in the footer grid; starts with one placeholder image.
	 */
	private List<Bitmap> mBitmapDatas;
	
	private GridView gridBitmap;

	private QuickAdapter<Bitmap> bitmapAdapter;	
	
	/**
	 * Running suffix for ctOrderReceiptModel keys; signOrder increments it once per material and
	 * the handler resets it, so three materials give keys [0], [1] and [2] and leave index at 3.
	 */
	private int index=0;
	
	private Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_ORDER_SAVE: {
				try {
					// The reply is parsed from msg.obj as text, with result and msg read from its
					// nested "data" object.
					JSONObject json = new JSONObject(msg.obj.toString());
					JSONObject data=json.getJSONObject("data");
					if (data.getBoolean("result")) {
						// This activity was added to the list in onCreate, so a successful save
						// closes it together with the other registered screens.
						for(Activity activity:ClientOrderListActivity.clientActivities){
							activity.finish();
						}
						MessageDisplay.showToast(ClientOrderSignActivity.this, getString(R.string.client_sign_success));
						
					} else {
						MessageDisplay.showToast(ClientOrderSignActivity.this, data.getString("msg"));
					}

				} catch (JSONException e) {

					e.printStackTrace();
				}
				// Placed after the try, so the counter returns to 0 after success, failure or a
				// JSON error, and the next submission starts at [0].
				index=0;
				break;
			}

			default:
				break;
			}
		};

	};		

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.ztlt_activity_client_order_sign);
		baseSetMainTitleText(getString(R.string.order_sign));
		baseSetReturnBtnListener(true);
		
		order = (ClientOrderResponse) getIntent().getSerializableExtra("order");
		// A missing extra leaves an empty order, so later reads such as salesOrderNo don't
		// dereference a null order.
		if(order==null){
			order=new ClientOrderResponse();
		}
		maps = new HashMap<String, String>();
		initViews();
		initListener();
		initDatas();
		// Registration lets the success branch of mHandler finish this screen.
		ClientOrderListActivity.clientActivities.add(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		App.getInstance().addActivity(this);
	}
	
	private void initViews() {
		
		tvOrderNo = (TextView) findViewById(R.id.tv_order_no);
		etSignPeople=(EditText) findViewById(R.id.et_sign_people);
		etSignTime = (EditText) findViewById(R.id.et_sign_time);
		// Default sign time is now, formatted by getTime as year-month-day hour:minute.
		etSignTime.setText(getTime(new Date()));
		lvGoods = (ListView) findViewById(R.id.lv_goods);		
		// The attachment image and picture grid live in a list footer, so they scroll below the
		// goods rows and are looked up in footView, not in the activity layout.
		View footView=LayoutInflater.from(this).inflate(R.layout.ztlt_client_sign_good_foot, null);
		lvGoods.addFooterView(footView);
		ivAttachment=(ImageView) footView.findViewById(R.id.iv_attachment);
		gridBitmap = (GridView) footView.findViewById(R.id.gv_picture);

		btnSign = (Button) findViewById(R.id.sign_btn);
		btnSign.setOnClickListener(this);
		ButtonSelector.setSelector(this, btnSign, true);
		bottomPopupWindow = new BottomPopupWindow(this, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (bottomPopupWindow != null) {
					bottomPopupWindow.dismiss();
				}
				switch (v.getId()) {

				case R.id.btn_take_photo:
					// No output URI is given, so the camera may return only a thumbnail in the
					// "data" extra, which onActivityResult uses when the result has no URI.
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					startActivityForResult(intent, TAKE_PICTURE);
					break;
				case R.id.btn_pick_photo:
					Intent choosePictureIntent = new Intent(Intent.ACTION_PICK);
					choosePictureIntent.setType("image/*");
					startActivityForResult(choosePictureIntent, PHOTO_ALBUM);
					break;
				default:
					break;
				}
			}
		});
		// Picker for date and time; a chosen date is written back to etSignTime through getTime.
		tpw_sign_time = new TimePopupWindow(this, TimePopupWindow.Type.ALL);
		// 时间选择后回调
		tpw_sign_time.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
			
			@Override
			public void onTimeSelect(Date date) {
				etSignTime.setText(getTime(date));
			}
		});
		tpw_sign_time.setTime(new Date());	
		
		mBitmapDatas = new ArrayList<Bitmap>();
		// Placeholder image that occupies the grid's first cell.
		Bitmap add = BitmapFactory.decodeResource(getResources(),R.drawable.common_btn_photo);
		mBitmapDatas.add(add);		
		initBitmapAdapter();
	}		

	
	private void initListener() {
		etSignTime.setOnClickListener(this);
		ivAttachment.setOnClickListener(this);
	}

	private void initDatas() {
		tvOrderNo.setText(getString(R.string.client_order_no)+order.salesOrderNo);
		String name=App.getInstance().currentUser.accountName;
		// When isEmpty reports the name empty, the field is given empty text instead.
		if(MaStringUtil.isEmpty(name)){
			name="";
		}
		etSignPeople.setText(name);	
		initGoodsAdapter();
	}
	
	/**
	 * 初始化bitmap的适配器
	 */
	private void initBitmapAdapter() {
		bitmapAdapter = new QuickAdapter<Bitmap>(this,
				R.layout.ztlt_gv_item_register_files, mBitmapDatas) {

			@Override
			protected void convert(final BaseAdapterHelper helper, Bitmap item) {
				helper.setVisible(R.id.tv_file_name, false);
				// A null item shows the placeholder drawable; any other item shows its own bitmap.
				if (item == null) {
					helper.setImageResource(R.id.iv_file_pic, R.drawable.common_btn_photo);
				} else {
					helper.setImageBitmap(R.id.iv_file_pic, item);
				}
			}
		};

		gridBitmap.setAdapter(bitmapAdapter);
		// Clicks on grid cells do nothing.
		gridBitmap.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}	
		});
	}
	
	private void initGoodsAdapter(){
		// The adapter keeps the order's material list itself, so rows follow that list.
		adapter=new GoodsAdapter(order.materialList);
		lvGoods.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.sign_btn:
			signOrder();
			break;
			
		case R.id.et_sign_time:
			tpw_sign_time.showAtLocation(etSignTime, Gravity.BOTTOM, 0, 0,
					new Date());
			break;
		case R.id.iv_attachment:
			// The photo-source popup is shown at the bottom of the window, anchored to the
			// attachment image.
			bottomPopupWindow.showAtLocation(
					(View) findViewById(R.id.iv_attachment), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
					0, 0);
			break;
		default:
			break;
		}

	}
	
	/**
	 * 确定签收
	 */
	private void signOrder() {
		
		// The attachment is named after the current time in milliseconds, typed ".jpg", and
		// carried as the string MaBitmapUtil builds from attachmentBitmap.
		FileModel fileModel = new FileModel();
        fileModel.fileName = System.currentTimeMillis()+"";
        fileModel.fileType = ".jpg";
        fileModel.downloadCode = MaBitmapUtil.bitmaptoString(attachmentBitmap);
		
		MaRequestParams params = new MaRequestParams();
		params.put("orderRecivitEntity.recevieName", etSignPeople.getText().toString());
		params.put("orderRecivitEntity.receiveDate", etSignTime.getText().toString());
		params.put("orderRecivitEntity.orderNo", order.salesOrderNo);
		
		params.put("fileModel.fileName", fileModel.fileName);
		params.put("fileModel.fileType", fileModel.fileType);
		params.put("fileModel.downloadCode", fileModel.downloadCode);
		
		// Each material becomes one indexed entry; order-level company and destination fields
		// repeat in every entry, and the key suffix comes from index, not i.
		for(int i=0;i<order.materialList.size();i++){
			params.put("orderRecivitEntity.ctOrderReceiptModel["+index+"].companyCode", order.companyCode);
			params.put("orderRecivitEntity.ctOrderReceiptModel["+index+"].companyName", order.companyName);
			params.put("orderRecivitEntity.ctOrderReceiptModel["+index+"].destinationPlaceCode", order.destinationPlaceCode);
			params.put("orderRecivitEntity.ctOrderReceiptModel["+index+"].destinationPlaceName", order.destinationPlaceName);
			params.put("orderRecivitEntity.ctOrderReceiptModel["+index+"].jobId", order.materialList.get(i).jobId);
			params.put("orderRecivitEntity.ctOrderReceiptModel["+index+"].pmCode", order.materialList.get(i).pmCode);
			params.put("orderRecivitEntity.ctOrderReceiptModel["+index+"].orderNo", order.materialList.get(i).orderNo);
			params.put("orderRecivitEntity.ctOrderReceiptModel["+index+"].orderPmCode", order.materialList.get(i).orderPmCode);
			params.put("orderRecivitEntity.ctOrderReceiptModel["+index+"].materialCode", order.materialList.get(i).materialCode);
			params.put("orderRecivitEntity.ctOrderReceiptModel["+index+"].materialName", order.materialList.get(i).materialName);
			params.put("orderRecivitEntity.ctOrderReceiptModel["+index+"].unit", order.materialList.get(i).unit);
			params.put("orderRecivitEntity.ctOrderReceiptModel["+index+"].quantity", order.materialList.get(i).quantity);	
			// Looked up by the material's pmCode in maps, as filled by each row's TextWatcher.
			params.put("orderRecivitEntity.ctOrderReceiptModel["+index+"].quantitySend", maps.get(order.materialList.get(i).pmCode));
			params.put("orderRecivitEntity.ctOrderReceiptModel["+index+"].quantityUnreceive", order.materialList.get(i).quantityUnreceive);
			index++;			
		}
		// A progress dialog is shown while the form is posted to SaveOrderReceipt; the reply
		// reaches mHandler under MSG_ORDER_SAVE.
		ProgressUtil.showDialog(this, getString(R.string.loading));
		PortalInterface.callPost(this, Constants.Url.SaveOrderReceipt,
				params, mHandler, MSG_ORDER_SAVE);		
	}

	
	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Uri uri;
		Bitmap bitmap = null;
		// A result is used only when its Intent is non-null.
		switch (requestCode) {
		case TAKE_PICTURE:
			if (data != null) {
				// Camera result: a returned URI is resolved to a file path and loaded; otherwise
				// the thumbnail in the "data" extra is taken.
				uri = data.getData();
				if (uri != null) {
					String filePath = MaBitmapUtil.getImageAbsolutePath(this,
							uri);
					bitmap =MaBitmapUtil.loadBitmap(this, filePath,true);
				} else {
					Bundle extras = data.getExtras();
					if (extras != null) {
						bitmap = (Bitmap) extras.get("data");
					}
				}
				// If neither source yields a bitmap, the attachment becomes null and the image
				// view is cleared.
				attachmentBitmap = bitmap;
				ivAttachment.setImageBitmap(attachmentBitmap);
			}
			break;
		case PHOTO_ALBUM:
			if (data != null) {
				// Gallery result: only the URI path applies, so a result without a URI leaves the
				// attachment null.
				uri = data.getData();
				if (uri != null) {
					String filePath = MaBitmapUtil.getImageAbsolutePath(this,
							uri);
					bitmap = MaBitmapUtil.loadBitmap(this,filePath,true);
				}
				attachmentBitmap = bitmap;
				ivAttachment.setImageBitmap(attachmentBitmap);
			}
			break;
		}		
	}

	@SuppressLint("SimpleDateFormat")
	public static String getTime(Date date) {
		// A new formatter is built per call, so no format instance is shared between calls.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return format.format(date);
	}
	
	/**
	 * Lists the order's materials, one row per material with its name and an editable quantity.
	 */
	private class GoodsAdapter extends BaseAdapter{

		private List<ClientOrderResponse.Material> list;
		
		public GoodsAdapter(List<ClientOrderResponse.Material> list){
			this.list=list;
		}
		
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row position doubles as the item id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are reused through the ViewHolder tag. The previous watcher is replaced on every
			// call, and the new one writes the typed text into maps under the material's pmCode.
			final ClientOrderResponse.Material material=list.get(position);
			ViewHolder holder=null;
			// A recycled row reuses the views stored in its tag; a new row is inflated and its
			// views cached in a fresh holder.
			if(convertView!=null){
				holder=(ViewHolder) convertView.getTag();
			}else {
				convertView=LayoutInflater.from(ClientOrderSignActivity.this).inflate(R.layout.ztlt_client_sign_goods_item, null);
				holder=new ViewHolder();
				holder.tvGoodsName=(MarqueeTextView) convertView.findViewById(R.id.tv_goods);
				holder.etNumber=(EditText) convertView.findViewById(R.id.et_number);		
				
				convertView.setTag(holder);
			}
			holder.tvGoodsName.setText(material.materialName);
			// The old watcher must come off before setText; otherwise restoring this row's value
			// would fire a watcher that may belong to the material previously shown in the
			// recycled row and overwrite its entry in maps.
			if(holder.watcher!=null){
				holder.etNumber.removeTextChangedListener(holder.watcher);
			}
			// A material never edited has no entry, so the field shows empty text.
			holder.etNumber.setText(maps.get(material.pmCode));
			holder.watcher=new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					// The whole current text is stored on each change, unparsed, so maps always
					// holds the latest text for that pmCode.
					maps.put(material.pmCode, s.toString());
				}
			};
			holder.etNumber.addTextChangedListener(holder.watcher);
			
			return convertView;
		}
		
	}
	
	/**
	 * Cached views of one goods row plus the watcher attached to its quantity field, so getView
	 * can detach it on reuse.
	 */
	public class ViewHolder{
		public MarqueeTextView tvGoodsName;
		public EditText etNumber;
		public TextWatcher watcher;
	}
	
	/**
	 * Attachment fields that signOrder fills and then sends as fileModel.* parameters.
	 */
	public class FileModel{
		public String fileName;   //文件名称
        public String fileType;   //文件格式
        public String downloadCode;//图片字符串
	}
}
