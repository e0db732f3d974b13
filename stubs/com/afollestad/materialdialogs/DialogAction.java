/*
 * Stand-in for the material-dialogs library (not served by the registries): the buttons of a
 * MaterialDialog, as the library names them.
 */
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE, NEGATIVE
}
