package com.briletro.manis.service.manis.responsev2.wrapper;

/**
 * v2 response of the mission list; only its meta and status are read.
 */
public class WrapperMissions extends ResponseWrapper {
}
