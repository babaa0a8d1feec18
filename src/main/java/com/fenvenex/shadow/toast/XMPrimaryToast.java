package com.fenvenex.shadow.toast;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A toast with a custom view whose text goes into the message view the caller set.
 */
public class XMPrimaryToast extends Toast {
    private TextView messageView;

    public XMPrimaryToast(Context context) {
        super(context);
    }

    public void setMessageView(TextView messageView) {
        this.messageView = messageView;
    }

    /**
     * Without a message view the text has nowhere to go and is dropped.
     */
    @Override
    public void setText(CharSequence text) {
        if (messageView != null) {
            messageView.setText(text);
        }
    }
}
