// Stand-in for the Facebook Android SDK 4 com.facebook.CallbackManager (sign-in service, not
// rebuilt). The stand-in log-in button answers at once, so no activity result is ever pending.
package com.facebook;

import android.content.Intent;

public class CallbackManager {

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
