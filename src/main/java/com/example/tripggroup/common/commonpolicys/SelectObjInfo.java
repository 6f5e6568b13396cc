/*
 * Holds one drop-down entry: the Spinner with its key, value and selected strings, an int key, and
 * the subject name and code. The subject name getter returns a fixed default label when the name
 * is null, empty or "null".
 */
package com.example.tripggroup.common.commonpolicys;

import android.widget.Spinner;

public class SelectObjInfo {
	private String subject_name;
	private String subject_code;
	private String strtextkey;
	private String strtextvalue;
	private String selected;
	/**
	 * Starts at 0 until setIntKey is called. The setter does no range check.
	 */
	private int intKey = 0;
	/**
	 * The default label is stored back into the field, so later calls return it without
	 * re-checking.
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
	public int getIntKey() {
		return intKey;
	}

	public void setIntKey(int intKey) {
		this.intKey = intKey;
	}
	public String getSubject_code() {
		return subject_code;
	}

	public void setSubject_code(String subject_code) {
		this.subject_code = subject_code;
	}

	public String getSelected() {
		return selected;
	}

	public void setSelected(String selected) {
		this.selected = selected;
	}

	private Spinner spin;

	public Spinner getSpin() {
		return spin;
	}

	public void setSpin(Spinner spin) {
		this.spin = spin;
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
}
