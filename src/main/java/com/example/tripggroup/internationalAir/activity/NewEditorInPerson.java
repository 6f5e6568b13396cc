/*
 * Passport details form for an international flight passenger. prepareView fills the fields from a
 * saved passport number and from the PassportModle passed in. onClick opens the city pickers, a
 * sex pop-up and date dialogs, and onActivityResult writes the picked places back into the fields
 * and code strings. Saving checks the network and each field in a fixed order, then returns a new
 * PassportModle with result code 2. The static sexFlag is shared with SelectSexPopupWindow and
 * cleared when the screen is destroyed.
 */
package com.example.tripggroup.internationalAir.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tripggroup.apicloud.activity.CityInfoWIndow;
import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.internationalAir.SelectSexPopupWindow;
import com.example.tripggroup.internationalAir.modle.PassportModle;
import com.example.tripggroup.tools.sort.DateUtils;
import com.example.tripggroup.trainsection.common.DateTimePickDialogUtil;
import com.example.tripggroup1.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 填写护照信息页面
 *
 */
public class NewEditorInPerson extends HMBaseActivity implements View.OnClickListener{

	private TextView  Nationality,Date_birth,Validity_of_documents,Documentsissued,sexEdit;
	private ImageView leftArrow;
	/**
	 * Starts as "F"; a loaded passport sets it to match the label shown.
	 */
	private String sex="F"; 
	/**
	 * dateString holds today as yyyy-MM-dd, taken once in prepareView. The birth date and validity
	 * checks compare against it, so they use the day the screen opened.
	 */
	private String date,dateString;
 
	private Button Preservation;
	
	/**
	 * Country code of the chosen nationality, written into both guoJiString and guojiCodeString of
	 * the saved passport.
	 */
	private String counteyid;
	
 	private PassportModle passportModle;
	/**
	 * Last sex picked in the pop-up: "1" for man, "2" for woman, "" for none. Because it is static
	 * it outlives this activity, so onDestroy resets it. A loaded passport does not change it.
	 */
	public static String sexFlag = "";
 	
 	private EditText Certificate_number;
	  
 	/**
 	 * Code of the place of issue, taken from a loaded passport or from the picker result with
 	 * request code 1.
 	 */
 	private String cityId;
	private SelectSexPopupWindow sspw;
	 
