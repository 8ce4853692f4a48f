/*
 * Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.alibcprotocol), which the package registry does not
 * serve: only the members the app's patched SDK classes (src/main/java/com/alibaba) call. See README, "Stand-ins".
 */
package com.alibaba.alibcprotocol.route.model;

import java.util.List;

/** The route config, a fastjson bean: {"bizPattern": [...], "misc": {...}}. */
public class ConfigDO {
    private List<BizPatternDO> bizPattern;
    private MiscDO misc;

    public List<BizPatternDO> getBizPattern() {
        return bizPattern;
    }

    public void setBizPattern(List<BizPatternDO> bizPattern) {
        this.bizPattern = bizPattern;
    }

    public MiscDO getMisc() {
        return misc;
    }

    public void setMisc(MiscDO misc) {
        this.misc = misc;
    }
}
