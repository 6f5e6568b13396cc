/*
 * Shows a bottom popup of seat-position check boxes for a train booking and reports the picked
 * positions to a ButtonBack callback. The constructor inflates a layout chosen by seatType and
 * wires its boxes. onCheckedChanged keeps list, the tags of checked boxes in picking order, at no
 * more than peopleNumber entries. Confirming joins those tags into one string such as "1A2C",
 * which initData can later split to restore the boxes. Cancel, confirm and a release above the
 * panel each call action with their own button name before dismissing.
 */
package com.example.tripggroup.trainsection.pop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.List;

public class SeatChoicePop extends PopupWindow implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{
	private TextView cancleBtn,centerBtn;
	private RelativeLayout clearAll;
	private View mFilterView;
	private TextView seatFoot;
	/**
	 * Receives "cancleBtn", "centerBtn" or "blankBtn" with the joined selection, which is
	 * non-empty only on confirm.
	 */
	private  ButtonBack buttonBack;
	private CheckBox FirstABtn,FirstBBtn,FirstCBtn,FirstDBtn,
	FirstFBtn,SecondABtn,SecondBBtn,SecondCBtn,SecondDBtn,SecondFBtn;
	/**
	 * Tags of checked boxes in checking order; only onCheckedChanged adds or removes entries, and
	 * onClick joins them.
	 */
	private List<String> list=new ArrayList<String>();
	private String showTxt="";

	/**
	 * Number of seats to pick; it caps list and decides whether the second row, SecondLayout, is
	 * shown.
	 */
	private int peopleNumber;
	private String seatType="";
	private LinearLayout SecondLayout;
	private LayoutInflater inflater;
	public interface ButtonBack{
		void action(String button,String showTxt);
	}

	/**
	 * peopleNumber and seatType are stored before addView because it reads both, and addView must
	 * run before setContentView since it creates mFilterView.
	 */
	public SeatChoicePop(Context context, Integer peopleNumber,String seatType,
                         final ButtonBack buttonBack) {
		this.peopleNumber=peopleNumber;
		this.buttonBack=buttonBack;
		this.seatType=seatType;
		inflater=(LayoutInflater)context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
        addView();
         setContentView(mFilterView);
         this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
         this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
         
         this.setFocusable(true);

         this.setAnimationStyle(R.style.AnimBottom1);

         ColorDrawable dw = new ColorDrawable(0xb0000000);

         this.setBackgroundDrawable(dw);
         // A release whose y lies above the top of pop_layout counts as a tap on the dimmed area,
         // reporting "blankBtn" and closing. Returning true consumes every touch on the root view.
         mFilterView.setOnTouchListener(new View.OnTouchListener() {
 			@SuppressLint("ClickableViewAccessibility")
			@Override
 			public boolean onTouch(View v, MotionEvent event) {
 				int height = mFilterView.findViewById(R.id.pop_layout).getTop();
                 int y = (int) event.getY();
                 if(event.getAction() == MotionEvent.ACTION_UP){
         			if(y<height){
         				buttonBack.action("blankBtn","");
         				dismiss();
         			}
         		}
         		return true;
 			}
 		});
	}

