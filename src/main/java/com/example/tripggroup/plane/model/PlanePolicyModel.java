/*
 * Holds three independent boolean policy results for one flight, each false until set.
 */
package com.example.tripggroup.plane.model;

public class PlanePolicyModel
{
	/**
	 * 判断该航班是否符合A名称
	 */
	private boolean typeNamePolicy;

	/**
	 * 判断该航班是否符合实用价政策(折扣)
	 */
	private boolean discPolicy;
	/**
	 * 判断该航班是否符合实用价政策(A最高价)
	 */
	private boolean aPricePolicy;

	public boolean isTypeNamePolicy()
	{
		return typeNamePolicy;
	}

	public void setTypeNamePolicy(boolean typeNamePolicy)
	{
		this.typeNamePolicy = typeNamePolicy;
	}

	/**
	 * These accessor names keep the field's lowercase a, as isaPricePolicy and setaPricePolicy, so
	 * code that looks them up by name must use that exact spelling.
	 */
	public boolean isaPricePolicy()
	{
		return aPricePolicy;
	}

	public void setaPricePolicy(boolean aPricePolicy)
	{
		this.aPricePolicy = aPricePolicy;
	}

	public boolean isDiscPolicy()
	{
		return discPolicy;
	}

	public void setDiscPolicy(boolean discPolicy)
	{
		this.discPolicy = discPolicy;
	}
}
