/*
 * Layout that makes every RadioButton inside its children, at any depth, one exclusive group: when
 * one turns checked the others are unchecked and the listener gets its id. Buttons are hooked only
 * when their child is added, so a child's tree must be complete before it is added.
 */
package com.example.tripggroup.approval.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose buttons may sit inside other views of its children: checking one unchecks
 * the others and reports the button's id.
 */
public class CustomRadioGroup extends LinearLayout {

	public interface OnCheckedChangeListener {
		void onCheckedChanged(CustomRadioGroup group, int checkedId);
	}

	private OnCheckedChangeListener listener;
	/**
	 * True while the other buttons are being unchecked, so their callbacks return without acting.
	 */
	private boolean protect = false;

	private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton button, boolean isChecked) {
			// Uncheck events are skipped; only a newly checked button drives the group.
			if (protect || !isChecked) {
				return;
			}
			protect = true;
			uncheckOthers(CustomRadioGroup.this, button);
			protect = false;
			if (listener != null) {
				listener.onCheckedChanged(CustomRadioGroup.this, button.getId());
			}
		}
	};

	public CustomRadioGroup(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public CustomRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		// Every addView overload and XML inflation come through this one, so hooking here covers
		// both.
		hook(child);
	}

	private void hook(View view) {
		// Takes over the button's own listener slot, replacing any listener set before.
		if (view instanceof RadioButton) {
			((RadioButton) view).setOnCheckedChangeListener(childListener);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				hook(group.getChildAt(i));
			}
		}
	}

	private void uncheckOthers(View view, CompoundButton checked) {
		if (view instanceof RadioButton) {
			if (view != checked) {
				((RadioButton) view).setChecked(false);
			}
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				uncheckOthers(group.getChildAt(i), checked);
			}
		}
	}
}
