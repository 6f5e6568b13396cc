/*
 * Builds a flight search screen with two modes: by route (departure and arrival airport plus date)
 * and by flight number (number plus date). cityFlag and num track the mode; tapping a tab clears
 * chooseLayout, slides the underline indicator and reinflates the matching form through
 * loadLayout. City and date choices are made on H5 pages opened through IntentH5ByAPICloud with
 * request codes 120, 121 and 105, and come back in onActivityResult, which updates airport codes,
 * label texts and selectDate. The swap button exchanges the two airport codes but not the label
 * texts; instead it slides the two labels to opposite sides and records this in selectCityCode.
 * The query button starts FlightOrderActivity with either the codes or the flight number, plus
 * selectDate and cityFlag.
 */
package com.example.tripggroup.apicloud.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.apicloud.pop.CommonPopupWindow;
import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.common.IntentH5ByAPICloud;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.shuttle.activity.FlightOrderActivity;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.sort.DateUtils;
import com.example.tripggroup1.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 机场选择页
 */
public class ChooseFlightActivity extends HMBaseActivity {
	private RelativeLayout rlback;
	private Button train_query; // 查询按钮
	private ImageView one_way_image; // 滚动线
	private TextView one_way; // 单程
	private TextView two_way; // 往返
	/**
	 * Only ever holds the literal "1" (route tab shown) or "one" (number tab shown); the tab
	 * handlers compare it by reference against those same literals.
	 */
	private String num = "1";
	/**
	 * Replaced by the screen width in initDate; the indicator is half this wide and slides by half
	 * of it between tabs.
	 */
	private int oneLinewidth1 = 200;
	private int durition = 500;
	private LinearLayout placeLayout;
	private LinearLayout numberLayout;
	private LinearLayout chooseLayout;
	private TextView fromPlace;
	private TextView flightTime;
	private TextView flightDateText;
	private EditText flightNumber;
	private RelativeLayout planeTimeLayout;
	
	/**
	 * Set to the most recently created instance in onCreate.
	 */
	static Activity ChooseFlightActivity_2;
	private String acceptDate;
	private CommonPopupWindow SelBrandWinByH5;
	/**
	 * 1 means the route form is shown, 2 the flight-number form; it is also sent to
	 * FlightOrderActivity as an extra.
	 */
	private int cityFlag=1;
	
	private ImageView switch_city;
	private RelativeLayout from_city_one;
	private TextView from_city;
	private TextView to_city;
	private RelativeLayout fromCityLay;
	private RelativeLayout toCityLay;
	/**
	 * Width in pixels per character of from_city, measured once after the first layout, used to
	 * estimate how wide a newly picked city name will be.
	 */
	public float textWidth=0;
	/**
	 * "0" when both city labels are in their inflated places, "1" after a swap animation has left
	 * them on opposite sides (setFillAfter keeps them there).
	 */
	private String selectCityCode="0";
	private RelativeLayout flyTimeLayout;
	/**
	 * Passed to the date picker page as the currently selected date.
	 */
	private String currentTimeString;
	/**
	 * Records which form opened the date picker: 1 sends the result to htmlDate (route form), 2 to
	 * htmlDate2 (number form).
	 */
	private int dateFlag=1;
	/**
	 * Date in yyyy-MM-dd form that is sent to FlightOrderActivity as "flightDate".
	 */
	private String selectDate;
	
	private String fromAirPortCode;
	private String toAirPortCode;
	
