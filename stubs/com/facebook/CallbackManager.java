// Stand-in for the Facebook SDK's CallbackManager (stubs/): the stand-in login answers without an
// activity result, so onActivityResult has nothing to hand on and reports that it handled nothing.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new Impl();
        }
    }

    class Impl implements CallbackManager {
        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            // Always false, whereas the SDK's manager returns true for a login request code it
            // handles.
            return false;
        }
    }
}
