/*
 * Turns an ImageView into a button the user can drag, held between a top limit under the status
 * bar and a bottom limit above the navigation bar, that snaps to the nearer side edge on release.
 * onTouchEvent moves it by calling layout with moveRect. translation animates the snap and records
 * each frame in lastRect. onLayout reapplies moveRect or lastRect so a parent relayout does not
 * throw it back. alpha fades it in or out with a spin.
 */
package com.telsaren.lottery.view

import android.annotation.SuppressLint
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

import kotlin.math.abs

class HomeCustomerServiceView : ImageView {

    private var screenWidth : Int = 0
    var animatorSet:AnimatorSet=AnimatorSet()
    /**
     * The other constructors end here. post waits until the view has a height, then sets the
     * limits, starts the fade-in and creates moveRect.
     */
    constructor(context:Context, attrs:AttributeSet?, defStyleAttr:Int) : super(context, attrs, defStyleAttr) {
        post {
            screenWidth = ScreenUtils.getScreenWidth(context)

            val mStatusBarHeight = ScreenUtils.getStatusBarHeight(context)
            val mNavigationBarHeight = ScreenUtils.getNavigationBarHeight(context)

            maxTopHeight = mStatusBarHeight+DensityUtil.dip2px(context, 60f)
            // Once the finger's raw Y passes this, the view's bottom edge is pinned to it.
            maxBottomHeight = ScreenUtils.getScreenHeight(context) - mNavigationBarHeight -(height/2)
            alpha(true)
            moveRect = Rect()
        }
    }

    constructor(context:Context, attrs:AttributeSet?) : this(context, attrs, 0)

    constructor(context:Context) : this(context,null)

    /**
     * Press point in view-local coordinates. Each MOVE relays the view by the offset, so the
     * finger keeps about the same local spot and x - downX is the step since the last MOVE.
     */
    var downX = 0
    var downY = 0

    private var maxTopHeight = 0
    private var maxBottomHeight = 0

