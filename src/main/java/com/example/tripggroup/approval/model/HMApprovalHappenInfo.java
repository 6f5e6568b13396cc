/*
 * Serializable option for a travel application list that carries server data (id, code, product
 * name, text) alongside row state the list sets (focus, first flag, check mark, selected index). A
 * nested result list of the same type lets one class describe both the reply and its entries.
 */
package com.example.tripggroup.approval.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One choice of a travel application list (a product or happening type): id, name and text, with the selection state the list rows keep.
 */
public class HMApprovalHappenInfo implements Serializable {

	private String code;
	private boolean focus;
	private String id;
	/**
	 * It is read through getIsFirst and written through setIsFirst, unlike focus, which uses the
	 * isFocus form.
	 */
	private boolean isFirst;
	/**
	 * is_common and is_commun are two separate fields, so setting is_common leaves what
	 * getIs_commun returns unchanged.
	 */
	private String is_common;
	private String is_commun;
	private String product_name;
	private String remark;
	private ArrayList<HMApprovalHappenInfo> result;
	private boolean selectedCheck;
	/**
	 * Starts at 0 until set; nothing here bounds it to a list size or ties it to selectedCheck.
	 */
	private int selectedIndex;
	private String text;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public boolean isFocus() {
		return focus;
	}

	public void setFocus(boolean focus) {
		this.focus = focus;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean getIsFirst() {
		return isFirst;
	}

	public void setIsFirst(boolean isFirst) {
		this.isFirst = isFirst;
	}

	public void setIs_common(String is_common) {
		this.is_common = is_common;
	}

	public String getIs_commun() {
		return is_commun;
	}

	public void setIs_commun(String is_commun) {
		this.is_commun = is_commun;
	}

	public String getProduct_name() {
		return product_name;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setResult(ArrayList<HMApprovalHappenInfo> result) {
		this.result = result;
	}

	public void setSelectedCheck(boolean selectedCheck) {
		this.selectedCheck = selectedCheck;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

}
