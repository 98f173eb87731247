/*
 * Adds nothing to ResponseData; a reply is read only into the inherited members, not
 * ResponseWrapper's.
 */
package com.briletro.manis.service.manis.responsev2.wrapper.auth;

import com.briletro.manis.service.manis.response.ResponseData;

public class WrapperLoginGmail extends ResponseData {
    public WrapperLoginGmail() {
        super();
    }
}
