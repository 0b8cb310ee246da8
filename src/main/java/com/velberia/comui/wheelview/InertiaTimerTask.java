/*
 * Runs one step of a fling each time it fires. The first run caps the starting speed at ±2000, and
 * each run moves wheelView.totalScrollY, lowers the speed by 20 toward zero and posts message 1000
 * to the wheel's handler. Once the speed is within 20 of zero, the task cancels the wheel's future
 * and posts 2000 instead.
 */
package com.velberia.comui.wheelview;

import java.util.TimerTask;

/**
 * 惯性任务
 */
final class InertiaTimerTask extends TimerTask {
    //滚动Y值
    float currentVelocityY = Integer.MAX_VALUE;
    final float velocityY;
    final WheelView wheelView;

    InertiaTimerTask(WheelView wheelView, float velocityY) {
        super();
        this.wheelView = wheelView;
        this.velocityY = velocityY;
    }

    @Override
    public final void run() {
        //将第一次时赋值
        if (currentVelocityY == Integer.MAX_VALUE) {
            if (Math.abs(velocityY) > 2000F) {

                if (velocityY > 0.0F) {
                    currentVelocityY = 2000F;
                } else {
                    currentVelocityY = -2000F;
                }

            } else {
                currentVelocityY = velocityY;
            }
        }

        //当预估Y值的绝对值在0-把20  就停止执行。
        if (Math.abs(currentVelocityY) >= 0.0F && Math.abs(currentVelocityY) <= 20F) {
            wheelView.cancelFuture();
            wheelView.handler.sendEmptyMessage(2000);
            return;
        }

        // Each run moves speed*10/1000 pixels; for example, a speed of 2000 gives 20 pixels and a
        // speed of 150 gives 1.
        int dy = (int) (currentVelocityY * 10F / 1000F);
        wheelView.totalScrollY -= dy;

        //判断是否是循环的
        if (!wheelView.isLoop) {

            float itemHeight = wheelView.itemHeightOuter;
            //超出顶部边界
            if (wheelView.totalScrollY <= (int) ((float) (-wheelView.initPosition) * itemHeight)) {
                // Pinning to an end and setting the speed to ±40 leaves ±20 after the decay below,
                // so the next run takes the stop branch.
                currentVelocityY = 40F;
                wheelView.totalScrollY = (int) ((float) (-wheelView.initPosition) * itemHeight);
            } else if (wheelView.totalScrollY >= (int) ((float) (wheelView.items.size() - 1 - wheelView.initPosition) * itemHeight)) {
                wheelView.totalScrollY = (int) ((float) (wheelView.items.size() - 1 - wheelView.initPosition) * itemHeight);
                currentVelocityY = -40F;
            }
        }

        // Stepping 20 toward zero each run means a speed of 2000 takes 99 runs to reach the stop
        // range.
        if (currentVelocityY < 0.0F) {
            currentVelocityY += 20F;
        } else {
            currentVelocityY -= 20F;
        }
        wheelView.handler.sendEmptyMessage(1000);
    }
}
