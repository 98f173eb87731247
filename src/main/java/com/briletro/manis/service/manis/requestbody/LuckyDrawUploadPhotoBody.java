/*
 * Empty request body type with no fields; Gson serializes it as an empty object.
 */
package com.briletro.manis.service.manis.requestbody;

public class LuckyDrawUploadPhotoBody {

}
