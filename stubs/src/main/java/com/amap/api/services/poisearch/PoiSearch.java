// Stand-in for AMap search's com.amap.api.services.poisearch.PoiSearch: searches the POIs of amap-data.json by
// keyword ("|" separates alternatives), type and city, within a bound if one is set, and answers on the main
// thread with code 1000 (success) and one page of results.
package com.amap.api.services.poisearch;

import android.content.Context;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ServiceData;
import com.amap.api.services.core.SuggestionCity;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);
        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city;
        }

        public String getQueryString() { return query; }
        public String getCategory() { return category; }
        public String getCity() { return city; }
        public void setPageSize(int size) { pageSize = Math.max(1, size); }
        public int getPageSize() { return pageSize; }
        public void setPageNum(int num) { pageNum = Math.max(0, num); }
        public int getPageNum() { return pageNum; }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean distanceSort) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
            this.distanceSort = distanceSort;
        }

        public LatLonPoint getCenter() { return center; }
        public int getRange() { return radiusInMeters; }
        public boolean isDistanceSort() { return distanceSort; }
    }

    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) { this.query = query; }

    public void setQuery(Query query) { this.query = query; }
    public void setBound(SearchBound bound) { this.bound = bound; }
    public void setOnPoiSearchListener(OnPoiSearchListener listener) { this.listener = listener; }

    /**
     * Unlike AMap's searchPOI, which sends a request to its service and can fail with an
     * AMapException, this only filters ServiceData.pois() and never reports a failure.
     */
    public PoiResult searchPOI() {
        final Query q = query;
        List<PoiItem> all = new ArrayList<PoiItem>();
        Map<String, Integer> otherCities = new LinkedHashMap<String, Integer>();
        for (ServiceData.Poi p : ServiceData.pois()) {
            if (!ServiceData.matches(p, q.getQueryString()) || !ServiceData.matches(p, q.getCategory())) continue;
            if (!ServiceData.sameCity(q.getCity(), p.city)) {
                Integer n = otherCities.get(p.city);
                otherCities.put(p.city, n == null ? 1 : n + 1);
                continue;
            }
            PoiItem item = ServiceData.toItem(p);
            if (bound != null) {
                double d = ServiceData.distance(bound.getCenter(), p.point);
                if (d > bound.getRange()) continue;
                item.setDistance((int) d);
            }
            all.add(item);
        }
        if (bound != null && bound.isDistanceSort()) {
            java.util.Collections.sort(all, new java.util.Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) { return a.getDistance() - b.getDistance(); }
            });
        }
        int from = Math.min(all.size(), q.getPageNum() * q.getPageSize());
        int to = Math.min(all.size(), from + q.getPageSize());
        ArrayList<SuggestionCity> suggestions = new ArrayList<SuggestionCity>();
        if (all.isEmpty()) {
            for (Map.Entry<String, Integer> e : otherCities.entrySet()) {
                ServiceData.City c = ServiceData.findCity(e.getKey());
                suggestions.add(new SuggestionCity(e.getKey(), c == null ? "" : c.citycode, c == null ? "" : c.adcode, e.getValue()));
            }
        }
        int pages = (all.size() + q.getPageSize() - 1) / q.getPageSize();
        return new PoiResult(q, bound, new ArrayList<PoiItem>(all.subList(from, to)), pages, suggestions);
    }

    public void searchPOIAsyn() {
        // The search runs here, on the calling thread, before anything is posted; only the
        // listener call waits for the main thread. AMap runs the search itself in the background
        // and always answers on the main thread.
        final PoiResult result = searchPOI();
        final OnPoiSearchListener l = listener;
        ServiceData.post(new Runnable() {
            @Override
            public void run() { if (l != null) l.onPoiSearched(result, 1000); }
        });
    }
}
