/*
 * Row view showing an email address, a mail icon and a logged-in marker, inflated from XML with
 * starting values from styled attributes. The constructor reads the attributes and inflates the
 * child layout; until onFinishInflate finds the child views, the setters only store values, and
 * after that they update the views directly. When logged, the mail icon is hidden and the marker
 * shown.
 */
package com.dorrora.quicklogin.emailonline.ui.signin.signin_new

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.dorrora.quicklogin.emailonline.R

class ItemMailLogInView : RelativeLayout {

    lateinit var tvAccount: TextView
    lateinit var ivMail: ImageView
    lateinit var ivLogged: ImageView

    var email: String = ""
    set(value) {
        field = value
        // The constructor calls this setter before the children are looked up, so then the value
        // is only stored.
        if (::tvAccount.isInitialized) {
            tvAccount.text = value
        }
    }
    var logged: Boolean = false
    set(value) {
        field = value
        if (::ivMail.isInitialized && ::ivLogged.isInitialized) {
            ivMail.visibility = if (value) View.INVISIBLE else View.VISIBLE
            ivLogged.visibility = if (value) View.VISIBLE else View.GONE
        }
    }
    var icon: Drawable? = null
    set(value) {
        field = value
        if (::ivMail.isInitialized) {
            ivMail.setImageDrawable(value)
        }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initAttributes(context,attrs)
    }

    fun initAttributes(context: Context, attrs: AttributeSet) {
        // Index 0 gives the email, 1 the icon and 2 the logged flag; absent values fall back to
        // empty text, null and false.
        val ta = context.obtainStyledAttributes(attrs,R.styleable.J0,0,0)
        try{
            email = ta.getString(0) ?:""
            logged = ta.getBoolean(2,false)
            icon = ta.getDrawable(1)
        }finally {
            ta.recycle()
        }

        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.item_mail_log_in_view, this)
    }


    override fun onFinishInflate() {
        super.onFinishInflate()
        tvAccount = findViewById(R.id.tv_account)
        ivMail = findViewById(R.id.iv_mail)
        ivLogged = findViewById(R.id.iv_logged)
        // Applies the values the constructor's setters stored onto the views just found.
        tvAccount.text = email
        if (logged) {
            ivMail.visibility = View.INVISIBLE
            ivLogged.visibility = View.VISIBLE
        } else {
            ivMail.visibility = View.VISIBLE
            ivLogged.visibility = View.INVISIBLE
        }
        ivMail.setImageDrawable(icon)
    }
}
