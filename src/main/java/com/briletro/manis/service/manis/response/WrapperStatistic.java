package com.briletro.manis.service.manis.response;

/**
 * Gson holder for the snap statistics.
 */
public class WrapperStatistic {
}
