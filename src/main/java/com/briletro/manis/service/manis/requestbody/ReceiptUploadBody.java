package com.briletro.manis.service.manis.requestbody;

/**
 * The receipt part of a lucky draw upload.
 */
public class ReceiptUploadBody {
}
