/*
 * Turns handler messages into SocketSession actions: 8194 starts the heartbeat timer, 8195 and
 * 8196 are passed on as events 12296 and 12297, and 8197 sets the shared SocketState flags before
 * passing on 12299.
 */
package com.renvenix.socket;

import android.os.Handler;
import android.os.Message;

import com.renvenix.socket.util.SocketLog;
import com.renvenix.socket.util.SocketState;

final class SessionMessageHandler extends Handler {

    final SocketSession owner;

    SessionMessageHandler(SocketSession session) {
        this.owner = session;
    }

    @Override
    public final void handleMessage(final Message message) {

        switch (message.what) {

            case 8194:

                this.owner.heartbeatTimer.start();

                break;

            case 8195: {

                this.owner.notifyEvent(12296);
                break;
            }
            case 8196: {
                SocketLog.debug(this.owner.tag, "配对失败");
                this.owner.notifyEvent(12297);
                break;
            }
            case 8197: {
                // 设置连接标志位
                SocketState.state = 1;
                SocketState.ready = false;

                this.owner.notifyEvent(12299);
                break;
            }
            default:
                break;

        }
    }
}
