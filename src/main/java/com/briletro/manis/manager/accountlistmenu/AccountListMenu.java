/*
 * Each entry supplies its own name and icon through these two methods.
 */
package com.briletro.manis.manager.accountlistmenu;

/**
 * An entry of the account menu: its name and its icon.
 */
public interface AccountListMenu {

    String name();

    int thumbnail();
}
