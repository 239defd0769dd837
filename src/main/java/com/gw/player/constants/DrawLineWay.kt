package com.gw.player.constants

//绘制模式
//0: 独立线段模式 每个点单独绘制，不连接相邻点
//1: 闭合线段模式 连接所有点（包括首尾点）
//2: 分段线段模式 仅连接点，不闭合
enum class DrawLineWay(val value: Int) {

    /**
     * Numbered 0 to 2 to match the mode list described above.
     */
    LINES(0),


    LINE_LOOP(1),


    LINE_STRIP(2);
}
