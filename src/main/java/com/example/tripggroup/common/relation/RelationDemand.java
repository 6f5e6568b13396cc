/*
 * Serializable bundle of inputs for the relation screen, passed as the "demand" extra: the request
 * filter, the page flag, earlier selections, the required selection count and the hotel guest
 * list.
 */
package com.example.tripggroup.common.relation;

import com.example.tripggroup.common.hotelfellow.HotelFellowModel;
import com.example.tripggroup.plane.model.FlightFromToInfo;

import java.io.Serializable;
import java.util.List;

public class RelationDemand implements Serializable{
    /**
     * Earlier selections, used to pre-check matching forms.
     */
    private RelationResult resultModel;
    /**
     * A JSON array string that is sent as the request's "city" parameter.
     */
    private String mosaicInfo;
    private String pageFlag;
    private String peopleNumber;/*人员编号*/
    private FlightFromToInfo from_to_info;//添加申请单需要
    /**
     * Unboxed to an int by RelationActivity, so a null value fails at that point.
     */
    private Integer maxNumber;/*最大选择数*/
    /**
     * Hotel guests whose usernames are checked against the selected forms to name anyone left
     * without a form.
     */
    private List<HotelFellowModel> resultList;

    public List<HotelFellowModel> getResultList() {
        return resultList;
    }

    public void setResultList(List<HotelFellowModel> resultList) {
        this.resultList = resultList;
    }

    public String getMosaicInfo() {
        return mosaicInfo;
    }

    public void setMosaicInfo(String mosaicInfo) {
        this.mosaicInfo = mosaicInfo;
    }

    public String getPageFlag() {
        return pageFlag;
    }

    public void setPageFlag(String pageFlag) {
        this.pageFlag = pageFlag;
    }


    public FlightFromToInfo getFrom_to_info() {
        return from_to_info;
    }

    public void setFrom_to_info(FlightFromToInfo from_to_info) {
        this.from_to_info = from_to_info;
    }

    public String getPeopleNumber() {
        return peopleNumber;
    }

    public void setPeopleNumber(String peopleNumber) {
        this.peopleNumber = peopleNumber;
    }

    public Integer getMaxNumber() {
        return maxNumber;
    }

    public void setMaxNumber(Integer maxNumber) {
        this.maxNumber = maxNumber;
    }

    public RelationResult getResultModel() {
        return resultModel;
    }

    public void setResultModel(RelationResult resultModel) {
        this.resultModel = resultModel;
    }
}
