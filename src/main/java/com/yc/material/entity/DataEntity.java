/*
 * A Serializable list item holding an id, a text value, a media path and a collect flag. Equality
 * and hashing use only id.
 */
package com.yc.material.entity;

import java.io.Serializable;
import java.util.Objects;

public class DataEntity implements Serializable {
    
    public int id;
    /**
     * type:文案
     */
    public String value;
    /**
     * type:图片或者视频
     */
    public String photo;
    
    public boolean collect;
    
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DataEntity that = (DataEntity) o;
        // Two items with the same id are equal even if value, photo or collect differ.
        return id == that.id;
    }
    
    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
    
    
}
