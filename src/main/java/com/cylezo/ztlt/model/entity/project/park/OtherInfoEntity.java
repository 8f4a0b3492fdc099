/*
 * Holds eleven String attributes of a plan, among them batch and task numbers, route, source,
 * three weights, operator, operation time and remark. The constructor sets every field at once;
 * each setter then replaces one field and each getter returns it unchanged.
 */
package com.cylezo.ztlt.model.entity.project.park;

public class OtherInfoEntity {
    private String batchNo;
    private String transTaskNo;
    private String extOrderNo;
    private String route;
    private String source;
    /**
     * The three weights are stored independently: nothing here computes netWeight from grossWeight
     * and tareWeight, so passing "30", "10" and "25" keeps "25" rather than "20".
     */
    private String grossWeight;
    private String tareWeight;
    private String netWeight;
    private String operator;
    private String operateTime;
    private String remark;

    /**
     * Eleven positional String parameters make a transposition easy to miss, since the compiler
     * accepts any order; grossWeight, tareWeight and netWeight in particular sit side by side.
     */
    public OtherInfoEntity(String batchNo, String transTaskNo, String extOrderNo, String route, String source, String grossWeight,
                           String tareWeight, String netWeight, String operator, String operateTime, String remark) {
        this.batchNo = batchNo;
        this.transTaskNo = transTaskNo;
        this.extOrderNo = extOrderNo;
        this.route = route;
        this.source = source;
        this.grossWeight = grossWeight;
        this.tareWeight = tareWeight;
        this.netWeight = netWeight;
        this.operator = operator;
        this.operateTime = operateTime;
        this.remark = remark;
    }

    /**
     * Each setter accepts any String, including null or, for the weight fields, text that is not a
     * number.
     */
    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }
    public void setTransTaskNo(String transTaskNo) {
        this.transTaskNo = transTaskNo;
    }
    public void setExtOrderNo(String extOrderNo) {
        this.extOrderNo = extOrderNo;
    }
    public void setRoute(String route) {
        this.route = route;
    }
    public void setSource(String source) {
        this.source = source;
    }
    public void setGrossWeight(String grossWeight) {
        this.grossWeight = grossWeight;
    }
    public void setTareWeight(String tareWeight) {
        this.tareWeight = tareWeight;
    }
    public void setNetWeight(String netWeight) {
        this.netWeight = netWeight;
    }
    public void setOperator(String operator) {
        this.operator = operator;
    }
    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Getters hand back the stored String, so a value read before a setter call keeps its old
     * text.
     */
    public String getBatchNo() {
        return batchNo;
    }
    public String getTransTaskNo() {
        return transTaskNo;
    }
    public String getExtOrderNo() {
        return extOrderNo;
    }
    public String getRoute() {
        return route;
    }
    public String getSource() {
        return source;
    }
    public String getGrossWeight() {
        return grossWeight;
    }
    public String getTareWeight() {
        return tareWeight;
    }
    public String getNetWeight() {
        return netWeight;
    }
    public String getOperator() {
        return operator;
    }
    public String getOperateTime() {
        return operateTime;
    }
    public String getRemark() {
        return remark;
    }
}
