/*
 * Holds seven strings named for a field, an operator, a value and a new value, plus explain,
 * product_name and fk_property_name. Nothing is derived or checked: every accessor stores or
 * returns its value unchanged, and all fields start as null.
 */
package com.example.tripggroup.plane.model;

public class NewPointyModel
{
	private String opFiled;
	private String operator;
	private String opValue;
	private String explain;
	private String product_name;
	private String fk_property_name;
	private String newOpValue;

	public String getNewOpValue() {
		return newOpValue;
	}

	/**
	 * newOpValue is kept apart from opValue, so setting one never changes the other.
	 */
	public void setNewOpValue(String newOpValue) {
		this.newOpValue = newOpValue;
	}

	public String getFk_property_name() {
		return fk_property_name;
	}

	public void setFk_property_name(String fk_property_name) {
		this.fk_property_name = fk_property_name;
	}

	public String getProduct_name() {
		return product_name;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}

	public String getOpFiled() {
		return opFiled;
	}

	public void setOpFiled(String opFiled) {
		this.opFiled = opFiled;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getOpValue() {
		return opValue;
	}

	public void setOpValue(String opValue) {
		this.opValue = opValue;
	}

	public String getExplain() {
		return explain;
	}

	public void setExplain(String explain) {
		this.explain = explain;
	}
}
