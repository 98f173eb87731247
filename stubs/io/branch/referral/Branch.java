// Stand-in for the Branch deep-link SDK (stubs/): no link service exists here, so a shared link is
// made on the device from what the app passes (its default URL, with the link data, feature, stage,
// tags and the member's identity as query parameters), and the share sheet is a plain list of the
// preferred channels that hands the message and link to the chosen app through ACTION_SEND.
// Identity and completed actions are kept in memory and logged.
package io.branch.referral;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Branch {
    private static final String TAG = "Branch";
    private static Branch instance;

    private String identity;

    public interface BranchLinkShareListener {
        void onShareLinkDialogLaunched();

        void onShareLinkDialogDismissed();

        void onLinkShareResponse(String sharedLink, String sharedChannel, BranchError error);

        void onChannelSelected(String channelName);
    }

    /**
     * The context is ignored; the Branch SDK uses it on the first call to read the app's Branch
     * key.
     */
    public static synchronized Branch getInstance(Context context) {
        if (instance == null) instance = new Branch();
        return instance;
    }

    public synchronized void setIdentity(String userIdentity) {
        identity = userIdentity;
    }

    public void userCompletedAction(String action, JSONObject metadata) {
        Log.i(TAG, "action " + action + " by " + identity + ": " + metadata);
    }

    public static class ShareLinkBuilder {
        private final Activity activity;
        private final JSONObject params;
        private final List<SharingHelper.SHARE_WITH> options = new ArrayList<>();
        private final List<String> tags = new ArrayList<>();
        private String message = "";
        private String subject = "";
        private String stage;
        private String feature;
        private String defaultURL;
        private BranchLinkShareListener callback;

        public ShareLinkBuilder(Activity activity, JSONObject parameters) {
            this.activity = activity;
            this.params = parameters;
        }

        public ShareLinkBuilder addPreferredSharingOption(SharingHelper.SHARE_WITH preferredOption) {
            options.add(preferredOption);
            return this;
        }

        public ShareLinkBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public ShareLinkBuilder setSubject(String subject) {
            this.subject = subject;
            return this;
        }

        public ShareLinkBuilder setStage(String stage) {
            this.stage = stage;
            return this;
        }

        public ShareLinkBuilder setFeature(String feature) {
            this.feature = feature;
            return this;
        }

        public ShareLinkBuilder addTag(String tag) {
            tags.add(tag);
            return this;
        }

        public ShareLinkBuilder setDefaultURL(String url) {
            this.defaultURL = url;
            return this;
        }

        public ShareLinkBuilder setCallback(BranchLinkShareListener callback) {
            this.callback = callback;
            return this;
        }

        public void shareLink() {
            final String link;
            try {
                link = makeLink();
            } catch (RuntimeException e) {
                if (callback != null) callback.onLinkShareResponse(null, null, new BranchError("Trouble creating a URL: " + e.getMessage()));
                return;
            }
            final String[] names = new String[options.size()];
            for (int i = 0; i < names.length; i++) names[i] = options.get(i).toString();

            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setTitle(subject)
                    .setItems(names, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String channel = names[which];
                            if (callback != null) callback.onChannelSelected(channel);
                            Intent send = new Intent(Intent.ACTION_SEND);
                            send.setType("text/plain");
                            send.putExtra(Intent.EXTRA_SUBJECT, subject);
                            send.putExtra(Intent.EXTRA_TEXT, message + "\n" + link);
                            activity.startActivity(Intent.createChooser(send, channel));
                            if (callback != null) callback.onLinkShareResponse(link, channel, null);
                        }
                    })
                    .create();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (callback != null) callback.onShareLinkDialogDismissed();
                }
            });
            dialog.show();
            if (callback != null) callback.onShareLinkDialogLaunched();
        }

        private String makeLink() {
            // Here the default URL is the base of every link, and its absence is an error reported
            // through onLinkShareResponse; in the Branch SDK it is only the fallback used when a
            // short link can't be made.
            if (defaultURL == null) throw new IllegalStateException("no default URL");
            Uri.Builder builder = Uri.parse(defaultURL).buildUpon();
            if (feature != null) builder.appendQueryParameter("feature", feature);
            if (stage != null) builder.appendQueryParameter("stage", stage);
            for (String tag : tags) builder.appendQueryParameter("tags", tag);
            String identity = instance != null ? instance.identity : null;
            if (identity != null && !identity.isEmpty()) builder.appendQueryParameter("identity", identity);
            if (params != null) {
                for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    builder.appendQueryParameter(key, params.optString(key));
                }
            }
            return builder.build().toString();
        }
    }
}
