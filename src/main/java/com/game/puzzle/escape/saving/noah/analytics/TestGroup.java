/*
 * Holds one A/B test's group name and its real-time flag, which updateUserGroup writes out as
 * group and realtime.
 */
package com.game.puzzle.escape.saving.noah.analytics;

public class TestGroup {
    public int realTime;
    public String groupName;
}
