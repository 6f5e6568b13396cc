/*
 * Holds one spinner-selection record and helpers that build request parameters. The helpers
 * URL-encode a string, hash a sorted concatenation of parameter strings with MD5, and join the
 * non-"Key" entries with "&" into a body string. GetUrlListByMd5 sorts the caller's list in place,
 * so calling it before GetBobyUrlByList makes the body follow that sorted order.
 */
package com.example.tripggroup.common.commonutils;

import android.util.Log;
import android.widget.Spinner;

import com.example.tripggroup.tools.des.MD5;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;

public class Train_interface {
	public static class SelectObjInfo {
		private Spinner spin;
		private String strtextkey;
		private String strtextvalue;
		private String subject_code;
		private String selected;
		private String subject_name;
		private int intKey = 0;

		public String getSubject_name() {
			// Null, the literal text "null" and empty all fall back to the default label, which is
			// stored back into the field so later reads return it as well.
			if (subject_name == null || "null".equals(subject_name) || "".equals(subject_name)) {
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


	//编码中文字符
	public String getStringUTF8(String str) {
		StringBuffer sb = new StringBuffer();
		sb.append(str);
		str="";

		//编码
		try
		{
			str=new String(sb.toString().getBytes("UTF-8"));
			str=URLEncoder.encode(str,"UTF-8"); //编码
		} catch (UnsupportedEncodingException e)
		{
			// The empty string is returned on failure, because str was cleared before the try.
			e.printStackTrace();
		}

		return str;
	}

	//对排好的数组 进行MD5 加密
	public String GetUrlListByMd5(ArrayList<String> myall)   {
		// Sorting makes the hash independent of insertion order.
		Collections.sort(myall);
		StringBuilder sb = new StringBuilder();
		for(int i=0;i<myall.size();i++){
			sb.append(myall.get(i).toString());
		}
		String str1 = MD5.getMD5(sb.toString());
		Log.e("加密之后",str1);
		return str1;
	}
	public String GetBobyUrlByList(ArrayList<String> myall)   {
		String str1 ="";
		for(int i=0;i<myall.size();i++){
			// Each entry must be at least three characters long, or substring throws.
			if (myall.get(i).substring(0,3).equals("Key")) continue;

			if (i==0){   //第一个参数前面不加 &
				str1 = myall.get(i);
				continue;
			}else
			if (str1.equals("")){ //后面的 次数加入 前面参数都为空，不加 &
				str1 = myall.get(i);
			}else
				str1 = str1+ "&" +myall.get(i);
		}
		return str1;
	}
}