 	public boolean wifi,internet;
  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_inter_editor_in_person);
 
		prepareView();
	}

	/**
	 * 判断当前网络是否连接
	 */
	@Override
	public boolean getInternet() {
		// getNetworkInfo may return null on devices without that network type, which counts as
		// not connected.
		ConnectivityManager cwjManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		wifi = cwjManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && cwjManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
		internet = cwjManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && cwjManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting();
		if (wifi | internet) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 初始化控件
	 */
	private void prepareView() {
 
		// The contains check keeps the shared activity list free of duplicates if this runs more
		// than once for the same instance.
		if (!HMCommon.activityList.contains(NewEditorInPerson.this)) {
			HMCommon.activityList.add(NewEditorInPerson.this);
		}
  
		
		Certificate_number  =  (EditText) findViewById(R.id.Certificate_number);
  
		Validity_of_documents  =  (TextView) findViewById(R.id.Validity_of_documents);
  
		Nationality = (TextView) findViewById(R.id.nationality);
	
		sexEdit = (TextView) findViewById(R.id.select_sex);
	
		Date_birth  =  (TextView) findViewById(R.id.Date_birth);
	
		Documentsissued  =  (TextView) findViewById(R.id.Documents_issued);
  
		leftArrow  =  (ImageView) findViewById(R.id.left_arrow);
	
		Preservation = (Button) findViewById(R.id.preservation);
  
		
		date = new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());  
	    dateString = date.toString();
  
		// The number saved under "hz_no" in the "keys" preferences is shown first; a loaded
		// passport below replaces it.
		try {
			SharedPreferences mySharePreferences = getSharedPreferences("keys",MODE_PRIVATE);
			String hz_no = mySharePreferences.getString("hz_no", "");
			Certificate_number.setText(hz_no);
		} catch (Exception e) {
			e.printStackTrace();
		}
 
		
		Intent intent = getIntent();
		// The launching intent must carry a PassportModle under "passportInfo" with a non-null
		// flag, or the flag test below throws NullPointerException.
		passportModle = (PassportModle) intent.getSerializableExtra("passportInfo");
 
		
 		// A flag of "1" marks a passport that is already filled in. Its values, codes and sex
 		// override the defaults, and the cursor is moved to the end of the number.
 		if (passportModle.flag.equals("1")) {
           	Nationality.setText(passportModle.getNationality());
           	Date_birth.setText(passportModle.getBirthday());
           	Validity_of_documents.setText(passportModle.getValidityPeriod());
           	Certificate_number.setText(passportModle.getNumber());
           	Certificate_number.setSelection(Certificate_number.getText().length());
            // 保存当前 cityId
           	cityId=passportModle.getCityId();
           	counteyid=passportModle.getGuojiCodeString();
		 
            Documentsissued.setText(passportModle.getPlaceIssue());
            
 			// Any gender other than "M" is shown and stored as woman.
 			if (passportModle.getGender().equals("M")) {
				sexEdit.setText("男");
				sex="M";
			}else {
				sexEdit.setText("女");
				sex="F";
			}
 		}
  
		leftArrow.setOnClickListener(this);
		Nationality.setOnClickListener(this);
		sexEdit.setOnClickListener(this);
		Date_birth.setOnClickListener(this);
		Validity_of_documents.setOnClickListener(this);
		Documentsissued.setOnClickListener(this);
		Preservation.setOnClickListener(this);
		
	}

	/** DateUtils.getUseTime for the checks below; an unreadable date counts as the same day. */
	private static int useTime(String first, String second) {
        return DateUtils.getUseTime(first, second);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_arrow:
			finish();
			break;
		// Nationality and place of issue open the same city picker page; only the request code, 0
		// or 1, tells onActivityResult which field to fill.
		case R.id.nationality:
			//点击进入 国籍
			Intent intent=new Intent(NewEditorInPerson.this,CityInfoWIndow.class);
    	    intent.putExtra("startUrl",HMCommon.SelectedNationalityInfo);
    	    startActivityForResult(intent, 0);
			break;
		case R.id.Documents_issued:
			//点击进入 证件签发地
			Intent intent_two=new Intent(NewEditorInPerson.this,CityInfoWIndow.class);
    	    intent_two.putExtra("startUrl",HMCommon.SelectedNationalityInfo);
    	    startActivityForResult(intent_two, 1);
			break;
		case R.id.select_sex:
			
			// The keyboard is hidden first so that it does not cover the pop-up or the date
			// dialog.
			setHideKeyBoard(Certificate_number);
			
			// A new pop-up is built on every tap, so it reads the current sexFlag and needs its
			// listeners attached again.
			sspw= new SelectSexPopupWindow(NewEditorInPerson.this, null);
			sspw.showAtLocation((View) findViewById(R.id.select_sex),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			// 保存选择的性别
			
			sspw.manLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override 
				public void onClick(View arg0) {
					// The flag is set before dismiss so that the next pop-up opened on this screen
					// marks this choice.
					sexFlag = "1";
					
					sspw.image1.setVisibility(View.VISIBLE);
					sspw.image2.setVisibility(View.GONE);
					
					sexEdit.setText("男");
					sex="M";
					sspw.dismiss();
				}
			});
			
			
			sspw.womanLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					sexFlag = "2";
					sspw.image2.setVisibility(View.VISIBLE);
					sspw.image1.setVisibility(View.GONE);
					sexEdit.setText("女");
					sex="F";
					sspw.dismiss();
				}
			});
			
			
			break;

		case R.id.Date_birth:
			setHideKeyBoard(Certificate_number);
			DateTimePickDialogUtil dateTimePickDialogUtil = new DateTimePickDialogUtil(NewEditorInPerson.this, null);
			dateTimePickDialogUtil.dateTimePicKDialog(Date_birth);
			break;
		case R.id.Validity_of_documents:
			setHideKeyBoard(Certificate_number);
			DateTimePickDialogUtil dateTimePickDialogUtil2 = new DateTimePickDialogUtil(NewEditorInPerson.this, null);
			dateTimePickDialogUtil2.dateTimePicKDialog(Validity_of_documents);
			break;
		case R.id.preservation:
			// Validation runs only when the device is online. The first failing check shows a
			// toast and returns, so nothing is saved and the screen stays open.
			if (getInternet()) {
				if (Nationality.getText().toString().equals("")) {
					Toast.makeText(NewEditorInPerson.this,"请选择国籍！" , Toast.LENGTH_SHORT).show();
					return;
				}  
				 if(Certificate_number.getText().toString().equals("")){
					Toast.makeText(NewEditorInPerson.this,"请填写证件号码！" , Toast.LENGTH_SHORT).show();
					return;
				}   else if (sexEdit.getText().toString().equals("")) {
					Toast.makeText(NewEditorInPerson.this, "请选择性别", Toast.LENGTH_SHORT).show();
					return;
				}else if(Date_birth.getText().toString().equals("")){
					Toast.makeText(NewEditorInPerson.this,"请选择出生日期！且出生日期不可大于当前时间！" , Toast.LENGTH_SHORT).show();
					return;
				}else if (!Date_birth.getText().toString().equals("")&&useTime(dateString, Date_birth.getText().toString())<0) {
					Toast.makeText(NewEditorInPerson.this,"出生日期不可大于当前时间！" , Toast.LENGTH_SHORT).show();
					return;
				}else if(Validity_of_documents.getText().toString().equals("")){
					Toast.makeText(NewEditorInPerson.this,"请选择证件有效期！且证件有效期不可小于当前时间！" , Toast.LENGTH_SHORT).show();
					return;
				}else if (!Validity_of_documents.getText().toString().equals("")&&useTime(dateString, Validity_of_documents.getText().toString())>0) {
					Toast.makeText(NewEditorInPerson.this,"证件有效期不可小于当前时间！" , Toast.LENGTH_SHORT).show();
					return;
				}else if(Documentsissued.getText().toString().equals("")){
					Toast.makeText(NewEditorInPerson.this,"请选择证件签发地！" , Toast.LENGTH_SHORT).show();
					return;
				}
 				
				// The launching intent is reused for the result, so its own extras go back along
				// with the new PassportModletInfo bundle.
				Intent it=getIntent();
				PassportModle passportInfo;
				passportInfo=new PassportModle();
				Bundle bundle=new Bundle();
				
				passportInfo.birthday = Date_birth.getText().toString();
				// Gender is stored as the code held in sex, not as the label shown on screen.
				passportInfo.Gender = sex;
				passportInfo.nationality = Nationality.getText().toString();
				passportInfo.number = Certificate_number.getText().toString();
				//证件类型为护照
				passportInfo.passport = "护照";
				
				passportInfo.PlaceIssue = Documentsissued.getText().toString();
			 
				passportInfo.flag = "1";
				
				passportInfo.ValidityPeriod = Validity_of_documents.getText().toString();
				//保存cityId
				passportInfo.cityId=cityId;
				
				passportInfo.guoJiString=counteyid;
				
				passportInfo.guojiCodeString=counteyid;
	    	    bundle.putSerializable("PassportModletInfo", passportInfo);
				it.putExtras(bundle);
				// The caller gets result code 2 on a save; leaving with the back arrow sets no
				// result.
				setResult(2, it);
				finish();
			}else {
				Toast.makeText(getApplicationContext(), "亲，网络连了么？", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}

	}
	
	 
	
	@Override
	//处理国籍、证件签发地和出生日期选择返回的操作
	protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
		// A picker closed without returning data lands here with null, and the fields stay
		// unchanged.
		if (data==null) {
            return;
        }
		
		switch (requestCode) {
		case 0:
			// Only result code 0 is taken as a pick. cityName fills the visible field and cityCode
			// fills the matching code field.
			if (resultCode==0) {
				Bundle bundle = data.getExtras();
		        String cityName=bundle.getString("cityName");
		        counteyid=bundle.getString("cityCode");

				Log.e("国籍返回数据", cityName+"");
				Log.e("国籍返回数据 ID ", counteyid+"");
				Nationality.setText(cityName);
			}
			
			break;
		case 1:
			if (resultCode==0) {
				
				Bundle bundle = data.getExtras();
		        String cityName=bundle.getString("cityName");
		        cityId=bundle.getString("cityCode");
		        Log.e("请选择证件签发地返回数据", cityName+"");
		        Log.e("请选择证件签发地返回数据 ID ", cityId+"");
				Documentsissued.setText(cityName);
			}
			break;

		// Request code 2 copies a Date_birth extra into the birth date field.
		case 2:
			if (resultCode==0) {
				Date_birth.setText(data.getExtras().getString("Date_birth"));
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 键盘隐藏处理
	 */

	private void setHideKeyBoard(View view){
		// Any view's window token identifies this window, so the number field serves for every
		// call.
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);    
		imm.hideSoftInputFromWindow(view.getWindowToken(),0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Clearing the static flag lets the next editing screen's pop-up start with no choice
		// marked.
		sexFlag = "";
	}

}
