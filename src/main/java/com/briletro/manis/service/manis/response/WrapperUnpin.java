/*
 * Response type that adds no fields to ResponseData, so parsing fills only the inherited members.
 */
package com.briletro.manis.service.manis.response;

public class WrapperUnpin extends ResponseData {
    public WrapperUnpin() {
        super();
    }
}
