/*
 * Holds the result data of a check for a flight, train or hotel booking: a code, a pass or pop-up
 * status, a price, policy text and result fields. It refers to itself, since result and reason are
 * lists of the same type, so one instance can act as an envelope whose entries are further
 * instances. Only setIsMvp and setType normalise input; every other setter stores its value as
 * passed.
 */
package com.example.tripggroup.plane.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HMValidatehHour implements Serializable
{
    /**
     * A fixed serialVersionUID keeps serialized forms compatible across recompiles for as long as
     * this value stays unchanged.
     */
    private static final long serialVersionUID=185L;
    private String code;
    /**
     * 斜线显示的
     */
    private String flagStatus;
    /**
     * 标准价
     */
    private String lowestPrice;
    /**
     * 2:弹窗 1:通过
     */
    private String is_pass;
    private String model;
    /**
     * Both lists are null until set, so callers must null-check them before iterating. Nested
     * instances carry their own result and reason lists, which allows a tree of any depth.
     */
    private List<HMValidatehHour> result;
    private List<HMValidatehHour> reason;
    private String result_model;
    private String result_requestParam;
    private String result_is_ok;
    private String result_msg;
    private boolean isCheckedBox;
    /**
     * 差旅政策－－id
     */
    private String Tcams_Id;
    /**
     * 差旅政策－－内容
     */
    private String Tcams_Reson;
    
    /**
     * 是否是蓝色预警  yes,蓝色;no,不是蓝色
     */
	private String isMvp;
	/**
	 * type 1 飞机
	 * type 2 火车
	 * type 3 酒店
	 */
	private String type;

    private String hotelName;

    public String getHotelName()
    {
        return hotelName;
    }
    public void setHotelName(String hotelName)
    {
        this.hotelName = hotelName;
    }
	public String getIsMvp()
	{
		return isMvp;
	}
	public void setIsMvp(String isMvp)
	{
		// Null and the literal text "null" both become "", so after this setter runs getIsMvp
		// never returns null; setType below applies the same rule.
		this.isMvp = isMvp == null ? "": ("null".equals(isMvp)?"":isMvp);
	}
	public String getType()
	{
		return type;
	}
	public void setType(String type)
	{
		this.type = type == null ? "": ("null".equals(type)?"":type);
	}
	public String getLowestPrice()
    {
        return lowestPrice;
    }
    public void setLowestPrice(String lowestPrice)
    {
        this.lowestPrice = lowestPrice;
    }
    public String getFlagStatus()
    {
        return flagStatus;
    }
    public void setFlagStatus(String flagStatus)
    {
        this.flagStatus = flagStatus;
    }
    public String getCode()
    {
        return code;
    }
    public void setCode(String code)
    {
        this.code = code;
    }
    public String getIs_pass()
    {
        return is_pass;
    }
    public void setIs_pass(String is_pass)
    {
        this.is_pass = is_pass;
    }
    public String getModel()
    {
        return model;
    }
    public void setModel(String model)
    {
        this.model = model;
    }
    public List<HMValidatehHour> getResult()
    {
        return result;
    }
    public void setResult(List<HMValidatehHour> result)
    {
        this.result = result;
    }
    public List<HMValidatehHour> getReason()
    {
        return reason;
    }
    /**
     * Accepts only an ArrayList even though the field and getter use List. A caller holding
     * another List type, such as one from Arrays.asList, must copy it into an ArrayList first.
     */
    public void setReason(ArrayList<HMValidatehHour> reason)
    {
        this.reason = reason;
    }
    public String getResult_model()
    {
        return result_model;
    }
    public void setResult_model(String result_model)
    {
        this.result_model = result_model;
    }
    public String getResult_requestParam()
    {
        return result_requestParam;
    }
    public void setResult_requestParam(String result_requestParam)
    {
        this.result_requestParam = result_requestParam;
    }
    public String getResult_msg()
    {
        return result_msg;
    }
    public void setResult_msg(String result_msg)
    {
        this.result_msg = result_msg;
    }
    public String getResult_is_ok()
    {
        return result_is_ok;
    }
    public void setResult_is_ok(String result_is_ok)
    {
        this.result_is_ok = result_is_ok;
    }
    public String getTcams_Id()
    {
        return Tcams_Id;
    }
    public void setTcams_Id(String tcams_Id)
    {
        Tcams_Id = tcams_Id;
    }
    public String getTcams_Reson()
    {
        return Tcams_Reson;
    }
    public void setTcams_Reson(String tcams_Reson)
    {
        Tcams_Reson = tcams_Reson;
    }
    /**
     * isCheckedBox and setCheckedBox expose a boolean property named checkedBox under JavaBeans
     * rules; it defaults to false.
     */
    public boolean isCheckedBox()
    {
        return isCheckedBox;
    }
    public void setCheckedBox(boolean isCheckedBox)
    {
        this.isCheckedBox = isCheckedBox;
    }
    
}
