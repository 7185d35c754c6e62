/*
 * CarCrashMainActivity's listener rereads the API key, and the test's listener sets a flag that it
 * waits on.
 */
package unnamed;

/**
 * Told by RemoteConfigHelper when a fetch has completed, whether or not it succeeded.
 */
public interface ConfigFetchListener {
    void onFetched();
}
