/*
 * Carries one integer language type in a public field, set when the event is built.
 */
package com.norleren.castle.kidcastle.languagelib;

@SuppressWarnings("WeakerAccess")
public class OnChangeLanguageEvent {
    public int languageType;

    public OnChangeLanguageEvent(int languageType) {
        this.languageType = languageType;
    }
}
