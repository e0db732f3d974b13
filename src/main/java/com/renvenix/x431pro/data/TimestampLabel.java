/*
 * Text label whose text is its stored long timestamp written as decimal digits; for example, 42
 * becomes "42".
 */
package com.renvenix.x431pro.data;

import android.content.Context;

import com.renvenix.x431pro.activity.golo.others.BaseTextLabel;

final class TimestampLabel extends BaseTextLabel {
    final long timestamp;
    
    TimestampLabel(Context context, long timestamp) {
        super(context);
        this.timestamp = timestamp;
    }
    
    @Override
    public String getText() {
        return timestamp + "";
    }
    
}
