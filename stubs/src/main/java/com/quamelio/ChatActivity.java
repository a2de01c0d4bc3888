// Stand-in for the live-chat SDK's ChatActivity (com.quamelio, not served): a plain screen telling that live chat is not available here.
package com.quamelio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class ChatActivity extends Activity {
    public static final Launcher launcher = new Launcher();

    public static class Launcher {
        public void launch(Context context) {
            start(context);
        }

        public void start(Context context) {
            Intent intent = new Intent(context, ChatActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(ChatService.serviceController.isEnabled()
                ? "Live chat is not available." : "Live chat is turned off.");
        setContentView(text);
    }
}
