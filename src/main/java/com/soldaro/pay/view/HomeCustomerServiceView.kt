/*
 * Makes a floating image button that the user drags around the screen and that springs to the
 * nearer side edge when released. init waits for a posted run to measure the screen limits and
 * fade the button in. onTouchEvent moves the view with layout() while clamping it between those
 * limits, then animates it to an edge through translation. onLayout reapplies the drag or snap
 * position whenever the parent lays out again. A drag does not count as a click, because super
 * receives a cancel event instead of the release.
 */
package com.soldaro.pay.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView

import com.valsalix.sports.util.DensityUtil
import com.valsalix.sports.util.ScreenUtils

/**
 * Description:首页客服悬浮球
 */
class HomeCustomerServiceView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) :
        ImageView(context, attrs, defStyle) {
    /**
     * Last frame of the edge-snap animation, used by onLayout to keep the snapped position.
     */
    private var lastRect: Rect? = null
    /**
     * Despite its name, true means the current gesture is a drag, and it is reset only on
     * ACTION_DOWN.
     */
    private var isOncLick = false

    /**
     * View-local touch coordinates at ACTION_DOWN.
     */
    var downX = 0
    var downY = 0
    /**
     * Vertical limits in screen pixels: the button's centre may not go above maxTopHeight and its
     * bottom edge may not go below maxBottomHeight.
     */
    private var maxTopHeight = 0
    private var maxBottomHeight = 0
    private var screenWidth = 0
    private lateinit var moveRect: Rect
    /**
     * True from a move of more than 6 px until the release, and onLayout uses it to choose
     * moveRect over lastRect.
     */
    private var isMove: Boolean? = false
    var animatorSet = AnimatorSet()



    init {
        // Posted so that height is already measured when maxBottomHeight subtracts half of it.
        // moveRect is created here too, so a touch before this runs would reach an uninitialised
        // lateinit.
        post {
            screenWidth = ScreenUtils.getScreenWidth(context)
            maxTopHeight = ScreenUtils.getStatusBarHeight(context)+ DensityUtil.dip2px(context,60f)
            maxBottomHeight = ScreenUtils.getScreenHeight(context) - ScreenUtils.getNavigationBarHeight(context)-height/2
            alpha(true)
            moveRect = Rect()
        }
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        val moveX: Int = ev!!.x.toInt()
        val moveY: Int = ev.y.toInt()
        val rawX: Float = ev.rawX
        val rawY: Float = ev.rawY
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                isOncLick = false
                downX = moveX
                downY = moveY
            }
            MotionEvent.ACTION_MOVE -> {
                // Local x and y stay near the down point while the view follows the finger, so
                // these differences are the step since the last layout and are added to the
                // current edges.
                val disX = moveX - downX
                val disY = moveY - downY
                // Within half a width of the left or right screen edge the button is pinned to
                // that edge, and otherwise x follows the finger.
                if(rawX < width/2){
                    // A finger above the top limit pins the centre at maxTopHeight: with height
                    // 100 and maxTopHeight 200, rawY 240 is under 250, so the rect spans 150 to
                    // 250.
                    if(rawY < (height/2 + maxTopHeight)){
                        moveRect.set(0,maxTopHeight-height/2,width, maxTopHeight +height/2)
                    }else if(rawY > maxBottomHeight){
                        moveRect.set(0,maxBottomHeight-height,width, maxBottomHeight)
                    }else{
                        moveRect.set(0,top + disY,width, bottom + disY)
                    }
                }else if(rawX > screenWidth-width/2){
                    if(rawY < (height/2 + maxTopHeight)){
                        moveRect.set(screenWidth - width,maxTopHeight-height/2,screenWidth, maxTopHeight +height/2)
                    }else if(rawY > maxBottomHeight){
                        moveRect.set(screenWidth - width,maxBottomHeight-height,screenWidth, maxBottomHeight)
                    }else{
                        moveRect.set(screenWidth -width,top + disY,screenWidth, bottom + disY)
                    }
                }else{
                    if(rawY < (height/2 + maxTopHeight)){
                        moveRect.set(left + disX,maxTopHeight-height/2,right + disX, maxTopHeight +height/2)
                    }else if(rawY > maxBottomHeight){
                        moveRect.set(left + disX,maxBottomHeight-height,right + disX, maxBottomHeight)
                    }else{
                        moveRect.set(left + disX,top + disY,right + disX, bottom + disY)
                    }
                }
                layout(moveRect.left, moveRect.top, moveRect.right, moveRect.bottom)
                //防止抖动
                if (Math.abs(moveX - downX) > 6 || Math.abs(moveY - downY) > 6) {
                    isMove = true
                }
            }
            MotionEvent.ACTION_UP,MotionEvent.ACTION_CANCEL -> {
                val disX = moveX - downX
                val disY = moveY - downY
                // True means the gesture was a drag. super then gets a cancel instead of the
                // release, so no click is performed.
                if((Math.abs(disX) > ViewConfiguration.get(context).scaledTouchSlop) || (Math.abs(disY) > ViewConfiguration.get(context).scaledTouchSlop)){
                    isOncLick = true
                }else{
                    // Within the touch slop, a move of more than 6 px earlier in the gesture still
                    // marks it as a drag.
                    if(!isMove!!){
                        isOncLick = false
                    }else{
                        isOncLick = true
                    }
                }
                //贴边位移
                if (left + width / 2  > screenWidth / 2) {
                    // Snaps to the side that holds the button's centre: with screenWidth 1080,
                    // width 120 and left 500, the centre 560 is past 540, so the button animates
                    // to x 960.
                    translation(left,screenWidth - width)
                } else {
                    translation(left,0)
                }
                // Cleared right after the snap starts, so onLayout then restores lastRect rather
                // than moveRect.
                isMove = false
            }
        }
        if (isOncLick) {
            // A copy is sent so the original event stays unchanged, and the copy is recycled after
            // use.
            val cancelEvent = MotionEvent.obtain(ev)
            cancelEvent.action = MotionEvent.ACTION_CANCEL
            super.onTouchEvent(cancelEvent)
            cancelEvent.recycle()
            return true
        }
        return super.onTouchEvent(ev)
    }

    /**
     * Acts only when the bounds changed, and then reapplies the drag or snap position so that a
     * parent layout pass does not put the button back at its laid-out place.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if(!isMove!! && changed){
            lastRect?.let {
                layout(lastRect!!.left,lastRect!!.top,lastRect!!.right,lastRect!!.bottom)
            }
        }else{
            if(isMove!! && changed){
                layout(moveRect.left,moveRect.top,moveRect.right,moveRect.bottom)
            }
        }
    }

    /**
     * 位移
     */
    fun translation(start: Int, end: Int) {
        val valueAnim =
            ValueAnimator.ofInt(start, end)
        valueAnim.addUpdateListener { animation: ValueAnimator ->
            val curr = animation.animatedValue as Int
            // Each frame keeps the current top and bottom and slides only x, over 100 ms.
            lastRect = Rect(curr,top,curr+width,bottom)
            layout(curr, top, curr + width, bottom)
        }
        valueAnim.duration = 100
        valueAnim.interpolator = AccelerateDecelerateInterpolator()
        valueAnim.start()
    }

    /**
     * 隐藏显示
     */
    fun alpha(isShow:Boolean){
        // Any running show or hide is stopped first, even when the alpha check below starts
        // nothing new.
        animatorSet.cancel()
        val rotationAnimator =  ObjectAnimator.ofFloat(this,"rotation",0f,360f,0f)
        rotationAnimator.addUpdateListener { animation: ValueAnimator ->
            this.rotation = animation.animatedValue as Float
        }
        if(isShow){
            // Skips the animation when the button is already fully shown, and makes the view
            // visible as the fade-in starts.
            if(this.alpha != 1f){
                val alphaAnimator = ObjectAnimator.ofFloat(this,"alpha",0f,.5f,1f)
                alphaAnimator.addUpdateListener { animation: ValueAnimator ->
                    this.alpha = animation.animatedValue as Float
                }
                alphaAnimator.addListener(object :AnimatorListenerAdapter(){
                    override fun onAnimationStart(animation: Animator) {
                        visibility = View.VISIBLE
                    }
                })
                animatorSet = AnimatorSet()
                animatorSet.playTogether(alphaAnimator,rotationAnimator)
                animatorSet.duration = 600
                animatorSet.interpolator = AccelerateDecelerateInterpolator()
                animatorSet.start()
            }
        }else{
            if(this.alpha != 0f){
                val alphaAnimator = ObjectAnimator.ofFloat(this,"alpha",1f,.5f,0f)
                alphaAnimator.addUpdateListener { animation: ValueAnimator ->
                    this.alpha = animation.animatedValue as Float
                }
                alphaAnimator.addListener(object :AnimatorListenerAdapter(){
                    override fun onAnimationEnd(animation: Animator) {
                        // The view becomes GONE only once the fade-out ends.
                        visibility = View.GONE
                    }
                })
                animatorSet = AnimatorSet()
                animatorSet.playTogether(alphaAnimator,rotationAnimator)
                animatorSet.duration = 600
                animatorSet.interpolator = AccelerateDecelerateInterpolator()
                animatorSet.start()
            }
        }
    }

    /**
     * 是否在滑动中
     */
    fun getMoveIng():Boolean? = this.isMove


}
