/*
 * Base class for the provider classes that makes sure a session id exists before an API call.
 * Subclasses call checkSession with a listener. If a session id is already stored, it is reported
 * at once; otherwise a login is started through SessionManager and its result is relayed.
 * getSessionId and getApplicationKey read the values saved in Config.
 */
package com.briletro.sdk.reward.core;

import android.content.Context;
import android.util.Log;

import com.briletro.sdk.reward.core.interfaces.Callback;
import com.briletro.sdk.reward.core.session.SessionManager;
import com.briletro.sdk.reward.models.SessionData;

/**
 * Serves as the parent of {@link com.briletro.sdk.reward.core.interfaces.DataProvider}
 * implementation classes. It handle the
 * session checking and mediates the session operation.
 */

public class SessionGuard {
    /**
     * Session checking listener. The callback for session checking result.
     */
    public interface SessionCheckListener {
        void onSessionReady(String sessionId);

        // Session error happen when user can't register
        void onSessionError(String message);
    }

    protected String getSessionId(Context context) {
        return Config.getInstance().getSessionId(context);
    }
    protected String getApplicationKey(Context context) {
        return Config.getInstance().getApplicationKey(context);
    }
    /**
     * A non-null listener is required: the stored-session branch throws IllegalArgumentException
     * for null, and the login branch calls the listener directly.
     */
    protected void checkSession(final Context context, final SessionCheckListener listener) {
        if (getSessionId(context) == null) {
            SessionManager sm = new SessionManager(context);
            sm.setContext(context);
            sm.login(null, null, null, null, 0L, new Callback() {
                @Override
                public void onSuccess(Object data) {
                    // A success whose data is null calls neither listener method, so the caller's
                    // callback is never reached.
                    onSessionData((SessionData)data);
                }

                public void onSessionData(SessionData sessionData) {
                    if (sessionData != null) {
                        listener.onSessionReady(sessionData.getValue());
                    }
                }

                @Override
                public void onFailure(String message) {
                    Log.e("BriletroReward", message);
                    // A login failure is logged under the BriletroReward tag and passed to the
                    // listener unchanged.
                    listener.onSessionError(message);
                }
            });
        } else {
            if (listener != null) {
                listener.onSessionReady(Config.getInstance().getSessionId(context));
            } else {
                throw new IllegalArgumentException("Non-null SessionCheckListener is  required.");
            }
        }
    }
}
