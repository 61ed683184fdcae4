/*
 * Compound option card that inflates its own layout, binds its title, card and icon views, and
 * shows either values from XML attributes or a Tone passed to setData. The init block inflates and
 * binds first, then loadAttributes reads the attributes and pushes them through the same setters
 * that callers use later. Most setters store their value and touch a view only once that lateinit
 * view is bound. setSelected instead swaps the card's fill and stroke between a blue scheme and a
 * white and grey one.
 */
package com.dorrora.quicklogin.emailonline.ui.ai.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import butterknife.BindView
import butterknife.ButterKnife

import com.google.android.material.card.MaterialCardView
import com.dorrora.quicklogin.emailonline.R
import com.dorrora.quicklogin.emailonline.ui.ai.model.Tone
import com.dorrora.quicklogin.emailonline.utils.buildIconDrawable

class OptionAIView(context: Context, attrs: AttributeSet) :
    RelativeLayout(context, attrs) {

    private var title = ""

    @DrawableRes
    private var imageResId = 0
    /**
     * -0x1 is -1, the ARGB int for opaque white, and it is also the fallback when no color
     * attribute is given.
     */
    private var bgColor = -0x1

    @BindView(R.id.tvTitle)
    lateinit var tvTitle: TextView

    @BindView(R.id.itemOption)
    lateinit var itemOption: MaterialCardView

    @BindView(R.id.img)
    lateinit var img: ImageView

    /**
     * Last Tone passed to setData, null until then, so callers can read back which option this
     * card stands for.
     */
    var tone: Tone? = null

    private fun loadAttributes(attrs: AttributeSet) {
        val a =
            context.obtainStyledAttributes(attrs, R.styleable.OptionAIView, 0, 0)
        try {
            // Styleable indices 2, 1 and 0 are read as title, image resource and background color.
            // A missing title becomes "" and a missing image becomes Int.MIN_VALUE, which
            // setImageResource treats as leave the image alone.
            title = a.getString(2).orEmpty()
            imageResId = a.getResourceId(1, Int.MIN_VALUE)
            bgColor = a.getColor(0, -0x1)
        } finally {
            // Recycled in finally so the typed array is returned even if a read throws, and before
            // the setters run.
            a.recycle()
        }
        setTitle(title)
        setImageResource(imageResId)
        setBgColor(bgColor)
    }

    fun setBgColor(color: Int) {
        this.bgColor = color
        if (::itemOption.isInitialized) {
            itemOption.setCardBackgroundColor(bgColor)
        }
    }

    fun setData(tone: Tone) {
        this.tone = tone
        setTitle(tone.displayName)
        if (::img.isInitialized) {
            // The icon is built from the tone's iconName rather than a resource id, so imageResId
            // keeps its old value.
            val drawable = buildIconDrawable(context, tone.iconName)
            setImageDrawable(drawable)
        }
    }

    fun setImageResource(@DrawableRes resId: Int) {
        imageResId = resId
        if (::img.isInitialized) {
            // Skips the Int.MIN_VALUE sentinel so a card without an image attribute keeps whatever
            // the layout already shows.
            if (imageResId != Int.MIN_VALUE)
                img.setImageResource(imageResId)
        }
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        if (selected) {
            // Selected gives a light blue fill with a blue stroke, and unselected gives a white
            // fill with a grey stroke. Unlike the other setters, this reads itemOption with no
            // isInitialized check.
            itemOption.setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorBlue50))
            itemOption.strokeColor = ContextCompat.getColor(context, R.color.colorBlue500)
        } else {
            itemOption.setCardBackgroundColor(
                ContextCompat.getColor(
                    context,
                    com.google.android.adslib.R.color.white
                )
            )
            itemOption.strokeColor = ContextCompat.getColor(context, R.color.colorGrey200)
        }
        invalidate()
    }

    fun setTitle(title: String) {
        if (::tvTitle.isInitialized) {
            tvTitle.text = title
        }
    }

    fun setTitle(@StringRes resId: Int) {
        setTitle(context.getString(resId))
    }

    private fun setImageDrawable(drawable: Drawable) {
        if (::img.isInitialized) {
            img.setImageDrawable(drawable)
        }
    }

    init {
        // attachToRoot true adds the layout under this RelativeLayout. Binding has to come before
        // loadAttributes so the setters find their views.
        val content = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_ai_option, this, true)
        ButterKnife.bind(this, content)
        loadAttributes(attrs)
    }

    companion object
}
