package com.dorrora.quicklogin.emailonline.ui.main.common;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;

import com.dorrora.quicklogin.emailonline.R;
import com.dorrora.quicklogin.emailonline.data.entity.Email;

/**
 * Action bar of the list's selection mode: its buttons become ActionEvents for the listener (the
 * list fragment), which also hears when the mode is ready and when it ends.
 */
public class MainActionModeCallback implements ActionMode.Callback {

    public interface ActionModeListener {
        void onActionEvent(ActionEvent event);

        void onModePrepared();

        void onModeDestroyed();
    }

    /**
     * The first selected email; its folder decides the spam button, as in the detail menu.
     */
    private final Email email;
    private ActionModeListener listener;

    /**
     * The email must not be null, because onCreateActionMode reads its folder.
     */
    public MainActionModeCallback(Email email, ActionModeListener listener) {
        this.email = email;
        this.listener = listener;
    }

    public void setListener(ActionModeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.menu_main_action_mode, menu);
        // Sent and outbox mails can't be reported; a mail already in spam is taken out of it.
        if (email.isOutbox() || email.isSent()) {
            menu.removeItem(R.id.action_spam);
        } else {
            menu.findItem(R.id.action_spam).setTitle(email.isSpam() ? R.string.not_spam : R.string.spam);
        }
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        if (listener != null) listener.onModePrepared();
        // This is called on every invalidate as well as at start. It returns false because the
        // menu itself is left unchanged here.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        ActionEvent event;
        int id = item.getItemId();
        if (id == R.id.action_read) {
            event = ActionEvent.READ;
        } else if (id == R.id.action_flag) {
            event = ActionEvent.FLAGGED;
        } else if (id == R.id.action_move) {
            event = ActionEvent.MOVE;
        } else if (id == R.id.action_spam) {
            event = ActionEvent.SPAM;
        } else if (id == R.id.action_delete) {
            event = ActionEvent.DELETE;
        } else {
            // Unknown items are left for other handlers.
            return false;
        }
        // The mode stays open here; ending it is up to the listener.
        if (listener != null) listener.onActionEvent(event);
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        if (listener != null) listener.onModeDestroyed();
    }
}
