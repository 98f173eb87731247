package com.briletro.manis.service.manis.response;

/**
 * Adds no fields, so parsing reads only what ResponseData maps.
 */
public class WrapperPin extends ResponseData {
}
