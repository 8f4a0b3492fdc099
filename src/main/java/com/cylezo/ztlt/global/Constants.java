/*
 * Gathers the app's shared constants into nested static holder classes: the database name and
 * version, external-storage folders, SharedPreferences keys, role and status codes, request and
 * message codes, and server endpoint addresses. Most entries are compile-time literals. The Path
 * and Url groups are instead computed once, when their nested class is first initialised. Path
 * asks Environment for the external storage root, and Url copies its roots from ConstantsZtlt.Url
 * and joins them with sub-paths. Update reads Constants.Url.BaseUrl, so initialising Update also
 * initialises Url, and it exposes public non-final static version fields that any code can
 * overwrite.
 */
package com.cylezo.ztlt.global;

import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * 全局常量类
 * 
 */
public class Constants {

	// 数据库

	public static class DataBase {

		// 数据库名称
		public static final String DataBaseName = "ZTLT_Cylezo.db";
		// 数据库版本号
		public static final int DataBaseVersion = 1;

	}

	// 文件路径

	public static class Path {
		// 应用文件物理根路径
		public static final String AppPath = Environment.getExternalStorageDirectory()
				+ File.separator + "ZTLT_Cylezo";
		// 存放SharePreference文件的物理路径
		public static final String SharedPreferencesPath = AppPath + File.separator
				+ "SharedPreferences";
		// 存放日志文件的物理路径
		public static final String LogPath = AppPath + File.separator + "Log";
		// 存放缓存文件的物理路径
		public static final String CachePath = AppPath + File.separator + "Cache";
		// 存放图片文件的物理路径
		public static final String ImagePath = AppPath + File.separator + "Image";

	}

	// 引导页
	public static final long SPLASH_DELAY_MILLIS = 2000;
	// 项目名称

	public static class Project {

		/**
		 * The same text is the last folder of Path.AppPath and the start of DataBase.DataBaseName
		 * and the SharedPreferences file name.
		 */
		public static final String ProjectName = "ZTLT_Cylezo";

	}

	// 共享参数

	public static class SharedPreferences {

		// 参数名称
		public static final String SharedPreferencesName = "ZTLT_Cylezo.sp";
		// 改变主题色参数
		public static final String SF_KEY_THEME_COLOR = "theme_color";
		// 改变状态栏颜色参数
		public static final String SF_KEY_STATUS_BAR_COLOR = "status_bar_color";
		// 改变标题颜色参数
		public static final String SF_KEY_TITLE_COLOR = "title_color";
		// 是否首次登陆过
		public static final String SF_KEY_FIRST_LOGIN = "first_login";
		// 是否登陆
		public static final String SF_KEY_LOGIN_STATUS = "login";
		// 用户名
		public static final String SF_KEY_LOGIN_USERNAME = "user_name";
		// 密码
		public static final String SF_KEY_LOGIN_USERPWD = "user_pwd";
		// 用户角色id
		public static final String SF_KEY_USER_ROLE_ID = "user_role_id";

		// TabBar状态
		public static final String SF_KEY_TAB_BAR_VISIBILE = "IsTabBarVisible";
		// 语言
		public static final String SF_KEY_LANGUAGE = "language";

		// 登陆信息
		public static final String SF_KEY_LOGIN_RESPONSE_ENTITY = "login_response_entity";
		/**
		 * Preference key under which a push registration id is stored. Like the other SF_KEY
		 * entries, it is only a key name and holds no value itself.
		 */
		public static final String SF_KEY_PUSH_ID = "push_id";
		// 引导图登陆页使用
		public static final String SF_KEY_GUIDE_ON = "guide_pic_on";
		/**
		 * Preference key for an online switch, separate from SF_KEY_ONLINE further down, which is
		 * stored under the different key "online".
		 */
		public static final String SF_KEY_ONLINE_ON = "online_on";
		/**
		 * Preference key for a stored server project name, kept next to the stored port and IP
		 * keys below.
		 */
		public static final String SF_KEY_SERVER_PROJECT_NAME = "server_project_name";
		/**
		 * Preference key for a stored server port. Whatever is saved under it has no link to
		 * Url.DEFAULT_PORT in this class.
		 */
		public static final String SF_KEY_SERVER_PORT = "server_port";
		/**
		 * Preference key for a stored server IP. Nothing in this class reads from it, and the Url
		 * roots come from ConstantsZtlt instead.
		 */
		public static final String SF_KEY_SERVER_IP = "server_ip";
		/**
		 * Preference key for the last city that was saved.
		 */
		public static final String SF_KEY_LAST_CITY = "last_city";

		// 用户手机号码
		public static final String SF_KEY_PHONE = "phone";
		// 是否在线
		public static final String SF_KEY_ONLINE = "online";

		// SharedPreferences
		public static final String XxxKey = "key";
		/**
		 * Unlike the lowercase SF_KEY entries, this key's string is the same as the constant's own
		 * name.
		 */
		public static final String SP_KEY_FIRST_INSTALL = "SP_KEY_FIRST_INSTALL";

	}

	// 投诉管理
	public static class Complaint {

		/**
		 * Complaint category label for advertising harassment. The value is the display text
		 * itself, so code that compares categories compares this Chinese text.
		 */
		public static final String AH = "广告骚扰";

		/**
		 * Complaint category label for false information.
		 */
		public static final String FI = "虚假信息";

		/**
		 * Complaint category label for service attitude.
		 */
		public static final String SA = "服务态度";

		/**
		 * Complaint category label for anything else, the catch-all beside the three categories
		 * above.
		 */
		public static final String OT = "其他";

	}

	/**
	 * String success flags "0" and "1". They have the same values as the top-level
	 * SERVER_RETURN_FAIL and SERVER_RETURN_SUCCESS, so a server flag compared with either pair
	 * gives the same result.
	 */
	public static class SuccessFlag {

		/**
		 * Compare flags with equals, since these are String values, not ints.
		 */
		public static final String Failure = "0";
		public static final String Success = "1";

	}