	/**
	 * Only the boxes a seat type's layout carries are looked up in the switch: "一等座" adds the D
	 * boxes, "二等座" the B and D boxes, and "商务座" or "特等座" neither. The A, C and F boxes, buttons
	 * and footer are looked up after it for every type, and boxes left unassigned stay null.
	 */
	private void addView() {
		switch (seatType) {
		case "一等座":
			mFilterView = inflater.inflate(R.layout.second_seat_pop, null);
			SecondLayout=(LinearLayout)findView(R.id.SecondLayout,mFilterView);
			// A single traveller needs only the first row.
			if(peopleNumber==1){
				SecondLayout.setVisibility(View.GONE);
			}
			
			FirstDBtn = (CheckBox) findView(R.id.FirstDBtn, mFilterView);
			SecondDBtn=(CheckBox) findView(R.id.SecondDBtn,mFilterView); 
			FirstDBtn.setOnCheckedChangeListener(this);
			SecondDBtn.setOnCheckedChangeListener(this);
			break;
		case "二等座":
			mFilterView = inflater.inflate(R.layout.first_seat_pop, null);
			SecondLayout=(LinearLayout)findView(R.id.SecondLayout,mFilterView);
			if(peopleNumber==1){
				SecondLayout.setVisibility(View.GONE);
			}
			FirstBBtn = (CheckBox) findView(R.id.FirstBBtn, mFilterView);
			FirstDBtn = (CheckBox) findView(R.id.FirstDBtn, mFilterView);
			
			SecondBBtn=(CheckBox) findView(R.id.SecondBBtn,mFilterView); 
			SecondDBtn=(CheckBox) findView(R.id.SecondDBtn,mFilterView); 
			FirstBBtn.setOnCheckedChangeListener(this);
			FirstDBtn.setOnCheckedChangeListener(this);
			SecondBBtn.setOnCheckedChangeListener(this);
			SecondDBtn.setOnCheckedChangeListener(this);
			break;
		case "商务座":
		case "特等座":
			mFilterView = inflater.inflate(R.layout.business_seat_pop, null);
			SecondLayout=(LinearLayout)findView(R.id.SecondLayout,mFilterView);
			if(peopleNumber==1){
				SecondLayout.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}

		centerBtn = (TextView) findView(R.id.centerBtn, mFilterView);
		cancleBtn = (TextView) findView(R.id.cancleBtn, mFilterView);
		clearAll = (RelativeLayout) findView(R.id.clearAll, mFilterView);
		seatFoot = (TextView) findView(R.id.seatFoot, mFilterView);
		
		FirstABtn = (CheckBox) findView(R.id.FirstABtn, mFilterView);
		FirstCBtn = (CheckBox) findView(R.id.FirstCBtn, mFilterView);
		FirstFBtn = (CheckBox) findView(R.id.FirstFBtn, mFilterView);
		
		SecondABtn=(CheckBox) findView(R.id.SecondABtn,mFilterView); 
		SecondCBtn=(CheckBox) findView(R.id.SecondCBtn,mFilterView); 
		SecondFBtn=(CheckBox) findView(R.id.SecondFBtn,mFilterView); 
		
		FirstABtn.setOnCheckedChangeListener(this);
		FirstCBtn.setOnCheckedChangeListener(this);
		FirstFBtn.setOnCheckedChangeListener(this);
		SecondABtn.setOnCheckedChangeListener(this);
		SecondCBtn.setOnCheckedChangeListener(this);
		SecondFBtn.setOnCheckedChangeListener(this);
		
		
		cancleBtn.setOnClickListener(this);
		centerBtn.setOnClickListener(this);
		clearAll.setOnClickListener(this);
		SetFootNumber();
	}
	
	/**
	 * Resets every box, then restores positionStr only when the traveller count is unchanged;
	 * otherwise it adopts the new count and leaves all boxes unchecked. Checking and unchecking
	 * boxes drives onCheckedChanged, so list is rebuilt as a side effect rather than set here.
	 */
	public void initData(String positionStr,Integer PeopleNumber){
		clearChoice();
		if(PeopleNumber==peopleNumber){
		List<String> postionList=new ArrayList<String>();
	        try {
	            StringBuffer sb = new StringBuffer(positionStr);
	            // Separates two-character codes by inserting a comma before every third character
	            // of the growing buffer: "1A2C1F" becomes "1A,2C1F" at i=2 and "1A,2C,1F" at i=5,
	            // and the loop stops at i=8, the new length.
	            for(int i=2; i<sb.length(); i+=3) {
	                sb.insert(i,',');
	            }
	        	String a[] = sb.toString().split(",");
	        	for(String b:a){
	        		postionList.add(b);
	        	}
	        	for(int i=0;i<postionList.size();i++){
	        		// Each code checks its box, whose listener appends the tag to list; unknown
	        		// codes are ignored.
	        		checkAssignment(postionList.get(i));
	        	}
		    } catch (Exception e) {
		        e.printStackTrace();    
		    } 
		}else{
			peopleNumber=PeopleNumber;
		}
		if(peopleNumber==1){
			SecondLayout.setVisibility(View.GONE);
		}else{
			SecondLayout.setVisibility(View.VISIBLE);
		}
	   SetFootNumber();
		
	}
	
	/**
	 * Renders peopleNumber in the footer, coloured through an HTML font tag.
	 */
	private void SetFootNumber(){
		String peopleStr="<font color=\"#cb5738\">"+peopleNumber+"</font>";
		seatFoot.setText(Html
                .fromHtml("请选择" + peopleStr + "个坐席"));
	}

	/**
	 * Unchecked generic cast; a view of the wrong type fails with ClassCastException at the
	 * caller's assignment.
	 */
	private <T extends View> T findView(int id, View view) {
		return (T) view.findViewById(id);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancleBtn:
			buttonBack.action("cancleBtn","");
			dismiss();
			break;
		// Joins list in checking order, so picking 2C then 1A yields "2C1A". An empty selection is
		// reported as ""; a non-empty one must hold exactly peopleNumber tags, otherwise a toast
		// asks for a matching count and the popup stays open.
		case R.id.centerBtn:
			showTxt="";
			for (int i=0;i<list.size();i++) {
			showTxt+=list.get(i);
			}
			if(!"".equals(showTxt)){
				if(list.size()!=peopleNumber){
					ToaskUtils.showToast("亲!请按照乘车人数选择对应坐席!");
				}else{
					buttonBack.action("centerBtn",showTxt);
					dismiss();
				}
			}else{
				buttonBack.action("centerBtn",showTxt);
				dismiss();
			}
			break;
		case R.id.clearAll:
			// Each box this unchecks fires onCheckedChanged, which removes its tag, so list ends
			// empty.
			clearChoice();
			break;
		default:
			break;
		}
	}

