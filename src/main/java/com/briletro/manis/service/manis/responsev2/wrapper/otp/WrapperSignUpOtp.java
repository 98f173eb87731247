/*
 * Response type with no fields of its own, based on ResponseData rather than ResponseWrapper.
 */
package com.briletro.manis.service.manis.responsev2.wrapper.otp;

import com.briletro.manis.service.manis.response.ResponseData;

public class WrapperSignUpOtp extends ResponseData {
    public WrapperSignUpOtp() {
        super();
    }
}
