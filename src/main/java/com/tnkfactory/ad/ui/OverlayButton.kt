/*
 * A floating button that restores its saved spot, follows a drag inside its parent's margins, and
 * fades a background in while pressed and out after release. onTouch sets the shared press flag
 * and posts to hd, which steps the alpha until it reaches the end. Dropping the button near the
 * delete target hides it; otherwise the spot is saved to AppPrefs. setDeleteTargetView must run
 * before any touch, because the three lateinit views are used there.
 */
package com.tnkfactory.ad.ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import prefs.AppPrefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.sqrt

class OverlayButton : View, View.OnTouchListener {

    private var downX = 0f
    private var downY = 0f
    private var offsetX = 0f
    private var offsetY = 0f
    private lateinit var deleteTargetView: View
    private lateinit var deleteTargetOverView: View
    private lateinit var background: View
    private var targetX = 0f
    private var targetY = 0f
    var press = false

    constructor(context: Context) : super(context) {
        restorePosition()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        restorePosition()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        restorePosition()
    }

    private fun restorePosition() {
        setOnTouchListener(this)
        // Waits 200 ms on the main thread, then applies the saved spot. A point with either
        // coordinate at 0, such as (0, 120), is ignored.
        GlobalScope.launch(Dispatchers.Main) {
            delay(200)
            val pos = AppPrefs.getHoverBtnPosition(context)
            if (pos.x != 0f && pos.y != 0f) {
                x = pos.x
                y = pos.y
            }
        }
    }

    fun calculateDistanceBetweenPoints(x1: Double, y1: Double, x2: Double, y2: Double): Double {
        val lengthX = x2 - x1
        val lengthY = y2 - y1
        return sqrt(lengthX * lengthX + lengthY * lengthY)
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        try {
            val layoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    press = true
                    sendHd()
                    downX = event.rawX
                    downY = event.rawY
                    // Keeps the gap between the view and the raw touch point so the view moves
                    // exactly as far as the finger. It also records the delete target's spot for
                    // the proximity check.
                    offsetX = v.x - downX
                    offsetY = v.y - downY
                    targetX = deleteTargetView.x
                    targetY = deleteTargetView.y
                    return true
                }

                MotionEvent.ACTION_MOVE -> {
                    val w = v.width
                    val h = v.height

                    val parentView = v.parent as View
                    val parentWidth = parentView.width
                    val parentHeight = parentView.height
                    val moveX = event.rawX + offsetX
                    val newX = moveX.coerceAtLeast(layoutParams.leftMargin.toFloat())
                        .coerceAtMost((parentWidth - w - layoutParams.rightMargin).toFloat())
                    val moveY = event.rawY + offsetY
                    // The top bound adds 100 px to the top margin, so with topMargin 20 the button
                    // can go no higher than y = 120.
                    val newY = moveY.coerceAtLeast(layoutParams.topMargin.toFloat() + 100)
                        .coerceAtMost((parentHeight - h - layoutParams.bottomMargin).toFloat())

                    v.animate()
                        .x(newX)
                        .y(newY)
                        .setDuration(0)
                        .start()

                    // For (100,100) against a target at (220,260), the distance is exactly 200, so
                    // the over view stays hidden.
                    if (calculateDistanceBetweenPoints(newX.toDouble(), newY.toDouble(), targetX.toDouble(), targetY.toDouble()) < 200.0) {
                        deleteTargetOverView.visibility = VISIBLE
                    } else {
                        deleteTargetOverView.visibility = INVISIBLE
                    }

                    return true
                }

                MotionEvent.ACTION_UP -> {
                    press = false
                    sendHd()
                    val upX = event.rawX
                    val upY = event.rawY

                    val deltaX = upX - downX
                    val deltaY = upY - downY

                    // A release within 10 px of the down point on both axes counts as a click and
                    // returns performClick's result.
                    return if (abs(deltaX) < 10.0f && abs(deltaY) < 10.0f) { //CLICK
                        performClick()
                    } else { // SCROLL
                        if (deleteTargetOverView.visibility == VISIBLE) {
                            visibility = GONE
                        } else {
                            // save position
                            AppPrefs.setHoverBtnPosition(context, v.x, v.y)
                        }
                        true
                    }
                }

                MotionEvent.ACTION_CANCEL -> {
                    press = false
                    sendHd()
                    deleteTargetOverView.visibility = INVISIBLE
                    AppPrefs.setHoverBtnPosition(context, v.x, v.y)
                }

                else -> {
                }
            }
        } catch (ex: Exception) {
            // An exception, such as non-margin layout params or an unset lateinit view, hands the
            // event to the superclass.
            return super.onTouchEvent(event)
        }
        return super.onTouchEvent(event)
    }

    /**
     * Each message moves the alpha by 0.1 and posts another, so a full fade takes about ten 50 ms
     * steps. When not pressed and the alpha reaches 0, the background is set to GONE.
     */
    val hd = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (press) {
                background.visibility = VISIBLE
                if (background.alpha < 1f) {
                    background.alpha = (background.alpha + 0.1f)
                    sendHd()
                }
            } else {
                if (background.alpha > 0f) {
                    background.alpha = (background.alpha - 0.1f)
                    sendHd()
                } else {
                    background.visibility = GONE
                }
            }
        }
    }

    fun sendHd() {
        hd.sendEmptyMessageDelayed(0, 50)
    }

    fun setDeleteTargetView(targetView: View, targetOverView: View, background: View) {
        this.deleteTargetView = targetView
        this.deleteTargetOverView = targetOverView
        this.background = background
    }
}
