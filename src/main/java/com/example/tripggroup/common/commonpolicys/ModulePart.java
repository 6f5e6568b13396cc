/*
 * Keeps five raw-typed static lists shared by the whole process. The instance getters and setters
 * read and replace these static fields, so a setter called on any ModulePart object changes what
 * every other object and static reader sees. Element types are not checked.
 */
package com.example.tripggroup.common.commonpolicys;

import java.util.ArrayList;
import java.util.List;

public class ModulePart {
	public static List edit_lt = new ArrayList();
	public static List ck_lt = new ArrayList();
	public static List area_lt = new ArrayList();
	public static List select_lt = new ArrayList();
	public static List Radio_lt= new ArrayList();
	public List getEdit_lt() {
		return edit_lt;
	}

	public void setEdit_lt(List edit_lt) {
		ModulePart.edit_lt = edit_lt;
	}

	public List getCk_lt() {
		return ck_lt;
	}

	public void setCk_lt(List ck_lt) {
		ModulePart.ck_lt = ck_lt;
	}

	public List getArea_lt() {
		return area_lt;
	}

	public void setArea_lt(List area_lt) {
		ModulePart.area_lt = area_lt;
	}


	public List getSelect_lt() {
		return select_lt;
	}

	public void setSelect_lt(List select_lt) {
		ModulePart.select_lt = select_lt;
	}



	public List getRadio_lt() {
		return Radio_lt;
	}

	public void setRadio_lt(List radio_lt) {
		Radio_lt = radio_lt;
	}
}
