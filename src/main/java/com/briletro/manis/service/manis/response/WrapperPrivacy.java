package com.briletro.manis.service.manis.response;

/**
 * Response wrapper of the privacy call; only its success flag and message are read.
 */
public class WrapperPrivacy extends ResponseData {
}
