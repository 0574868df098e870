// A small working replacement of the pull-to-refresh library (com.lql.cptr), written for this project.
package com.lql.cptr.loadmore;

/**
 * Told when the list reaches its last row while load-more is on.
 */
public interface OnLoadMoreListener {

    void loadMore();
}
