package com.briletro.manis.service.manis.responsev2.meta;

/**
 * Gson holder for the "pagination" part of "meta".
 */
public class Pagination {
}