	private AlertDialog.Builder builder;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flight_choose);
		Log.e("当前Activity为", "ChooseFlightActivity");
		ChooseFlightActivity_2 = this;
		
		// initView must run first: loadLayout inside it creates flightTime and flightDateText,
		// which initDate and htmlDate write to.
		initView();
		initDate();
	}
	
	
	private void initView() {
		builder=new AlertDialog.Builder(this);
		placeLayout = (LinearLayout) findViewById(R.id.placeLayout);
		numberLayout = (LinearLayout) findViewById(R.id.numberLayout);
		chooseLayout = (LinearLayout) findViewById(R.id.chooseLayout);
		
		rlback = (RelativeLayout) findViewById(R.id.rlback);
		one_way_image = (ImageView) findViewById(R.id.one_way_image);
		train_query = (Button) findViewById(R.id.train_query);
		one_way = (TextView) findViewById(R.id.one_way);
		two_way = (TextView) findViewById(R.id.two_way);
		loadLayout();
		placeLayout.setOnClickListener(this);
		numberLayout.setOnClickListener(this);
		rlback.setOnClickListener(this);
		train_query.setOnClickListener(this);
	}
	
	/**
	 * Sizes the tab indicator to half the screen width, for example 540 px on a 1080 px screen. It
	 * then shows either the "selectedDate" extra or today's date; currentTimeString takes the
	 * extra only if htmlDate parses it.
	 */
	private void initDate() {
		Intent intent = getIntent();
		String date = intent.getStringExtra("selectedDate");
		
		oneLinewidth1 = getWindowManager().getDefaultDisplay().getWidth();
		android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) one_way_image.getLayoutParams();
		params.width = oneLinewidth1 / 2;
		one_way_image.setLayoutParams(params);
		if (date != null && !date.equals("") ) {
			acceptDate = DateUtils.getCurrentDate2();
			selectDate = date;
			try {
				htmlDate(date);
				currentTimeString=date;
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} else {
			nowDate();
		}
	}
	
	private void nowDate() {
		acceptDate = DateUtils.getCurrentDate2();
		try {
			flightTime.setText(getDate(acceptDate));
			currentTimeString=CommonMethod.getCurrentDate();
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Expects the month between the first and last dash and the day in the last two characters.
	 * For a yyyy-MM-dd string with month 3 and day 5, it returns "03月05日 ", with both parts
	 * zero-padded to two digits.
	 */
	public String getDate(String startString) throws ParseException {
		int indexMonOne = startString.indexOf("-");
		int indexMonTwo = startString.lastIndexOf("-");
		int month = Integer.parseInt(startString.substring(indexMonOne + 1,
				indexMonTwo));
		int indexDayOne = startString.length() - 2;
		int indexDayTwo = startString.length();
		int day = Integer.parseInt(startString.substring(indexDayOne,
				indexDayTwo));
		String passName = "";
		String paseName = "";

		passName = "" + month;
		if (month < 10) {
			passName = "0" + month;
		}
		paseName += passName + "月";
		passName = "";
		passName = day + "";

		if (day < 10) {
			passName = "0" + day;
		}
		paseName += passName + "日" + " ";

		return paseName;
	}
	/**
	 * Inflates a fresh form on each call. Switching back to the route tab therefore resets the
	 * cities, codes and selectCityCode to their defaults, and nowDate resets the date to today.
	 */
	private void loadLayout() {
		if (cityFlag == 1) {// 机票
			final  View placeLayout = View.inflate(this, R.layout.choose_flight_place_item, null);
			from_city_one=(RelativeLayout)placeLayout.findViewById(R.id.from_city_one);
			fromCityLay=(RelativeLayout)placeLayout.findViewById(R.id.fromCityLay);
			toCityLay=(RelativeLayout)placeLayout.findViewById(R.id.toCityLay);
			switch_city=(ImageView)placeLayout.findViewById(R.id.switch_city);
			
			from_city=(TextView)placeLayout.findViewById(R.id.from_city);
			to_city=(TextView)placeLayout.findViewById(R.id.to_city);
			// Airport codes are only preset when the layout's default texts are exactly these two
			// cities. Otherwise both stay null until a city is picked.
			// A freshly inflated layout shows the two city views in their own places.
			selectCityCode="0";
			if("长春".equals(from_city.getText().toString())&&"北京".equals(to_city.getText().toString())){
				fromAirPortCode="CGQ";//长春机场编码
				toAirPortCode="PEK";//北京机场编码
			}
			flightDateText=(TextView)placeLayout.findViewById(R.id.flightDateText);
			flightTime=(TextView)placeLayout.findViewById(R.id.flightTime);
			// Overwrites any earlier chosen date: selectDate becomes today's acceptDate.
			nowDate();
			selectDate=acceptDate;
			
			flyTimeLayout=(RelativeLayout)placeLayout.findViewById(R.id.flyTimeLayout);
			
			chooseLayout.addView(placeLayout);
			
			from_city.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
								
								@Override
								public void onGlobalLayout() {
									// Integer division of width by character count, for example a
									// 120 px label holding 2 characters gives 60.
									textWidth=from_city.getWidth()/from_city.length();
									Log.e("textWidth 城市宽度 ----", textWidth+"");
									fromCityLay.getViewTreeObserver().removeGlobalOnLayoutListener(this);
								}
							});
			switch_city.setOnClickListener(this);
			fromCityLay.setOnClickListener(this);
			toCityLay.setOnClickListener(this);
			flyTimeLayout.setOnClickListener(this);
		} else {// 航班
			// In the flight-number form, fromPlace shows the chosen date that htmlDate2 writes;
			// the query button requires it to be non-empty.
			final  View placeNumberLayout = View.inflate(this, R.layout.choose_flight_number_item, null);
			fromPlace=(TextView)placeNumberLayout.findViewById(R.id.fromPlace);
			flightNumber=(EditText)placeNumberLayout.findViewById(R.id.flightNumber);
			planeTimeLayout=(RelativeLayout)placeNumberLayout.findViewById(R.id.planeTimeLayout);
			chooseLayout.addView(placeNumberLayout);
			planeTimeLayout.setOnClickListener(this);
		}
	}


	@Override
	public void onClick(View v) {

		// The base class handles the click first; the switch then handles this screen's views.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rlback:
			finish();
			break;
		case R.id.numberLayout:// 航班单程
			// cityFlag is set on every tap, but the form is rebuilt only when num shows the other
			// tab was active, so repeated taps do nothing else.
			cityFlag = 2;
			if (num == "1") {
				chooseLayout.removeAllViews();// 清空整个容器
				one_way.setTextColor(getResources().getColor(
						R.color.color_666666));
				two_way.setTextColor(getResources().getColor(R.color.car_title));
				// Slides the indicator from 0 to half the screen width over 500 ms; setFillAfter
				// keeps it at the end position.
				Animation anim = new TranslateAnimation(0, oneLinewidth1 / 2, 0,
						0);
				anim.setDuration(500);
				anim.setFillAfter(true);
				one_way_image.startAnimation(anim);
				loadLayout();
				num = "one";
			}
			break;
		case R.id.placeLayout:
			cityFlag = 1;
			if (num == "one") {
				chooseLayout.removeAllViews();// 清空整个容器
				one_way.setTextColor(getResources().getColor(R.color.car_title));
				two_way.setTextColor(getResources().getColor(R.color.color_666666));
				Animation anim = new TranslateAnimation(oneLinewidth1 / 2, 0, 0,
						0);
				anim.setDuration(durition);
				anim.setFillAfter(true);
				one_way_image.startAnimation(anim);
				loadLayout();
				num = "1";
			}
			break;
		case R.id.train_query:// 查询
			if(cityFlag==1){//机票查询
			// Compares the visible label texts, which after a swap still hold the names in their
			// inflated fields, while the codes have been exchanged.
			if(from_city.getText().toString().equals(to_city.getText().toString())){
				ToaskUtils.showToast("您选择了同样的出发地和目的地，请重新选择");
			}else{
				
				startActivity(new Intent(ChooseFlightActivity.this,
						FlightOrderActivity.class). // 选择航班
				putExtra("startCode",fromAirPortCode). // 出发地3字编码
						putExtra("toCode",toAirPortCode). // 目的地3字编码
						putExtra("flightDate", selectDate). //出发日期
						putExtra("cityFlag", cityFlag));
				
			}
			}else{//航班查询
				// The flight-number query needs both a number and a date text before it starts
				// FlightOrderActivity.
				if("".equals(flightNumber.getText().toString())){
					ToaskUtils.showToast("请填写航班号");
				}else if("".equals(fromPlace.getText().toString())){
					ToaskUtils.showToast("请选择起飞日期");
				}else{
					startActivity(new Intent(ChooseFlightActivity.this,
							FlightOrderActivity.class). // 选择航班
							putExtra("flightNo",flightNumber.getText().toString()). // 航班号
							putExtra("flightDate", selectDate). //出发日期
							putExtra("cityFlag", cityFlag));
				}
			}
			break;
		case R.id.fromCityLay:
			// Request code 120 marks a departure pick; 121 marks an arrival pick. onActivityResult
			// uses these codes to decide which code and label to update.
			new IntentH5ByAPICloud().IntentCity(this, HMCommon.SelectedCity_airport_winByH5,
					120);
			break;
		case R.id.toCityLay:
			new IntentH5ByAPICloud().IntentCity(this, HMCommon.SelectedCity_airport_winByH5,
					121);
			break;
		case R.id.switch_city://交换城市
			// Spins the swap icon one full turn about its centre.
			Animation anim = new RotateAnimation(0.0f,360f,Animation.RELATIVE_TO_SELF,0.5f,  
	                Animation.RELATIVE_TO_SELF, 0.5f);
			anim.setDuration(500);
			anim.setFillAfter(true);
			switch_city.startAnimation(anim);
			// allWidth/multiple*(multiple-1) simplifies to allWidth minus the label width. For
			// allWidth 600 and fromWidth 120: multiple 5, offset 120*4 = 480, so from_city slides
			// right to the far edge.
			float allWidth=from_city_one.getWidth();//相对布局总长度
			float fromWidth=from_city.getWidth();//是从城市名字的长度
			float  toWidth=to_city.getWidth();//目的 城市名字的长度
			float fromMultiple=allWidth/fromWidth;//allWidth宽度除以文字的倍数
			float toMultiple=allWidth/toWidth;
			// First swap: codes exchange and the labels move apart. Second swap: codes exchange
			// back and the labels animate from those offsets back to 0.
			if("0".equals(selectCityCode)){
			selectCityCode="1";
			String trenCode=fromAirPortCode;
			fromAirPortCode=toAirPortCode;
			toAirPortCode=trenCode;
			
			Animation anim1 = new TranslateAnimation(0,allWidth/fromMultiple*(fromMultiple-1), 0,
					0);
			anim1.setDuration(500);
			anim1.setFillAfter(true);
			from_city.startAnimation(anim1);
			
			Animation anim2 = new TranslateAnimation(0,-allWidth/toMultiple*(toMultiple-1), 0,
					0);
			anim2.setDuration(500);
			anim2.setFillAfter(true);
			to_city.startAnimation(anim2);
		}else{
				selectCityCode="0";
				String trenCode=fromAirPortCode;
				fromAirPortCode=toAirPortCode;
				toAirPortCode=trenCode;
				
				Animation anim1 = new TranslateAnimation(-allWidth/toMultiple*(toMultiple-1), 0, 0,
						0);
				anim1.setDuration(500);
				anim1.setFillAfter(true);
				to_city.startAnimation(anim1);
				
				Animation anim2 = new TranslateAnimation(allWidth/fromMultiple*(fromMultiple-1), 0, 0,
						0);
				anim2.setDuration(500);
				anim2.setFillAfter(true);
				from_city.startAnimation(anim2);
			
			
			}
			break;
		case R.id.flyTimeLayout:
			// 起飞日期选择
			if (getInternet()) {
				new IntentH5ByAPICloud().intentChooseFlightTime(this,
						HMCommon.defaultCarDate, currentTimeString, 105);
				dateFlag = 1;
			} else {
				ToaskUtils.showToast("网络不给力，请稍后再试试吧");
			}
			break;
		case R.id.planeTimeLayout:
			// 起飞日期选择
			if (getInternet()) {
				new IntentH5ByAPICloud().intentChooseFlightTime(this,
						HMCommon.defaultCarDate, currentTimeString, 105);
				dateFlag = 2;
			} else {
				ToaskUtils.showToast("网络不给力，请稍后再试试吧");
			}
			break;
		default:
			break;
		}
	}


	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Departure result, accepted only with resultCode 1. The new code always goes to
		// fromAirPortCode, because the codes were swapped in step with the labels.
		if (requestCode == 120 && resultCode == 1) {
			Bundle bundle = data.getExtras();
			String cityName = bundle.getString("city");
			fromAirPortCode=bundle.getString("dataSzm");//出发城市三字码
			Log.e("出发城市三字码",  bundle.getString("dataSzm"));
			float allWidth=from_city_one.getWidth();//相对布局总长度
			float fromWidth=from_city.getWidth();//是从城市名字的长度
			float  toWidth=to_city.getWidth();//目的 城市名字的长度
			float fromMultiple=allWidth/fromWidth;//allWidth宽度除以文字的倍数
			Log.e("宽度 --- 分数",allWidth+"-- "+fromMultiple);
			// With no swap, from_city is still on the left and gets the name; a zero-duration,
			// near-zero translate replaces any earlier offset.
			if("0".equals(selectCityCode)){
				float numOne=(float)(cityName.length()/2.0);//from城市
				Log.e("cityName.length()---",cityName.length()+"");
				Log.e("numName-go11-666-",numOne+"");
				from_city.setText(cityName);
				Animation anim = new TranslateAnimation(0, 0.1f*1, 0,
						0);
				anim.setDuration(0);
				anim.setFillAfter(true);
				from_city.startAnimation(anim);
			}else{
			float numOne=(float)(cityName.length()/2.0);//from城市
			// After a swap, to_city sits on the left, so it shows the departure name. The offset
			// allWidth/numName*(numName-1) equals allWidth minus textWidth*length. For allWidth
			// 600, textWidth 60 and 3 characters, it is 600-180 = 420, applied as -420 instantly.
			float numName=allWidth/(textWidth*cityName.length());
			Log.e("cityName.length()---",cityName.length()+"");
			Log.e("numName-go22--",numOne+"");
			to_city.setText(cityName);
			Animation anim = new TranslateAnimation(-allWidth/numName*(numName-1), -allWidth/numName*(numName-1), 0,
					0);
			anim.setDuration(0);
			anim.setFillAfter(true);
			to_city.startAnimation(anim);
			}
	
		}
		
		// Arrival result mirrors the departure case: unswapped, to_city gets the name; swapped,
		// from_city sits on the right and is shifted right by allWidth minus textWidth*length.
		if (requestCode == 121 && resultCode == 1) {// 到达城市
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				toAirPortCode=bundle.getString("dataSzm");//到达城市三字码
				String cityName = bundle.getString("city");
				Log.e("到达城市三字码",  bundle.getString("dataSzm"));
				float allWidth=from_city_one.getWidth();//相对布局总长度
				if("0".equals(selectCityCode)){
					float numOne=(float)(cityName.length()/2.0);//from城市
					Log.e("cityName.length()---",cityName.length()+"");
					Log.e("numName-to11-666-",numOne+"");
					to_city.setText(cityName);
					
					Animation anim = new TranslateAnimation(0, 0.1f*1, 0,
							0);
					anim.setDuration(0);
					anim.setFillAfter(true);
					to_city.startAnimation(anim);
				}else{
					float numOne=(float)(cityName.length()/2.0);//from城市
					float numName=allWidth/(textWidth*cityName.length());
					
					from_city.setText(cityName);
					 Log.e("宽度 --- 分数----宽度",allWidth+"-- "+numName+"---"+from_city.getWidth());
					 Log.e("cityName.length()---",cityName.length()+"");
					 Log.e("numName-to22--",numOne+"");
					Animation anim = new TranslateAnimation(allWidth/numName*(numName-1), allWidth/numName*(numName-1), 0,
							0);
					anim.setDuration(0);
					anim.setFillAfter(true);
					from_city.startAnimation(anim);
				}
				
			}
		}
		// Date result arrives with resultCode 101. selectDate and currentTimeString update before
		// parsing, so if parsing fails the shown text stays old while the date to send changes.
		if (requestCode == 105
				&& resultCode == 101) {
			
			if (data!= null) {
				Bundle bundle=data.getExtras();
				if(bundle!= null){
					selectDate = bundle.getString("selectDate");
					currentTimeString = bundle.getString("selectDate");
					int code=dateFlag;
					// selectDate 为 yyyy-MM-dd 格式
					try {
						if (code == 1) {
							htmlDate(selectDate);
						} else {
							htmlDate2(selectDate);
						}
					} catch (ParseException e) {
					}
				}
				
				
			}
			
		} 
	}

	/**
	 * Writes "MM月dd日 " into flightTime. flightDateText gets 今天, 明天 or 后天 when
	 * HMPublicMethod.getDays returns 0, 1 or 2 against acceptDate; otherwise it gets the full
	 * weekday name, formatted with "EEEE" in the default locale. Needs the route form to be
	 * inflated.
	 */
	public void htmlDate(String dateTime) throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat data = new SimpleDateFormat("EEEE");// 星期
		Date currentTime = sdf.parse(dateTime);
		String dateString = data.format(currentTime);
		int indexMonOne = dateTime.indexOf("-");
		int indexMonTwo = dateTime.lastIndexOf("-");
		int month = Integer.parseInt(dateTime.substring(indexMonOne + 1,
				indexMonTwo));
		int indexDayOne = dateTime.length() - 2;
		int indexDayTwo = dateTime.length();
		int day = Integer.parseInt(dateTime.substring(indexDayOne, indexDayTwo));
		String passName = "";
		String paseName = "";

		passName = "" + month;
		if (month < 10) {
			passName = "0" + month;
		}

		paseName = passName + "月";
		passName = "";
		passName = day + "";
		if (day < 10) {
			passName = "0" + day;
		}
		paseName += passName + "日" + " ";
			flightTime.setText(paseName);
			long index = HMPublicMethod.getDays(dateTime, acceptDate);
			
			if (index == 0) {
				flightDateText.setText("今天");
			} else if (index == 1) {
				flightDateText.setText("明天");
			}else if(index == 2){
				flightDateText.setText("后天");
			} else {
				flightDateText.setText(dateString);
			}
		
	}

	/**
	 * Same formatting as htmlDate, but the date and the weekday or relative label are joined into
	 * one string for fromPlace in the number form.
	 */
	public void htmlDate2(String dateTime) throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat data = new SimpleDateFormat("EEEE");// 星期
		Date currentTime = sdf.parse(dateTime);
		String dateString = data.format(currentTime);
		int indexMonOne = dateTime.indexOf("-");
		int indexMonTwo = dateTime.lastIndexOf("-");
		int month = Integer.parseInt(dateTime.substring(indexMonOne + 1,
				indexMonTwo));
		int indexDayOne = dateTime.length() - 2;
		int indexDayTwo = dateTime.length();
		int day = Integer.parseInt(dateTime.substring(indexDayOne, indexDayTwo));
		String passName = "";
		String paseName = "";

		passName = "" + month;
		if (month < 10) {
			passName = "0" + month;
		}

		paseName = passName + "月";
		passName = "";
		passName = day + "";
		if (day < 10) {
			passName = "0" + day;
		}
		paseName += passName + "日" + " ";

		long index = HMPublicMethod.getDays(dateTime, acceptDate);
		if (index == 0) {
			dateString="今天";
		} else if (index == 1) {
			dateString ="明天";
		}else if(index == 2){
			dateString="后天";
		} 
		String time=paseName+dateString;
		 SpannableString ss1 = new SpannableString(time);
		 int length = ss1.length();
		 // 日期后的星期/今天等文字使用小号灰色字体
		 ss1.setSpan(new AbsoluteSizeSpan(sp2px(12)), 7, length,SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE); 
		 ss1.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 7, length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE ); 
		 fromPlace.setText(ss1); 
		 fromPlace.setPadding(0, 0, 4, 0);
		
	}
	/**
	 * sp转px的方法。  
	 */
	public int sp2px( float spVal)  
	{  
	    // Adding 0.5 before the int cast rounds to the nearest pixel; with scaledDensity 3, 12 sp
	    // gives 36.5, which becomes 36.
	    return (int) (spVal * getResources().getDisplayMetrics().scaledDensity + 0.5f);  
	}  


}
