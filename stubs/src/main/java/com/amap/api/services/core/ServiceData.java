// Part of the AMap search stand-in (no such class in AMap): the few cities and POIs the searches answer from,
// read once from the classpath resource amap-data.json, and the main-thread delivery the searches share.
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

public final class ServiceData {
    public static final class City {
        public String name, province, citycode, adcode;
        public LatLonPoint center;
        public final List<City> districts = new ArrayList<City>();
    }

    public static final class Poi {
        public String id, name, type, address, city, district, opentime;
        public LatLonPoint point;
    }

    private static List<City> cities;
    private static List<Poi> pois;
    private static Handler main;

    public static synchronized void post(Runnable r) {
        if (main == null) main = new Handler(Looper.getMainLooper());
        main.post(r);
    }

    private static synchronized void load() {
        if (cities != null) return;
        cities = new ArrayList<City>();
        pois = new ArrayList<Poi>();
        try {
            InputStream in = ServiceData.class.getClassLoader().getResourceAsStream("amap-data.json");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            in.close();
            JSONObject root = new JSONObject(out.toString("UTF-8"));
            JSONArray cs = root.getJSONArray("cities");
            for (int i = 0; i < cs.length(); i++) {
                JSONObject c = cs.getJSONObject(i);
                City city = city(c, null);
                JSONArray ds = c.optJSONArray("districts");
                for (int j = 0; ds != null && j < ds.length(); j++) city.districts.add(city(ds.getJSONObject(j), city));
                cities.add(city);
            }
            JSONArray ps = root.getJSONArray("pois");
            for (int i = 0; i < ps.length(); i++) {
                JSONObject o = ps.getJSONObject(i);
                Poi p = new Poi();
                p.id = o.getString("id");
                p.name = o.getString("name");
                p.type = o.optString("type");
                p.address = o.optString("address");
                p.city = o.optString("city");
                p.district = o.optString("district");
                p.opentime = o.optString("opentime");
                p.point = new LatLonPoint(o.getDouble("lat"), o.getDouble("lng"));
                pois.add(p);
            }
        } catch (Exception e) {
            throw new IllegalStateException("amap-data.json unreadable", e);
        }
    }

    private static City city(JSONObject o, City parent) throws Exception {
        City c = new City();
        c.name = o.getString("name");
        c.adcode = o.optString("adcode");
        c.citycode = parent == null ? o.optString("citycode") : parent.citycode;
        c.province = parent == null ? o.optString("province") : parent.province;
        c.center = new LatLonPoint(o.getDouble("lat"), o.getDouble("lng"));
        return c;
    }

    public static List<City> cities() { load(); return cities; }
    public static List<Poi> pois() { load(); return pois; }

    /** Same city when one name contains the other without its "市" suffix; empty matches all. */
    public static boolean sameCity(String a, String b) {
        if (a == null || a.trim().length() == 0) return true;
        String x = a.trim().replace("市", ""), y = b == null ? "" : b.replace("市", "");
        return x.length() > 0 && (y.contains(x) || x.contains(y) && y.length() > 0);
    }

    public static City findCity(String name) {
        for (City c : cities()) if (sameCity(name, c.name) && name != null && name.trim().length() > 0) return c;
        return null;
    }

    /** True when any "|"-separated part of the keyword is in the POI's name, type or address. */
    public static boolean matches(Poi p, String keyword) {
        if (keyword == null || keyword.trim().length() == 0) return true;
        for (String k : keyword.split("\\|")) {
            k = k.trim();
            if (k.length() > 0 && (p.name.contains(k) || p.type.contains(k) || p.address.contains(k))) return true;
        }
        return false;
    }

    public static PoiItem toItem(Poi p) {
        PoiItem item = new PoiItem(p.id, new LatLonPoint(p.point.getLatitude(), p.point.getLongitude()), p.name, p.address);
        item.setTypeDes(p.type);
        item.setCityName(p.city);
        item.setAdName(p.district);
        item.setPoiExtension(new com.amap.api.services.poisearch.PoiItemExtension(p.opentime, ""));
        City c = findCity(p.city);
        if (c != null) {
            item.setProvinceName(c.province);
            item.setCityCode(c.citycode);
        }
        return item;
    }

    /** Great-circle distance in metres. */
    public static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude()), lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1, dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
