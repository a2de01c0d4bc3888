/*
 * Wraps a view with a current state, which starts at the start value 0 of three defined states,
 * and fixed unit X and Y scales.
 */
package org.lorsavan.livechat

import android.view.View

/**
 * 状态定义:
 *
 * 0: 开始(start)
 * 1: 结束(end)
 * 2: 最大值(max)
 *
 */
class ViewScaleState(private val view: View) {

    private var startState = 0
    private val endState = 1
    private val maxState = 2

    private var currentState = startState
    private val scaleX = 1f
    private val scaleY = 1f
}
