// Stands in for AMap's place search web service (restapi.amap.com/v3/place/text), which the app's address page
// (widget/script/widget.js) asks for a typed address's point: answered beside the backend, from the POIs of
// amap-data.json that the AMap search SDK stand-ins read (com.amap.api.services.core.ServiceData).
package stubs.backend.routes;

import com.amap.api.services.core.ServiceData;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import stubs.backend.Request;
import stubs.backend.Router;
import stubs.backend.Routes;
import stubs.backend.Store;

import java.util.Locale;

/**
 * /v3/place/text: the POIs whose name, type or address holds the keywords ("|" separates alternatives), those of
 * "city" first, at most "offset" (default 20), with the fields the address page reads, as AMap answers:
 * {"status":"1","info":"OK","count":"n","pois":[{name, address, location "lng,lat", cityname}]}; with "callback" the
 * answer is wrapped in a call to it (JSONP).
 */
public class AmapRoutes implements Routes {

    @Override
    public void register(Router router) {
        router.path("/v3/place/text", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                JsonObject answer = placeText(request);
                String callback = request.param("callback");
                return callback.isEmpty() ? answer.toString() : callback + "(" + answer + ")";
            }
        });
    }

    /**
     * This stub ignores "key" and "page" and always answers the first page, unlike AMap, which
     * requires a key and pages results by "page".
     */
    private static JsonObject placeText(Request request) {
        String keywords = request.param("keywords"), city = request.param("city");
        JsonArray inCity = new JsonArray(), others = new JsonArray();
        for (ServiceData.Poi p : ServiceData.pois()) {
            if (!keywords.trim().isEmpty() && ServiceData.matches(p, keywords)) {
                (ServiceData.sameCity(city, p.city) ? inCity : others).add(poi(p));
            }
        }
        inCity.addAll(others);
        JsonArray pois = new JsonArray();
        int offset;
        try {
            offset = Math.max(1, Integer.parseInt(request.param("offset")));
        } catch (NumberFormatException e) {
            offset = 20;
        }
        for (int i = 0; i < Math.min(inCity.size(), offset); i++) {
            pois.add(inCity.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "1");
        answer.addProperty("info", "OK");
        answer.addProperty("count", String.valueOf(inCity.size()));
        answer.add("pois", pois);
        return answer;
    }

    private static JsonObject poi(ServiceData.Poi p) {
        JsonObject o = new JsonObject();
        o.addProperty("name", p.name);
        o.addProperty("address", p.address);
        o.addProperty("location", String.format(Locale.US, "%.6f,%.6f", p.point.getLongitude(), p.point.getLatitude()));
        o.addProperty("cityname", p.city);
        return o;
    }
}
