/*
 * A ListView subclass that adds only the Context constructor.
 */
package com.example.tripggroup.main.hm;

import android.content.Context;
import android.widget.ListView;

public class HMListView extends ListView {

    public HMListView(Context context) {
        super(context);
    }


}
