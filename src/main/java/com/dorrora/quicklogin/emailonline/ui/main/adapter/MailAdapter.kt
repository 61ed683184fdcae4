/*
 * Shows mails as list rows and reports row gestures to a single OnActionListener. The emails
 * setter replaces the whole list and drops the loading row, while showLoadingMore and
 * hideLoadingMore add or remove one extra row after the last mail. In each row, SwipeTouchListener
 * drags the content left over its action buttons, and on release settle snaps it open or shut. The
 * open row is tracked by mail id in openEmailId, which bind, row taps and closeAllItems all read.
 * Subclasses can supply their own row holder through createViewHolder.
 */
package com.dorrora.quicklogin.emailonline.ui.main.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dorrora.quicklogin.emailonline.R
import com.dorrora.quicklogin.emailonline.data.entity.Email
import com.dorrora.quicklogin.emailonline.helpers.MyViewUtils
import com.dorrora.quicklogin.emailonline.helpers.Utils
import com.dorrora.quicklogin.emailonline.ui.main.common.ActionEvent
import kotlin.math.abs

/**
 * Rows of the mail list. Tapping a row opens the mail (while some mails are selected it selects
 * instead); a long press or a tap on the avatar selects it. A row swiped to the left shows its
 * actions (read, delete), one row at a time. While the next page loads a loading row closes the
 * list.
 */
