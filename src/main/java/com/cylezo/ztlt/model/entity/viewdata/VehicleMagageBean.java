/*
 * Groups VehicleInformationBean rows under one name held in the commodity_name field. The child
 * list starts empty, but the two-argument constructor or setChilds stores the caller's list as
 * given, null included.
 */
package com.cylezo.ztlt.model.entity.viewdata;

import java.util.ArrayList;

public class VehicleMagageBean {
    private String commodity_name;
    private ArrayList<VehicleInformationBean> childs = new ArrayList<VehicleInformationBean>();


    public VehicleMagageBean() {
    }

    public VehicleMagageBean(String commodity_name, ArrayList<VehicleInformationBean> childs) {
        this.commodity_name = commodity_name;
        this.childs = childs;
    }


    public String getCommodity_name() {
        return commodity_name;
    }

    public void setCommodity_name(String commodity_name) {
        this.commodity_name = commodity_name;
    }

    public ArrayList<VehicleInformationBean> getChilds() {
        return childs;
    }

    public void setChilds(ArrayList<VehicleInformationBean> childs) {
        this.childs = childs;
    }
}
