/*
 * Stand-in for the GroMore ad SDK (com.bytedance.msdk), which can't be had here: a plain ad service that lets the
 * app's code run. See README, "Stand-ins".
 */
package com.bytedance.msdk.api.reward;

/** The reward of a watched reward video (its amount is settled by the app's server). */
public class RewardItem {
}
