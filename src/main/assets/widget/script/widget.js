/*
 * The shared script of the app's widget pages. A page names what it is (widget.city, widget.date, ...) and this
 * script joins it to whichever window loaded it, through the object that window gives the page:
 *   api         APICloud windows (ExternalActivity): accessNative "init" answers, sendEvent(name, extra) sends the pick
 *   CityInfo    city views: getCurrentInfo() / getWebViewResult() give the parameters, getCityInfo(json) sends the pick
 *   tripgapp    H5 tool windows: getParam() / getExtra(name) give the parameters, sendParam(json) sends the pick
 *   trigp       pop-up pages: sendParam(json) sends the pick
 *   jsAndJavaa  time pickers: getDate(text, value) sends the pick
 * A window may also hand the page its parameters later, through getResult(json) or setWebViewResult(json).
 */
var widget = (function () {
    /** The app's backend (res/values/config.xml, backend_base_url): articles and server pages come from it. */
    var BASE = 'http://127.0.0.1:8089/';
    /** AMap's place search web service (its stand-in answers beside the backend: stubs.backend.routes.AmapRoutes). */
    var AMAP = 'http://127.0.0.1:8089/v3/place/text';
    var run = null;

    function $(id) { return document.getElementById(id); }
    function show(s) { $('msg').textContent = s || ''; }
    function clear() { $('list').innerHTML = ''; }
    function add(tag) { var e = document.createElement(tag); $('list').appendChild(e); return e; }
    function button(text, f) { var b = add('button'); b.textContent = text; b.onclick = f; return b; }
    function input(hint, value, type) {
        var i = add('input'); i.placeholder = hint; i.value = value || ''; if (type) i.type = type; return i;
    }
    function json(s) {
        if (s && typeof s == 'object') return s;
        try { return s ? JSON.parse(s) || {} : {}; } catch (e) { return {}; }
    }
    function pad(n) { return (n < 10 ? '0' : '') + n; }
    function day(d) { return d.getFullYear() + '-' + pad(d.getMonth() + 1) + '-' + pad(d.getDate()); }
    function parse(s) {
        var m = /^(\d{4})-(\d{1,2})-(\d{1,2})/.exec(s || '');
        return m ? new Date(+m[1], m[2] - 1, +m[3]) : null;
    }

    /** Sends the pick to the window: event is the name its Html5EventListener listens for. */
    function send(event, extra, text) {
        if (window.api && api.sendEvent) api.sendEvent({name: event, extra: extra});
        else if (window.CityInfo && CityInfo.getCityInfo) CityInfo.getCityInfo(JSON.stringify(extra));
        else if (window.tripgapp) tripgapp.sendParam(JSON.stringify(extra));
        else if (window.trigp) trigp.sendParam(JSON.stringify(extra));
        else if (window.jsAndJavaa) jsAndJavaa.getDate(text || '', extra.time || '');
    }

    function close() {
        if (window.CityInfo && CityInfo.closeWin) CityInfo.closeWin();
        else if (window.tripgapp) tripgapp.closeWin();
        else if (window.trigp) trigp.closeWin();
        else if (window.jsAndJavaa) jsAndJavaa.getDate('', '');
    }

    /** Asks the window for its parameters (APICloud: "init" with the page's extra) and runs f with them. */
    function start(extra, f) {
        run = f;
        if (window.uzmapBridge) {
            // an APICloud window: api is there when the page has loaded, and then calls apiready
            window.apiready = function () {
                api.accessNative({name: 'init', extra: extra || {}}, function (ret) { f(ret || {}); });
            };
            return;
        }
        var ret = {};
        if (window.CityInfo && CityInfo.getCurrentInfo) ret = json(CityInfo.getCurrentInfo());
        else if (window.CityInfo && CityInfo.getWebViewResult) ret = json(CityInfo.getWebViewResult());
        else if (window.tripgapp) ret = json(tripgapp.getParam());
        f(ret);
    }
    window.getResult = window.setWebViewResult = function (s) { if (run) run(json(s)); };

    /** The rows of a city, airport or station list, whatever its nesting (by letter, hot cities, ...). */
    function rows(data) {
        var found = [];
        (function walk(v) {
            if (v instanceof Array) { for (var i = 0; i < v.length; i++) walk(v[i]); return; }
            if (!v || typeof v != 'object') return;
            var name = v.dataValue || v.name || v.cityName || v.abbreviationname || v.title;
            if (name && typeof name == 'string') {
                found.push({dataValue: name, dataSzm: v.dataSzm || v.code || v.szm || v.cityCode || '',
                    cityId: v.cityId || v.id || '', ct: v.ct || v.city || '', dataHotelCode: v.dataHotelCode || v.hotelcode || ''});
            } else {
                for (var k in v) walk(v[k]);
            }
        })(data);
        return found;
    }

    function pickCity(r) {
        var code = r.dataHotelCode || r.dataSzm || '';
        send('selectedCity', {dataValue: r.dataValue, dataSzm: r.dataSzm || '', cityId: r.cityId || '', ct: r.ct || '',
            dataHotelCode: r.dataHotelCode || '', dataCityName: r.dataValue.replace(/市$/, ''),
            abbreviationname: r.dataValue, hotelcode: code});
    }

    /** A city, airport or station picker: the list the window gives, or a name and code typed in. */
    function city(type) {
        start({type: type}, function (ret) {
            clear();
            show(ret.currentCity ? '当前城市：' + ret.currentCity : '');
            var list = rows(ret.jsonObj || ret.list || ret.data);
            for (var i = 0; i < list.length; i++) {
                (function (r) { button(r.dataValue + (r.dataSzm ? ' ' + r.dataSzm : ''), function () { pickCity(r); }); })(list[i]);
            }
            var name = input('城市/机场/车站'), code = input('代码');
            button('确定', function () { if (name.value) pickCity({dataValue: name.value, dataSzm: code.value}); });
            button('取消', close);
        });
    }

    /**
     * A calendar: the days from the window's start date (or today) on; range asks for two days (go and back,
     * check-in and check-out). The pick carries the day under each key a caller reads.
     */
    function date(range) {
        start({}, function (ret) {
            clear();
            show(ret.notice || '');
            var today = parse(day(new Date()));
            var picked = parse(ret.selectDate || ret.goDate || ret.beginDate) || today;
            var first = parse(ret.startDate || ret.goDate || ret.beginDate) || today;
            var earliest = new Date(picked.getTime() - 30 * 864e5);
            if (first < earliest) first = earliest;
            var last = range ? null : parse(ret.endDate);
            if (!last || last < first) last = new Date(first.getTime() + 90 * 864e5);
            var begin = null;
            for (var d = first; d <= last; d = new Date(d.getFullYear(), d.getMonth(), d.getDate() + 1)) {
                (function (s) {
                    button(s, function () {
                        if (range && !begin) { begin = s; show('已选 ' + s + '，请选择第二个日期'); return; }
                        var b = begin || s, e = begin ? s : '';
                        send('selectedDate', {selectedDate: b, selectDate: b, beginDate: b, endDate: e}, b);
                    });
                })(day(d));
            }
        });
    }

    /** A day typed in (birthday, validity of a document): sent with oper "1". */
    function dateInput() {
        start({}, function (ret) {
            clear();
            var d = input('日期', ret.date || ret.selectDate || day(new Date()), 'date');
            button('确定', function () { if (d.value) send('selectedDate', {date: d.value, oper: '1', selectedDate: d.value}); });
            button('取消', function () { send('selectedDate', {oper: '0'}); });
        });
    }

    /** A day and time of use (car, shuttle): sent as the text shown and the value "yyyy-MM-dd HH:mm:ss". */
    function time() {
        start({}, function () {
            clear();
            var d = input('日期', day(new Date()), 'date'), t = input('时间', '09:00', 'time');
            button('确定', function () {
                var m = parse(d.value);
                if (!m || !t.value) return;
                send('selectedDate', {time: d.value + ' ' + t.value.slice(0, 5) + ':00', selectedDate: d.value},
                    (m.getMonth() + 1) + '月' + m.getDate() + '日 ' + t.value);
            });
            button('取消', close);
        });
    }

    /** AMap's place search (JSONP): runs f with the first place found for the keywords (the city's first), or null. */
    function place(keywords, city, f) {
        var name = 'widgetPlace' + new Date().getTime(), s = document.createElement('script');
        window[name] = function (r) { delete window[name]; f(r && r.status == '1' && r.pois && r.pois[0] || null); };
        s.onerror = function () { delete window[name]; show('网络异常，请稍后重试'); };
        s.src = AMAP + '?keywords=' + encodeURIComponent(keywords) + '&city=' + encodeURIComponent(city)
            + '&offset=1&output=JSON&callback=' + name;
        document.body.appendChild(s);
    }

    /** An address typed in, sent with its point and city (without 市) as AMap's place search finds them. */
    function address() {
        start({}, function (ret) {
            clear();
            var city = ret.currentCity || '';
            show('当前城市：' + city);
            window.setChangedInfo = function (c) { city = c; show('当前城市：' + c); };
            var a = input('输入地址');
            button('确定', function () {
                if (!a.value) return;
                place(a.value, city, function (p) {
                    if (!p || !p.location) { show('未找到该地址，请输入更详细的地址'); return; }
                    var at = p.location.split(',');
                    send('selectSearchInfo', {dataAddress: a.value, dataCity: p.cityname.replace(/市$/, ''),
                        dataTitle: a.value, point: {lng: at[0], lat: at[1]}});
                });
            });
        });
    }

    /** The company frame: the user and company the window gave, and the app's modules to open. */
    function frame() {
        window.flightCall = function (fNo, depDate, arrDate, depTime, arrTime, carrier, carrierName, carrierFName,
                                      depCity, depCityName, depCityFName, arrCity, arrCityName) {
            show(fNo + ' ' + depDate + ' ' + depTime + ' ' + depCityName + ' - ' + arrCityName + ' ' + arrTime);
        };
        start({}, function (ret) {
            clear();
            show([ret.cnname, ret.company_name, ret.dept_name, ret.flightOrderCodestr, ret.SettlementNO].join(' '));
            var d = input('日期', day(new Date()), 'date');
            var links = [['selectedFlight', '选择航班'], ['home', '首页'], ['airport', '机票'], ['hotel', '酒店'],
                ['car', '用车'], ['train', '火车票'], ['financeList', '账户'], ['quitExit', '退出登录']];
            for (var i = 0; i < links.length; i++) {
                (function (n) { button(n[1], function () { send('selectedFlight', {navigtion: n[0], selectedDate: d.value}); }); })(links[i]);
            }
        });
    }

    /** A help article: the title the window gave, the text from the backend by id. */
    function article() {
        start({}, function (ret) {
            clear();
            show(ret.title || '');
            if (!ret.id) return;
            var f = add('iframe');
            f.style.width = '100%'; f.style.border = '0';
            f.src = BASE + 'h5/article?id=' + encodeURIComponent(ret.id);
        });
    }

    /** A hotel keyword typed in, for the city the window gave. */
    function keyword() {
        start({}, function (ret) {
            clear();
            var city = window.tripgapp ? tripgapp.getExtra('city') : (ret.city || '');
            show(city);
            var k = input('关键字/位置/品牌/酒店名');
            button('确定', function () { send('selectedCity', {historyDisName: k.value, oper: ''}); });
            button('取消', close);
        });
    }

    /** The hotel list's distance filter. */
    function filter() {
        start({}, function (ret) {
            clear();
            show(ret.name || '');
            var names = ['不限', '1公里', '3公里', '5公里', '全城'];
            for (var i = 0; i < names.length; i++) {
                (function (n) { button(n, function () { send('selectedCity', {seleted: [{oper: 'kilometre', name: n}]}); }); })(names[i]);
            }
        });
    }

    /** A consumption record's note: the record the window gave, and the server's note page for it. */
    function note() {
        start({}, function (ret) {
            clear();
            show('消费记录 ' + (ret.list_id || ''));
            var a = add('a');
            a.textContent = '填写备注';
            a.href = BASE + 'writerNote/zh?list_id=' + encodeURIComponent(ret.list_id || '');
        });
    }

    return {city: city, date: date, dateInput: dateInput, time: time, address: address, frame: frame,
        article: article, keyword: keyword, filter: filter, note: note};
})();
