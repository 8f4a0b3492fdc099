/*
 * Runs the registration screen: it checks the form, puts the fields and any company document
 * photos into one request, and handles the server's replies. onCreate binds the views, sets the
 * listeners and sets up the SMS code button, and register checks the fields before sending.
 * mHandler routes replies: what 101 goes to registerResult, which on success returns the phone
 * number and password to the caller with result code 300, and what 3006 parses the document
 * configuration and builds the photo grid. Tapping a grid tile records its index and opens the
 * camera/gallery popup, and onActivityResult stores the returned bitmap on that tile.
 */
package com.cylezo.ztlt.controller.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.adapter.quickadapter.BaseAdapterHelper;
import com.cylezo.ztlt.controller.adapter.quickadapter.QuickAdapter;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.global.Constants;
import com.cylezo.ztlt.model.datastorage.json.MaJsonUtil;
import com.cylezo.ztlt.model.datastorage.sp.ProjectSPUtils;
import com.cylezo.ztlt.model.entity.project.portal.CompanyFileEntity;
import com.cylezo.ztlt.model.entity.project.portal.GetFileConfigResponseEntity;
import com.cylezo.ztlt.model.entity.response.AppRegitserResponse;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.project.LoginAndRegistered;
import com.cylezo.ztlt.model.net.project.PortalInterface;
import com.cylezo.ztlt.model.util.IDCard;
import com.cylezo.ztlt.model.util.Verification;
import com.cylezo.ztlt.model.util.image.MaBitmapUtil;
import com.cylezo.ztlt.model.util.system.MaKeyBoardUtils;
import com.cylezo.ztlt.model.util.tip.L;
import com.cylezo.ztlt.model.util.tip.MessageDisplay;
import com.cylezo.ztlt.model.util.tip.ProgressUtil;
import com.cylezo.ztlt.model.util.tip.T;
import com.cylezo.ztlt.model.util.transfer.MaStringUtil;
import com.cylezo.ztlt.view.custom.BottomPopupWindow;
import com.cylezo.ztlt.view.custom.ButtonSelector;
import com.cylezo.ztlt.view.custom.CanScrollGridView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
* @ClassName: RegisterActivity.java
*
* @Description: 注册页面
*/
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	/** LOG标识 */
	protected static final String TAG = "RegisterActivity";
	/** 密码可见开关----以便点击切换 */
	private boolean isShowPwd = false;
	// 控件初始化
	/** 显示密码区域块 */
	private LinearLayout llyt_register_showpwd;
	/** 手机号输入框 */
	private EditText et_phone_number;
	/** 身份证输入框 */
	private EditText et_id_number;
	/** 密码输入框 */
	private EditText et_user_pwd;
	/** 注册类型 */
	private TextView tv_more_register_type,/** 注册 */
			tv_regitser_type;
	/** QQ号码输入框 */
	private EditText et_qq;
	/** 推荐人 */
	private EditText et_recommend_person;
	/** 公司名称输入框 */
	private EditText et_company_name;
	/** 密码可见不可见的控制器 */
	private ImageView iv_register_showpwd;
	/** 注册按钮 */
	private Button btn_register;
	// 需上传的数据
	/** 手机号 */
	private String mPhoneNoString;
	/** 身份证号码 */
	private String mIDCardString;
	/** 用户名 */
	private String mUserNameString;
	/** 密码 */
	private String mPwdString;
	/** 注册类型 */
	private String mRegisterTypeString;
	/** 可滚动的Grid */
	private CanScrollGridView gv_register_files;
	/** 拍照/相册选择弹窗 */
	private BottomPopupWindow bottomPopupWindow;
	/** 注册文件布局 */
	private LinearLayout llyt_company_files;
	/** 证件信息列表适配器 */
	private QuickAdapter<CompanyFileEntity> registerFilesAdapter;
	/** 获取文件信息配置实体 */
	private GetFileConfigResponseEntity getFileConfigResponseEntity = null;
	/**验证码*/
	private String verificationCode;

	/** QQ号码 */
	private String mQq;
	/** 推荐人 */
	private String mRecommendPerson;
	/** 公司名称 */
	private String mCompanyName;
	/**
	 * Button that starts the SMS code flow; initView must bind it before initVerification hands it
	 * to Verification.
	 */
	private Button bt_verification;
	private EditText et_phone_verification_code;
	/**
	 * Holds the SMS verification state; register reads its isTrue flag and sends nothing until
	 * that flag is set.
	 */
	private Verification verification = new Verification();

	/**
	 * Position of the grid tile whose photo is being chosen, with -1 meaning none. A tile tap sets
	 * it, and onActivityResult uses it and resets it to -1, so a result that arrives with no
	 * pending tap changes no tile.
	 */
	private int clickIndex = -1;

	private List<String> data_list;
	/**
	 * Required document tiles, one per required config entry. It stays null until a successful
	 * 3006 message is handled, and register leaves out the file parameters while it is null.
	 */
	private List<CompanyFileEntity> companyFileEntities = null;

	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread that creates
	 * the activity, the main thread, and its branches may touch views.
	 */
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 101:
				// Message 101 carries the registration reply JSON as msg.obj.
				registerResult(msg);
				break;
			case 3006: { // 获取商户注册证件配置
				if (msg.obj != null) {
					ProgressUtil.closeDialog();
					getFileConfigResponseEntity = new GetFileConfigResponseEntity();
					// Parses the configuration JSON. Only the result "success" goes on to build
					// the grid; any other result shows the server's message as a long toast.
					getFileConfigResponseEntity = MaJsonUtil.fromJson(
							(String) msg.obj,
							GetFileConfigResponseEntity.class);

					if (getFileConfigResponseEntity != null) {
						if (StringUtils.equals("success",
								getFileConfigResponseEntity.getResult())) {
							updateRegisterData();
						} else {
							T.showLong(RegisterActivity.this,
									getFileConfigResponseEntity.getMessage());
						}
					}
				}

				break;
			}
			default:
				break;
			}
		}
	};

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.getInstance().addActivity(this);
		// The layout must be set before initView looks up views. initView must then run before
		// setListener and initVerification, which use the bound views and would get nulls
		// otherwise.
		baseSetContentView(R.layout.fw_activity_register);
		// 初始化相关控件
		initView();
		// 设置监听
		setListener();
		//设置验证码
		initVerification();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Adds the activity to the App instance again each time it comes back to the foreground.
		App.getInstance().addActivity(this);

	}

	private void initVerification() {
		// Gives Verification the send button, the phone field and the code field, and passes the
		// last two arguments as null. The callback writes each message it receives into the
		// TextView it is handed.
		verification.SmsVerification(RegisterActivity.this,
				bt_verification, new Verification.CallBack() {

					@Override
					public void setTextView(String message, TextView textView) {
						textView.setText(message);

					}
				}, et_phone_number, et_phone_verification_code, null, null);

	}
    /**
     * 更新证件信息列表，只保留必填的证件
     */
	protected void updateRegisterData() {
		// Keeps only entries whose isrequired is "Y" or "y" and turns each into a tile that holds
		// just its file name. For example, entries marked Y, N and y give two tiles in config
		// order. Any other value, null included, drops the entry.
		List<GetFileConfigResponseEntity.InnerDataEntity> tmpEntities = getFileConfigResponseEntity
				.getData();
		companyFileEntities = new ArrayList<CompanyFileEntity>(
				tmpEntities.size());

		for (int i = 0; i < tmpEntities.size(); i++) {
			L.d(TAG, "updateRegisterData(): i = " + i);

			if (StringUtils.equals("Y", tmpEntities.get(i).getIsrequired())
					|| StringUtils.equals("y", tmpEntities.get(i)
							.getIsrequired())) {
					CompanyFileEntity entity = new CompanyFileEntity();
					entity.setFileName(tmpEntities.get(i).getFileName());
					companyFileEntities.add(entity);
			}
		}

		// If no entries are required, the grid gets no adapter and no click listener, so no photo
		// can be chosen.
		if (companyFileEntities != null && !companyFileEntities.isEmpty()) {
			registerFilesAdapter = new QuickAdapter<CompanyFileEntity>(
					RegisterActivity.this, R.layout.ztlt_gv_item_register_files,
					companyFileEntities) {

				@Override
				protected void convert(BaseAdapterHelper helper,
						final CompanyFileEntity item) {
					helper.setText(R.id.tv_file_name, item.getFileName());
					// A tile without a bitmap shows the photo placeholder, so new tiles and picks
					// that returned nothing look the same.
					if (item.getFilePic() == null) {
						helper.setImageResource(R.id.iv_file_pic,
								R.drawable.common_btn_photo);
					} else {
						helper.setImageBitmap(R.id.iv_file_pic,
								item.getFilePic());
					}
				}
			};

			gv_register_files.setAdapter(registerFilesAdapter);
			//选择照片
			gv_register_files
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							// Records which tile was tapped; onActivityResult writes the chosen
							// bitmap into this position.
							clickIndex = position;

							// Opens the camera/gallery popup at the bottom centre of the scroll
							// view sv_register; itemsOnClick handles its buttons.
							bottomPopupWindow
									.showAtLocation(
											(View) findViewById(R.id.sv_register),
											Gravity.BOTTOM
													| Gravity.CENTER_HORIZONTAL,
											0, 0);

						}
					});
		}

	}

	/** 初始化数据 */
	private void initData() {

		ProgressUtil.showDialog(this, getString(R.string.loading));
		// Online, PortalInterface gets mHandler and the code 3006, the same code that the
		// handler's configuration branch parses.
		if (ProjectSPUtils.getIsOnline(this)) {

			PortalInterface.call(this,
					Constants.Url.GetFileConfigByCompany, null, mHandler, 3006);
		} else {
			// Offline, a 3006 message with a fixed JSON payload is posted to mHandler after 1000
			// ms, so the parsing and grid-building steps are the same in both modes.
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					Message msg = Message.obtain();
					msg.what = 3006;
					// 离线测试数据
					msg.obj = "{'result':'success','message':'','id':'','data':[{'pageIndex':0,'pageSize':0,'jobId':67,'pmCode':'9568f16bfc2f4a15b7057c449ebd5b2a','fileName':'税务登记证','description':'','isrequired':'Y','isenable':'ENABLE','materialType':'CO','recVer':'','recStatus':0,'creator':'150','createTime':'2015-10-30 17:06:04','modifier':'150','modifyTime':'2015-10-30 17:06:04','remark':''},{'pageIndex':0,'pageSize':0,'jobId':68,'pmCode':'d1a2c78f1ea34649993e9a18ec5f7d9d','fileName':'开户许可证','description':'','isrequired':'Y','isenable':'ENABLE','materialType':'CO','recVer':'','recStatus':0,'creator':'150','createTime':'2015-10-30 17:06:22','modifier':'150','modifyTime':'2015-10-30 17:06:37','remark':''},{'pageIndex':0,'pageSize':0,'jobId':69,'pmCode':'7a1db08b205849f0ab96e2acf0611fdd','fileName':'公司章程','description':'','isrequired':'Y','isenable':'ENABLE','materialType':'CO','recVer':'','recStatus':0,'creator':'150','createTime':'2015-10-30 17:06:37','modifier':'150','modifyTime':'2015-10-30 17:06:37','remark':''},{'pageIndex':0,'pageSize':0,'jobId':70,'pmCode':'0405ce548b9f48e8a0ab6caa65a94e9a','fileName':'法人代表身份证','description':'','isrequired':'Y','isenable':'ENABLE','materialType':'CO','recVer':'','recStatus':0,'creator':'150','createTime':'2015-10-30 17:06:49','modifier':'150','modifyTime':'2015-10-30 17:06:49','remark':''},{'pageIndex':0,'pageSize':0,'jobId':71,'pmCode':'0df552d2ece8437bab4cb4902efbd66e','fileName':'实际控制人身份证','description':'','isrequired':'Y','isenable':'ENABLE','materialType':'CO','recVer':'','recStatus':0,'creator':'150','createTime':'2015-10-30 17:07:02','modifier':'150','modifyTime':'2015-10-30 17:07:02','remark':''},{'pageIndex':0,'pageSize':0,'jobId':72,'pmCode':'fdc46eab105e40bb93a2ef79421b4ef9','fileName':'道路运输经营许可证','description':'','isrequired':'Y','isenable':'ENABLE','materialType':'CO','recVer':'','recStatus':0,'creator':'150','createTime':'2015-10-30 17:07:15','modifier':'150','modifyTime':'2015-12-29 16:14:57','remark':''},{'pageIndex':0,'pageSize':0,'jobId':73,'pmCode':'b0b2b7b4585444ada1615b5f70f2136d','fileName':'其他经营许可证','description':'','isrequired':'N','isenable':'ENABLE','materialType':'CO','recVer':'','recStatus':0,'creator':'150','createTime':'2015-10-30 17:07:30','modifier':'150','modifyTime':'2015-12-28 16:14:17','remark':''},{'pageIndex':0,'pageSize':0,'jobId':74,'pmCode':'9be2d7b5feec438d8cf484064132e7a8','fileName':'验资报告（实缴金额凭证）','description':'','isrequired':'N','isenable':'ENABLE','materialType':'CO','recVer':'','recStatus':0,'creator':'150','createTime':'2015-10-30 17:08:35','modifier':'150','modifyTime':'2015-12-28 16:14:10','remark':''},{'pageIndex':0,'pageSize':0,'jobId':65,'pmCode':'9b639bf19adf4a78b0d3bae1795ad2d8','fileName':'营业执照','description':'','isrequired':'N','isenable':'ADD','materialType':'CO','recVer':'','recStatus':0,'creator':'150','createTime':'2015-10-30 17:05:18','modifier':'150','modifyTime':'2015-12-29 18:04:38','remark':''},{'pageIndex':0,'pageSize':0,'jobId':66,'pmCode':'67fa0210654d42a384983b175f6f45d8','fileName':'组织代码机构','description':'','isrequired':'Y','isenable':'ENABLE','materialType':'CO','recVer':'','recStatus':0,'creator':'150','createTime':'2015-10-30 17:05:41','modifier':'150','modifyTime':'2015-12-29 16:14:57','remark':''}],'code':0}";
					mHandler.sendMessage(msg);
				}
			}, 1000);
		}

	}

	/**
	 * 注册结果
	 * 
	 * @param msg
	 */
	protected void registerResult(Message msg) {
		// Parses the reply into AppRegitserResponse. Only isSuccess "1" counts as success; any
		// other value, null included, logs the server message at debug level and shows it as a
		// toast.
		Gson gson = new Gson();
		AppRegitserResponse result = gson.fromJson((String) msg.obj,
				AppRegitserResponse.class);

		String isSuccess = result.isSuccess;
		String errMsg = result.message;

		if ("1".equals(isSuccess)) {
			Toast.makeText(RegisterActivity.this,
					getString(R.string.register_success), Toast.LENGTH_SHORT)
					.show();
			// On success the caller gets the phone number under "username" and the password under
			// "password" with result code 300, and then this screen closes.
			Intent mIntent = new Intent();
			mIntent.putExtra("username", mPhoneNoString);
			mIntent.putExtra("password", mPwdString);
			// 设置结果，并进行传送
			this.setResult(300, mIntent);
			this.finish();
		} else {
			MessageDisplay.showLogD(TAG, "register failed: " + errMsg);
			MessageDisplay.showToast(this, errMsg);
		}
	}

	/** 初始化view的控件 */
	private void initView() {
		baseSetMainTitleText(getString(R.string.register_activity));
		// 手机号
		et_phone_number = (EditText) findViewById(R.id.et_phone_number);
		et_id_number = (EditText) findViewById(R.id.et_id_number);
		// 密码
		et_user_pwd = (EditText) findViewById(R.id.et_user_pwd);
		// 注册类型
		tv_more_register_type = (TextView) findViewById(R.id.tv_more_register_type);
		// The register type is read only once, here, from the TextView's text. register compares
		// this stored value with the personal and company strings, and nothing in this class
		// updates it later.
		mRegisterTypeString = tv_more_register_type.getText().toString()
				.trim();
		// qq号
		et_qq = (EditText) findViewById(R.id.et_qq);
		// 推荐人
		et_recommend_person = (EditText) findViewById(R.id.et_recommend_person);
		// 公司名称
		et_company_name = (EditText) findViewById(R.id.et_company_name);
		// 显示密码区域块
		llyt_register_showpwd = (LinearLayout) findViewById(R.id.llyt_register_showpwd);
		// 密码可见不可见的控制器
		iv_register_showpwd = (ImageView) findViewById(R.id.iv_register_showpwd);
		// 证件列表
		gv_register_files = (CanScrollGridView) findViewById(R.id.gv_register_files);
		// 证件列表布局
		llyt_company_files = (LinearLayout) findViewById(R.id.llyt_company_files);
        //注册按钮
		btn_register = (Button) findViewById(R.id.btn_register);

		bt_verification = (Button) findViewById(R.id.bt_verification);

		et_phone_verification_code = (EditText) findViewById(R.id.et_phone_verification_code);

	}

	/** 设置监听 */
	private void setListener() {
		baseSetReturnBtnListener(true);
		llyt_register_showpwd.setOnClickListener(this);
		ButtonSelector.setSelector(this, btn_register, true);
		btn_register.setOnClickListener(this);

		// The popup is created here with itemsOnClick, which is already set because it is a field
		// initializer. It must exist before any grid tap, since the tile listener calls
		// showAtLocation on it.
		bottomPopupWindow = new BottomPopupWindow(this, itemsOnClick);

	}

	/** 点击监听处理函数 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llyt_register_showpwd: {

			// The length is taken before the input type changes so that setSelection can put the
			// cursor back at the end of the text afterwards.
			int nLenB = et_user_pwd.getText().length();
			// isShowPwd starts false. When it is true, the tap selects the visible-password type
			// and ic_eye_blue; when it is false, the tap selects the masked type and ic_eye. Each
			// tap flips the flag, so taps alternate between the two.
			if (isShowPwd) {
				// 显示密码
				iv_register_showpwd.setBackgroundResource(R.drawable.ic_eye_blue);
				isShowPwd = isShowPwd ? false : true;
				et_user_pwd.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			} else {
				// 隐藏密码
				iv_register_showpwd.setBackgroundResource(R.drawable.ic_eye);
				isShowPwd = isShowPwd ? false : true;
				et_user_pwd.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
			et_user_pwd.setSelection(nLenB);
			break;
		}
		case R.id.btn_register: // 注册按钮
			register();
			break;
		default:
			break;
		}
	}
	/**
	 * 照片选择
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		@SuppressLint("NewApi")
		@Override
		public void onClick(View v) {

			// The popup is dismissed before either intent starts, whichever button was pressed.
			if (bottomPopupWindow != null) {
				bottomPopupWindow.dismiss();
			}

			switch (v.getId()) {
			case R.id.btn_take_photo:

				// 拍照
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// Request code 10001 matches the camera branch of onActivityResult.
				startActivityForResult(intent, 10001);

				break;
			case R.id.btn_pick_photo:

				// 从相册中选择
				Intent intent2 = new Intent(Intent.ACTION_PICK, null);
				intent2.setType("image/*");
				// Request code 10002 matches the gallery branch, and the MIME type limits the
				// picker to images.
				startActivityForResult(intent2, 10002);
				break;
			default:
				break;
			}
		}
	};

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Stays null when neither a URI nor a thumbnail comes back, and the tile then shows the
		// placeholder again.
		Bitmap bitmap = null;
		switch (requestCode) {
		case 10001: // 拍照
			if (data != null) {
				// 照相得到URL
				// 根据系统的不同，bundle可能会为null
				Uri uri = data.getData();
				// A returned URI is turned into a file path and decoded through
				// MaBitmapUtil.getSmallBitmap. Without a URI, the camera's thumbnail under the
				// "data" extra is used.
				if (uri != null) {
					bitmap = MaBitmapUtil.getSmallBitmap(this,
							MaBitmapUtil.getImageAbsolutePath(this, uri));
				} else {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						bitmap = (Bitmap) bundle.get("data");
					}
				}
				// The bitmap and a new timestamp name go into the tapped tile. A new adapter over
				// the same list redraws the grid, and clickIndex goes back to -1, so the next
				// result needs a new tap.
				if (clickIndex != -1) {
					companyFileEntities.get(clickIndex).setFilePic(bitmap);
					companyFileEntities.get(clickIndex).setBitmapName(
							getBitmapName());
					registerFilesAdapter = new QuickAdapter<CompanyFileEntity>(
							RegisterActivity.this,
							R.layout.ztlt_gv_item_register_files,
							companyFileEntities) {

						@Override
						protected void convert(BaseAdapterHelper helper,
								final CompanyFileEntity item) {
							helper.setText(R.id.tv_file_name, item.getFileName());
							if (item.getFilePic() == null) {
								helper.setImageResource(R.id.iv_file_pic,
										R.drawable.common_btn_photo);
							} else {
								helper.setImageBitmap(R.id.iv_file_pic,
										item.getFilePic());
							}
						}
					};
					gv_register_files.setAdapter(registerFilesAdapter);
					clickIndex = -1;

				}
			}
			break;
		case 10002: // 相册
			if (data != null) {
				// 选取图片得到URL
				Uri uri = data.getData();

				// This branch reads only the URI. With no URI the bitmap stays null and the tile
				// shows the placeholder again.
				if (uri != null) {

					bitmap = MaBitmapUtil.getSmallBitmap(this,
							MaBitmapUtil.getImageAbsolutePath(this, uri));
				}

				if (clickIndex != -1) {
					companyFileEntities.get(clickIndex).setFilePic(bitmap);
					companyFileEntities.get(clickIndex).setBitmapName(
							getBitmapName());
					registerFilesAdapter = new QuickAdapter<CompanyFileEntity>(
							RegisterActivity.this,
							R.layout.ztlt_gv_item_register_files,
							companyFileEntities) {

						@Override
						protected void convert(BaseAdapterHelper helper,
								final CompanyFileEntity item) {
							helper.setText(R.id.tv_file_name, item.getFileName());
							if (item.getFilePic() == null) {
								helper.setImageResource(R.id.iv_file_pic,
										R.drawable.common_btn_photo);
							} else {
								helper.setImageBitmap(R.id.iv_file_pic,
										item.getFilePic());
							}
						}
					};
					gv_register_files.setAdapter(registerFilesAdapter);
					clickIndex = -1;
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 获取照片名字
	 * 
	 * @return
	 */
	public String getBitmapName() {
		// The name is the current local time in the form yyyyMMddHHmmss plus ".jpg": 14 digits and
		// 4 characters, 18 in all. Calls within the same second return the same name.
		Date date = new Date(); // 获取时间
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		String filename = format.format(date) + ".jpg"; // 获取的时间戳
		return filename;
	}

	/** 注册功能代码 */
	public void register() {
		MaKeyBoardUtils.closeKeyboard(et_user_pwd, this);
		// The login name and the phone number both come from the phone field, so they hold the
		// same string.
		mUserNameString = et_phone_number.getText().toString();
		mIDCardString = et_id_number.getText().toString();
		mPhoneNoString = et_phone_number.getText().toString();
		mPwdString = et_user_pwd.getText().toString();

		mQq = et_qq.getText().toString();
		mRecommendPerson = et_recommend_person.getText().toString();
		mCompanyName = et_company_name.getText().toString();
		//验证码
		verificationCode = et_phone_verification_code.getText()
				.toString().trim();
		
		try {
			// The ID number is validated before any field check, even when it is empty. An empty
			// result counts as valid, and a non-empty result sets isIdcard false. A ParseException
			// thrown here goes to the catch below.
			boolean isIdcard = StringUtils.isEmpty(IDCard
					.IDCardValidate(mIDCardString));

			// Checks run in this order, and only the first failure shows a message: user name,
			// empty ID, invalid ID, phone, password, register type, company name for the company
			// type, empty code, and unverified code.
			if (StringUtils.isEmpty(mUserNameString)) {
				MessageDisplay.showToast(this,
						getString(R.string.input_username));
			} else if (StringUtils.isEmpty(mIDCardString)) {
				MessageDisplay.showToast(this,
						getString(R.string.please_input_idcard));
			} else if (!isIdcard) {
				MessageDisplay
						.showToast(
								this,
								getString(R.string.idcard_is_wrong_please_confirm_try_again));
			} else if (StringUtils.isEmpty(mPhoneNoString)) {
				MessageDisplay.showToast(this,
						getString(R.string.input_phone_number));
			} else if (StringUtils.isEmpty(mPwdString)) {
				MessageDisplay.showToast(this,
						getString(R.string.input_password));
			} else if (StringUtils.isEmpty(mRegisterTypeString)) {
				MessageDisplay.showToast(this,
						getString(R.string.please_choose_register_type));
			} else if (getString(R.string.company).equals(mRegisterTypeString)
					&& (StringUtils.isEmpty(mCompanyName))) {
				MessageDisplay.showToast(this,
						getString(R.string.please_input_company_name));
			} else if (MaStringUtil.isEmpty(verificationCode)) {
				//判断验证码
				T.showShort(RegisterActivity.this, R.string.common_input_phone_verification_code);
			} else if (!verification.isTrue) {
				//判断验证码是否正确
				T.showShort(RegisterActivity.this, R.string.common_code_number_false);
			} else {

				// All checks passed, so the request is built from the values read above. This
				// method never closes the dialog.
				ProgressUtil.showDialog(this, getString(R.string.registering));
				// 其它注册信息
				MaRequestParams bodyparams = new MaRequestParams();

				// 接口规定参数
				bodyparams.put("register.account.loginName", mUserNameString);
				// 接口规定参数
				bodyparams.put("register.member.cardNo", mIDCardString);
				// 接口规定参数
				bodyparams.put("register.account.loginPwd", mPwdString);
				// 接口规定参数
				bodyparams.put("register.account.phone", mPhoneNoString);
				
				// Only the SMS code is trimmed; the other fields are sent as typed.
				bodyparams.put("register.smsRegisterCode", verificationCode);
				// 推送Id,接口文档中的参数
				bodyparams.put("register.pushId",
						ProjectSPUtils.getPushId(this, "no-exist"));
				// 接口规定参数
				bodyparams.put("register.member.qq", mQq);
				// 接口规定参数
				bodyparams.put("register.account.account", mRecommendPerson);
				// memberType is "0" for the personal text and "1" for the company text. Any other
				// register type sends no memberType and no company data.
				if (getString(R.string.personal).equals(mRegisterTypeString)) {
					// 用户类型设置为"0"，接口文档中的参数
					bodyparams.put("register.account.memberType", "0");
				} else if (getString(R.string.company)
						.equals(mRegisterTypeString)) {
					// 用户类型设置为"1"，接口文档中的参数
					bodyparams.put("register.account.memberType", "1");
					// 接口规定参数
					bodyparams.put("register.company.companyName",
							mCompanyName);

					// 文件相关信息
					if (companyFileEntities != null) {
						// Each tile i adds three keys. With two tiles, for example,
						// files[0].category is "0" and files[1].category is "1". Each also gets
						// its bitmap encoded by MaBitmapUtil.bitmaptoString and a file name from
						// getBitmapName at send time, not the name stored when the photo was
						// chosen.
						for (int i = 0; i < companyFileEntities.size(); i++) {
							// 接口规定参数
							bodyparams.put("registerEntity.files[" + i
									+ "].category", i + "");
							// 文件图片的转码值，接口文档中的参数
							bodyparams.put("registerEntity.files[" + i
									+ "].downloadCode", MaBitmapUtil
									.bitmaptoString(companyFileEntities.get(i)
											.getFilePic()));
							// 文件的名称，接口文档中的参数
							bodyparams.put("registerEntity.files[" + i
									+ "].fileName", getBitmapName());
						}
					}

				}
				LoginAndRegistered.registered(RegisterActivity.this,
						bodyparams);

			}
		} catch (ParseException e) {
			// A ParseException from the ID card check is printed and reported as a wrong ID card.
			// Nothing is sent.
			e.printStackTrace();
			MessageDisplay.showToast(this,
					getString(R.string.idcard_is_wrong_please_confirm_try_again));
		}

	}
}
