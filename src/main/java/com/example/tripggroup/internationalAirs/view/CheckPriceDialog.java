/*
 * Shows a price-check dialog fragment with the ticket price, the tax and two action buttons, and
 * reports which button was pressed to an optional SubmitListener as the tag "enter" or "canel".
 * The constructors store the texts in fields. Once onCreateView has inflated the layout, initView
 * copies them into the views when onActivityCreated runs. Neither button handler here dismisses
 * the dialog; what happens next is left to the listener.
 */
package com.example.tripggroup.internationalAirs.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.approval.common.HMApprovalDetailMainDialogAbsDialog;
import com.example.tripggroup1.R;

/**
 * 国际机票核价弹框，显示票价与税费
 */
public class CheckPriceDialog extends HMApprovalDetailMainDialogAbsDialog {

	private TextView enter, canel, text, ticket_price, taxation_price, text_bottom;
	private SubmitListener submitListener;
	private RelativeLayout close_btn;
	private String txtTitle, leftTxt, rightTxt, ticketPrice, taxationPrice;
	private Context content;
	private boolean shown = false;

	/**
	 * Leaves every text field null and shown false, so initView passes null to each setText and
	 * hides text_bottom.
	 */
	public CheckPriceDialog() {
	}

	@SuppressLint("ValidFragment")
	public CheckPriceDialog(Context content, String title, String left, String right, String ticketPrice, String taxationPrice) {
		this.content = content;
		this.txtTitle = title;
		this.leftTxt = left;
		this.rightTxt = right;
		this.ticketPrice = ticketPrice;
		this.taxationPrice = taxationPrice;
	}

	@SuppressLint("ValidFragment")
	public CheckPriceDialog(Context content, String left, String right, String ticketPrice, String taxationPrice, boolean shown) {
		this.content = content;
		this.leftTxt = left;
		this.rightTxt = right;
		this.ticketPrice = ticketPrice;
		this.taxationPrice = taxationPrice;
		this.shown = shown;
	}

	/**
	 * 点击按钮之后通知接口
	 * 
	 * @param submitListener
	 */
	public void setSubmitListener(SubmitListener submitListener) {
		this.submitListener = submitListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A transparent window background is set before inflating, so only the layout's own
		// drawing is visible.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.internationair_checkprice, container, false);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return super.onCreateDialog(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView needs getView(), which returns the inflated layout only after onCreateView has
		// returned, so it is called here.
		initView();
	}

	private void initView() {
		enter = (TextView) getView().findViewById(R.id.enter);
		canel = (TextView) getView().findViewById(R.id.canel);
		// The title view's id comes from the com.yyydjk.library R class rather than the app's, so
		// the layout must hold a view with that library id.
		text = (TextView) getView().findViewById(com.yyydjk.library.R.id.text);
		ticket_price = (TextView) getView().findViewById(R.id.ticket_price);
		taxation_price = (TextView) getView().findViewById(R.id.taxation_price);
		text_bottom = (TextView) getView().findViewById(R.id.text_bottom);
		enter.setText(rightTxt);
		canel.setText(leftTxt);
		text.setText(txtTitle);
		ticket_price.setText(ticketPrice);
		taxation_price.setText(taxationPrice);
		if (shown) {
			text_bottom.setVisibility(View.VISIBLE);
		} else {
			text_bottom.setVisibility(View.GONE);
		}
		enter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (submitListener != null) {
					submitListener.setSubmitListener("enter");
				}
			}
		});
		canel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (submitListener != null) {
					submitListener.setSubmitListener("canel");
				}
			}
		});
	}

	public interface SubmitListener {
		void setSubmitListener(String tag);
	}
}
