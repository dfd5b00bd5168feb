/*
 * Callback that ProtocolBaseDialog calls after Dialog.cancel has finished.
 */
package com.pridavel.game.protocol;

/** Told when a ProtocolBaseDialog is cancelled. */
public interface ICloseDlgListener {
    void onCloseDlg();
}
