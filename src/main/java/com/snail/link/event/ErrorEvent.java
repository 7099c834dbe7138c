/*
 * Event carrying an int tag and an untyped payload. AppActivity.errorEvent acts only on an event
 * tagged NET_ERROR whose payload is an ErrorResponse.
 */
package com.snail.link.event;

public class ErrorEvent {
    private int    messageTag;
    private Object messageData;


    /**
     * Leaves the tag at 0 and the payload at null.
     */
    public ErrorEvent() {
    }

    public ErrorEvent(int messageTag) {
        this.messageTag = messageTag;
    }

    public static ErrorEvent make() {
        return new ErrorEvent();
    }

    public static ErrorEvent make(int messageTag) {
        return new ErrorEvent(messageTag);
    }

    public int getMessageTag() {
        return messageTag;
    }

    public void setMessageTag(int messageTag) {
        this.messageTag = messageTag;
    }

    public Object getMessageData() {
        return messageData;
    }

    /**
     * Returns this, so make(tag).setMessageData(x) can build an event in one expression.
     */
    public ErrorEvent setMessageData(Object messageData) {
        this.messageData = messageData;
        return this;
    }
}
