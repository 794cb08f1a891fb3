/*
 * Holds one category: an id, a name, a description and the ItemDetail services under it. Only the
 * name and the list can be read back, and itemList stays null until setItemList is called.
 */
package com.oblerix.app.customer_zalon.model;

import java.util.List;

public class Category {

    private String id;
    private String name;
    private String descr;
    private List<ItemDetail> itemList;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public List<ItemDetail> getItemList() {
        return itemList;
    }

    public void setItemList(List<ItemDetail> itemList) {
        this.itemList = itemList;
    }
}
