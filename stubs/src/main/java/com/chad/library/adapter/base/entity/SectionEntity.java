// Stands in for BaseRecyclerViewAdapterHelper's SectionEntity (com.chad.library, not served here):
// a list item that is either a section header (isHeader, header) or an entry (t).
package com.chad.library.adapter.base.entity;

public abstract class SectionEntity<T> {
    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    public SectionEntity(T t) {
        this.isHeader = false;
        this.t = t;
    }
}
