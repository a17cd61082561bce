/*
 * Text view that applies the regular app font when one is available and passes each typeface set
 * through this class to FontAdjustUtil.adjustTypeface.
 */
package com.amazon.mShop.gno;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.amazon.mShop.util.FontAdjustUtil;
import com.google.common.base.Optional;

public class GNOSimpleView extends TextView {

	public GNOSimpleView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// When no font is present, the view keeps the typeface set by the XML attributes.
		Optional<Typeface> normalTypeface = FontUtils.getAmazonEmberRegularFont();
		if (normalTypeface.isPresent()) {
			this.setTypeface(normalTypeface.get());
		}
	}

	/**
	 * Final, so subclasses cannot skip the adjustment.
	 */
	@Override
	public final void setTypeface(Typeface tf) {
		super.setTypeface(FontAdjustUtil.adjustTypeface(tf));
	}
}
