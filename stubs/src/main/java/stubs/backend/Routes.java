// Stands in for the app's backend: the routes of one module of the backend stand-in.
package stubs.backend;

/** One module's routes; BackendServer lists every Routes class once. */
public interface Routes {
    void register(Router router);
}