	/**
	 * Request codes for getting a picture, in the 10000 range.
	 */
	public static class RequestCode {

		/**
		 * Not the same as the top-level Constants.TAKE_PICTURE, which is 0. The two names match
		 * but the values differ, so which one the code qualifies decides the number sent and
		 * checked.
		 */
		public static final int TAKE_PICTURE = 10001;
		/**
		 * Next code after TAKE_PICTURE, 10002, so the two requests can be told apart in a result
		 * callback.
		 */
		public static final int PHOTO_ALBUM = 10002;

	}

	// 用户角色
	public static class RoleId {

		/**
		 * Role ids are the strings "1" to "7", each used once. A stored role id, such as the one
		 * under SF_KEY_USER_ROLE_ID, is matched with equals against these.
		 */
		public static final String Shipper = "1"; // 货主
		/**
		 * Role id "2".
		 */
		public static final String Driver = "2"; // 司机
		/**
		 * Role id "3".
		 */
		public static final String Carrier = "3"; // 承运商
		/**
		 * Role id "4".
		 */
		public static final String Client = "4"; // 收发货方
		/**
		 * Role id "5".
		 */
		public static final String Lantian = "5"; // 蓝天中转
		/**
		 * Role id "6".
		 */
		public static final String Administrator = "6"; // 蓝天管理员
		/**
		 * Role id "7", the last of the range.
		 */
		public static final String Normal = "7"; // 平台普通用户(需要完善信息)

	}

	/**
	 * Portal groups a password-type key with its two values, a pair of ENABLE and DISABLE markers,
	 * and two registration-type codes.
	 */
	public static class Portal {

		/**
		 * Key name; the value stored under it is either PasswordType_Pay or PasswordType_Login.
		 */
		public static final String PasswordType_Key = "PasswordType";

		/**
		 * Password type "1", for the payment password.
		 */
		public static final String PasswordType_Pay = "1";

		/**
		 * Password type "2", for the login password.
		 */
		public static final String PasswordType_Login = "2";

		/**
		 * Its value is the same uppercase text as its name, as with DISABLE below.
		 */
		public static final String ENABLE = "ENABLE";

		/**
		 * Counterpart of ENABLE.
		 */
		public static final String DISABLE = "DISABLE";

		/**
		 * Registration type "0", for a personal account.
		 */
		public static final String RegisterType_Personal = "0";

		/**
		 * Registration type "1", for a company account. It shares the value "1" with
		 * PasswordType_Pay, so which field a value came from decides its meaning.
		 */
		public static final String RegisterType_Company = "1";

	}

	/**
	 * TMS holds waybill status strings, field-name keys, load and unload markers, and two sets of
	 * dispatch states. The bidding states are ints, and the forwarding states are strings.
	 */
	public static class TMS {

		// 运单状态:已下达
		public static final String TaskStatus_Issued = "ISSUED";
		// 运单状态:已确认
		public static final String TaskStatus_Confirmed = "CONFIRM";
		// 运单状态:已到场装货
		public static final String TaskStatus_Loaded = "LOADCONFIRM";
		// 运单状态:已到场卸货
		public static final String TaskStatus_UnLoaded = "UNLOADCONFIRM";
		// 运单状态:已回单
		public static final String TaskStatus_Returned = "RETURNCARGO";
		// 运单状态:确认收货
		public static final String TaskStatus_Completed = "COMPLETE";
		// 运单状态:未收货
		public static final String TaskStatus_NoCompleted = "NOCOMPLETE";
		// 运单状态:不需确认
		public static final String TaskStatus_Unconfirmed = "NOTCONFIRM";

		// 单据号字段
		public static final String Task_Number = "task_number";

		// 计划运量字段
		public static final String Task_Plan_Quantity = "task_plan_quantity";

		// 净重磅差百分比字段
		public static final String Task_Net_Weight_Offset_Rate = "task_net_weight_offset_rate";

		// 状态字段
		public static final String Task_Status = "task_status";

		// 装货状态
		public static final String loadUnloadFlag_KEY = "loadOnloadFlag";

		/**
		 * One of the two values carried under loadUnloadFlag_KEY, marking the loading side.
		 */
		public static final String loadUnloadFlag_load = "load";

		/**
		 * The other value under loadUnloadFlag_KEY, marking the unloading side.
		 */
		public static final String loadUnloadFlag_unLoad = "unload";

		// 磅单计量单位默认是t
		public static final String measurementUnit = "t";

		/******************** 派车确认状态 ************************************/

		// 待竞价
		public static final int State_WaitBidd = 0;

		// 竞价中
		public static final int State_Bidding = 1;

		// 竞价成功
		public static final int State_Bidd_Success = 2;

		// 未参与竞价
		public static final int State_Not_Join = 4;

		// 竞价失败
		public static final int State_Bidd_Fault = 3;

		// 转发延用的接口,路线临时编码
		// 确认
		public static final String State_Confirm = "CONFIRM";

		// 装货
		public static final String State_Load = "LOAD";

		// 卸货
		public static final String State_Unload = "UNLOAD";

		// 回单
		public static final String State_Return = "RETURN";

	}

	// 支付状态
	public static class payState {

		/**
		 * Pay state string. The value matches the constant name.
		 */
		public static final String NO_PAY = "NO_PAY";
		/**
		 * Pay state string for the first payment. The ValidateFirstPay interface code and URL are
		 * named after the same step.
		 */
		public static final String FIRST_PAY = "FIRST_PAY";

	}

	// 身份证验证状态
	public static class identityState {
		/**
		 * Identity-number check result when the number is not found. It goes with the
		 * ValidateIdentityNumber request code and URL.
		 */
		public static final String NO_EXIST = "NO_EXIST";
		/**
		 * Identity-number check result when the number is found.
		 */
		public static final String EXIST = "EXIST";
	}

	// 园区

	public static class PARK {

		// 需要执行,待办状态
		public static final String Status_Active = "ACTIVE";
		// 终端拿取过,且入场
		public static final String Status_Inactive = "INACTIVE";

