package com.fenvenex.xm.video;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The video tracking events that an ad reports only once: start ("12") and end ("33").
 */
public class RewardVideoSession {
    public static final Set<String> ONE_TIME_EVENTS =
            Collections.unmodifiableSet(new HashSet<>(Arrays.asList("12", "33")));
}
