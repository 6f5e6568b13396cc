/*
 * Serializable holder for a code, two path strings and an upload_vouchers_images value; its
 * getters and setters do no checking or conversion, so each value stays null until set and comes
 * back exactly as stored.
 */
package com.example.tripggroup.reimburse.model;

import java.io.Serializable;

public class HMReimbursePhotoInfo implements Serializable{
	private String code;
	private String database_path;
	private String real_path;
	private String upload_vouchers_images;
	
	public String getUpload_vouchers_images() {
		return upload_vouchers_images;
	}
	public void setUpload_vouchers_images(String upload_vouchers_images) {
		this.upload_vouchers_images = upload_vouchers_images;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getDatabase_path() {
		return database_path;
	}
	public void setDatabase_path(String database_path) {
		this.database_path = database_path;
	}
	public String getReal_path() {
		return real_path;
	}
	public void setReal_path(String real_path) {
		this.real_path = real_path;
	}
}
