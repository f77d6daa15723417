// Stand-in for Google Play services' GoogleApiClient (com.google.android.gms.common.api): only the listener type
// that GoogleLogin takes; no client connects, so none is told of a failure.
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {

    public interface OnConnectionFailedListener {
    }
}
