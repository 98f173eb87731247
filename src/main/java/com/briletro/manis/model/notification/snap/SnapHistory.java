/*
 * Fields are set only by the constructor and have no setters, so a notification's values never
 * change once it is built.
 */
package com.briletro.manis.model.notification.snap;

/**
 * A snap notification from a push: the snap id, the message, the link it opens and the snap status.
 */
public class SnapHistory {

    /**
     * The snap id is a long, and the status is kept as the text given, with no parsing.
     */
    private long id;
    private String message;
    private String uri;
    private String status;

    public SnapHistory(long id, String message, String uri, String status) {
        this.id = id;
        this.message = message;
        this.uri = uri;
        this.status = status;
    }

    public long getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getUri() {
        return uri;
    }

    public String getStatus() {
        return status;
    }
}
