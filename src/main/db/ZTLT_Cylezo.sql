-- ZTLT_Cylezo.db：首次安装时由 App.copyDemoDB 从 assets 复制的演示数据库。
-- 由 build_demo_db.py 生成 src/main/assets/ZTLT_Cylezo.db（同时生成 assets/module/ 下的功能图标）。
-- 表结构与 ORMLite 5.1（Android）为 model.entity.db 中的实体生成的 DDL 相同。
-- 布尔值按 ORMLite 的方式存 1/0。

CREATE TABLE `MA_USER` (`USER_ID` INTEGER PRIMARY KEY AUTOINCREMENT , `USER_NAME` VARCHAR , `USER_PASSWORD` VARCHAR );
CREATE TABLE `MA_ROLE` (`ROLE_ID` INTEGER PRIMARY KEY AUTOINCREMENT , `ROLE_NAME` VARCHAR , `ROLE_DESCRIPTION` VARCHAR );
CREATE TABLE `MA_USER_ROLE` (`USER_ROLE_ID` INTEGER PRIMARY KEY AUTOINCREMENT , `USER_ID` INTEGER , `ROLE_ID` INTEGER );
CREATE TABLE `MA_ROLE_AUTHORITY` (`ROLE_AUTHORITY_ID` INTEGER PRIMARY KEY AUTOINCREMENT , `ROLE_ID` INTEGER , `AUTHORITY_ID` INTEGER );
CREATE TABLE `MA_AUTHORITY` (`AUTHORITY_ID` INTEGER PRIMARY KEY AUTOINCREMENT , `AUTHORITY_NAME` VARCHAR , `AUTHORITY_IMG` VARCHAR , `FUNCTION_TYPE` VARCHAR , `FUNCTION_URL` VARCHAR , `PLATFORM_TYPE` VARCHAR , `AUTHORITY_PID` VARCHAR , `AUTHORITY_IS_SHOW` SMALLINT , `AUTHORITY_DESCRIPTION` VARCHAR );
CREATE TABLE `ma_module` (`id` INTEGER PRIMARY KEY AUTOINCREMENT , `mdu_id` INTEGER , `mdu_name` VARCHAR , `mdu_type` VARCHAR , `mdu_url` VARCHAR , `mdu_img` INTEGER , `mdu_pf_code` VARCHAR , `mdg_img_url` VARCHAR , `mdu_pid` VARCHAR , UNIQUE (`mdu_id`));
CREATE TABLE `ma_pushmsg` (`id` INTEGER PRIMARY KEY AUTOINCREMENT , `ma_t` VARCHAR , `ma_c` VARCHAR , `ma_s` VARCHAR , `ma_purl` VARCHAR , `ma_curl` VARCHAR , `ma_time` VARCHAR , `ma_category` INTEGER , `ma_isRead` SMALLINT , `ma_type` INTEGER , `ma_user` VARCHAR );
CREATE TABLE `ma_address` (`ADDR_ID` INTEGER PRIMARY KEY AUTOINCREMENT , `ADDR_CDLOID` BIGINT , `ADDR_NAMECN` VARCHAR );
CREATE TABLE `ma_communication_msg` (`id` INTEGER PRIMARY KEY AUTOINCREMENT , `msg_icon` VARCHAR , `msg_user` VARCHAR , `msg_content` VARCHAR , `msg_time` VARCHAR , `msg_not_read_count` INTEGER );

-- MaDbHelper 的数据库版本为 1：0 会重新建表，大于 1 打开失败（降级）。
PRAGMA user_version = 1;

-- ---------------------------------------------------------------------------------------------
-- 演示用户（SplashActivity 的五个离线用户名），USER_ID = 本地角色 id，密码为明文。
INSERT INTO `MA_USER` (`USER_ID`, `USER_NAME`, `USER_PASSWORD`) VALUES
	(1, '货主', '123456'),
	(2, '司机', '123456'),
	(3, '承运商', '123456'),
	(4, '客户', '123456'),
	(5, '蓝天', '123456');

-- 角色，id 同 Constants.RoleId。服务端角色 02/09/08/07 在 DaoImpl 中映射为 1/2/3/4。
INSERT INTO `MA_ROLE` (`ROLE_ID`, `ROLE_NAME`, `ROLE_DESCRIPTION`) VALUES
	(1, '货主', 'Shipper'),
	(2, '司机', 'Driver'),
	(3, '承运商', 'Carrier'),
	(4, '收发货方', 'Client'),
	(5, '蓝天中转', 'Lantian'),
	(6, '蓝天管理员', 'Administrator'),
	(7, '平台普通用户', 'Normal');

INSERT INTO `MA_USER_ROLE` (`USER_ROLE_ID`, `USER_ID`, `ROLE_ID`) VALUES
	(1, 1, 1),
	(2, 2, 2),
	(3, 3, 3),
	(4, 4, 4),
	(5, 5, 5);

