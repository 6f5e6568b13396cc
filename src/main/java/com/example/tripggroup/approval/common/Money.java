/*
 * Limits an EditText to a money amount with at most two decimal places by rewriting the text from
 * a TextWatcher as the user types.
 */
package com.example.tripggroup.approval.common;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class Money {

    public static  void setPricePoint(final EditText editText) {
    	editText.addTextChangedListener(new TextWatcher() {
 		    public void onTextChanged(CharSequence s, int start, int before, int count) {
 		        if(s.toString().contains(".")) {	
 		            // Example: "12.345" has 3 characters after the point at index 2, so it is cut
 		            // to "12.34" and the cursor moves to the end.
 		            if(s.length() - 1 - s.toString().indexOf(".") > 2) {	//比较索点前后的字符长度
 		                s = s.toString().subSequence(0,s.toString().indexOf(".")+3 );	//所得的位数=索点+3位
 		                editText.setText(s);
 		                editText.setSelection(s.length());
 		            }
 		        }
 		        // A lone point becomes "0." with the cursor placed after it.
 		        if(s.toString().trim().substring(0).equals(".")){	//小数点
 		            s = "0" + s;
 		            editText.setText(s);
 		            editText.setSelection(2);
 		        }
 		       
 		        // A leading zero may only be followed by a point, so "05" is reset to "0". Each
 		        // setText re-enters this listener, which stops once the text passes these checks.
 		        if(s.toString().startsWith("0")&&s.toString().trim().length()>1){
 		            if(!s.toString().substring(1, 2).equals(".")){
 		            	editText.setText(s.subSequence(0, 1));	
 		            	editText.setSelection(1);
 		                return;
 		            }
 		        }
 		       
 		     
 		    }
 		 
 		    public void beforeTextChanged(CharSequence s, int start, int count,int after) {
 		 
 		    }
 		 
 		    public void afterTextChanged(Editable s) {
 		 
 		    }
 		});
     }

}
