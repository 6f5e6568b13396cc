/*
 * Holds one checkbox entry: the CheckBox widget with its key, value and selected strings, plus the
 * subject name and code it belongs to. The subject name getter returns a fixed default label when
 * the stored name is null, empty or the literal text "null".
 */
package com.example.tripggroup.common.commonpolicys;

import android.widget.CheckBox;

public class CkObjInfo {
	private String subject_name;
	private String subject_code;
	
	/**
	 * The default is written back into the field, so once this getter has run, the field no longer
	 * holds the null, empty or "null" value the setter stored.
	 */
	public String getSubject_name() {
		if(subject_name==null || "null".equals(subject_name) || "".equals(subject_name)){
			subject_name = "申请单";
		}
		return subject_name;
	}

	public void setSubject_name(String subject_name) {
		this.subject_name = subject_name;
	}

	public String getSubject_code() {
		return subject_code;
	}

	public void setSubject_code(String subject_code) {
		this.subject_code = subject_code;
	}

	private CheckBox ckbox;
	private String strtextkey;
	private String strtextvalue;
	private String selected;
	public CheckBox getCkbox() {
		return ckbox;
	}

	public void setCkbox(CheckBox ckbox) {
		this.ckbox = ckbox;
	}

	public String getStrtextkey() {
		return strtextkey;
	}

	public void setStrtextkey(String strtextkey) {
		this.strtextkey = strtextkey;
	}

	public String getStrtextvalue() {
		return strtextvalue;
	}

	public void setStrtextvalue(String strtextvalue) {
		this.strtextvalue = strtextvalue;
	}

	public String getSelected() {
		return selected;
	}

	public void setSelected(String selected) {
		this.selected = selected;
	}

}