	/**
	 * Unchecking removes the first matching tag. Checking while list is full first unchecks the
	 * latest pick through CheckChange, whose nested callback removes it from list, and then
	 * appends the new tag: with two travellers and list [1A, 1C], checking 1F leaves [1A, 1F].
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(!isChecked){
			for (int i=0;i<list.size();i++) {
				if(list.get(i).equals(buttonView.getTag().toString())){
					CheckChange(list.get(i));
					list.remove(i);
					break;
				}
			}
		}else{
			if(list.size()>=peopleNumber){
				// The last tag is read before the nested callback shrinks list.
				CheckChange(list.get(list.size()-1));
				list.add(buttonView.getTag().toString());
			}else{
				list.add(buttonView.getTag().toString());
			}
		}
	}

	/**
	 * Maps a tag back to its box and unchecks it only if still checked; called from the unchecking
	 * branch the box is already off, so nothing happens and no second callback fires.
	 */
	private void CheckChange(String str){
		switch (str) {
		case "1A":
			if(FirstABtn.isChecked()){
				FirstABtn.setChecked(false);
			}
			break;
		case "1B":
			if(FirstBBtn.isChecked()){
				FirstBBtn.setChecked(false);
			}
			break;
		case "1C":
			if(FirstCBtn.isChecked()){
				FirstCBtn.setChecked(false);
			}
			break;
		case "1D":
			if(FirstDBtn.isChecked()){
				FirstDBtn.setChecked(false);
			}
			break;
		case "1F":
			if(FirstFBtn.isChecked()){
				FirstFBtn.setChecked(false);
			}
			break;
		case "2A":
			if(SecondABtn.isChecked()){
				SecondABtn.setChecked(false);
			}
			break;
		case "2B":
			if(SecondBBtn.isChecked()){
				SecondBBtn.setChecked(false);
			}
			break;
		case "2C":
			if(SecondCBtn.isChecked()){
				SecondCBtn.setChecked(false);
			}
			break;
		case "2D":
			if(SecondDBtn.isChecked()){
				SecondDBtn.setChecked(false);
			}
			break;
		case "2F":
			if(SecondFBtn.isChecked()){
				SecondFBtn.setChecked(false);
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Checks the box for a tag, firing onCheckedChanged; unknown tags are ignored.
	 */
	private void checkAssignment(String positionNumber){
		switch (positionNumber) {
		case "1A":
			FirstABtn.setChecked(true);
			break;
		case "1B":
			FirstBBtn.setChecked(true);
			break;
		case "1C":
			FirstCBtn.setChecked(true);
			break;
		case "1D":
			FirstDBtn.setChecked(true);
			break;
		case "1F":
			FirstFBtn.setChecked(true);
			break;
		case "2A":
			SecondABtn.setChecked(true);
			break;
		case "2B":
			SecondBBtn.setChecked(true);
			break;
		case "2C":
			SecondCBtn.setChecked(true);
			break;
		case "2D":
			SecondDBtn.setChecked(true);
			break;
		case "2F":
			SecondFBtn.setChecked(true);
			break;
		
		default:
			break;
		}
	}
	/**
	 * The B and D boxes are unchecked only for the seat types whose branch in addView looked them
	 * up.
	 */
	private void clearChoice(){
		switch (seatType) {
		case "一等座":
			FirstDBtn.setChecked(false);
			SecondDBtn.setChecked(false);
			break;
		case "二等座":
			FirstBBtn.setChecked(false);
			FirstDBtn.setChecked(false);
			
			SecondBBtn.setChecked(false);
			SecondDBtn.setChecked(false);
			break;
		default:
			break;
		}
		FirstABtn.setChecked(false);
		FirstCBtn.setChecked(false);
		FirstFBtn.setChecked(false);
		
		SecondABtn.setChecked(false);
		SecondCBtn.setChecked(false);
		SecondFBtn.setChecked(false);
	}
}
