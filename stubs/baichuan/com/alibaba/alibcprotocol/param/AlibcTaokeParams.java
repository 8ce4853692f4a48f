/* Stand-in for the Alibaba Baichuan SDK's Taoke (affiliate) parameters, which can't be had here. */
package com.alibaba.alibcprotocol.param;

public class AlibcTaokeParams {
    private final String pid;

    public AlibcTaokeParams(String pid) {
        this.pid = pid;
    }
}
