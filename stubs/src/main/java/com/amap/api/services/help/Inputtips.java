// Stand-in for AMap search's com.amap.api.services.help.Inputtips: suggests the POIs of amap-data.json in the
// query's city whose name, type or address holds the typed text; answers on the main thread with code 1000.
package com.amap.api.services.help;

import android.content.Context;
import com.amap.api.services.core.ServiceData;
import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) { this.query = query; }

    public void setInputtipsListener(InputtipsListener listener) { this.listener = listener; }

    public void requestInputtipsAsyn() {
        final List<Tip> tips = new ArrayList<Tip>();
        String kw = query.getKeyword() == null ? "" : query.getKeyword().trim();
        if (kw.length() > 0) {
            for (ServiceData.Poi p : ServiceData.pois()) {
                // Only POIs in the query's city are returned. AMap by default just favours that
                // city unless a city limit is set.
                if (ServiceData.sameCity(query.getCity(), p.city) && ServiceData.matches(p, kw)) {
                    tips.add(new Tip(p.id, p.name, p.city + p.district, p.address, p.point));
                }
            }
        }
        final InputtipsListener l = listener;
        ServiceData.post(new Runnable() {
            @Override
            public void run() { if (l != null) l.onGetInputtips(tips, 1000); }
        });
    }
}