-- ---------------------------------------------------------------------------------------------
-- 首页功能（权限）。一级功能：AUTHORITY_PID = ''，AUTHORITY_IS_SHOW = 1，PLATFORM_TYPE 非空。
-- FUNCTION_TYPE：'2' 打开 FUNCTION_URL 指定的 Activity，'3' 提示即将上线，'0' 无动作。
-- 名为 "GPS" 的功能只提示打开定位。
-- 代码中固定的编号：103 发货订单、207 承运订单（带 title），104 货源管理（带 userPmCode），
-- 301~305 为承运商功能，司机（含 09 不含 08）追加显示；207 对司机隐藏。
INSERT INTO `MA_AUTHORITY` (`AUTHORITY_ID`, `AUTHORITY_NAME`, `AUTHORITY_IMG`, `FUNCTION_TYPE`, `FUNCTION_URL`, `PLATFORM_TYPE`, `AUTHORITY_PID`, `AUTHORITY_IS_SHOW`, `AUTHORITY_DESCRIPTION`) VALUES
	-- 货主
	(103, '发货订单', 'assets://module/shipper_order.png', '2', 'com.cylezo.ztlt.controller.activity.shipper.ShipperOrderListActivity', 'TMS', '', 1, '货主的发货订单'),
	(104, '货源管理', 'assets://module/goods_source_manage.png', '2', 'com.cylezo.ztlt.controller.activity.shipper.GoodsSourceInfoActivity', 'TMS', '', 1, '管理自己发布的货源'),
	-- 司机
	(201, '运输任务', 'assets://module/transport_task.png', '2', 'com.cylezo.ztlt.controller.activity.tms.DriverTaskListActivity', 'TMS', '', 1, '司机运输任务（按线路）'),
	(202, '我的蓝券', 'assets://module/my_bluecoupon.png', '2', 'com.cylezo.ztlt.controller.activity.bluecoupon.BlueCouponTransferActivity', '蓝券管家', '', 1, '蓝券余额与转赠'),
	(203, '消费记录', 'assets://module/consumption_record.png', '2', 'com.cylezo.ztlt.controller.activity.bluecoupon.ConsumptionRecordActivity', '蓝券管家', '', 1, '蓝券消费记录'),
	(204, '我要支付', 'assets://module/wallet_payment.png', '2', 'com.zbar.lib.CaptureActivity', '蓝券管家', '', 1, '钱包支付'),
	(205, '入园计划', 'assets://module/park_plan.png', '2', 'com.cylezo.ztlt.controller.activity.park.DriverPlanListActivity', 'TMS', '', 1, '入园计划与预约'),
	(206, 'GPS', 'assets://module/gps.png', '0', '', 'TMS', '', 1, '打开定位'),
	-- 承运商
	(207, '承运订单', 'assets://module/carrier_order.png', '2', 'com.cylezo.ztlt.controller.activity.shipper.ShipperOrderListActivity', 'TMS', '', 1, '承运商的承运订单'),
	(301, '货源信息', 'assets://module/goods_source_info.png', '2', 'com.cylezo.ztlt.controller.activity.shipper.GoodsSourceInfoActivity', 'TMS', '', 1, '货源池，可竞价'),
	(302, '承运商竞价', 'assets://module/carrier_bidding.png', '2', 'com.cylezo.ztlt.controller.activity.tms.CarrierBiddingActivity', 'TMS', '', 1, '我的竞价'),
	(303, '车源信息', 'assets://module/vehicle_source_info.png', '2', 'com.cylezo.ztlt.controller.activity.tms.CarrierVehicleInfoActivity', 'TMS', '', 1, '车源池'),
	(304, '车源管理', 'assets://module/vehicle_source_manage.png', '2', 'com.cylezo.ztlt.controller.activity.tms.CarrierVehicleManageActivity', 'TMS', '', 1, '管理自己发布的车源'),
	(305, '运输订单', 'assets://module/transport_order.png', '2', 'com.cylezo.ztlt.controller.activity.tms.CarrierTransportOrderActivity', 'TMS', '', 1, '填写运输订单'),
	(306, '我的车辆', 'assets://module/my_vehicle.png', '2', 'com.cylezo.ztlt.controller.activity.tms.MyCarVehicleActivity', 'TMS', '', 1, '承运商车辆'),
	(307, '我的司机', 'assets://module/my_driver.png', '2', 'com.cylezo.ztlt.controller.activity.tms.MyCarDriverActivity', 'TMS', '', 1, '承运商司机'),
	(308, '管理驾驶舱', 'assets://module/carrier_cockpit.png', '2', 'com.cylezo.ztlt.controller.activity.tms.CarrierSearchActivity', 'TMS', '', 1, '承运商管理驾驶舱'),
	-- 收发货方
	(401, '订单查询', 'assets://module/client_order.png', '2', 'com.cylezo.ztlt.controller.activity.client.ClientOrderListActivity', 'TMS', '', 1, '收发货方订单'),
	-- 蓝天中转（服务端没有映射到本地角色 5 的角色编号，在线时由承运商角色 3 显示）
	(501, '中转驾驶舱', 'assets://module/lantian_cockpit.png', '2', 'com.cylezo.ztlt.controller.activity.tms.LantianManagementCockpitActivity', 'TMS', '', 1, '蓝天中转管理驾驶舱'),
	-- 公共（角色 1~4）
	(601, '调查问卷', 'assets://module/questionnaire.png', '2', 'com.cylezo.ztlt.controller.activity.QuestionnaireActivity', 'PORTAL', '', 1, '问卷调查'),
	(602, '主题设置', 'assets://module/theme_setting.png', '2', 'com.cylezo.ztlt.controller.activity.ThemePaletteActivity', 'PORTAL', '', 1, '标题栏与状态栏颜色'),
	(603, '更换手机号', 'assets://module/change_phone.png', '2', 'com.cylezo.ztlt.controller.activity.ChangePhoneActivity', 'PORTAL', '', 1, '更换绑定手机号'),
	(604, '在线客服', 'assets://module/customer_service.png', '3', '', 'PORTAL', '', 1, '即将上线');

