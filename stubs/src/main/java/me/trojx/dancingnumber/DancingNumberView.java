// Stand-in for DancingNumberView: a TextView whose dance() rewrites every number in its text
// with its format, the text the count-up ends on (no animation is shown).
package me.trojx.dancingnumber;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DancingNumberView extends TextView {
    private String format = "%.2f";

    public DancingNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFormat(String format) {
        this.format = format;
    }

    // No count-up animation: dance() shows the final text at once.
    public void setDuration(int duration) {
    }

    public void dance() {
        Matcher m = Pattern.compile("\\d+(\\.\\d+)?").matcher(getText());
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, String.format(format, Float.parseFloat(m.group())));
        }
        setText(m.appendTail(sb));
    }
}
