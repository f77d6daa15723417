// Stand-in for Google Mobile Ads (com.google.android.gms.ads.initialization): the state handed to
// the completion listener.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
