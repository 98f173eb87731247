package com.briletro.manis.service.manis.requestbody;

/**
 * The store part of a lucky draw upload.
 */
public class StoreUploadBody {
}
