/*
 * Pairs an EditText widget with a text string and the subject name and code of its section. The
 * name getter returns a fixed default label when the name is null, empty or "null", and stores
 * that default in the field.
 */
package com.example.tripggroup.common.commonpolicys;

import android.widget.EditText;

public class TextAreaObjInfo {
	private String subject_name;
	private String subject_code;
	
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

	private EditText edit;
	private String strtext;
	public EditText getEdit() {
		return edit;
	}

	public void setEdit(EditText edit) {
		this.edit = edit;
	}

	public String getStrtext() {
		return strtext;
	}

	public void setStrtext(String strtext) {
		this.strtext = strtext;
	}
}
