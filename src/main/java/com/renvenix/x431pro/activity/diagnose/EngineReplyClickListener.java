/*
 * The command type and payload are fixed when the listener is made, so each button of a box can
 * carry its own reply. A click sends them unchanged, whatever button index Android passes.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.DialogInterface;

import com.renvenix.x431pro.activity.diagnose.command.DiagnoseCommander;

/**
 * A button of an engine message box: sends the engine its answer.
 */
final class EngineReplyClickListener implements DialogInterface.OnClickListener {
    final DiagnoseCommander commander;
    final String type;
    final byte[] reply;

    EngineReplyClickListener(DiagnoseCommander commander, String type, byte[] reply) {
        this.commander = commander;
        this.type = type;
        this.reply = reply;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        commander.sendByteCommand(type, reply);
    }
}
