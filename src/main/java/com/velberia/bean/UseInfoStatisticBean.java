package com.velberia.bean;

import java.io.Serializable;
import java.util.List;

public class UseInfoStatisticBean implements Serializable {

    public List<String> sevenDataMap;
    public int listenTotalTime;
    public int sayTotalTime;
    public int readTotalTimes;

}
