package com.minoto.news.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StyleRes;

import com.minoto.news.R;
import com.minoto.news.config.EventType;
import com.minoto.news.helper.NavigationHelper;

import de.greenrobot.event.EventBus;

/**
 * Tells the user that the e-mail is already registered. "Back to login" closes the login and
 * register screens and opens the login with that e-mail filled in; "continue" keeps the register
 * screen.
 */
public class RegisteredDialog extends Dialog {

    public RegisteredDialog(Context context, @StyleRes int themeResId, final String email) {
        super(context, themeResId);
        setContentView(R.layout.dialog_registered);
        ((TextView) findViewById(R.id.tv_email)).setText(email);
        findViewById(R.id.tv_back_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                EventBus.getDefault().post(new EventType(EventType.CLOSE_LOGIN));
                NavigationHelper.getInstance().startLoginActivity(email);
            }
        });
        findViewById(R.id.continued_use).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
