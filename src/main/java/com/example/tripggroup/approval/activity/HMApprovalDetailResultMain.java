/*
 * Shows the outcome of an approval action: passed, rejected or voided. The outcome comes from the
 * "status" extra, together with the "info" list item and the "rejectInfomain" details. onCreate
 * reads these extras, picks the icon, title and description for the status, and fills in the
 * application number, route, dates and price. The back area returns to NewHMApprovalMain with a
 * "key" extra that depends on the status. The home icon and the bottom button both go to
 * HMMainActivity.
 */
package com.example.tripggroup.approval.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.approval.model.HMApprovalListInfo;
import com.example.tripggroup.approval.model.HMApprovalRejectInfo;
import com.example.tripggroup.main.hm.HMMainActivity;
import com.example.tripggroup1.R;

/**
 * 申请结果的界面处理
 */
@SuppressLint("NewApi")
public class HMApprovalDetailResultMain extends HMBaseActivity implements View.OnClickListener{

	private RelativeLayout rlback;
	private ImageView img_home;//返回首页
	private Button button;
	private ImageView imageView;
	private TextView te_date,te_address,tv_no,te_price,tv_status,tv_descritpion;
	private HMApprovalListInfo ainfo = new HMApprovalListInfo();
	HMApprovalRejectInfo rejectInfomain = new HMApprovalRejectInfo();
	String status = "1";//从上个界面传过来的标识，用做状态处理；1，2，3 对应申请单状态：通过，驳回，作废
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hmapproval_detail_resultmain);
		setHeadTitle("申请结果");
		imageView = (ImageView) findViewById(R.id.imageView);
		img_home = (ImageView) findViewById(R.id.img_home);
		tv_status = (TextView) findViewById(R.id.tv_status);
		tv_descritpion = (TextView) findViewById(R.id.tv_descritpion);
		tv_no = (TextView) findViewById(R.id.tv_no);
		te_address = (TextView) findViewById(R.id.te_address);
		te_date = (TextView) findViewById(R.id.te_date);
		te_price = (TextView) findViewById(R.id.te_price);
		button = (Button) findViewById(R.id.button);
		rlback = (RelativeLayout) findViewById(R.id.rlback);
		rlback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				//返回列表：通过或驳回时 key 为 0，其余为 1
				if("1".equals(status)||"2".equals(status)){
					bundle.putString("key", "0");
				}else{
					bundle.putString("key", "1");
				}
				// The list screen is always sent "duriton" set to "0", whatever the status.
				bundle.putString("duriton", "0");
				Intent intent = new Intent(HMApprovalDetailResultMain.this,NewHMApprovalMain.class);
				intent.putExtras(bundle);
				// With FLAG_ACTIVITY_CLEAR_TOP, any activities stacked above an existing list
				// screen are removed instead of another copy being pushed.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				HMApprovalDetailResultMain.this.finish();
				overridePendingTransition(R.anim.left_in, R.anim.right_out);
			}
		});
		img_home.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Unlike the bottom button, the home icon neither adds the "flag" extra nor
				// finishes this screen itself.
				Intent intent2 = new Intent(HMApprovalDetailResultMain.this, HMMainActivity.class);
				intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent2);
				overridePendingTransition(R.anim.left_in, R.anim.right_out);
			}
		});
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent2 = new Intent(HMApprovalDetailResultMain.this, HMMainActivity.class);
				intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent2.putExtra("flag",0);
				startActivity(intent2);
				overridePendingTransition(R.anim.left_in, R.anim.right_out);
				
				HMApprovalDetailResultMain.this.finish();
			}
		});
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// A missing "status" extra is treated as "1", the passed case.
		status = bundle.getString("status","1");
		System.out.println("status----"+status);
		ainfo = (HMApprovalListInfo) bundle.getSerializable("info");
		rejectInfomain = (HMApprovalRejectInfo) bundle.getSerializable("rejectInfomain");
		tv_no.setText("申请单号: "+ainfo.getTravel_id().toString());
		String startCity= ainfo.getStartCity().toString();
		// Stops in the end city are separated by "|" and shown with "-". For example, a start city
		// of "上海" and an end city of "A|B" give "上海-A-B" after the name.
		String endCity= ainfo.getEndCity().toString().replace("|", "-");
		te_address.setText(ainfo.getName()+" "+startCity+"-"+endCity);
		te_date.setText(rejectInfomain.getStart_date().toString()+"至"+rejectInfomain.getEnd_date().toString());
		if(status.equals("3")){//作废
			tv_descritpion.setText("无法再次使用");
			imageView.setImageResource(R.drawable.new_result_amize);
			tv_status.setText("申请单已作废");
			String price = rejectInfomain.getTravelTotal();
			String junpStatus=ainfo.getJunpStatus();
			// Only when junpStatus is "MyReceiver" is the voided price taken from the list item
			// instead of the rejection details.
			if(junpStatus!=null&&"MyReceiver".equals(junpStatus)){
				price = ainfo.getTravelTotal();
			}
			// A null price, or one that reads "null", is shown as "￥0"; an empty string is shown
			// as "￥" alone.
			if(null == price||"null".equals(price)){
				price = "0";
			}
			te_price.setText("￥"+price);
		}else{
			if(status.equals("1")){//通过
				tv_descritpion.setVisibility(View.GONE);
				imageView.setImageResource(R.drawable.new_result_right);
				tv_status.setText("申请单已通过");
			}else if(status.equals("2")){//驳回
				tv_descritpion.setText("已到发起人");
				imageView.setImageResource(R.drawable.new_result_error);
				tv_status.setText("申请单已驳回");
			}
			String price = rejectInfomain.getTravelTotal();
			if(null == price||"null".equals(price)){
				price = "0";
			}
			te_price.setText("￥"+price);
		}
	}

	@Override
	public void onClick(View v) {
		
	}
}
