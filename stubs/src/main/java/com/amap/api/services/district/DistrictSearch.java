// Stand-in for AMap search's com.amap.api.services.district.DistrictSearch: finds the cities of amap-data.json
// whose name matches the keywords (with their districts as sub-districts), and answers on the main thread.
package com.amap.api.services.district;

import android.content.Context;
import com.amap.api.services.core.ServiceData;
import java.util.ArrayList;

public class DistrictSearch {
    public interface OnDistrictSearchListener {
        void onDistrictSearched(DistrictResult result);
    }

    private DistrictSearchQuery query;
    private OnDistrictSearchListener listener;

    public DistrictSearch(Context context) { }

    public void setQuery(DistrictSearchQuery query) { this.query = query; }
    public void setOnDistrictSearchListener(OnDistrictSearchListener listener) { this.listener = listener; }

    public void searchDistrictAnsy() {
        final DistrictSearchQuery q = query == null ? new DistrictSearchQuery() : query;
        final ArrayList<DistrictItem> found = new ArrayList<DistrictItem>();
        // No boundary is ever produced, even when the query's showBoundary is set, whereas AMap
        // then returns the area's outline.
        String kw = q.getKeywords();
        if (kw != null && kw.trim().length() > 0) {
            for (ServiceData.City c : ServiceData.cities()) {
                if (!ServiceData.sameCity(kw, c.name)) continue;
                DistrictItem item = new DistrictItem(c.citycode, c.adcode, c.name, c.center, "city");
                for (ServiceData.City d : c.districts) {
                    item.getSubDistrict().add(new DistrictItem(d.citycode, d.adcode, d.name, d.center, "district"));
                }
                found.add(item);
            }
        }
        final OnDistrictSearchListener l = listener;
        ServiceData.post(new Runnable() {
            @Override
            public void run() { if (l != null) l.onDistrictSearched(new DistrictResult(q, found)); }
        });
    }
}
