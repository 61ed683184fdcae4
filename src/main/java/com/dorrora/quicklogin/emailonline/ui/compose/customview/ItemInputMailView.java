/*
 * Shows one contact as a row inside a recipient input and reports taps on its avatar or text to a
 * single listener. The constructor inflates the row layout into this view, which starts with both
 * action views hidden. Callers register the listener and call setText(Contact). Until setText
 * runs, the stored contact is null, so a tap reports null.
 */
package com.dorrora.quicklogin.emailonline.ui.compose.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.adslib.R;
import com.dorrora.quicklogin.emailonline.data.entity.Contact;
import com.dorrora.quicklogin.emailonline.helpers.MyTextUtils;
import com.dorrora.quicklogin.emailonline.helpers.MyViewUtils;
import com.dorrora.quicklogin.emailonline.helpers.WordBreakTransformationMethod;

public class ItemInputMailView extends RelativeLayout implements View.OnClickListener {

    private final LayoutInflater inflater;
    private ImageView avatarView;
    private TextView contentView;
    private TextView emailView;

    private View rootView;
    private Contact contact;

    private View firstActionView;
    private View secondActionView;

    private ItfInputMailViewListener listener;

    /**
     * Maps true to VISIBLE and false to GONE, so hidden actions also give up their layout space.
     * The one chosen value is passed to the helper together with both action views.
     */
    public void setActionsVisible(boolean visible){
        int visibleInt;
        if(visible)
            visibleInt = View.VISIBLE;
        else
            visibleInt = View.GONE;
        MyViewUtils.l(visibleInt, firstActionView, secondActionView);
    }


    public ItemInputMailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The inflater has to be assigned before initViews runs, because initViews uses it.
        inflater = LayoutInflater.from(context);
        initViews();
    }


    public void initViews() {
        // With attachToRoot set to true, the layout's views become children of this view, and
        // inflate returns this view itself.
        rootView = inflater.inflate(R.layout.item_input_mail_view, this, true);
        avatarView = rootView.findViewById(R.id.imvAvatar);
        contentView = rootView.findViewById(R.id.tv_content);
        contentView.setTransformationMethod(WordBreakTransformationMethod.getInstance());
        emailView = rootView.findViewById(R.id.tvEmail);
        firstActionView = rootView.findViewById(R.id.ll_remove);
        secondActionView = rootView.findViewById(R.id.ll_edit);
        setActionsVisible(false);
        // Only the avatar and the content text are given this view as click listener; the email
        // text and the action views are not.
        avatarView.setOnClickListener(this);
        contentView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(listener != null) {
            listener.onContactClicked(contact);
        }
    }

    /**
     * When the view becomes selected and a listener is set, it reports the contact and clears the
     * selection at once, so selection behaves like a single tap. The nested call passes false and
     * does not recurse further. With no listener, the view stays selected.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if(selected) {
            if(listener != null) {
                listener.onContactClicked(contact);
                setSelected(false);
            }
        }
    }

    /**
     * Stores the contact for later click reports before filling the views. The contact must not be
     * null, because it is dereferenced here.
     */
    public void setText(Contact contact) {
        this.contact = contact;
        setText(contact.getDisplayInfo());
        emailView.setText(contact.email);
    }

    /**
     * When MyTextUtils.d(text) is false, the avatar is passed to the helper together with the
     * text; otherwise the avatar is hidden with GONE.
     */
    private void setText(String text) {
        contentView.setText(text);
        if(!MyTextUtils.d(text))
            MyViewUtils.i(avatarView, text);
        else {
            avatarView.setVisibility(GONE);
        }
    }

    private int size;

    public int getSize() {
        return size;
    }

    /**
     * Returns the display text shown in the content view, not the email.
     */
    public String getText() {
        return contentView.getText().toString();
    }

    public void setItfInputMailViewListener(ItfInputMailViewListener listener) {
        this.listener = listener;
    }

    public interface ItfInputMailViewListener {
        void onContactClicked(Contact contact);
    }

}
