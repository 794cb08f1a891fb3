/*
 * Expandable group heading whose child rows are SubTitle items handed to the superclass.
 */
package com.oblerix.app.customer_zalon.recyclerexpandable;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.ArrayList;
import java.util.List;

public class Title extends ExpandableGroup<SubTitle> {


    /**
     * Kept apart from the items given to the constructor; it stays empty until setItemList
     * replaces it.
     */
    private List<SubTitle> itemList = new ArrayList<>();


    public List<SubTitle> getItemList() {
        return itemList;
    }

    public void setItemList(List<SubTitle> itemList) {
        this.itemList = itemList;
    }

    public Title(String title, List<SubTitle> items) {
        super(title, items);
    }
}
