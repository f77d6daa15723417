// Stand-in for the Facebook SDK's CallbackManager (com.facebook.CallbackManager): the stand-in opens no Facebook
// screen, so no activity result is ever its own; its answers reach the registered callbacks directly.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {

        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
