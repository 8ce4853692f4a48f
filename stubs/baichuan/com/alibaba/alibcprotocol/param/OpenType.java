/* Stand-in for the Alibaba Baichuan SDK's open type, which can't be had here. */
package com.alibaba.alibcprotocol.param;

public enum OpenType {
    Native
}
