/*
 * One page of list results, plus a flag saying whether another page follows.
 */
package com.rensavia.park.mvp.model.entity;

import java.util.List;

public class DataBean<T> {
    private List<T> list;
    private boolean hasNextPage;

    public List<T> getList() {
        return list;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }
}
