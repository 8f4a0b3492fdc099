/*
 * Shows and edits the signed-in member's personal and company details. The right title button's
 * label is the only mode state: while it reads the edit string the page is in view mode and fills
 * TextViews, otherwise it is in edit mode and fills EditTexts. Both fetch (3007) and update (3016)
 * go through PortalInterface and come back to mHandler, which parses the JSON and hands the
 * entities to updatePersonal and updateCompany. A fetch runs on every resume and again on entering
 * edit mode, so the editors are filled from fresh server data. A successful update flips the label
 * back and fetches again to refresh the view.
 */
package com.cylezo.ztlt.controller.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.global.Constants;
import com.cylezo.ztlt.model.datastorage.json.MaJsonUtil;
import com.cylezo.ztlt.model.entity.project.BaseJson;
import com.cylezo.ztlt.model.entity.project.portal.AccountDataEntity;
import com.cylezo.ztlt.model.entity.LoginResponseEntity.DataEntity.InnerDataEntity.AccountModelEntity;
import com.cylezo.ztlt.model.entity.project.portal.PlCompanyInfoModel;
import com.cylezo.ztlt.model.entity.project.portal.PlMemberInfoModel;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.project.PortalInterface;
import com.cylezo.ztlt.model.util.IDCard;
import com.cylezo.ztlt.model.util.tip.ProgressUtil;
import com.cylezo.ztlt.model.util.tip.T;
import com.cylezo.ztlt.model.util.tip.Toaster;
import com.cylezo.ztlt.model.util.transfer.MaStringUtil;
import com.cylezo.ztlt.view.thirdparty.pickerview.TimePopupWindow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

