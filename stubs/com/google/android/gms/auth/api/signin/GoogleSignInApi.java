// Google Play services stand-in (stubs/): Google sign-in. There is no Google sign-in screen here:
// the sign-in intent already carries the answer, the account given to Auth.setSignInAccount (or,
// with none set, a cancelled sign-in). Whoever plays the sign-in screen (a test or the start
// command) hands that same intent back as the activity result, e.g. under Robolectric
// shadowOf(activity).receiveResult(intent, RESULT_OK, intent).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public interface GoogleSignInApi {
    Intent getSignInIntent(GoogleApiClient client);

    GoogleSignInResult getSignInResultFromIntent(Intent data);

    PendingResult<Status> signOut(GoogleApiClient client);
}