		/**
		 * Park plan status for a plan that has been executed, next to ACTIVE and INACTIVE above.
		 */
		public static final String Status_Executed = "EXECUTED";

		/**
		 * Park plan status for a plan that is ignored. The value is uppercase even though the
		 * constant name is mixed case.
		 */
		public static final String Status_ignore = "IGNORE";

		// key
		public static final String PlanNoKey = "PlanNo";

	}

	/**
	 * Invoice type codes are two-digit strings in steps of ten.
	 */
	public static class InvoiceType {

		/**
		 * "10" for a plain invoice.
		 */
		public static final String PlainInvoice = "10";
		/**
		 * "20" for a VAT invoice.
		 */
		public static final String VatInvoice = "20";
		/**
		 * "30" when no invoice is needed.
		 */
		public static final String NoNeed = "30";

	}

	/**
	 * Integer tags, grouped by thousands per module as the section comments show: 1xxx blue
	 * coupon, 2xxx TMS, 3xxx personal center and 32xx carrier, 4xxx park, and 5005 for the version
	 * check. Being compile-time int constants, they can be used as switch case labels.
	 */
	public static class InterfaceReturn {

		// 获取服务器版本
		public static final int version = 5005;

		// 个人中心
		// 修改密码
		public static final int UpdatePassword = 3001;

		// 获取消息列表
		public static final int QueryNewsList = 3002;

		// 获取消息详情
		public static final int QueryNewsDetails = 3003;

		// 获取banner信息
		public static final int QueryBannerList = 3005;

		// 获取配置信息
		public static final int GetFileConfigByCompany = 3006;

		// 获取账户信息
		public static final int GetAccountInfo = 3007;

		// 获取Bitmap转成Base64的String
		public static final int GetImageByteArrayString = 3008;

		// 更新头像
		public static final int UploadPhoto = 3009;

		// 根据手机号码找回登录密码
		public static final int SendMobileToFindPassword = 3010;

		// 每日签到
		public static final int EveryDaySigned = 3011;

		// 获取投诉详情
		public static final int GetAccountComplaintInfo = 3012;

		// 删除投诉详情
		public static final int AccountComplaintDelete = 3013;

		// 判断是否签到
		public static final int IsEveryDaySigned = 3014;

		// 实名认证
		public static final int veriFication = 3015;

		// 修改用户信息
		public static final int UpdateAccountInfo = 3016;

		// 查询申请角色列表
		public static final int QueryApplyRole = 3017;

		// 申请角色
		public static final int InsertApplyRole = 3018;

		// 提交投诉详情
		public static final int AccountComplaintAdd = 3015;

		// 蓝券
		// 支付
		public static final int OrderConsume = 1003;

		// 获取蓝券账户信息
		public static final int ShowAccountDetail = 1001;

		// 获取流水列表
		public static final int ShowOrder = 1002;

		/**
		 * Blue-coupon sales sum, 1006. Paired by name with Url.QuerySaleSumUrl.
		 */
		public static final int QuerySaleSum = 1006;

		/**
		 * Blue-coupon sales detail, 1007. Paired by name with Url.QuerySaleDetail.
		 */
		public static final int QuerySaleDetail = 1007;

		/**
		 * Blue-coupon account assignment query, 1008. Paired by name with
		 * Url.QueryAccountAssignment.
		 */
		public static final int QueryAccountAssignment = 1008;

		// 分配蓝券
		public static final int AssignmentWallet = 1004;

		// 验证原始密码
		public static final int VerificationPassword = 1005;

		// 验证零钱归集
		public static final int ValidateFirstPay = 1009;

		// 验证身份证
		public static final int ValidateIdentityNumber = 1010;

		// 查询服务器时间
		public static final int QueryServerDate = 1011;

		// 园区
		// 查询司机计划列表
		public static final int DriverPlanListQuery = 4001;

		// 查询司机计划详情
		public static final int DriverPlanDetailQuery = 4002;

		// 判断是否已经预约
		public static final int IsAlreadyAppointment = 4003;

		// 获取所有园区
		public static final int QueryParkAppointmentConfig = 4004;

		// 提交预约单
		public static final int CreateParkAppointment = 4005;

		// 查询预约单
		public static final int QueryParkAppointment = 4006;

		// 取消预约单
		public static final int CancelParkAppointment = 4007;

		// TMS
		// 查询承运单
		public static final int TransportOrderQuery = 2001;

		// 查询承运单列表
		public static final int TransportOrderListQuery = 2002;

		// 查询承运单详情
		public static final int TransportOrderDetailQuery = 2003;

		// 查询任务单
		public static final int TransportTaskQuery = 2004;

		// 查询任务单详情
		public static final int TransportTaskDetailQuery = 2005;

		// 任务单上磅
		public static final int TransportTaskCargoPoundUpload = 2006;

		// 查询基础数据
		public static final int TransportTaskBasicDataQuery = 2007;

		// 任务单状态更新
		public static final int TransportTaskStateUpdate = 2008;

		// 查找计划单列表
		public static final int TransportPlanListQuery = 2009;

		// 查询计划单详情
		public static final int TransportPlanDetailQuery = 2010;

		// 查询任务单列表
		public static final int TransportTaskListQuery = 2011;

		// 客户状态上传
		public static final int VehicleGPSUpload = 2012;

		// 任务列表上拉下拉
		public static final int TaskListNumInterface = 2014;

		// 车主平台

		// 货源单池/货源单
		public static final int FindBiddingInfoList = 3204;
		// 我的发布
		public static final int OwnerVehicleSources = 2013;
		/**
		 * Paired by name with Url.LineSummaryInterface, the line summary address under the TMS
		 * root.
		 */
		public static final int LineSummaryInterface = 2013;
		// 货源详情
		public static final int VehicleSourceDetail = 2014;
		// 车辆
		public static final int CarrierVehicles = 3201;
		// 司机
		public static final int CarrierDrivers = 3202;
		// 返货信息
		public static final int SourcingInfomation = 3203;
		// 删除货源
		public static final int DeleteFreightSource = 3205;

