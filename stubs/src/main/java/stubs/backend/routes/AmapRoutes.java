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
 * "city" first (only those when citylimit is true), "offset" a page (default 20) from "page" 1, as AMap answers:
 * {"status":"1","info":"OK","infocode":"10000","count":"n","pois":[{id, name, type, address, location "lng,lat",
 * pname, cityname, citycode, adname}]}; with "callback" the answer is wrapped in a call to it (JSONP).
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

    private static JsonObject placeText(Request request) {
        String keywords = request.param("keywords"), city = request.param("city");
        JsonArray inCity = new JsonArray(), others = new JsonArray();
        for (ServiceData.Poi p : ServiceData.pois()) {
            if (keywords.trim().isEmpty() || !ServiceData.matches(p, keywords) || !ServiceData.matches(p, request.param("types"))) {
                continue;
            }
            (ServiceData.sameCity(city, p.city) ? inCity : others).add(poi(p));
        }
        if (!"true".equals(request.param("citylimit"))) {
            inCity.addAll(others);
        }
        int offset = number(request.param("offset"), 20), page = number(request.param("page"), 1);
        JsonArray pois = new JsonArray();
        for (int i = (page - 1) * offset; i < Math.min(inCity.size(), page * offset); i++) {
            pois.add(inCity.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "1");
        answer.addProperty("info", "OK");
        answer.addProperty("infocode", "10000");
        answer.addProperty("count", String.valueOf(inCity.size()));
        answer.add("pois", pois);
        return answer;
    }

    private static JsonObject poi(ServiceData.Poi p) {
        ServiceData.City c = ServiceData.findCity(p.city);
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("name", p.name);
        o.addProperty("type", p.type);
        o.addProperty("address", p.address);
        o.addProperty("location", String.format(Locale.US, "%.6f,%.6f", p.point.getLongitude(), p.point.getLatitude()));
        o.addProperty("pname", c == null ? "" : c.province);
        o.addProperty("cityname", p.city);
        o.addProperty("citycode", c == null ? "" : c.citycode);
        o.addProperty("adname", p.district);
        return o;
    }

    private static int number(String value, int otherwise) {
        try {
            return Math.max(1, Integer.parseInt(value));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
