package com.cylezo.ztlt.model.entity.project.sourcepurchase;

import com.cylezo.ztlt.model.entity.project.tms.PageEntity;

import java.util.List;

/**
 * 承运商司机列表（我的司机）响应：data 下有分页 page 和司机数组 data。
 */
public class CarrierDriversResponseEntity {

	private String result;
	private String message;
	private String id;
	private DataEntity data;
	private int code;

	public String getResult() {
		return result;
	}

	public String getMessage() {
		return message;
	}

	public DataEntity getData() {
		return data;
	}

	public static class DataEntity {

		private PageEntity page;
		private List<InnerDataEntity> data;

		public PageEntity getPage() {
			return page;
		}

		public List<InnerDataEntity> getData() {
			return data;
		}

		public static class InnerDataEntity {

			private String driverName;
			private String familyName;//亲属姓名
			private String driveAge;//驾龄
			private String driverCode;
			private String idNo;//证件号码
			private String licenseNo;//驾驶证号码
			private String licenseType;

			public String getDriverName() {
				return driverName;
			}

			public String getFamilyName() {
				return familyName;
			}

			public String getDriveAge() {
				return driveAge;
			}

			public String getDriverCode() {
				return driverCode;
			}

			public String getIdNo() {
				return idNo;
			}

			public String getLicenseNo() {
				return licenseNo;
			}

			public String getLicenseType() {
				return licenseType;
			}
		}
	}
}
