package com.briletro.manis.root;

/**
 * Contract of the presenters behind the newer views.
 */
public interface IBaseViewPresenter {
}