public class AccountInformationActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout llyt_company_information;

	/** 用户名 */
	private TextView tv_user_name;
	/** 手机号 */
	private TextView tv_phone;
	/** 身份证 */
	private TextView tv_id_number;
	/** 邮箱 */
	private TextView tv_mail_box;
	/** 联系地址 */
	private TextView tv_contact_address;
	/** 公司名称 */
	private TextView tv_company_name;
	/** 营业执照注册号 */
	private TextView tv_industry_and_commerce_business_licence;
	/** 公司邮箱 */
	private TextView tv_company_maibox;
	/** 公司电话 */
	private TextView tv_company_phone;
	/** 公司注册时间 */
	private TextView tv_company_register_time;
	/** 公司法定代表人 */
	private TextView tv_company_legal_representative;
	/** 经营范围 */
	private TextView tv_business_scope;

	/** 手机号父布局 */
	private View ll_phone;
	/** 用户名 */
	private EditText et_user_name;
	/** 身份证 */
	private EditText et_id_number;
	/**
	 * ID number from the most recent view-mode load; edit mode reuses it to decide whether the ID
	 * may still be changed.
	 */
	private String idNumber;
	/** 公司邮箱 */
	private EditText et_company_maibox;
	/** 联系地址 */
	private EditText et_contact_address;
	/** 公司名称 */
	private EditText et_company_name;
	/** 营业执照注册号 */
	private EditText et_industry_and_commerce_business_licence;
	/** 公司电话 */
	private EditText et_company_phone;

	/** 公司注册时间 */
	private LinearLayout ll_company_register_time;
	/**
	 * Picker icon, shown only in edit mode; the date TextView itself stays visible in both modes.
	 */
	private ImageView iv_company_register_time;
	/** 公司法定代表人 */
	private EditText et_company_legal_representative;
	/** 经营范围 */
	private EditText et_business_scope;
	/** 时间选择器 */
	private TimePopupWindow timePopupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.ztlt_activity_personal_information);
		initView();
		setListener();
	}

	private void initView() {
		baseSetMainTitleText(getString(R.string.member_information));
		baseDispRightTextView(getString(R.string.edit));
		baseGetRightTextView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Entering edit mode changes the label first, so the fetch started by getDatas
				// fills the edit branch of updatePersonal and updateCompany.
				if (baseGetRightTextViewString().equals(getString(R.string.edit))) {
					baseDispRightTextView(getString(R.string.driverquestion_submil));
					changeVisibility(View.GONE, View.VISIBLE);
					// changeVisibility never touches the ID editor, so its visibility is set
					// separately here, and updatePersonal may hide it again once data arrives.
					et_id_number.setVisibility(View.VISIBLE);
					getDatas();
				} else {
					updateDatas();
				}
			}
		});

		tv_user_name = (TextView) this.findViewById(R.id.tv_user_name);
		tv_id_number = (TextView) this.findViewById(R.id.tv_id_number);
		tv_phone = (TextView) this.findViewById(R.id.tv_phone);
		tv_mail_box = (TextView) this.findViewById(R.id.tv_mail_box);
		tv_contact_address = (TextView) this.findViewById(R.id.tv_contact_address);
		llyt_company_information = (LinearLayout) this.findViewById(R.id.llyt_company_information);

		tv_company_name = (TextView) this.findViewById(R.id.tv_company_name);
		tv_industry_and_commerce_business_licence = (TextView) this.findViewById(R.id.tv_industry_and_commerce_business_licence);
		tv_company_maibox = (TextView) this.findViewById(R.id.tv_company_maibox);
		tv_company_phone = (TextView) this.findViewById(R.id.tv_company_phone);
		tv_company_register_time = (TextView) this.findViewById(R.id.tv_company_register_time);

		tv_company_legal_representative = (TextView) this.findViewById(R.id.tv_company_legal_representative);
		tv_business_scope = (TextView) this.findViewById(R.id.tv_business_scope);
		ll_phone = this.findViewById(R.id.ll_phone);

		et_user_name = (EditText) this.findViewById(R.id.et_user_name);
		et_id_number = (EditText) this.findViewById(R.id.et_id_number);
		et_contact_address = (EditText) this.findViewById(R.id.et_contact_address);
		et_company_name = (EditText) this.findViewById(R.id.et_company_name);

		et_industry_and_commerce_business_licence = (EditText) this.findViewById(R.id.et_industry_and_commerce_business_licence);
		et_company_maibox = (EditText) this.findViewById(R.id.et_company_maibox);
		et_company_phone = (EditText) this.findViewById(R.id.et_company_phone);

		ll_company_register_time = (LinearLayout) this.findViewById(R.id.ll_company_register_time);
		iv_company_register_time = (ImageView) this.findViewById(R.id.iv_company_register_time);

		et_company_legal_representative = (EditText) this.findViewById(R.id.et_company_legal_representative);
		et_business_scope = (EditText) this.findViewById(R.id.et_business_scope);
		timePopupWindow = new TimePopupWindow(AccountInformationActivity.this, TimePopupWindow.Type.YEAR_MONTH_DAY);

	}

	@Override
	protected void onResume() {
		super.onResume();
		App.getInstance().addActivity(this);
		// Runs on every resume, so returning to the page always reloads from the server and
		// redraws in the current mode.
		getDatas();
	}

	private void setListener() {
		baseSetReturnBtnListener(true);

		ll_phone.setOnClickListener(this);
		ll_company_register_time.setOnClickListener(this);
		timePopupWindow.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {

			@Override
			public void onTimeSelect(Date date) {
				tv_company_register_time.setText(getTime(date));
			}
		});
	}

	/**
	 * 方法描述：获取用户信息
	 */
	private void getDatas() {
		MaRequestParams bodyparams = new MaRequestParams();
		// The user id is added only when a login reply with a phone exists; otherwise the request
		// goes out without it. The value sent is the pmCode, not the phone.
		if (App.loginResponseEntity != null && App.loginResponseEntity.getData() != null && App.loginResponseEntity.getData().getInnerData()
				.getAccountModel().getPhone() != null) {
			bodyparams.put("userId", App.loginResponseEntity.getData().getInnerData().getAccountModel().getPmCode());
		}

		ProgressUtil.showDialog(AccountInformationActivity.this, getString(R.string.access_to_information));
		// 3007 is the handler code that marks this reply as a fetch in mHandler.
		PortalInterface.call(AccountInformationActivity.this, Constants.Url.GetAccountInfo, bodyparams, mHandler, 3007);
	}

	/**
	 * 方法描述：更新用户信息
	 */
	private void updateDatas() {
		MaRequestParams bodyparams = new MaRequestParams();
		if (App.loginResponseEntity != null && App.loginResponseEntity.getData() != null && App.loginResponseEntity.getData().getInnerData()
				.getAccountModel().getPhone() != null) {
			bodyparams.put("accountCode", App.loginResponseEntity.getData().getInnerData().getAccountModel().getPmCode());
		}
		// 个人信息
		bodyparams.put("registerEntity.member.cardName", et_user_name.getText().toString());
		// When the ID fails validation, a toast is shown and nothing is sent, so the page stays in
		// edit mode with the typed values.
		if (updateAccountIdNumber()) {
			bodyparams.put("registerEntity.member.cardNo", et_id_number.getText().toString());
			bodyparams.put("registerEntity.member.contactsAddr", et_contact_address.getText().toString());

			// 公司信息
			bodyparams.put("registerEntity.company.companyName", et_company_name.getText().toString());
			bodyparams.put("registerEntity.company.email", et_company_maibox.getText().toString());
			bodyparams.put("registerEntity.company.tel", et_company_phone.getText().toString());
			bodyparams.put("registerEntity.company.corporate", et_company_legal_representative.getText().toString());
			// Taken from the TextView, which holds either the server date cut at its first space
			// or a picker choice formatted as yyyy-MM-dd.
			bodyparams.put("registerEntity.company.registeredTime", tv_company_register_time.getText().toString());
			bodyparams.put("registerEntity.company.businessNo", et_industry_and_commerce_business_licence.getText().toString());
			bodyparams.put("registerEntity.company.businessScope", et_business_scope.getText().toString());
			ProgressUtil.showDialog(AccountInformationActivity.this, getString(R.string.access_to_information));
			PortalInterface.callPost(AccountInformationActivity.this, Constants.Url.UpdataAccountInfo, bodyparams, mHandler, 3016);
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3007:
				if (msg.obj != null) {
					// A 3007 reply is a JSON string; only a "success" result is opened further,
					// and its account part is itself JSON that is parsed into AccountModelEntity.
					BaseJson json = BaseJson.parse((String) msg.obj);
					if (json != null) {
						if ("success".equals(json.getResult())) {
							AccountDataEntity accountDataEntity = AccountDataEntity.parse(json.getData());
							if (accountDataEntity != null) {
								// 个人信息
								AccountModelEntity plAccountModel = (AccountModelEntity) MaJsonUtil.fromJson(accountDataEntity.getAccount(), AccountModelEntity.class);
								initDatas(plAccountModel, accountDataEntity);
							}
						} else {
							T.showShort(AccountInformationActivity.this, json.getMessage());
						}
					}
				}
				break;
			// Only a successful 3016 reply returns to view mode and reloads. Otherwise the
			// page stays in edit mode and shows the server's message.
			case 3016:
				BaseJson reply = BaseJson.parse((String) msg.obj);
				if (reply == null) {
					break;
				} else if (!"success".equals(reply.getResult())) {
					T.showShort(AccountInformationActivity.this, reply.getMessage());
					break;
				} else if ("false".equals(reply.getData_result())) {
					T.showShort(AccountInformationActivity.this, reply.getData_msg());
					break;
				}
				// Resetting the label before getDatas makes the refreshed data fill the view-mode
				// TextViews.
				baseDispRightTextView(getString(R.string.edit));
				changeVisibility(View.VISIBLE, View.GONE);
				et_id_number.setVisibility(View.GONE);
				getDatas();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * The company block is made visible and filled only when memberType is "1"; for any other type
	 * its visibility is left as the layout set it.
	 */
	private void initDatas(AccountModelEntity plAccountModel, AccountDataEntity accountDataEntity) {

		if (plAccountModel != null) {

			// 会员信息
			PlMemberInfoModel plMemberInfoModel = (PlMemberInfoModel) MaJsonUtil.fromJson(accountDataEntity.getMember(), PlMemberInfoModel.class);
			updatePersonal(plAccountModel, plMemberInfoModel);

			if ("1".equals(plAccountModel.getMemberType())) {
				// 公司信息
				llyt_company_information.setVisibility(View.VISIBLE);
				PlCompanyInfoModel plCompanyInfoModel = (PlCompanyInfoModel) MaJsonUtil.fromJson(accountDataEntity.getCompany(), PlCompanyInfoModel.class);
				updateCompany(plCompanyInfoModel);
			}
		}
	}

	private void updatePersonal(AccountModelEntity plAccountModel, PlMemberInfoModel plMemberInfoModel) {
		if (plMemberInfoModel != null) {
			// The label decides which set of widgets receives the data, so the same reply can fill
			// either mode.
			if (baseGetRightTextViewString().equals(getString(R.string.edit))) {
				tv_user_name.setText(plMemberInfoModel.getCardName());

				idNumber = plMemberInfoModel.getCardNo();

				try {
					// 合法身份证号只显示前6位和后2位
					if (!StringUtils.isEmpty(idNumber) && StringUtils.isEmpty(IDCard.IDCardValidate(plMemberInfoModel.getCardNo()))) {
						String prefixString = idNumber.substring(0, 6);
						// Stars replace everything between the first 6 and last 2 characters: an
						// 18-character ID shows 6 digits, 10 stars and 2 digits, a 15-character
						// one 6, 7 and 2.
						for (int i = 0; i < idNumber.length() - 8; i++) {
							prefixString += "*";
						}
						prefixString += idNumber.substring(idNumber.length() - 2, idNumber.length());
						tv_id_number.setText(prefixString);
					} else {
						tv_id_number.setText(idNumber);
					}
					et_id_number.setVisibility(View.GONE);
				} catch (ParseException e1) {
					e1.printStackTrace();
				}

				tv_phone.setText(plAccountModel.getPhone());

				tv_mail_box.setText(plAccountModel.getEmail());

				tv_contact_address.setText(plMemberInfoModel.getContactsAddr());
			} else {
				et_user_name.setText(plMemberInfoModel.getCardName());
				try {
					// A blank ID resets idNumber to "", so validation runs on the empty value;
					// otherwise idNumber keeps the value saved by the last view-mode load.
					if (StringUtils.isEmpty(plMemberInfoModel.getCardNo())) {
						idNumber = "";
					}
					// A valid stored ID keeps its masked TextView and hides the editor, yet the
					// editor still gets the number, so updateAccountIdNumber passes and the same
					// value is sent back unchanged.
					if (StringUtils.isEmpty(IDCard.IDCardValidate(idNumber))) {
						tv_id_number.setVisibility(View.VISIBLE);
						et_id_number.setVisibility(View.GONE);
						et_id_number.setText(plMemberInfoModel.getCardNo());
					} else {
						et_id_number.setVisibility(View.VISIBLE);
						et_id_number.setText(plMemberInfoModel.getCardNo());
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}

				// Email has no editor here, so its TextView stays shown in edit mode, as does the
				// phone, which changeVisibility leaves alone.
				tv_mail_box.setVisibility(View.VISIBLE);

				et_contact_address.setText(plMemberInfoModel.getContactsAddr());
			}
		}
	}

	private void updateCompany(PlCompanyInfoModel plCompanyInfoModel) {
		if (plCompanyInfoModel != null) {
			if (baseGetRightTextViewString().equals(getString(R.string.edit))) {

				// 公司信息
				tv_company_name.setText(plCompanyInfoModel.getCompanyName());

				tv_industry_and_commerce_business_licence.setText(plCompanyInfoModel.getBusinessNo());

				tv_company_maibox.setText(plCompanyInfoModel.getEmail());

				tv_company_phone.setText(plCompanyInfoModel.getTel());

				// A value that MaStringUtil treats as an empty JSON value is replaced with ""
				// before the blank check below.
				if (MaStringUtil.jsonIsEmpty(plCompanyInfoModel.getRegisteredTime())) {
					plCompanyInfoModel.setRegisteredTime("");
				}
				if (StringUtils.isEmpty(plCompanyInfoModel.getRegisteredTime())) {
					tv_company_register_time.setText("");
				} else {
					// Only the part before the first space is shown, so a value shaped
					// "yyyy-MM-dd HH:mm:ss" displays "yyyy-MM-dd"; a value without a space is shown whole.
					String registeredTime = plCompanyInfoModel.getRegisteredTime();
					tv_company_register_time.setText(registeredTime.indexOf(" ") < 0 ? registeredTime
							: registeredTime.substring(0, registeredTime.indexOf(" ")));
				}

				tv_company_legal_representative.setText(plCompanyInfoModel.getCorporate());

				tv_business_scope.setText(plCompanyInfoModel.getBusinessScope());
			} else {

				et_company_name.setText(plCompanyInfoModel.getCompanyName());

				et_industry_and_commerce_business_licence.setText(plCompanyInfoModel.getBusinessNo());

				et_company_maibox.setText(plCompanyInfoModel.getEmail());

				et_company_phone.setText(plCompanyInfoModel.getTel());

				et_company_legal_representative.setText(plCompanyInfoModel.getCorporate());

				et_business_scope.setText(plCompanyInfoModel.getBusinessScope());
			}
		}
	}

	/**
	 * values applies to the display TextViews and valuesEt to the editors and the date icon; the
	 * register-date TextView is forced visible because it shows the date in both modes.
	 */
	private void changeVisibility(int values, int valuesEt) {
		tv_user_name.setVisibility(values);
		tv_id_number.setVisibility(values);

		tv_mail_box.setVisibility(values);
		tv_contact_address.setVisibility(values);
		tv_company_name.setVisibility(values);
		tv_industry_and_commerce_business_licence.setVisibility(values);
		tv_company_maibox.setVisibility(values);
		tv_company_phone.setVisibility(values);
		tv_company_register_time.setVisibility(View.VISIBLE);
		tv_company_legal_representative.setVisibility(values);
		tv_business_scope.setVisibility(values);

		et_user_name.setVisibility(valuesEt);
		et_contact_address.setVisibility(valuesEt);
		et_company_name.setVisibility(valuesEt);
		et_industry_and_commerce_business_licence.setVisibility(valuesEt);
		et_company_maibox.setVisibility(valuesEt);
		et_company_phone.setVisibility(valuesEt);
		iv_company_register_time.setVisibility(valuesEt);

		et_company_legal_representative.setVisibility(valuesEt);
		et_business_scope.setVisibility(valuesEt);
	}

	@Override
	public void baseSetReturnBtnListener(boolean isDispAnim) {
		// In view mode back closes the page. In edit mode it only returns to view mode without
		// saving or reloading, so the TextViews keep the last loaded values.
		baseGetLeftButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (baseGetRightTextViewString().equals(getString(R.string.edit))) {
					finish();
				} else {
					changeVisibility(View.VISIBLE, View.GONE);
					et_id_number.setVisibility(View.GONE);
					baseDispRightTextView(getString(R.string.edit));
				}
			}
		});
	}

	/**
	 * An empty ID passes. Otherwise a non-empty validator result is treated as the error text,
	 * shown as a toast, and blocks the update. If the validator throws, isIdCard stays "" and the
	 * check passes.
	 */
	public boolean updateAccountIdNumber() {
		boolean is = true;
		String isIdCard = "";
		if (!StringUtils.isEmpty(et_id_number.getText().toString())) {
			try {
				isIdCard = IDCard.IDCardValidate(et_id_number.getText().toString());
			} catch (Exception e) {
			}
			if (!"".equals(isIdCard)) {
				Toaster.showShort(this, isIdCard);
				is = false;
			}
		}
		return is;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_company_register_time:
			// The date picker opens only in edit mode: at today when no date is set, otherwise at
			// the shown date.
			if (!baseGetRightTextViewString().equals(getString(R.string.edit))) {
				if (StringUtils.isEmpty(tv_company_register_time.getText().toString().trim())) {
					timePopupWindow.showAtLocation(ll_company_register_time, Gravity.BOTTOM, 0, 0, new Date());
				} else {
					// getDate returns null when the text does not parse as yyyy-MM-dd.
					timePopupWindow.showAtLocation(ll_company_register_time, Gravity.BOTTOM, 0, 0, getDate(tv_company_register_time.getText()
							.toString().trim()));
				}
			}
			break;

		default:
			break;
		}
	}

	public static String getTime(Date date) {
		// Same pattern as getDate, so a picked date parses back to the same day.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(date);
	}

	/**
	 * 将String 转成Date
	 * 
	 * @param time String
	 * @return Date
	 */
	public static Date getDate(String time) {
		Date date = null;
		SimpleDateFormat format = null;
		try {
			format = new SimpleDateFormat("yyyy-MM-dd");
			// Parsing stops at the end of the date pattern, so text like "2020-01-02 10:00" would
			// still yield that day; text that does not start with yyyy-MM-dd makes parse fail and
			// null is returned.
			date = format.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}
}
