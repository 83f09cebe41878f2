/*
 * The steps a pull or load gesture moves through: pulling, ready to release, refreshing, done.
 */
package cn.com.peltetix.wejoy.view.pulltorefresh;

public enum PullToRefreshState {
    PULL_To_REFRESH, RELEASE_To_REFRESH, REFRESHING,DONE
}
