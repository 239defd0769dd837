package com.landalia.entity;

import logging.Logger2;

public class CloudPlaybackTimeOption {
    // 云回放时间选择条件
    public final static int OPTION_TODAY = 0;
    public final static int OPTION_LAST_DAY = 1;
    public final static int OPTION_NEXT_DAY = 2;
    public final static int OPTION_GOTO_DAY = 3;
    public final static int OPTION_GOTO_SELECT_TIME = 4;  // 前往当前选中时间那一天

    public int option;

    public int getOption() {
        return option;
    }

    /**
     * mark is only written to the log through Logger2.debug next to option. It never changes what is stored.
     */
    public void setOption(int option, int mark) {
        this.option = option;
        Logger2.debug("mark = " + mark + "\toption = " + option);
    }
}
