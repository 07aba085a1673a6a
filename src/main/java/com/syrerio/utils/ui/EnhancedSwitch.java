/*
 * SwitchCompat that remembers the listener it was given so setCheckedNoCallback can detach it,
 * change the checked state and reattach it, leaving the listener unaware of that change.
 */
package com.syrerio.utils.ui;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

public class EnhancedSwitch extends SwitchCompat {

	private OnCheckedChangeListener changeListener = null;

	public EnhancedSwitch(Context context) {
		super(context);
	}

	public EnhancedSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EnhancedSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.changeListener = listener;
		super.setOnCheckedChangeListener(listener);
	}

	public void setCheckedNoCallback(boolean checked) {
		// Detaching first is what keeps the listener from hearing this change.
		super.setOnCheckedChangeListener(null);
		super.setChecked(checked);
		super.setOnCheckedChangeListener(changeListener);
	}

}