INSERT INTO `MA_ROLE_AUTHORITY` (`ROLE_ID`, `AUTHORITY_ID`) VALUES
	(1, 103), (1, 104),
	(2, 201), (2, 202), (2, 203), (2, 204), (2, 205), (2, 206),
	(3, 207), (3, 301), (3, 302), (3, 303), (3, 304), (3, 305), (3, 306), (3, 307), (3, 308),
	(4, 401),
	(3, 501), (5, 501),
	(1, 601), (2, 601), (3, 601), (4, 601),
	(1, 602), (2, 602), (3, 602), (4, 602),
	(1, 603), (2, 603), (3, 603), (4, 603),
	(1, 604), (2, 604), (3, 604), (4, 604);

-- ---------------------------------------------------------------------------------------------
-- 省市区（GB/T 2260 行政区划代码）。代码 ppccdd：pp0000 省，ppcc00 市，ppccdd 区县。
-- ADDR_NAMECN 与地址选择器返回的名称一致（如 "新疆"、"乌鲁木齐市"、"天山区"）。
INSERT INTO `ma_address` (`ADDR_CDLOID`, `ADDR_NAMECN`) VALUES
	(650000, '新疆'),
	(650100, '乌鲁木齐市'),
	(650102, '天山区'),
	(650103, '沙依巴克区'),
	(650104, '新市区'),
	(650105, '水磨沟区'),
	(650106, '头屯河区'),
	(650107, '达坂城区'),
	(650109, '米东区'),
	(650121, '乌鲁木齐县'),
	(650200, '克拉玛依市'),
	(650202, '独山子区'),
	(650203, '克拉玛依区'),
	(650204, '白碱滩区'),
	(650205, '乌尔禾区'),
	(650400, '吐鲁番市'),
	(650402, '高昌区'),
	(650421, '鄯善县'),
	(650422, '托克逊县'),
	(650500, '哈密市'),
	(650502, '伊州区'),
	(650521, '巴里坤哈萨克自治县'),
	(650522, '伊吾县'),
	(652300, '昌吉回族自治州'),
	(652301, '昌吉市'),
	(652302, '阜康市'),
	(652323, '呼图壁县'),
	(652324, '玛纳斯县'),
	(652325, '奇台县'),
	(652327, '吉木萨尔县'),
	(652328, '木垒哈萨克自治县'),
	(652800, '巴音郭楞蒙古自治州'),
	(652801, '库尔勒市'),
	(652822, '轮台县'),
	(652900, '阿克苏地区'),
	(652901, '阿克苏市'),
	(652922, '温宿县'),
	(653100, '喀什地区'),
	(653101, '喀什市'),
	(653121, '疏附县'),
	(653122, '疏勒县'),
	(654000, '伊犁哈萨克自治州'),
	(654002, '伊宁市'),
	(654003, '奎屯市'),
	(654004, '霍尔果斯市'),
	(350000, '福建省'),
	(350200, '厦门市'),
	(350203, '思明区'),
	(350205, '海沧区'),
	(350206, '湖里区'),
	(350211, '集美区'),
	(440000, '广东省'),
	(440100, '广州市'),
	(440104, '越秀区'),
	(440105, '海珠区'),
	(440106, '天河区'),
	(620000, '甘肃省'),
	(620100, '兰州市'),
	(620102, '城关区'),
	(620103, '七里河区');

-- ma_pushmsg、ma_module、ma_communication_msg 初始为空。