		// 上磅
		public static final int REQUST_CODE_LOAD = 2100;

		// 下磅
		public static final int REQUST_CODE_UNLOAD = 2101;

	}

	/**
	 * Holds only SOAP_NAMESPACE.
	 */
	public static class SoapUrl {

		public static final String SOAP_NAMESPACE = "";

	}

	/**
	 * url
	 * 
	 */
	public static class Url {

		// 默认
		public static final String DEFAULT_IP = "203.0.113.10";
		/**
		 * Kept as a String, like DEFAULT_IP, not as an int.
		 */
		public static final String DEFAULT_PORT = "8081";

		/**
		 * Root for the blue-coupon addresses below. Each one is built as BlueCouponUrl +
		 * BlueCouponSubUrl + page name.
		 */
		public static final String BlueCouponUrl = "http://wallet.example/";
		/**
		 * Root for the TMS addresses below, each built as TmsUrl + TmsSubUrl + page name. Being
		 * final literals, these addresses are compile-time constants.
		 */
		public static final String TmsUrl = "http://tms.example/";
		/**
		 * Not final, so each address built from BaseUrl is computed once at Url class
		 * initialisation, in textual order. Assigning Url.BaseUrl later does not change
		 * RegisterUrl, LoginUrl or the others already built.
		 */
		public static String BaseUrl = ConstantsZtlt.Url.BaseUrl;
		/**
		 * Sub-paths end with a slash and roots end with a slash, so root + sub-path + page name
		 * gives single separators, for example BlueCouponUrl + this + "showOrder.shtml".
		 */
		public static final String BlueCouponSubUrl = "module-ecardweb/ecardweb/interface/";
		/**
		 * Member sub-path used with BaseUrl for login, registration, account, message and sign-in
		 * pages.
		 */
		public static final String BaseSubUrl = "module-portalweb/portalweb/app/member/";
		/**
		 * Sub-path used only with ClientUrl, for the receive and receipt pages.
		 */
		public static final String ClientSubUrl = "module-portalweb/portalweb/app/custracking/order/";
		/**
		 * TMS sub-path used only with TmsUrl.
		 */
		public static final String TmsSubUrl = "purtms-web/purtmsweb/tms/interface/";
		/**
		 * Carrier pages are built from BaseUrl plus this path.
		 */
		public static final String CarrierSubUrl = "module-portalweb/portalweb/app/sfs/";
		/**
		 * Holds the same path text as CarrierSubUrl.
		 */
		public static final String ShipperSubUrl = "module-portalweb/portalweb/app/sfs/";
		// 获取验证码

		public static final String GetVeriCode = BlueCouponUrl + BlueCouponSubUrl
				+ "getVeriCode.shtml";
		/**
		 * Because both parts are final literals, this and the other blue-coupon addresses are
		 * compile-time constants. Java inlines them into the classes that use them, so changing
		 * the text needs those callers recompiled.
		 */
		public static final String UpdatePayPasswordUrl = BlueCouponUrl + BlueCouponSubUrl
				+ "updatePayPassword.shtml";

		/**
		 * Blue-coupon account detail page. It goes with InterfaceReturn.ShowAccountDetail, 1001.
		 */
		public static final String ShowAccountDetailUrl = BlueCouponUrl + BlueCouponSubUrl
				+ "showAccountDetail.shtml";
		/**
		 * Blue-coupon transaction list page. It goes with InterfaceReturn.ShowOrder, 1002.
		 */
		public static final String ShowOrderUrl = BlueCouponUrl + BlueCouponSubUrl
				+ "showOrder.shtml";
		/**
		 * Sends a verification code. GetVeriCode above is the matching page for fetching one.
		 */
		public static final String SendVeriCode = BlueCouponUrl + BlueCouponSubUrl
				+ "sendVeriCode.shtml";
		/**
		 * Sales sum page. It goes with InterfaceReturn.QuerySaleSum, 1006.
		 */
		public static final String QuerySaleSumUrl = BlueCouponUrl + BlueCouponSubUrl
				+ "querySaleSum.shtml";
		/**
		 * Sales detail page. Unlike its neighbours, its name has no Url suffix.
		 */
		public static final String QuerySaleDetail = BlueCouponUrl + BlueCouponSubUrl
				+ "querySaleDetail.shtml";

		/**
		 * Payment page. It goes with InterfaceReturn.OrderConsume, 1003.
		 */
		public static final String OrderConsumeUrl = BlueCouponUrl + BlueCouponSubUrl
				+ "orderConsume.shtml";

		/**
		 * Account assignment query page. It goes with InterfaceReturn.QueryAccountAssignment,
		 * 1008.
		 */
		public static final String QueryAccountAssignment = BlueCouponUrl + BlueCouponSubUrl
				+ "queryAccountAssignment.shtml";

		/**
		 * Assigns blue coupons. It goes with InterfaceReturn.AssignmentWallet, 1004.
		 */
		public static final String AssignmentWallet = BlueCouponUrl + BlueCouponSubUrl
				+ "assignmentWallet.shtml";

		/**
		 * Checks the original password, next to VerificationPassword below, which has its own
		 * page.
		 */
		public static final String CheckOriginalPassword = BlueCouponUrl + BlueCouponSubUrl
				+ "checkOriginalPassword.shtml";

		/**
		 * Builds the same text as UpdatePayPasswordUrl above.
		 */
		public static final String UpdatePayPassword = BlueCouponUrl + BlueCouponSubUrl
				+ "updatePayPassword.shtml";

		/**
		 * First-pay check. Results line up with the payState strings.
		 */
		public static final String ValidateFirstPay = BlueCouponUrl + BlueCouponSubUrl
				+ "validateFirstPay.shtml";

		/**
		 * Identity-number check. Results line up with the identityState strings EXIST and
		 * NO_EXIST.
		 */
		public static final String ValidateIdentityNumber = BlueCouponUrl + BlueCouponSubUrl
				+ "validateIdentityNumber.shtml";

