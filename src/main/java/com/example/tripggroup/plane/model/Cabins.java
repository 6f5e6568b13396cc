/*
 * Serializable record of one cabin offer within a flight: cabin code and name, discount, several
 * price strings, apply and status flags, policy ids, rate fields and display markers. Everything
 * is held as a string except the isShow and isEnable flags. Fifteen setters return the instance so
 * calls can be chained, and the rest return void. setLogTxt is the only setter that rewrites its
 * input, turning null or the text "null" into an empty string; all other accessors store and
 * return values unchanged.
 */
package com.example.tripggroup.plane.model;

import java.io.Serializable;

/**
 * 协议中舱位信息
 */
public class Cabins implements Serializable {

	private static final long serialVersionUIDc = 11l;

	public String Ei; //舱位、客座率、乘客量的描述

	public String Disc; //折扣，比如4.3

	public String CLCabin; //协议舱位颜色，绿色，HEX字符串

	public String CName; //协议舱位名称

	public String CStatus; //该舱位是否申请，0-申请，-1-非申请

	public String NeedApply; //该舱位是否申请-isCabinApply；是，否(正式)；是(测试)

	public String SPrice; //特价
	public String LPrice; //低价
	public String GPrice; //协议

	public String Origin; //机票人员信息-经济舱/高端信息（应报价格），根据cost_center中的S_TO_A_RATE字段是否大于100判断

	public String ForChild; //1-成人，2-儿童

	public String LogTxt;

	/**
	 * B编码新添，
	 *
	 * ThreepartyCode (BCommon)
	 * Expi代码
	 */

	public String ThreepartyCode;

	/** 元素节点对应的对象的属性 start */

	public String Descr; //基建行说明信息

	public String domain; //舱位信息

	public String cabin; //舱位信息

	/**
	 * Like every price field here, this is a string that no accessor parses, so any numeric
	 * comparison is up to the caller.
	 */
	public String price; //目前是协议价格，根据之前客户端解析代码确定

	public String basePrice; //基础价格

	public String barePrice; //含税价格

	public String barePriceBK; //裸价

	public String prtag; //价格加价说明

	public String bprtag; //价格打标说明

	public String vppr; //验证用的最大可定价格

	public String ExtData;//当前Data节点下的额外数据，主要用于存储项目配置的模板标识

	/** 元素节点对应的对象的属性 end */

	/** 以下属性为本地标识属性 start */

	public String wrapperId; //ListView中多布局标志ID

	public String policyId; //政策ID

	public String policyType; //政策类型

	/**
	 * Public and initialised to false, so a cabin is not marked for display until setShow(true) is
	 * called or the field is written directly.
	 */
	public boolean isShow = false;	//该For循环之内的舱位是否需要显示(控制显示费率范围优先级最高)
	
	public String GRate;
	public String ARate;
	
	public String businessExt;

	//易行是否扣除机建，0扣除(默认)，1不扣除
	public String laggugeRule;

	public String getBarePriceBK() {
		return barePriceBK;
	}

	public void setBarePriceBK(String barePriceBK) {
		this.barePriceBK = barePriceBK;
	}

	/** 以下属性为本地标识属性 end */

	public String getLogTxt() {
		return LogTxt;
	}

	public void setLogTxt(String logTxt) {
		// Both null and the literal text "null" become "": setLogTxt("null") and setLogTxt(null)
		// both leave LogTxt as "", while "abc" is kept. Because equals is called on the literal, a
		// null argument can't throw before the explicit null check.
		LogTxt = "null".equals(logTxt) || logTxt == null ? "" : logTxt;
	}

