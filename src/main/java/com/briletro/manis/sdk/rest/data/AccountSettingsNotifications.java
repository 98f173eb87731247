/*
 * Shapes the notification-settings read, whose request sends only the coordinate and an empty
 * body.
 */
package com.briletro.manis.sdk.rest.data;

import com.briletro.manis.sdk.entities.Coordinate;
import com.briletro.manis.sdk.entities.NotificationItem;

import java.util.ArrayList;

public class AccountSettingsNotifications {

    public static class RequestBody {

    }

    public static class Request extends BaseRequest<BaseHeaderRequest, RequestBody> {
        public Request(double lat, double lon) {
            this.header = new BaseHeaderRequest(new Coordinate(lat, lon));
            this.body = new RequestBody();
        }
    }

    /**
     * Because this type is itself a list, it matches a reply whose top level is a JSON array of
     * NotificationItem objects.
     */
    public static class Response extends ArrayList<NotificationItem> {

    }
}
