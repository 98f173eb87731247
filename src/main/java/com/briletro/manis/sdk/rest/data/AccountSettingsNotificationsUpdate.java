/*
 * Shapes the notification-settings update, whose reply is the same kind of NotificationItem list
 * that the read returns.
 */
package com.briletro.manis.sdk.rest.data;

import com.briletro.manis.sdk.entities.Coordinate;
import com.briletro.manis.sdk.entities.NotificationItem;

import java.util.ArrayList;
import java.util.HashMap;

public class AccountSettingsNotificationsUpdate {

    /**
     * The Request constructor leaves this map empty, so callers fill it through
     * request.body.put(name, value). Being a map, it is written as a JSON object of names to
     * integers, and as {} if nothing was put.
     */
    public static class RequestBody extends HashMap<String, Integer> {
    }

    public static class Request extends BaseRequest<BaseHeaderRequest, RequestBody> {
        public Request(double lat, double lon) {
            this.header = new BaseHeaderRequest(new Coordinate(lat, lon));
            this.body = new RequestBody();
        }
    }

    public static class Response extends ArrayList<NotificationItem> {
    }
}
