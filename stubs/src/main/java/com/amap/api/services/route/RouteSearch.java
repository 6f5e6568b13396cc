// Stand-in for AMap search's com.amap.api.services.route.RouteSearch. There are no roads here: a driving route
// is the straight line from start to end (its great-circle length, driven at 40 km/h), answered on the main
// thread with code 1000.
package com.amap.api.services.route;

import android.content.Context;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ServiceData;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RouteSearch {
    public static final int DrivingDefault = 0;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);
        void onDriveRouteSearched(DriveRouteResult result, int rCode);
        void onWalkRouteSearched(WalkRouteResult result, int rCode);
        void onRideRouteSearched(RideRouteResult result, int rCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() { return from; }
        public LatLonPoint getTo() { return to; }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedBy,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            // passedBy, avoidPolygons and avoidRoad are dropped, and mode is never used in
            // calculateDriveRouteAsyn, so no query setting changes the route, unlike AMap, which
            // sends them with the request.
            this.fromAndTo = fromAndTo;
            this.mode = mode;
        }

        public FromAndTo getFromAndTo() { return fromAndTo; }
        public int getMode() { return mode; }
    }

    private OnRouteSearchListener listener;

    public RouteSearch(Context context) { }

    public void setRouteSearchListener(OnRouteSearchListener listener) { this.listener = listener; }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        LatLonPoint from = query.getFromAndTo().getFrom(), to = query.getFromAndTo().getTo();
        float metres = (float) ServiceData.distance(from, to);
        List<DrivePath> paths = new ArrayList<DrivePath>();
        paths.add(new DrivePath(metres, (long) (metres / (40000.0 / 3600)), Arrays.asList(from, to)));
        final DriveRouteResult result = new DriveRouteResult(from, to, paths);
        final OnRouteSearchListener l = listener;
        ServiceData.post(new Runnable() {
            @Override
            public void run() { if (l != null) l.onDriveRouteSearched(result, 1000); }
        });
    }
}
