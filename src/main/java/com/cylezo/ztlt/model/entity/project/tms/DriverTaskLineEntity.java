/*
 * Holds one row of per-route driver task counts: a route code and name, the task totals split by
 * state, an int number, and a row state and row number. It is a plain mutable bean with no logic,
 * so nothing checks that the state counts add up to the total.
 */
package com.cylezo.ztlt.model.entity.project.tms;

//司机任务列表
public class DriverTaskLineEntity{
	
    /**
     * Each Long counter here is boxed and starts as null, so a caller that unboxes one for
     * arithmetic or comparison must check it for null first.
     */
    private Long allNumber;	//总数
    private Long notCompleteNumber;		//未完成
    private Long unloadConfirmNumber;		//到货确认
    private Long returnGoodsNumber;	//退货入库
    private Long completeNumber;	//已完成
    private String routeCode;
    private String routeName;
    /**
     * Unlike the Long counters, this is a primitive int, so it reads 0 when never set rather than
     * null.
     */
    private int number;
    
    private Object rowState;
    private String rownum;
	public Object getRowState() {
		return rowState;
	}
	public void setRowState(Object rowState) {
		this.rowState = rowState;
	}
	public String getRownum() {
		return rownum;
	}
	public void setRownum(String rownum) {
		this.rownum = rownum;
	}
	public Long getAllNumber() {
		return allNumber;
	}
	public void setAllNumber(Long allNumber) {
		this.allNumber = allNumber;
	}
	public Long getNotCompleteNumber() {
		return notCompleteNumber;
	}
	public void setNotCompleteNumber(Long notCompleteNumber) {
		this.notCompleteNumber = notCompleteNumber;
	}
	public Long getUnloadConfirmNumber() {
		return unloadConfirmNumber;
	}
	public void setUnloadConfirmNumber(Long unloadConfirmNumber) {
		this.unloadConfirmNumber = unloadConfirmNumber;
	}
	public Long getReturnGoodsNumber() {
		return returnGoodsNumber;
	}
	public void setReturnGoodsNumber(Long returnGoodsNumber) {
		this.returnGoodsNumber = returnGoodsNumber;
	}
	public Long getCompleteNumber() {
		return completeNumber;
	}
	public void setCompleteNumber(Long completeNumber) {
		this.completeNumber = completeNumber;
	}
	public String getRouteCode() {
		return routeCode;
	}
	public void setRouteCode(String routeCode) {
		this.routeCode = routeCode;
	}
	public String getRouteName() {
		return routeName;
	}
	public void setRouteName(String routeName) {
		this.routeName = routeName;
	}
	public int getNumber() {
		return number;
	}
	public void setNumber(int number) {
		this.number = number;
	}
}
