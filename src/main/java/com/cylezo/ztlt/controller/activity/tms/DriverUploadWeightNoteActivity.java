/*
 * Collects a weigh-ticket entry for one transport task (load/unload time, gross and tare weight,
 * derived net weight and an optional photo) and uploads it. initDatas reads the task number,
 * load/unload flag, planned quantity and allowed offset from intent extras on every resume. Text
 * watchers on both weight fields recompute the net weight through calculte. The upload button
 * checks the fields in order and limits the net weight to planNum*(1+offsetRate) before sending
 * through TMSInterface, whose reply arrives in mHandler under code 2006. A photo comes from the
 * camera (request 0) or the gallery (request 10002) in onActivityResult. After a successful
 * upload, confirming the alert returns result 2100 for loading or 2101 otherwise.
 */
package com.cylezo.ztlt.controller.activity.tms;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.BaseActivity;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.model.entity.project.ImageCache;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.project.TMSInterface;
import com.cylezo.ztlt.model.util.JumpToCupture;
import com.cylezo.ztlt.model.util.image.MaBitmapUtil;
import com.cylezo.ztlt.model.util.system.MaKeyBoardUtils;
import com.cylezo.ztlt.model.util.system.screen.MaDensityUtils;
import com.cylezo.ztlt.model.util.system.screen.MaScreenUtils;
import com.cylezo.ztlt.model.util.tip.ProgressUtil;
import com.cylezo.ztlt.model.util.tip.T;
import com.cylezo.ztlt.model.util.transfer.MaDateUtil;
import com.cylezo.ztlt.view.custom.BottomPopupWindow;
import com.cylezo.ztlt.view.custom.ButtonSelector;
import com.cylezo.ztlt.view.thirdparty.alertview.AlertView;
import com.cylezo.ztlt.view.thirdparty.alertview.OnItemClickListener;
import com.cylezo.ztlt.view.thirdparty.pickerview.TimePopupWindow;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class DriverUploadWeightNoteActivity extends BaseActivity implements View.OnClickListener, OnItemClickListener {
	protected static String TAG = "DriverUploadWeightNoteActivity";

	private ImageView iv_weight_picture;
	private TextView tv_task_number, tv_load_unload_time, et_net_weight;
	private EditText et_gross_weight, et_tare_weight;
	private Button bt_upload;
	/**
	 * The camera launch and the request-0 branch of onActivityResult both build the file path from
	 * this name in the disk cache directory, so they must use the same value.
	 */
	private String picName = "weight.jpg";
	private Bitmap attachmentBitmap;
	private LinearLayout llyt_load_unload_time;
	private TimePopupWindow tpw_load_unload_time;
	/**
	 * Set in initView to the screen width minus 80dp, in pixels.
	 */
	private int height = 0;
	private String task_number = null, loadOnloadFlag = null;
	/**
	 * Stays 0 when the quantity extra is missing, is the literal "null" or cannot be parsed, and 0
	 * switches off the plan limit check on upload.
	 */
	private double planNum ;
	private String planQuantity,netWeightOffsetRate;
	/**
	 * The net weight may exceed the plan by this share, parsed in initDatas from the task's offset
	 * rate ("20%" gives 0.2). It stays 0.2 when the extra is missing or unparsable.
	 */
	private double offsetRate = 0.2;

	private int click = -1;
	private AlertView av_upload_pound,av_weight_error;
	private ImageView iv_attachment;
	private BottomPopupWindow bottomPopupWindow;
	/**
	 * Set to false once a photo is chosen; only then are poundAnnex and poundAnnexName added to
	 * the upload.
	 */
	private boolean isDefaultAttachment = true;// 默认无附件

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.ztlt_activity_driver_upload_weight);
		initView();
		setListener();
	}

	@Override
	protected void onResume() {
		// Extras are read again on every resume, so the task fields always reflect the current
		// intent.
		initDatas();
		App.getInstance().addActivity(this);
		super.onResume();
	}

	@Override
	public void onItemClick(Object object, int position) {
		// av_weight_error also reports to this listener, so the object check keeps its OK button
		// from closing the screen; -1 is excluded as a non-button position.
		if (position != -1
				&& object == av_upload_pound) {
			if (loadOnloadFlag.equals("load")) {
				setResult(2100);
			} else {
				setResult(2101);
			}
			DriverUploadWeightNoteActivity.this.finish();
		}
	}

	private void setListener() {
		baseSetReturnBtnListener(true);
		bt_upload.setOnClickListener(this);
		ButtonSelector.setSelector(this, bt_upload, true);
		iv_attachment.setOnClickListener(this);
		llyt_load_unload_time.setOnClickListener(this);
		// Each watcher passes its own new text and reads the other field, so editing either weight
		// recomputes the net weight.
		et_tare_weight.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			@Override
			public void afterTextChanged(Editable s) {
				et_net_weight.setText(calculte(et_gross_weight.getText().toString(),s.toString()));
			}
		});
		et_gross_weight.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				et_net_weight.setText(calculte(s.toString(),et_tare_weight.getText().toString()));
			}
		});
	}

	/**
	 * Both values are parsed with Float.parseFloat and then widened to double, so they keep only
	 * float precision. For example, "30.5" and "10.2" give about 20.3000002 and are formatted as
	 * "20.3000". Locale.US fixes the decimal point so the result parses back later. Empty or
	 * non-numeric input is caught and returns "", which clears the net field. A result of zero or
	 * less shows the error alert but is still returned, for example "-2.0000".
	 */
	private String calculte(String grossWeight, String tareWeight) {
		DecimalFormat decimalFormat = new DecimalFormat("0.0000", new DecimalFormatSymbols(Locale.US));
		String result = "";
		try {
			double g = Float.parseFloat(grossWeight);
			double t = Float.parseFloat(tareWeight);
			double n = g - t;
			if (n <= 0) {
				av_weight_error.show();
				MaKeyBoardUtils.closeKeyboard(et_gross_weight, this);
			}
			result = decimalFormat.format(n);
		} catch (Exception e) {
		}
		return result;
	}

	private void initView() {
		baseSetMainTitleText(getString(R.string.upload_weight_note));
		height = MaScreenUtils.getScreenWidth(this) - MaDensityUtils.dp2px(this, 80);
		tv_task_number = (TextView) findViewById(R.id.tv_task_number);
		tv_load_unload_time = (TextView) findViewById(R.id.tv_load_unload_time);
		// Defaults to the current time, to the minute, so an unloading ticket (which cannot open
		// the picker) still has a time.
		tv_load_unload_time.setText(getTime(new Date()));
		llyt_load_unload_time = (LinearLayout) findViewById(R.id.llyt_load_unload_time);
		et_gross_weight = (EditText) findViewById(R.id.et_gross_weight);
		et_net_weight = (TextView) findViewById(R.id.et_net_weight);
		et_tare_weight = (EditText) findViewById(R.id.et_tare_weight);
		bt_upload = (Button) findViewById(R.id.bt_upload);
		iv_attachment = (ImageView) findViewById(R.id.iv_attachment);
		// 初始化选择照片界面
		bottomPopupWindow = new BottomPopupWindow(this, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (bottomPopupWindow != null) {
					bottomPopupWindow.dismiss();
				}
				switch (v.getId()) {
				case R.id.btn_take_photo: {
					JumpToCupture.jumpToCupture(DriverUploadWeightNoteActivity.this, picName);
					break;
				}
				case R.id.btn_pick_photo: {
					Intent intent = new Intent(Intent.ACTION_PICK);
					intent.setType("image/*");
					// 10002 is matched by the gallery branch in onActivityResult.
					startActivityForResult(intent,
							10002);
					break;
				}
				default:
					break;
				}
			}
		});
		// 时间选择器
		tpw_load_unload_time = new TimePopupWindow(this, TimePopupWindow.Type.ALL);
		tpw_load_unload_time.setTime(new Date());
		tpw_load_unload_time.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {

			@Override
			public void onTimeSelect(Date date) {
				tv_load_unload_time.setText(getTime(date));
			}
		});
		// Built once with a single OK button; calculte shows it whenever the net weight is zero or
		// less.
		av_weight_error = new AlertView(null, getString(R.string.upload_weight_note_weight_error), null, null, new String[]{getString(R.string.ok)}, this, AlertView.Style.Alert, this);
	}

	private void initDatas() {
		Intent intent = getIntent();
		task_number = intent.getStringExtra("task_number");
		loadOnloadFlag = intent.getStringExtra("loadOnloadFlag");
		planQuantity = intent.getStringExtra("task_plan_quantity");
		// The literal string "null" counts as missing. The last character is dropped before
		// parsing, so "30t" gives 30.0.
		if(!StringUtils.isEmpty(planQuantity)&& !StringUtils.equals(planQuantity,"null")){
			try {
				planNum = Double.parseDouble(planQuantity.substring(0,planQuantity.length()-1));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		netWeightOffsetRate = intent.getStringExtra("task_net_weight_offset_rate");
		if(!StringUtils.isEmpty(netWeightOffsetRate)){
			try {
				// A value without a percent sign also parses, so "15" gives 0.15.
				offsetRate = Double.parseDouble(netWeightOffsetRate.replace("%", "")) / 100;
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		tv_task_number.setText(task_number);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 装卸货日期时间监听
			case R.id.llyt_load_unload_time:
				// Only loading lets the time be changed; for other flags the time set when the
				// screen opened is kept.
				if (loadOnloadFlag.equals("load")) {
					MaKeyBoardUtils.closeKeyboard(et_gross_weight, this);
					tpw_load_unload_time.showAtLocation(llyt_load_unload_time, Gravity.BOTTOM, 0, 0, new Date());
				}
				break;
			case R.id.iv_attachment:
				bottomPopupWindow.showAtLocation((View) findViewById(R.id.llyt_upload_weight), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				break;
			case R.id.bt_upload:
				// Fields are checked in the order time, gross, tare, net, and the first empty one
				// shows its own prompt.
				if (!"".equals(tv_load_unload_time.getText().toString()) && tv_load_unload_time.getText().toString() != null) {
					if (!"".equals(et_gross_weight.getText().toString()) && et_gross_weight.getText().toString() != null) {
						if (!"".equals(et_tare_weight.getText().toString()) && et_tare_weight.getText().toString() != null) {
							if (!"".equals(et_net_weight.getText().toString()) && et_net_weight.getText().toString() != null) {
								// A net weight of zero or less is rejected again here, because the
								// alert in calculte does not block entry.
								if (Float.parseFloat(et_net_weight.getText().toString()) <= 0) {
									T.showLong(this, getString(R.string.upload_weight_note_weight_error));
									break;
								} else if (planNum > 0 && Double.parseDouble(et_net_weight.getText().toString()) > planNum*(1+offsetRate)){
									T.showLong(this, getString(R.string.net_weight_cannot_more_than)+"("+planNum+")"+getString(R.string.de)+netWeightOffsetRate);
									break;
								}
								// The button stays disabled while the request runs so that
								// repeated taps cannot send duplicate uploads; mHandler enables it
								// again.
								bt_upload.setEnabled(false);
								// 上传磅单方法
								ProgressUtil.showDialog(this, getString(R.string.loading));
								ProgressUtil.setUnDismiss();
								bt_upload.setEnabled(false);
								MaRequestParams bodyparams = new MaRequestParams();
								bodyparams.put("transportTaskNo", task_number);
								bodyparams.put("loadUnloadFlag", loadOnloadFlag);
								bodyparams.put("loadCargoTime", tv_load_unload_time.getText().toString());
								bodyparams.put("grossWeight", et_gross_weight.getText().toString());
								bodyparams.put("netWeight", et_net_weight.getText().toString());
								bodyparams.put("tareWeight", et_tare_weight.getText().toString());
								// The unit is always sent as "t", whatever was typed.
								bodyparams.put("measurementUnit", "t");
								if (!isDefaultAttachment) {
									// The bitmap is sent as a string produced by MaBitmapUtil,
									// with a file name built from the current time to the second.
									bodyparams.put("poundAnnex", MaBitmapUtil.bitmaptoString(attachmentBitmap));
									bodyparams.put("poundAnnexName",MaDateUtil.getCurrentDate("yyyyMMddHHmmss")+".jpg");
								}
								// 2006 must match the case in mHandler.
								TMSInterface.transportTaskCargoPoundUpload(this, bodyparams, mHandler, 2006);
							} else {
								T.showLong(this, getString(R.string.please_input_net_weight));
							}
						} else {
							T.showLong(this, getString(R.string.please_input_tare_weight));
						}
					} else {
						T.showLong(this, getString(R.string.please_input_gross_weight));
					}
				} else {
					T.showLong(this, getString(R.string.please_select_load_unload_time));
				}
				break;
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bitmap bitmap = null;
		switch (requestCode) {
		case 0: {
			// The file is read back only when App.isSysCamera is set and the capture succeeded; it
			// is first resized, then rotated according to the same file.
			if (App.isSysCamera && resultCode == RESULT_OK) {
				try {
					bitmap = MaBitmapUtil.revitionImageSize(ImageCache.getDiskCacheDir(DriverUploadWeightNoteActivity.this) + "/" + picName);
					bitmap = MaBitmapUtil.reviewPicRotate(bitmap,ImageCache.getDiskCacheDir(DriverUploadWeightNoteActivity.this) + "/" + picName);
				} catch (IOException e) {
					e.printStackTrace();
				}
				attachmentBitmap = bitmap;
				iv_attachment.setImageBitmap(attachmentBitmap);
				isDefaultAttachment = false;
			}
			break;
		}
			case 10002:{
				// A null intent, for example when picking is cancelled, leaves the current
				// attachment and flag unchanged.
				if (data != null) {
					Uri uri = data.getData();
					if (uri != null) {
						String path = MaBitmapUtil.getImageAbsolutePath(
								DriverUploadWeightNoteActivity.this, uri);
						bitmap = MaBitmapUtil.loadBitmap(this, path,true);
					}
					attachmentBitmap = bitmap;
					iv_attachment.setImageBitmap(attachmentBitmap);
					isDefaultAttachment = false;
				}
				break;
			}
		}
	}

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
				case 2006:
					bt_upload.setEnabled(true);
					if (msg.obj != null) {
						// The progress dialog is closed only when a reply object arrived; the
						// button is enabled again in every case.
						ProgressUtil.closeDialog();
						try {
							// The expected shape is an outer "data" with a boolean "success", and
							// inside it a "data" whose "success" must be the string "1". Failure
							// text comes from "message" or "messagesAsString". A JSON error is
							// only printed.
							JSONObject data = new JSONObject((String) msg.obj).getJSONObject("data");
							if (data.getBoolean("success")) {
								JSONObject data2 = data.getJSONObject("data");
								if (StringUtils.equals("1", data2.getString("success"))) {
									// Its listener is this activity, so pressing its button
									// reaches onItemClick, which sets the result and finishes.
									av_upload_pound = new AlertView(null, getString(R.string.upload_weight_note_success), null, null, new String[]{getString(R.string.complete)}, DriverUploadWeightNoteActivity.this, AlertView.Style.Alert, DriverUploadWeightNoteActivity.this);
									av_upload_pound.show();
								} else {
									T.showLong(DriverUploadWeightNoteActivity.this, data2.getString("message"));
								}
							} else {
								T.showLong(DriverUploadWeightNoteActivity.this, data.getString("messagesAsString"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					bt_upload.setEnabled(true);
					break;

			}
		}
	};

	/**
	 * Formats to minute precision with the default locale; the same format is used for the default
	 * time, for the picker result and for the uploaded loadCargoTime.
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getTime(Date date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return format.format(date);
	}

}