		/**
		 * Password verification page. It goes with InterfaceReturn.VerificationPassword, 1005.
		 */
		public static final String VerificationPassword = BlueCouponUrl + BlueCouponSubUrl
				+ "verificationPassword.shtml";

		// 注册
		public static final String RegisterUrl = BaseUrl + BaseSubUrl + "register.shtml";

		// 登陆
		public static final String LoginUrl = BaseUrl + BaseSubUrl + "login.shtml";

		// 更换绑定手机号码
		public static final String ChangeMobileGetVerify = BaseUrl + BaseSubUrl
				+ "sendMobileToChangeMobile.shtml";

		// 更换绑定手机号码
		public static final String ChangeMobile = BaseUrl + BaseSubUrl
				+ "validateChangeMobileBinding.shtml";

		// 修改绑定手机号，获取动态码
		public static final String SendMobileDynamicCode = BaseUrl + BaseSubUrl
				+ "sendMobileDynamicCode.shtml";

		// 修改密码
		public static final String UpdatePassword = BaseUrl + BaseSubUrl + "updatePassword.shtml";

		// 获取消息列表
		public static final String QueryNewsList = BaseUrl + BaseSubUrl + "queryNewsList.shtml";

		// 消息详情
		public static final String QueryNewsDetails = BaseUrl + BaseSubUrl
				+ "queryNewsDetails.shtml";

		// banner 信息
		public static final String QueryBannerList = BaseUrl + BaseSubUrl + "queryBannerList.shtml";

		// 获取注册配置
		public static final String GetFileConfigByCompany = BaseUrl
				+ "module-portalweb/portalweb/member/register/getFileConfigByCompany.shtml";

		// 获取账户信息
		public static final String GetAccountInfo = BaseUrl + BaseSubUrl + "getAccountInfo.shtml";

		// 退出登录
		public static final String Logout = BaseUrl + BaseSubUrl + "logout.shtml";

		// 获取头像
		public static final String GetImageByteArrayString = BaseUrl + BaseSubUrl
				+ "getImageByteArrayString.shtml";

		// 更新头像
		public static final String UpdateHeadImg = BaseUrl + BaseSubUrl + "updateHeadImg.shtml";

		// 消息中心接口
		// 消息中心
		public static final String MemberMessage = BaseUrl + BaseSubUrl + "getAccountMessage.shtml";
		// 消息中心已读
		public static final String MemberMessageReaded = BaseUrl + BaseSubUrl
				+ "isToMessageReadByIds.shtml";

		// 调查问卷接口
		// 调查问卷
		public static final String AccountQuestionnaireList = BaseUrl + BaseSubUrl
				+ "accountQuestionnaireList.shtml";
		// 调查问卷反馈
		public static final String AccountQuestionnaireFeedbackList = BaseUrl + BaseSubUrl
				+ "accountQuestionnaireFeedbackList.shtml";
		// 保存反馈
		public static final String saveFeedbackInfo = BaseUrl + BaseSubUrl
				+ "saveFeedbackInfo.shtml";

		// 根据手机号码找回登录密码
		public static final String SendMobileToFindPassword = BaseUrl + BaseSubUrl
				+ "sendMobileToFindPassword.shtml";

		// 每日签到
		public static final String EveryDaySigned = BaseUrl + BaseSubUrl + "everyDaySigned.shtml";

		// 判断是否签到
		public static final String IsEveryDaySigned = BaseUrl + BaseSubUrl
				+ "isEveryDaySigned.shtml";

		// 获取投诉详情
		public static final String GetAccountComplaintInfo = BaseUrl + BaseSubUrl
				+ "getAccountComplaintInfo.shtml";

		// 提交投诉
		public static final String AccountComplaintAdd = BaseUrl + BaseSubUrl
				+ "accountComplaintAdd.shtml";

		// 删除投诉
		public static final String AccountComplaintDelete = BaseUrl + BaseSubUrl
				+ "accountComplaintDelete.shtml";

		// 更新账户信息
		public static final String UpdataAccountInfo = BaseUrl + BaseSubUrl
				+ "updataAccountInfo.shtml";

		// 查询申请角色
		public static final String QueryApplyRole = BaseUrl + BaseSubUrl + "queryApplyRole.shtml";

		// 申请角色
		public static final String InsertApplyRole = BaseUrl + BaseSubUrl + "insertApplyRole.shtml";

		// 查询服务器时间
		public static final String QueryServerDate = BaseUrl + BaseSubUrl + "queryServerDate.shtml";

		// 园区

		// IP

		public static String ParkUrl = ConstantsZtlt.Url.ParkUrl;

		/**
		 * ParkSubUrl is a compile-time constant, but ParkUrl above is a non-final copy from
		 * ConstantsZtlt. The park addresses below therefore keep whatever ParkUrl held when Url
		 * was initialised.
		 */
		public static final String ParkSubUrl = "module-parkweb/parkweb/mobile/parkForMobile/";

		// 园区调度计划列表
		public static final String QueryParkPlanByDriverPhoneNo = ParkUrl + ParkSubUrl
				+ "queryParkPlanByDriverPhoneNo.shtml";

		// 园区调度计划详情
		public static final String QueryParkPlanDetailByPlanNo = ParkUrl + ParkSubUrl
				+ "queryParkPlanDetailByPlanNo.shtml";

		// 判断是否可以预约
		public static final String IsAlreadyAppointment = ParkUrl + ParkSubUrl
				+ "isAlreadyAppointment.shtml";

		// 查询预约配置信息
		public static final String QueryParkAppointmentConfig = ParkUrl + ParkSubUrl
				+ "queryParkAppointmentConfig.shtml";

		// 创建预约单
		public static final String CreateParkAppointment = ParkUrl + ParkSubUrl
				+ "createParkAppointment.shtml";

		// 查询预约单
		public static final String QueryParkAppointment = ParkUrl + ParkSubUrl
				+ "queryParkAppointment.shtml";

		// 取消预约单
		public static final String CancelParkAppointment = ParkUrl + ParkSubUrl
				+ "cancelParkAppointment.shtml";

