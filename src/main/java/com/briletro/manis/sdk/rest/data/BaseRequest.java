/*
 * Generic header-plus-body pair; both public fields stay null until a subclass constructor assigns
 * them.
 */
package com.briletro.manis.sdk.rest.data;

public class BaseRequest <H extends BaseHeaderRequest, B>{
    public H header;
    public B body;
}
