/*
 * Holds one plan's progress summary: a plan number, a completed count, a total count and a
 * completion percentage, set either all at once through the four-argument constructor or one by
 * one through setters.
 */
package com.cylezo.ztlt.model.entity.project.tms;

/**
 * @type JavaBean
 * @Description <p>title:计划列表的JavaBean</p>
 */
public class CarrierPlanListEntity {
	private int completePercent;
	private String planNumber;
	private int completeCount;
	private int allCount;

	public CarrierPlanListEntity() {
	}

	/**
	 * Stores the values as given; completePercent is not computed from the counts, so a caller
	 * passing 3 of 4 must also pass 75 itself.
	 */
	public CarrierPlanListEntity(int completePercent, String planNumber, int completeCount, int allCount) {
		this.completePercent = completePercent;
		this.planNumber = planNumber;
		this.completeCount = completeCount;
		this.allCount = allCount;
	}

	public void setCompletePercent(int completePercent) {
		this.completePercent = completePercent;
	}

	public void setPlanNumber(String planNumber) {
		this.planNumber = planNumber;
	}

	public void setCompleteCount(int completeCount) {
		this.completeCount = completeCount;
	}

	public void setAllCount(int allCount) {
		this.allCount = allCount;
	}

	/**
	 * 得到 completePercent
	 */
	public int getCompletePercent() {
		return completePercent;
	}

	/**
	 * 得到 planNumber
	 */
	public String getPlanNumber() {
		return planNumber;
	}

	/**
	 * 得到 completeCount
	 */
	public int getCompleteCount() {
		return completeCount;
	}

	/**
	 * 得到 allCount
	 */
	public int getAllCount() {
		return allCount;
	}
}