		// 查询承运单
		public static final String TransportOrderQuery = TmsUrl + TmsSubUrl
				+ "transportOrderQuery.shtml";

		// 查询承运单列表
		public static final String TransportOrderListQuery = TmsUrl + TmsSubUrl
				+ "transportOrderListQuery.shtml";

		// 查询承运单详情
		public static final String TransportOrderDetailQuery = TmsUrl + TmsSubUrl
				+ "transportOrderDetailQuery.shtml";

		// 查询任务单
		public static final String TransportTaskQuery = TmsUrl + TmsSubUrl
				+ "transportTaskQuery.shtml";

		// 查询任务单详情
		public static final String TransportTaskDetailQuery = TmsUrl + TmsSubUrl
				+ "transportTaskDetailQuery.shtml";

		// 任务单上磅
		public static final String TransportTaskCargoPoundUpload = TmsUrl + TmsSubUrl
				+ "transportTaskOnloadCargo.shtml";

		// 查询基础数据
		public static final String TransportTaskBasicDataQuery = TmsUrl + TmsSubUrl
				+ "transportTaskBasicDataQuery.shtml";

		// 任务单状态更新
		public static final String TransportTaskStateUpdate = TmsUrl + TmsSubUrl
				+ "transportTaskStateUpdate.shtml";

		// 查找计划单列表
		public static final String TransportPlanListQuery = TmsUrl + TmsSubUrl
				+ "transportPlanQuery.shtml";

		// 查询计划单详情
		public static final String TransportPlanDetailQuery = TmsUrl + TmsSubUrl
				+ "transportPlanDetailQuery.shtml";

		// 查询任务单列表
		public static final String TransportTaskListQuery = TmsUrl + TmsSubUrl
				+ "transportTaskListQuery.shtml";

		// 客户状态上传接口
		public static final String VehicleGPSUpload = TmsUrl + TmsSubUrl + "vehicleGPSUpload.shtml";

		// 任务列表数字
		public static final String TaskListNumInterface = TmsUrl + TmsSubUrl
				+ "taskListNumInterface.shtml";
		// 线路汇总
		public static final String LineSummaryInterface = TmsUrl + TmsSubUrl
				+ "lineSummaryInterface.shtml";
		// 收发货方地址
		static String ClientUrl = ConstantsZtlt.Url.ClientUrl;

		/**
		 * Uses ClientUrl, which has no access modifier and so is visible only inside this package.
		 * The addresses built from it are public and fixed at class initialisation.
		 */
		public static final String OrderReceiveList = ClientUrl + ClientSubUrl
				+ "orderReceiveList.shtml";

		// 收发货记录
		public static final String GetReceiveRecord = ClientUrl + ClientSubUrl
				+ "getReceiveRecord.shtml";

		// 保存收发货
		public static final String SaveOrderReceipt = ClientUrl + ClientSubUrl
				+ "saveOrderReceipt.shtml";
		// 返货信息
		public static final String SourcingInfomation = BaseUrl + CarrierSubUrl
				+ "sourcingInfomation.shtml";
		// 查询账户积分
		public static final String AccountIntegral = BaseUrl + CarrierSubUrl
				+ "accountIntegral.shtml";
		// 获取礼品列表
		public static final String GiftInfo = BaseUrl + CarrierSubUrl + "giftInfo.shtml";
		// 获取礼品详情
		public static final String GiftExchangeInfo = BaseUrl + CarrierSubUrl
				+ "giftExchangeInfo.shtml";
		// 积分兑换
		public static final String IntegralExchange = BaseUrl + CarrierSubUrl
				+ "integralExchange.shtml";
		// 我的发布
		public static final String ownerVehicleSources = BaseUrl + CarrierSubUrl
				+ "vehicleSource/list.shtml";

		// 订单管理
		public static final String CarrierOrders = BaseUrl + CarrierSubUrl
				+ "carrier/orders.shtml";
		// 移除货源单
		public static final String sourceOrderRemove = BaseUrl + CarrierSubUrl
				+ "sourceOrderRemove.shtml";
		// 货源详情
		public static final String getCargoDetail = BaseUrl + CarrierSubUrl
				+ "cargo/cargoDetail.shtml";
		// 删除货源
		public static final String deleteFreightSource = BaseUrl
				+ "/module-portalweb/portalweb/app/sfs/deleteFreightSource.shtml";
		// 提交评价
		public static final String commentsSave = BaseUrl
				+ "module-portalweb/portalweb/sourcing/comment/save.shtml";
		// 评价详情
		public static final String getCommentView = BaseUrl
				+ "module-portalweb/portalweb/sourcing/comment/getCommentView.shtml";
		/**
		 * Carrier vehicle list, built like the other carrier pages as BaseUrl + CarrierSubUrl +
		 * page path.
		 */
		public static final String carrierVehicles = BaseUrl + CarrierSubUrl
				+ "carrier/vehicles.shtml";
		/**
		 * Carrier driver list. It goes with InterfaceReturn.CarrierDrivers, 3202.
		 */
		public static final String carrierDrivers = BaseUrl + CarrierSubUrl
				+ "carrier/drivers.shtml";
		/**
		 * Builds the same text as SourcingInfomation above; only the case of the first letter
		 * differs.
		 */
		public static final String sourcingInfomation = BaseUrl + CarrierSubUrl
				+ "sourcingInfomation.shtml";
		// 货源单信息
		public static final String findBiddingInfoList = BaseUrl
				+ "module-portalweb/portalweb/sourcing/bidding/findBiddingInfoList.shtml";
		// 货主订单
		public static final String ownerOrders = BaseUrl + CarrierSubUrl + "owner/orders.shtml";
		// 订单详情
		public static final String CarrierOrdersDetail = BaseUrl + CarrierSubUrl
				+ "order/detail.shtml";

		// 接单
		public static final String CarrierOrderAccept = BaseUrl + CarrierSubUrl
				+ "carrierOrder/accept.shtml";

