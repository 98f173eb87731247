package com.briletro.manis.service.manis.response;

/**
 * Response wrapper of the notifications call; only its success flag and message are read.
 */
public class WrapperNotifications extends ResponseData {
}