open class MailAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The callbacks receive adapter positions, which only hold against the emails list of that
     * moment.
     */
    interface OnActionListener {
        fun onItemSelected(position: Int)

        /**
         * Opens the mail.
         */
        fun onItemLongClick(email: Email, position: Int)

        /**
         * An action from the swiped row.
         */
        fun onEmailAction(event: ActionEvent, email: Email)
    }

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * While no listener is set, taps, selections and row actions do nothing.
     */
    var onActionListener: OnActionListener? = null

    var emails: List<Email> = ArrayList()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            // A new list also removes any loading row, because getItemCount reads loadingMore.
            field = value
            loadingMore = false
            notifyDataSetChanged()
        }

    /**
     * swipeEnabled is checked only when a drag starts, so turning it off leaves a row that is
     * already open as it is.
     */
    private var swipeEnabled = true
    private var loadMoreEnabled = true
    private var loadingMore = false

    /**
     * The row showing its actions, kept by mail id so it survives rebinding.
     */
    private var openEmailId: String? = null

    /**
     * For example, 20 mails while loading gives 21 rows, and the last one is the loading row.
     */
    override fun getItemCount(): Int = emails.size + if (loadingMore) 1 else 0

    /**
     * Only the index just past the mails can be the loading row, and that row exists only while
     * loadingMore is true.
     */
    override fun getItemViewType(position: Int): Int =
        if (position == emails.size) TYPE_LOADING else TYPE_MAIL

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_LOADING) {
            // The loading row is never bound, so a bare holder is enough.
            return object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_loading_more, parent, false)) {}
        }
        // Goes through createViewHolder so a subclass can supply its own holder.
        return createViewHolder(inflater.inflate(R.layout.item_mail, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Loading rows are not MailViewHolders, so they are skipped.
        if (holder is MailViewHolder) holder.bind(position)
    }

    open fun createViewHolder(itemView: View): MailViewHolder {
        return MailViewHolder(itemView)
    }

    fun setSwipeEnabled(enabled: Boolean) {
        swipeEnabled = enabled
    }

    fun setLoadMoreEnabled(enabled: Boolean) {
        loadMoreEnabled = enabled
        // Disabling also removes a loading row that is already showing.
        if (!enabled) hideLoadingMore()
    }

    fun showLoadingMore() {
        // Posted: this is asked from a scroll callback, where the list must not change.
        mainHandler.post {
            // The check runs again when the posted block executes, so a quick second call, or a
            // disable in between, inserts no second row.
            if (loadMoreEnabled && !loadingMore) {
                loadingMore = true
                notifyItemInserted(emails.size)
            }
        }
    }

    fun hideLoadingMore() {
        // With no loading row this returns at once, so no removal is reported for a row that is
        // not there.
        if (!loadingMore) return
        loadingMore = false
        notifyItemRemoved(emails.size)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun closeAllItems() {
        // Rebinding every row is what snaps the open row shut, because bind positions each row
        // from openEmailId.
        if (openEmailId == null) return
        openEmailId = null
        notifyDataSetChanged()
    }

    /**
     * Clears the open row first; the emails setter then reports the change and drops the loading
     * row.
     */
    fun reset() {
        openEmailId = null
        emails = ArrayList()
    }

    open inner class MailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layoutContent: View = itemView.findViewById(R.id.layoutContent)
        val layoutActions: View = itemView.findViewById(R.id.layoutActions)
        val imgAvatar: ImageView = itemView.findViewById(R.id.imgAvatar)
        val ivUnread: ImageView = itemView.findViewById(R.id.ivUnread)
        val imgStar: ImageView = itemView.findViewById(R.id.imgStar)
        val imgAttachment: ImageView = itemView.findViewById(R.id.imgAttachment)
        val tvSender: TextView = itemView.findViewById(R.id.tvSender)
        val tvDate: TextView = itemView.findViewById(R.id.tvDate)
        val tvSubject: TextView = itemView.findViewById(R.id.tvSubject)
        val tvSnippet: TextView = itemView.findViewById(R.id.tvSnippet)

        lateinit var mail: Email

        /**
         * The touch listener returns false unless a drag is running, so the click and long-click
         * listeners on the content still fire.
         */
        init {
            layoutContent.setOnClickListener { onRowClick() }
            layoutContent.setOnLongClickListener {
                selectRow()
                true
            }
            imgAvatar.setOnClickListener { selectRow() }
            layoutContent.setOnTouchListener(SwipeTouchListener())
            itemView.findViewById<View>(R.id.btnSwipeRead).setOnClickListener { onSwipeAction(ActionEvent.READ) }
            itemView.findViewById<View>(R.id.btnSwipeDelete).setOnClickListener { onSwipeAction(ActionEvent.DELETE) }
        }

        open fun bind(position: Int) {
            // Storing the mail here keeps the click and swipe callbacks acting on the mail this
            // row last showed.
            mail = emails[position]
            // An empty sender name falls back to the address, and the letter avatar is drawn from
            // the same text.
            val sender = if (TextUtils.isEmpty(mail.fromName)) mail.fromAddress else mail.fromName
            tvSender.text = sender
            MyViewUtils.setLetterAvatar(imgAvatar, sender)
            // An empty subject shows the no_subject string instead.
            tvSubject.text = if (TextUtils.isEmpty(mail.subject)) itemView.context.getString(R.string.no_subject) else mail.subject
            tvSnippet.text = mail.snippet
            tvDate.text = Utils.formatDate(itemView.context, mail.dateLong)
            // Icons change their picture, never their visibility, so a subclass may hide them for
            // good.
            if (mail.isUnRead) ivUnread.setImageResource(R.drawable.ic_unread_dot) else ivUnread.setImageDrawable(null)
            if (mail.isFlagged) imgStar.setImageResource(R.drawable.ic_flagged) else imgStar.setImageDrawable(null)
            if (mail.isContainAttachment) imgAttachment.setImageResource(R.drawable.thumbnail_gen) else imgAttachment.setImageDrawable(null)
            val style = if (mail.isUnRead) android.graphics.Typeface.BOLD else android.graphics.Typeface.NORMAL
            tvSender.setTypeface(null, style)
            tvSubject.setTypeface(null, style)
            val background = if (mail.isSelected) R.color.item_selected else R.color.white
            layoutContent.setBackgroundColor(ContextCompat.getColor(itemView.context, background))

            // A recycled holder may still be animating from another mail, so that animation is
            // cancelled before the offset is set.
            layoutContent.animate().cancel()
            // Only the row whose id equals openEmailId stays shifted left by the actions width;
            // every other bound row sits at 0.
            layoutContent.translationX = if (mail.emailId == openEmailId) -layoutActions.width.toFloat() else 0f
        }

        private fun onRowClick() {
            // NO_POSITION means the row is being removed or not yet laid out, so the tap is
            // ignored.
            val position = bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) return
            // A tap on a row showing its actions only closes them.
            if (openEmailId != null) {
                closeAllItems()
                return
            }
            // While any mail is selected, a tap goes to onItemSelected; otherwise it goes to
            // onItemLongClick with the bound mail.
            if (emails.any { it.isSelected }) onActionListener?.onItemSelected(position)
            else onActionListener?.onItemLongClick(mail, position)
        }

        private fun selectRow() {
            val position = bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) return
            onActionListener?.onItemSelected(position)
        }

        private fun onSwipeAction(event: ActionEvent) {
            // The row closes before the action is reported, so it does not stay open over a mail
            // the action changes.
            closeAllItems()
            onActionListener?.onEmailAction(event, mail)
        }

        private fun settle(open: Boolean) {
            // Kept before openEmailId is overwritten, so the row that was open before can be
            // redrawn.
            val previous = openEmailId
            openEmailId = if (open) mail.emailId else null
            // The 150 ms animation moves the content from wherever the finger let go to either
            // fully open or fully shut.
            layoutContent.animate().translationX(if (open) -layoutActions.width.toFloat() else 0f).setDuration(150).start()
            // Opening a row closes the one that was open.
            if (open && previous != null && previous != mail.emailId) {
                // The old row is found by mail id rather than by position, so it is still found
                // after the list changes; if that mail is gone, nothing is redrawn.
                val previousPosition = emails.indexOfFirst { it.emailId == previous }
                // notifyItemChanged rebinds that row, and bind then puts it back at 0 because its
                // id no longer matches.
                if (previousPosition >= 0) notifyItemChanged(previousPosition)
            }
        }

        /**
         * Drags the row sideways once the finger moves more across than down; taps and long
         * presses are left to the row's own listeners.
         */
        private inner class SwipeTouchListener : View.OnTouchListener {
            /**
             * The platform's minimum movement before a touch counts as a drag rather than a tap.
             */
            private val touchSlop = ViewConfiguration.get(itemView.context).scaledTouchSlop
            private var downX = 0f
            private var downY = 0f
            private var startTranslation = 0f
            private var dragging = false

            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        // Raw screen coordinates stay steady while the view itself is being
                        // translated under the finger.
                        downX = event.rawX
                        downY = event.rawY
                        // Starting from the current offset lets an open row be dragged back toward
                        // shut.
                        startTranslation = v.translationX
                        dragging = false
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val dx = event.rawX - downX
                        // A drag starts only once the horizontal move exceeds both the slop and
                        // the vertical move. With a slop of 16, dx -20 and dy 5 starts a drag,
                        // while dx -20 and dy 30 is left to the list's scrolling.
                        if (!dragging && swipeEnabled && abs(dx) > touchSlop && abs(dx) > abs(event.rawY - downY)) {
                            dragging = true
                            // From here on, the list cannot take the gesture for scrolling, and
                            // the pending long press and the pressed look are cancelled.
                            v.parent.requestDisallowInterceptTouchEvent(true)
                            v.cancelLongPress()
                            v.isPressed = false
                        }
                        if (dragging) {
                            // The offset is clamped between minus the actions width and 0, so the
                            // row slides left only as far as its buttons reach.
                            v.translationX = (startTranslation + dx).coerceIn(-layoutActions.width.toFloat(), 0f)
                            return true
                        }
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        if (dragging) {
                            dragging = false
                            // A row released past half the actions width opens, and otherwise it
                            // closes: with 200 px of actions, -120 opens the row and -80 closes
                            // it.
                            settle(v.translationX < -layoutActions.width / 2f)
                            return true
                        }
                    }
                }
                // Unhandled events fall through, so the view's own click and long-press handling
                // still runs.
                return false
            }
        }
    }

    companion object {
        /**
         * Only TYPE_LOADING is ever tested for; every other position gets TYPE_MAIL.
         */
        private const val TYPE_MAIL = 0
        private const val TYPE_LOADING = 1
    }
}