		// 报价
		public static final String CarrierOrderOffer = BaseUrl + CarrierSubUrl
				+ "carrierOrder/quotedPrice.shtml";

		// 派车
		public static final String CarrierOrderDispatch = BaseUrl + CarrierSubUrl
				+ "carrierOrder/dispatch.shtml";

		// 拒绝
		public static final String CarrierOrderRefuse = BaseUrl + CarrierSubUrl
				+ "carrierOrder/refuse.shtml";

		// 通知取货
		public static final String CarrierOrderPickupNotice = BaseUrl + CarrierSubUrl
				+ "carriderOrder/pickupNotice.shtml";

		// 到货
		public static final String CarrierOrderDelivery = BaseUrl + CarrierSubUrl
				+ "carrierOrder/delivery.shtml";

		// 提货
		public static final String CarrierOrderPickuped = BaseUrl + CarrierSubUrl
				+ "carrierOrder/pickuped.shtml";

		// 签收
		public static final String CarrierOrderSign = BaseUrl + CarrierSubUrl
				+ "carriderOrder/sign.shtml";

		// 货源单图片上传
		public static final String UploadFile = BaseUrl + BaseSubUrl + "uploadFile.shtml";

		// 获取商品项信息
		public static final String OrderItems = BaseUrl + "/module-portalweb/portalweb/app/sfs"
				+ "/getOrderItems.shtml";
		// 货源池信息
		public static final String OwnerVehicleSources = BaseUrl + CarrierSubUrl
				+ "vehicleSource/list.shtml";
		// 货源信息(我的发布)
		public static final String VehicleSourceDetail = BaseUrl + CarrierSubUrl
				+ "vehicleSource/detail.shtml";
		// 货主发布货源池
		public static final String VehicleSourcePubulish = BaseUrl + CarrierSubUrl
				+ "vehicleSource/pubulish.shtml";
		// 货主发布货源
		public static final String VehicleSourceSaveFreightSource = BaseUrl + CarrierSubUrl
				+ "saveFreightSource.shtml";
		// 车源转为转发订单
		public static final String VehicleSourceToOrder = BaseUrl + CarrierSubUrl
				+ "vehicleSource/toOrder.shtml";
		// 配载
		public static final String GoodsOverBooking = BaseUrl + CarrierSubUrl
				+ "goodsOverbooking.shtml";
		// 竞价
		public static final String CarrierBidding = BaseUrl + CarrierSubUrl
				+ "carrier/ownerBiddingList.shtml";

		// 竞价接受
		public static final String CarrierBiddingAccept = BaseUrl + CarrierSubUrl
				+ "bid/accept.shtml";

		// 竞价拒绝
		public static final String CarrierBiddingRefuse = BaseUrl + CarrierSubUrl
				+ "bid/refuse.shtml";

	}

	// 网络请求方式
	public static class HttpMethod {

		/**
		 * HTTP method selectors as ints, not strings. GET is 1.
		 */
		public static final int GET = 1;
		/**
		 * POST is 2. A caller picks a request style by comparing against these two.
		 */
		public static final int POST = 2;

	}

	// 蓝券
	public static class BlueCoupon {

		/**
		 * Key name under which a wallet QR-code response entity is passed.
		 */
		public static final String WalletQcodeResponseEntityKey = "WalletQcodeResponseEntity";

		public static final String EncodeKey = "YOUR_ENCODE_KEY";

		/**
		 * Key name for an amount.
		 */
		public static final String MoneyKey = "Money";

		/**
		 * Key name whose value is one of the three BusinessType codes below.
		 */
		public static final String BusinessTypeKey = "BusinessType";

		/**
		 * Business type codes are zero-padded two-digit strings, so "03" does not equal "3" under
		 * String.equals.
		 */
		public static final String BusinessType_LubricatingOil = "03";

		/**
		 * Business type "02".
		 */
		public static final String BusinessType_Tire = "02";

		/**
		 * Business type "01", the lowest of the three.
		 */
		public static final String BusinessType_Oil = "01";

	}

	// 司机电子保单
	public static final int ElectronicCommerce = 0x08;

	// 相机请求码
	public static final int CAMERA_REQUEST_CODE = 0;
	// 图库请求码
	public static final int IMAGE_REQUEST_CODE = 1;
	// 从相机获取照片成功
	public static final int TAKE_PICTURE = 0;
	// 获取相册图片成功
	public static final int TAKE_PICTURE_1 = 1;
	// 通用请求标识 成功
	public static final int IS_SUCCESS = 1;
	// 通用请求返回标识 失败
	public static final int IS_FINISH = 0;
	// 请求结果
	public static final int RESULT_CODE_REGISTER = 0x12c;// 300
	/**
	 * 0xc8 is 200. REQUEST_CODE_PICK_IMAGE and REQUEST_CODE_CAPTURE_CAMEIA follow as 201 and 202,
	 * so each request code stays distinct.
	 */
	public static final int REQUEST_CODE_REGISTER = 0xc8;// 200
	/**
	 * Decimal 201, one above REQUEST_CODE_REGISTER.
	 */
	public static final int REQUEST_CODE_PICK_IMAGE = 0xc9;// 201
	/**
	 * Decimal 202, the next value after PICK_IMAGE.
	 */
	public static final int REQUEST_CODE_CAPTURE_CAMEIA = 0xca;// 202
	// 剪切
	public static final int CUT_REQUEST_CODE = 2;
	// 登录结果返回
	public static final int LOGIN_RESULT = 0x64;// 100
	// 注册结果返回
	public static final int REGISTER_RESULT = 0x65;// 101

	// 验证码 倒计时从60s开始
	public static final int SEND_VERIFY_DELAY_TIMES = 0x3c;// 60

	// 清除缓存成功
	public static final int CLEAR_CACHE = 0x14;// 20

	/**
	 * 跳到登陆页
	 */
	public static final int GO_LOGIN_ACTIVITY = 2;

