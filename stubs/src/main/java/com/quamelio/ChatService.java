// Stand-in for the live-chat SDK's ChatService (com.quamelio, not served): keeps the enabled and online status the app sets; connects to no chat server.
package com.quamelio;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ChatService extends Service {
    public static final Controller serviceController = new Controller();

    public static class Controller {
        private boolean enabled = true;
        private boolean status;

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }

        public boolean getStatus() {
            return status;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
