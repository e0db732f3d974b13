/*
 * Calls SocketSession.connect with the session's stored host and port on a new thread, keeping the
 * caller free while connecting.
 */
package com.renvenix.socket;

import com.renvenix.socket.util.SocketLog;

final class SessionConnectThread extends Thread {
    final SocketSession owner;

    SessionConnectThread(SocketSession session) {
        this.owner = session;
    }

    @Override
    public final void run() {
        super.run();

        try {

            // 根据所得到的主机，建立socket连接
            this.owner.connect(this.owner.host, this.owner.port);

        } catch (Exception e) {
            // Errors are only logged; this thread reports nothing else to the session.
            SocketLog.error(this.owner.tag, "connect error:" + e.toString());
            e.printStackTrace();
        }
    }
}
