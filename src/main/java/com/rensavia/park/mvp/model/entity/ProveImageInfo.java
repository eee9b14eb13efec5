/*
 * Holds only the id that the upload endpoint returns for a stored image.
 */
package com.rensavia.park.mvp.model.entity;

public class ProveImageInfo {
    private String id;

    public String getId() {
        return id;
    }
}
