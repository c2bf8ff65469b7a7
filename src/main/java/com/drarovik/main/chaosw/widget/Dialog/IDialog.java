/*
 * Lets holders close a dialog without knowing its concrete type.
 */
package com.drarovik.main.chaosw.widget.Dialog;

public interface IDialog {
    void dismiss();
}
