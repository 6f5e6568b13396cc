// Stand-in for the codeboy AlignTextView library: a TextView whose lines are justified to both
// edges (the platform's justification: per character where the platform has it, as for
// Chinese text, else per word).
package me.codeboy.android.aligntextview;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

public class CBAlignTextView extends TextView {

    public CBAlignTextView(Context context) {
        this(context, null);
    }

    public CBAlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setJustificationMode(Build.VERSION.SDK_INT >= 35
                ? Layout.JUSTIFICATION_MODE_INTER_CHARACTER : Layout.JUSTIFICATION_MODE_INTER_WORD);
    }
}
