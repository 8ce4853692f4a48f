/*
 * Describes the flash-sale session request. Each KillTimeData, filled by Gson, is one session with
 * "HH:mm" start and end strings and a status code.
 */
package com.ixsalix.huixinxuan.net.api.active.wholePointKill;

import com.hjq.http.config.IRequestApi;

/**
 * 整点秒杀场次
 */
public class KillTimeApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/mall/sec/kill/time";
    }

    public static class KillTimeData {
        private String id;
        private String startTime;//HH:mm
        private String endTime;//HH:mm
        private int status;//0 已结束 1 抢购中 2 即将开始

        public String getId() {
            return id;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getStatus() {
            return status;
        }
    }
}
