package com.dorrora.quicklogin.emailonline.notification;

import android.content.Intent;
import android.os.Bundle;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrora.quicklogin.emailonline.R;
import com.dorrora.quicklogin.emailonline.data.entity.Email;
import com.dorrora.quicklogin.emailonline.ui.base.BaseActivity;
import com.dorrora.quicklogin.emailonline.ui.main.common.ActionEmailHelper;
import com.dorrora.quicklogin.emailonline.ui.main.common.ActionEvent;
import com.dorrora.quicklogin.emailonline.ui.main.common.ActionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Transparent screen behind a new-mail notification's Read / Spam button: runs the action from
 * EXTRA_KEY_ACTION_EVENT on the email in BUNDLE_KEY_EMAIL, then takes the notification down and
 * closes. A confirmation (spam) shows over whatever was on screen.
 */
public class NotificationActionHandlerActivity extends BaseActivity {

    @BindView(R.id.container)
    ConstraintLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_action_handler);
        // Bound before container is used on the next line.
        ButterKnife.bind(this);
        // A cancelled confirmation reports nothing, so a tap on the empty screen leaves.
        container.setOnClickListener(v -> finish());

        Intent intent = getIntent();
        Email email = intent.getParcelableExtra("BUNDLE_KEY_EMAIL");
        ActionEvent actionEvent = (ActionEvent) intent.getSerializableExtra("EXTRA_KEY_ACTION_EVENT");
        // 0 when the extra is missing, and cancelling then only takes down a notification posted
        // with id 0.
        int notificationId = intent.getIntExtra("EXTRA_KEY_NOTIFICATION_ID", 0);

        // performAction works on a list; here it holds just this one email.
        List<Email> emails = new ArrayList<>();
        emails.add(email);
        ActionEmailHelper.performAction(this, actionEvent, emails, new ActionListener() {
            @Override
            public void onSuccess() {
                // Only a success takes the notification down; after a failure it stays, so the
                // button can be tapped again.
                NotificationManagerCompat.from(NotificationActionHandlerActivity.this).cancel(notificationId);
                finish();
            }

            @Override
            public void onFailure() {
                finish();
            }
        });
    }
}