	// 跳到引导页
	public static final int GO_GUIDE_ACTIVITY = 3;
	// 跳到主页
	public static final int GO_MAIN_ACTIVITY = 1;
	// 请求码
	public static final int REQUEST_CODE = 100;
	/**
	 * Takes 4, after GO_MAIN_ACTIVITY 1, GO_LOGIN_ACTIVITY 2 and GO_GUIDE_ACTIVITY 3, so all four
	 * values differ.
	 */
	public static final int GET_GUIDE_PIC_RESULT = 4;

	// 启动页面获得logo成功后回调
	public static final int DOWNLOAD_MODULE_PIC_FINISH = 302;

	// 获取该公司角色定制所需模块数据
	public static final int LOAD_MODULE_RESULT = 300;

	// 获取弹窗广告配置
	public static final int LOAD_POPUP_MODULE_RESULT = 301;
	// 从数据库中获取弹窗广告配置
	public static final int LOAD_POPUP_MODULE_FROM_DB = 304;

	// 字符返回
	public static final String SERVER_RETURN_SUCCESS = "1";

	// 服务器错误时的
	public static final String SERVER_RETURN_FAIL = "0";

	/**
	 * Continues the 300-range message codes: LOAD_MODULE_RESULT 300, LOAD_POPUP_MODULE_RESULT 301,
	 * DOWNLOAD_MODULE_PIC_FINISH 302, LOAD_POPUP_MODULE_FROM_DB 304, and this one at 305.
	 */
	public static final int MSG_AUTO_TO_NEXT_PAGE = 0x131;// 305

	/**
	 * Holds version state and download addresses. Its fields are public, static and not final, so
	 * any code can overwrite them at run time.
	 */
	public static class Update {

		/**
		 * Starts at 0 and keeps that value until code assigns it.
		 */
		public static int localVersion = 0;
		/**
		 * Starts as "1.0.0" until code assigns it.
		 */
		public static String localVersionName = "1.0.0";
		/**
		 * A boxed Double, so it can be set to null. Unboxing a null in arithmetic or a comparison
		 * throws NullPointerException.
		 */
		public static Double serverVersion = 0.0;

		/**
		 * A relative path with no leading separator. Where it is resolved depends on the caller.
		 */
		public static String downloadDir = "app/download/";
		// 下载地址
		public static String SERVER_APP_DIR = Constants.Url.BaseUrl
				+ "module-portalweb/portalweb/app/ZTLT_Cylezo.apk";
		/**
		 * Both download addresses read Constants.Url.BaseUrl, which initialises Url first. They
		 * keep the BaseUrl value from that moment unless reassigned, since they are not final.
		 */
		public static String SERVER_APP_VERSON = Constants.Url.BaseUrl
				+ "module-portalweb/portalweb/app/version.json";
	}

	/**
	 * 获取定位信息
	 */
	public static final int LOAD_LOCATION_WEATHER = 2009;
	
	// 加载动画,由右向左全屏渐近
	public static final int ACTION_IN_FROM_LEFT = 4001;

	// 加载动画,由左向右全屏渐出
	public static final int ACTION_IN_FROM_RIGHT = 4002;

	// 推送消息ContentProvider
	public static class JdPush {
		/**
		 * Authority string for the push message provider. PUSHMSG_URI below is built from it, so
		 * changing this changes the URI.
		 */
		public static final String PUSH_AUTHORITY = "com.cylezo.ztlt.provider.pushmsg";
		public static final Uri PUSHMSG_URI = Uri
				.parse("content://" + PUSH_AUTHORITY + "/ma_pushmsg");
	}
	// 用户模块
		// 管理APP角色
		public static final String USER_AUTHORITY_NORMAL = "or";// 个人账户
		/**
		 * Authority code "ec", next to "or" for the personal account.
		 */
		public static final String USER_AUTHORITY_ELECRTONIC = "ec";// 电子保险单
		
		
	// 模块类型标识
		public static final String MODULE_TYPE_IS_POPUP = "1"; // 显示Popup
		/**
		 * Module type codes are single-digit strings from "0" to "7", each used once. They are
		 * compared as text, so a server value like "06" would not match "6".
		 */
		public static final String MODULE_TYPE_IS_FRAGMENT = "6"; // 显示Fragment
		/**
		 * Module type "4".
		 */
		public static final String MODULE_TYPE_IS_APP = "4"; // 内部APP跳转
		/**
		 * Module type "5".
		 */
		public static final String MODULE_TYPE_IS_BOTTOMPOP = "5"; // 弹出底部菜单
		/**
		 * Module type "0".
		 */
		public static final String MODULE_TYPE_IS_URL = "0"; // 显示WebView
		/**
		 * Module type "2".
		 */
		public static final String MODULE_TYPE_IS_CLASS = "2"; // 直接打开的activity
		/**
		 * Module type "3".
		 */
		public static final String MODULE_TYPE_IS_COMING = "3"; // 即将上线
		/**
		 * Module type "7", the highest code.
		 */
		public static final String MODULE_TYPE_IS_URL_NO_TITLE = "7"; // 显示无标题的WebView

		
		// app跳转key值
		public static final String PEOPLE_ENTITY = "people"; // 跳转Entity
		/**
		 * Value carried under JUMP_TO_PEOPLE_TYPE.
		 */
		public static final String JUMP_TO_CONSIGNOR = "consignor"; // 跳转的是发货人
		/**
		 * The other value carried under JUMP_TO_PEOPLE_TYPE.
		 */
		public static final String JUMP_TO_CONSIGNEE = "consignee"; // 跳转的是收货人
		/**
		 * Key name. Its value is JUMP_TO_CONSIGNOR or JUMP_TO_CONSIGNEE.
		 */
		public static final String JUMP_TO_PEOPLE_TYPE = "type"; // 跳转的People类型
		// 常用发货人
		public static final int JUMP_TO_USED_CONSIGNOR = 3001;
		// 常用收货人
		public static final int JUMP_TO_USED_CONSIGNEE = 3002;
		// 常用人
		public static final int JUMP_TO_USED_PEOPLE = 3001;
		// 常用货物信息
		public static final int JUMP_TO_GOODS_INFORMATIONS = 3003;

}
