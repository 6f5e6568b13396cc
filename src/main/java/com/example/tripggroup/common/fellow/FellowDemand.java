/*
 * Serializable parameter holder passed between activities, carrying a FellowResult, minimum and
 * maximum counts, a page flag and a mosaic info string.
 */
package com.example.tripggroup.common.fellow;

import java.io.Serializable;

/**
 * 活动跳转时需要传递的参数
 */

public class FellowDemand implements Serializable {

	/**
	 * The field is public and also has accessors, so callers can read or replace it either way.
	 */
	public FellowResult fellowResult;// 返回值实体类
	private String mosaicInfo;
	/**
	 * Both limits default to 0 when no setter is called.
	 */
	private int minNumber;// 返回值最小限制
	private int maxNumber;// 返回值最大限制
	private String pageFlag;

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

	public FellowResult getFellowResult() {
		return fellowResult;
	}

	public void setFellowResult(FellowResult fellowResult) {
		this.fellowResult = fellowResult;
	}

	public int getMinNumber() {
		return minNumber;
	}

	public void setMinNumber(int minNumber) {
		this.minNumber = minNumber;
	}

	public int getMaxNumber() {
		return maxNumber;
	}

	public void setMaxNumber(int maxNumber) {
		this.maxNumber = maxNumber;
	}

}
