// Stands in for the app's backend: the table of routes of the backend stand-in.
package stubs.backend;

import java.util.HashMap;
import java.util.Map;

/** Handlers by _tag_ name and by path. */
public class Router {

    /** Answers one call: the object is sent as JSON (a String as it is); null means "no such call". */
    public interface Handler {
        Object answer(Request request, Store store);
    }

    private final Map<String, Handler> tags = new HashMap<>();
    private final Map<String, Handler> paths = new HashMap<>();
    private final Map<String, java.util.List<Handler>> sharedTags = new HashMap<>();
    private final Map<String, java.util.List<Handler>> sharedPaths = new HashMap<>();

    public void tag(String name, Handler handler) {
        if (tags.containsKey(name)) {
            throw new IllegalStateException("two routes for _tag_ " + name);
        }
        tags.put(name, handler);
    }

    private final java.util.Set<String> rawTags = new java.util.HashSet<>();

    /** A _tag_ call whose callers read the answer's own Code and Result: sent as it is, without the envelope. */
    public void rawTag(String name, Handler handler) {
        tag(name, handler);
        rawTags.add(name);
    }

    boolean isRaw(String tag) {
        return rawTags.contains(tag);
    }

    /** A path as the app calls it, e.g. "/qunar/flightList" (without the query). */
    public void path(String path, Handler handler) {
        if (paths.containsKey(path)) {
            throw new IllegalStateException("two routes for path " + path);
        }
        paths.put(path, handler);
    }

    /**
     * A call that several modules make: answered only when no module registered it with tag(), or that
     * module's route answered null; the shared routes are asked in the order they were registered, until
     * one answers.
     */
    public void sharedTag(String name, Handler handler) {
        sharedTags.computeIfAbsent(name, k -> new java.util.ArrayList<>()).add(handler);
    }

    /** As sharedTag, for a path. */
    public void sharedPath(String path, Handler handler) {
        sharedPaths.computeIfAbsent(path, k -> new java.util.ArrayList<>()).add(handler);
    }

    Object answerTag(String tag, Request request, Store store) {
        return answer(tags.get(tag), sharedTags.get(tag), request, store);
    }

    Object answerPath(String path, Request request, Store store) {
        return answer(paths.get(path), sharedPaths.get(path), request, store);
    }

    /** The module's own route first; when there is none or it answers null, the shared ones in turn. */
    private static Object answer(Handler own, java.util.List<Handler> shared, Request request, Store store) {
        Object answer = own == null ? null : own.answer(request, store);
        for (int i = 0; answer == null && shared != null && i < shared.size(); i++) {
            answer = shared.get(i).answer(request, store);
        }
        return answer;
    }
}