	/**
	 * Follows JavaBean boolean naming, pairing isShow() and setShow() with the public field
	 * isShow; Java allows a method and a field to share a name.
	 */
	public boolean isShow() {
		return isShow;
	}

	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}

	public String getDescr() {
		return Descr;
	}
	
	/**
	 * Returns this for chaining, like the other setters declared with a Cabins return type, e.g.
	 * new Cabins().setCabin(c).setPrice(p).setPolicyId(id); a void setter such as setExtData ends
	 * the chain.
	 */
	public Cabins setDescr(String descr) {
		Descr = descr;
		return this;
	}

	public String getBprtag() {
		return bprtag;
	}

	public Cabins setBprtag(String bprtag) {
		this.bprtag = bprtag;
		return this;
	}

	public String getVppr() {
		return vppr;
	}

	public Cabins setVppr(String vppr) {
		this.vppr = vppr;
		return this;
	}

	public String getExtData() {
		return ExtData;
	}

	public void setExtData(String extData) {
		ExtData = extData;
	}

	public String getBusinessExt() {
		return businessExt;
	}
	
	public Cabins setBusinessExt(String businessExt) {
		this.businessExt = businessExt;
		return this;
	}
	
	public String getBarePrice() {
		return barePrice;
	}
	
	public Cabins setBarePrice(String barePrice) {
		this.barePrice = barePrice;
		return this;
	}
	
	public String getBasePrice() {
		return basePrice;
	}
	
	public Cabins setBasePrice(String basePrice) {
		this.basePrice = basePrice;
		return this;
	}
	
	public String getPrice() {
		return price;
	}
	
	public Cabins setPrice(String price) {
		this.price = price;
		return this;
	}
	
	public String getPrtag() {
		return prtag;
	}
	
	public Cabins setPrtag(String prtag) {
		this.prtag = prtag;
		return this;
	}
	
	public String getDomain() {
		return domain;
	}
	
	public Cabins setDomain(String domain) {
		this.domain = domain;
		return this;
	}
	
	public String getCabin() {
		return cabin;
	}
	
	public Cabins setCabin(String cabin) {
		this.cabin = cabin;
		return this;
	}
	
	public String getWrapperId() {
		return wrapperId;
	}
	
	public Cabins setWrapperId(String wrapperId) {
		this.wrapperId = wrapperId;
		return this;
	}
	
	public String getPolicyId() {
		return policyId;
	}
	
	public Cabins setPolicyId(String policyId) {
		this.policyId = policyId;
		return this;
	}
	
	public String getPolicyType() {
		return policyType;
	}
	
	public Cabins setPolicyType(String policyType) {
		this.policyType = policyType;
		return this;
	}

	public String getGRate() {
		return GRate;
	}

	public Cabins setGRate(String GRate) {
		this.GRate = GRate;
		return this;
	}

	public String getARate() {
		return ARate;
	}

	public Cabins setARate(String ARate) {
		this.ARate = ARate;
		return this;
	}

	public String getTypeName() {
		return TypeName;
	}

	public void setTypeName(String typeName) {
		TypeName = typeName;
	}

	public boolean isEnable() {
		return isEnable;
	}

	public void setEnable(boolean isEnable) {
		this.isEnable = isEnable;
	}

	public String getThreepartyCode() {
		return ThreepartyCode;
	}

	public void setThreepartyCode(String threepartyCode) {
		ThreepartyCode = threepartyCode;
	}

	public String TypeName;

	/**
	 * Private, unlike most fields, and false until setEnable(true) is called, so isEnable()
	 * reports a cabin as not usable by default.
	 */
	private boolean isEnable;  // 是否可用

	public String getAPrice() {
		return APrice;
	}

	public void setAPrice(String aPrice) {
		APrice = aPrice;
	}

	/**
	 * Declared after its accessors; Java resolves field references across the class body, so this
	 * order doesn't matter.
	 */
	public String APrice; //协议价格
	
	public String getCName() {
		return CName;
	}

	public void setCName(String cName) {
		CName = cName;
	}

	public String getCStatus() {
		return CStatus;
	}

	public void setCStatus(String cStatus) {
		CStatus = cStatus;
	}

	public String getCLCabin() {
		return CLCabin;
	}

	public void setCLCabin(String cLCabin) {
		CLCabin = cLCabin;
	}

	public String getLPrice() {
		return LPrice;
	}

	public void setLPrice(String lPrice) {
		LPrice = lPrice;
	}

	public String getGPrice() {
		return GPrice;
	}

	public void setGPrice(String gPrice) {
		GPrice = gPrice;
	}

	public String getSPrice() {
		return SPrice;
	}

	public void setSPrice(String sPrice) {
		SPrice = sPrice;
	}

	public String getDisc() {
		return Disc;
	}

	public void setDisc(String disc) {
		Disc = disc;
	}

	public String getEi() {
		return Ei;
	}

	public void setEi(String ei) {
		Ei = ei;
	}
	
	public String getOrigin() {
		return Origin;
	}

	public void setOrigin(String origin) {
		Origin = origin;
	}
	
	public String getForChild() {
		return ForChild;
	}

	public void setForChild(String forChild) {
		ForChild = forChild;
	}
	
	public String getNeedApply() {
		return NeedApply;
	}

	public void setNeedApply(String needApply) {
		NeedApply = needApply;
	}
	
	/**
	 * Static accessor returning the constant 11 declared above.
	 */
	public static long getSerialversionuidc() {
		return serialVersionUIDc;
	}

}
