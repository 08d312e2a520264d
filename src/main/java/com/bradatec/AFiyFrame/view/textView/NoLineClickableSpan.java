package com.bradatec.AFiyFrame.view.textView;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * Clickable span drawn in the link colour but without the underline.
 */
public abstract class NoLineClickableSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        // The super call sets the link colour and the underline. Turning the underline off
        // afterwards keeps only the colour.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
