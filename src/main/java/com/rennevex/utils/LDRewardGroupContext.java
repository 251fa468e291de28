/*
 * A single global map of reward groups, null until some code assigns it.
 */
package com.rennevex.utils;

import java.util.Map;

//激励组件
public class LDRewardGroupContext {

    public static Map rewardMap;

}