    /**
     * Set once a MOVE strays more than 6 px from the press; reset on release or cancel.
     */
    private var isMove:Boolean? = false
    /**
     * Set on release when the gesture was a drag, so the tail of onTouchEvent sends super a
     * cancel.
     */
    private var isOncLick = false
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event:MotionEvent?): Boolean {
        // 获取到手指处的横坐标和纵坐标
        val x = event!!.x.toInt()
        val y = event.y.toInt()

        val rawX = event.rawX
        val rawY = event.rawY

        when (event.action) {
            MotionEvent.ACTION_DOWN ->{//手指第一次触屏时
                downX = x
                downY = y
                isOncLick = false
            }
            MotionEvent.ACTION_MOVE -> {
                val disX = x - downX
                val disY = y - downY
                // Raw X within half a width of a screen edge pins the view to that edge; otherwise
                // it follows disX. Y is clamped the same way in each column: with maxTopHeight 252
                // and height 120, rawY under 312 pins the view at 192 to 312.
                if (rawX< width / 2){//在左侧移动
                    if (rawY < height / 2+maxTopHeight){//上半部分
                        moveRect.set(0,maxTopHeight-(height/2), width, height/2+maxTopHeight)
                    }else if (rawY > maxBottomHeight){//下半部分
                        moveRect.set(0,maxBottomHeight-height, width, maxBottomHeight)
                    }else{
                        moveRect.set(0, top + disY, width, bottom + disY)
                    }
                }else if (rawX> screenWidth - width / 2){//在右侧移动
                    if (rawY < height / 2+maxTopHeight){//上半部分
                        moveRect.set(screenWidth-width,maxTopHeight-(height/2), screenWidth, height/2+maxTopHeight)
                    }else if (rawY > maxBottomHeight){//下半部分
                        moveRect.set(screenWidth-width,maxBottomHeight-height, screenWidth, maxBottomHeight)
                    }else{
                        moveRect.set(screenWidth-width,top + disY, screenWidth, bottom + disY)
                    }
                }else{//其它位置
                    if (rawY < height / 2+maxTopHeight){//上半部分
                        moveRect.set(left + disX,maxTopHeight-(height/2), right + disX, height/2+maxTopHeight)
                    }else if (rawY > maxBottomHeight){//下半部分
                        moveRect.set(left + disX,maxBottomHeight-height, right + disX, maxBottomHeight)
                    }else{
                        moveRect.set(left + disX,top + disY, right + disX, bottom + disY)
                    }
                }
                // moveRect is kept so onLayout can reapply it if the parent lays out mid-drag.
                layout(moveRect.left,moveRect.top,moveRect.right, moveRect.bottom)

                if (Math.abs(x - downX) > 6 || Math.abs(y - downY) > 6){
                    isMove = true
                }
            }
            MotionEvent.ACTION_CANCEL,MotionEvent.ACTION_UP->{
                val disX = x - downX
                val disY = y - downY

                // A drag is a final offset beyond the system touch slop, or any earlier MOVE past
                // 6 px.
                val touchSlop =  ViewConfiguration.get(context).scaledTouchSlop
                if (abs(disX) > touchSlop || abs(disY) > touchSlop) {
                    isOncLick = true
                } else if(isMove!!){
                    isOncLick = true
                }else{
                    isOncLick = false
                }

                // Snaps by the view's centre: with screenWidth 1080 and width 120, left 500 gives
                // centre 560 and a slide to 960; left 400 gives 460 and a slide to 0.
                if (left+width / 2 > screenWidth/2){
                    //在右侧
                    translation(left, screenWidth-width)
                }else{
                    translation(left, 0)
                }
                isMove = false
            }
        }

        // After a drag super.onTouchEvent gets a cancel instead of the release, which suppresses
        // the click and still clears the pressed state and the pending long press.
        if (isOncLick){
            val cancelEvent = MotionEvent.obtain(event)
            cancelEvent.action = MotionEvent.ACTION_CANCEL
            super.onTouchEvent(cancelEvent)
            cancelEvent.recycle()
            return true
        }
        return super.onTouchEvent(event)
    }

    private lateinit var moveRect: Rect

    /**
     * Null until the first snap frame.
     */
    private var lastRect: Rect?=null
    override fun onLayout(changed:Boolean, l:Int, t:Int, r:Int, b:Int) {
        // When not dragging, a changed layout restores lastRect so the snapped spot survives
        // relayouts.
        if (!isMove!! && changed){//布局变化时，将控件定位到上次位置
            if (lastRect!=null) {
                layout(lastRect!!.left, lastRect!!.top, lastRect!!.right, lastRect!!.bottom)
            }
        } else if(isMove!! && changed){
            layout(moveRect.left, moveRect.top, moveRect.right, moveRect.bottom)
        }
    }

    /**
     * Slides the left edge over 100 ms, keeping top, bottom and width, and saves each frame to
     * lastRect before layout.
     */
    fun translation(start:Int, end:Int) {
        val valueAnimator = ValueAnimator.ofInt(start, end)

        valueAnimator.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            lastRect = Rect(value,top,value+width,bottom)
            layout(value,top,value+width,bottom)
        }

        valueAnimator.duration = 100
        valueAnimator.interpolator = AccelerateDecelerateInterpolator()

        valueAnimator.start()
    }

    /**
     * Always cancels the running set first, so show and hide never overlap. It then does nothing
     * if alpha already equals the target (1 or 0). Otherwise it plays the fade with a 0 to 360 to
     * 0 spin for 600 ms.
     */
    fun alpha(isShow:Boolean) {
        animatorSet?.cancel()

        val rotationAnimator = ObjectAnimator.ofFloat(this, "rotation", 0f,360f,0f)//旋转
        rotationAnimator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            rotation = value
        }

        if (isShow) {
            if (alpha!=1f) {
                val valueAnimator = ObjectAnimator.ofFloat(this, "alpha", 0f,0.5f, 1f)
                valueAnimator.addUpdateListener { animation ->
                    val value = animation.animatedValue as Float
                    alpha = value
                }
                valueAnimator.addListener(object:AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation:Animator) {
                        // Set at start so a view left GONE by a hide shows its fade-in.
                        visibility = View.VISIBLE
                    }
                })
                animatorSet = AnimatorSet()
                animatorSet.playTogether(valueAnimator, rotationAnimator)
                animatorSet.duration = 600
                animatorSet.interpolator = AccelerateDecelerateInterpolator()
                animatorSet.start()
            }
        } else {
            if (alpha != 0f) {
                val valueAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f,0.5f, 0f)
                valueAnimator.addUpdateListener { animation ->
                    val value = animation.animatedValue as Float
                    alpha = value
                }
                valueAnimator.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // Set only at the end so the fade-out stays visible.
                        visibility = View.GONE
                    }
                })

                animatorSet = AnimatorSet()
                animatorSet.playTogether(valueAnimator, rotationAnimator)
                animatorSet.duration = 600
                animatorSet.interpolator = AccelerateDecelerateInterpolator()
                animatorSet.start()

            }
        }

    }

    /**
     * 是否正在拖动
     */
    fun getMoveIng():Boolean?{
       // True only mid-gesture after moving past 6 px.
       return isMove
    }
}
