/*
 * Settings entries report their own name and icon through these two methods.
 */
package com.briletro.manis.manager.accountlistmenusettings;

/**
 * An entry of the settings menu: its name and its icon.
 */
public interface AccountListSettings {

    String name();

    int thumbnail();
}
