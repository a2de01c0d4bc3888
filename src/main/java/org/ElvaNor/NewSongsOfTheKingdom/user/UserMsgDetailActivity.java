/*
 * Full-screen view of one user message. start puts the message in the intent as a Parcelable
 * extra, and onCreate binds the views before showMessage reads it back. showMessage fills in
 * title, content and date and sets the message's status to 1 through UserMessageManager. The
 * action view opens a confirm dialog whose positive button calls deleteMessage. That method
 * records the id with SyncAllowanceManager, deletes the message and closes the screen.
 */
package org.ElvaNor.NewSongsOfTheKingdom.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.dialog.ProgressDialogBuilder;

import app.message.SyncAllowanceManager;
import app.message.UserMessageManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.ElvaNor.NewSongsOfTheKingdom.Base.ToolbarBaseActivity;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.entity.UserMessage;

import skin.support.theme.ThemeUtils;

public class UserMsgDetailActivity extends ToolbarBaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.content)
    ConstraintLayout mainContent;

    private UserMessage currentMessage;

    public static void start(Context context, UserMessage message) {
        Intent intent = new Intent(context, UserMsgDetailActivity.class);
        intent.putExtra("EXTRA_MSG", message);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492914);
        // Binding has to come after setContentView, because the views are looked up in the layout
        // just set.
        ButterKnife.bind(this);
        setupToolbar(this);

        showMessage();
    }

    private void showMessage() {
        mainContent.setBackground(ThemeUtils.getDrawable(2131165274));
        // The extra is read under the same key that start writes; if it is absent, currentMessage
        // is null and the next line throws.
        currentMessage = getIntent().getParcelableExtra("EXTRA_MSG");
        tvTitle.setText(currentMessage.getTitle());
        tvContent.setText(currentMessage.getMessage());
        tvDate.setText(currentMessage.getTime());

        // Status 0 is what the list adapter shows as unread, so this call moves the message out of
        // that state.
        UserMessageManager.getInstance().updateStatus(currentMessage.getId(),1);
    }

    @OnClick(R.id.action)
    public void onViewClicked() {
        new ProgressDialogBuilder(this)
                .setMessage(getString(2131820884))
                .setPositiveButton(2131820577, (dialog, which) -> {
                    deleteMessage(dialog, which);
                })
                .setNegativeButton(2131820573, null)
                .create()
                .show();
    }

    /**
     * Runs only from the dialog's positive button. The id goes on the allow list first, then the
     * message is deleted, then finish returns to the previous screen.
     */
    private void deleteMessage(DialogInterface dialog, int which) {
        // add this id to allow list
        SyncAllowanceManager.getInstance().addAllowedId(currentMessage.getId());
        // delete the message
        UserMessageManager.getInstance().deleteMessage(currentMessage.getId());

        finish();
    }

    @Override
    public int getTitleRes() {
        return 2131820883;
    }
}
